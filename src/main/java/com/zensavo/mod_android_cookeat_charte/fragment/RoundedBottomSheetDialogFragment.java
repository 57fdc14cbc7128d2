/*
 * Supplies a bottom sheet dialog styled with GS_Widget_AppBottomSheetDialogTheme. onAttach stores
 * the Context, and onCreateDialog, which runs after attaching, builds the dialog from it.
 */
package com.zensavo.mod_android_cookeat_charte.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;

import com.zensavo.mod_android_cookeat_charte.R;

public class RoundedBottomSheetDialogFragment extends BottomSheetDialogFragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @CallSuper
    @Override
    @NonNull
    public Dialog onCreateDialog(@NonNull Bundle savedInstanceState) {
        // Uses the Context kept by onAttach; the savedInstanceState bundle is ignored.
        return new BottomSheetDialog(mContext, R.style.GS_Widget_AppBottomSheetDialogTheme);
    }

    private Context mContext;
}
