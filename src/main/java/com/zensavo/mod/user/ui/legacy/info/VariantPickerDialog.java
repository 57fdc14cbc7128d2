/*
 * Shows a dialog with a wheel picker over a set of integer quantities and reports the one the user
 * confirms. newInstance stores the choices and the starting value in the fragment arguments, and
 * onCreate reads them and sorts the choices. onCreateDialog then builds a picker whose positions
 * are indexes into that sorted array. On the positive button, the value at the picked index goes
 * to the listener, if one was set, and the dialog closes.
 */
package com.zensavo.mod.user.ui.legacy.info;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.NumberPicker;

import com.zensavo.mod.user.R;

import java.util.Arrays;

public class VariantPickerDialog extends DialogFragment {
    public static final String FRAGMENT_TAG = VariantPickerDialog.class.getSimpleName();

    private static final String EXTRA_QUANTITIES = "QUANTITIES";
    private static final String EXTRA_CURRENT_QUANTITY = "CURRENT_QUANTITY";

    /**
     * Sorted ascending in onCreate; each picker position is an index into this array.
     */
    private int[] mQuantities;
    private int mCurrentQuantity;
    private OnQuantitySelectedListener mOnQuantitySelectedListener;

    public static VariantPickerDialog newInstance(int[] quantities, int currentQuantity) {
        Bundle bundle = new Bundle();
        bundle.putIntArray(EXTRA_QUANTITIES, quantities);
        bundle.putInt(EXTRA_CURRENT_QUANTITY, currentQuantity);
        VariantPickerDialog instance = new VariantPickerDialog();
        instance.setArguments(bundle);
        return instance;
    }

    public void setOnQuantitySelectedListener(OnQuantitySelectedListener onQuantitySelectedListener) {
        this.mOnQuantitySelectedListener = onQuantitySelectedListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mQuantities = getArguments().getIntArray(EXTRA_QUANTITIES);
        // Sorting is required before the binary search in onCreateDialog and also fixes the
        // display order: {6, 2, 4} becomes {2, 4, 6}.
        Arrays.sort(mQuantities);
        this.mCurrentQuantity = getArguments().getInt(EXTRA_CURRENT_QUANTITY);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View layout = getActivity().getLayoutInflater().inflate(R.layout.view_user_info_profile_cooking_quantity_picker, null, false);

        final NumberPicker picker = (NumberPicker) layout.findViewById(R.id.np_cooking_quantity);
        // Turns the array into label strings: Arrays.toString gives "[2, 4, 6]", splitting on the
        // brackets and taking element 1 gives "2, 4, 6", and splitting on ", " gives the labels
        // "2", "4", "6".
        picker.setDisplayedValues(
                Arrays.toString(mQuantities)
                      .split("[\\[\\]]")[1]
                      .split(", ")
        );
        picker.setMinValue(0);
        picker.setMaxValue(mQuantities.length - 1);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Selects the starting entry by its index in the sorted array; for example, 4 in {2, 4, 6}
        // gives position 1.
        picker.setValue(Arrays.binarySearch(mQuantities, mCurrentQuantity));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.user_account_variant_dialog_title_android);
        builder.setView(layout);
        builder.setPositiveButton(R.string.user_account_variant_dialog_button_android, (dialog, which) -> {
            if (mOnQuantitySelectedListener != null)
                mOnQuantitySelectedListener.onQuantitySelected(mQuantities[picker.getValue()]);
            dismiss();
        });

        return builder.create();
    }

    interface OnQuantitySelectedListener {
        void onQuantitySelected(int quantity);
    }
}
