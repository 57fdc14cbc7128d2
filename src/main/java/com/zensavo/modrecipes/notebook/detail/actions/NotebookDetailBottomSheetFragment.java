/*
 * Shows a bottom sheet with three notebook actions: delete notebook, rename notebook and delete
 * recipes. The caller can hide either deletion action. The chosen action is reported to a
 * registered listener, and then the sheet closes. newInstance stores the two hide flags in the
 * arguments bundle so they survive fragment recreation, and onCreateView reads them back and wires
 * each action row through initViews. onCreateDialog opens the sheet fully when it is shown.
 */
package com.zensavo.modrecipes.notebook.detail.actions;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zensavo.modrecipes.R;

public class NotebookDetailBottomSheetFragment extends BottomSheetDialogFragment {

    /**
     * Argument keys for the two hide flags; newInstance writes them and onCreateView reads them
     * back.
     */
    private static final String KEY_WITHOUT_NOTEBOOK_REMOVAL = "KEY_WITHOUT_NOTEBOOK_REMOVAL";
    private static final String KEY_WITHOUT_RECIPES_REMOVAL = "KEY_WITHOUT_RECIPES_REMOVAL";

    public static NotebookDetailBottomSheetFragment newInstance(boolean withoutNotebookRemoval, boolean withoutRecipesRemoval) {
        NotebookDetailBottomSheetFragment fragment = new NotebookDetailBottomSheetFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_WITHOUT_NOTEBOOK_REMOVAL, withoutNotebookRemoval);
        args.putBoolean(KEY_WITHOUT_RECIPES_REMOVAL, withoutRecipesRemoval);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Lives only on this instance and not in the arguments, so a fragment recreated by the
     * framework has no listener until the setter is called again.
     */
    private OnNotebookDetailBottomSheetActionListener mOnNotebookDetailBottomSheetActionListener;

    public NotebookDetailBottomSheetFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_sheet_dialog, container, false);
        // Both deletion actions default to visible when there are no arguments, for example when
        // the public constructor is used instead of newInstance.
        boolean withoutNotebookRemoval = false;
        boolean withoutRecipesRemoval = false;
        Bundle arg = getArguments();
        if (arg != null) {
            withoutNotebookRemoval = arg.getBoolean(KEY_WITHOUT_NOTEBOOK_REMOVAL);
            withoutRecipesRemoval = arg.getBoolean(KEY_WITHOUT_RECIPES_REMOVAL);
        }

        // Renaming has no hide flag, so its row is always visible and clickable.
        initViews(view, ActionViewType.NOTEBOOK_DELETION, withoutNotebookRemoval);
        initViews(view, ActionViewType.NOTEBOOK_RENAMING);
        initViews(view, ActionViewType.RECIPES_DELETION, withoutRecipesRemoval);

        return view;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The sheet view is looked up by the design library's container id once the dialog is
        // shown, when it exists; STATE_EXPANDED then opens it fully instead of at peek height.
        dialog.setOnShowListener(di -> {
            FrameLayout bottomSheet = (FrameLayout)
                    ((BottomSheetDialog) di).findViewById(android.support.design.R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }

    public void setOnNotebookDetailBottomSheetActionListener(OnNotebookDetailBottomSheetActionListener mOnNotebookDetailBottomSheetActionListener) {
        this.mOnNotebookDetailBottomSheetActionListener = mOnNotebookDetailBottomSheetActionListener;
    }

    /**
     * When withoutAction is true the row gets no click listener and is GONE; otherwise a tap
     * passes this enum value to the listener and closes the sheet.
     */
    private void initViews(View view, ActionViewType actionViewType, boolean withoutAction) {
        View actionView = view.findViewById(actionViewType.getViewId());
        if (!withoutAction) {
            actionView.setOnClickListener(v -> {
                if (mOnNotebookDetailBottomSheetActionListener != null) {
                    mOnNotebookDetailBottomSheetActionListener.onActionClick(actionViewType);
                    // dismiss runs only inside the null check, so with no listener registered a
                    // tap leaves the sheet open.
                    dismiss();
                }
            });
        }
        actionView.setVisibility(withoutAction ? View.GONE : View.VISIBLE);
    }

    private void initViews(View view, ActionViewType actionViewType) {
        initViews(view, actionViewType, false);
    }

    public interface OnNotebookDetailBottomSheetActionListener {
        void onActionClick(ActionViewType actionView);
    }

    /**
     * Ties each action to the row in fragment_bottom_sheet_dialog that triggers it; the listener
     * receives these values to tell which action was picked.
     */
    public enum ActionViewType {
        NOTEBOOK_DELETION(R.id.cl_notebook_bottom_sheet_deletion),
        NOTEBOOK_RENAMING(R.id.cl_notebook_bottom_sheet_renaming),
        RECIPES_DELETION(R.id.cl_notebook_bottom_sheet_recipes_deletion);

        @IdRes
        private int mViewId;

        ActionViewType(@IdRes int viewId) {
            this.mViewId = viewId;
        }

        @IdRes
        int getViewId() {
            return mViewId;
        }
    }
}
