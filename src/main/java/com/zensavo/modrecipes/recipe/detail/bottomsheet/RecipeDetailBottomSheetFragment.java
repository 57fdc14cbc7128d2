/*
 * Shows a rounded bottom sheet that lets the user add the recipe to a notebook or remove it from
 * one, by hosting a notebook list fragment in a child container. Its presenter must be set, by
 * building RecipeDetailBottomSheetPresenter, before onCreateView runs, because creating the view
 * reads the recipe id from it to build a NotebookListPresenter. onResume starts the presenter,
 * which asks the view to show the list, and the add icon asks it to open the notebook creation
 * dialog. A global layout listener keeps the peek height and the child container height matched to
 * the measured sizes.
 */
package com.zensavo.modrecipes.recipe.detail.bottomsheet;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.mod_android_cookeat_charte.fragment.RoundedBottomSheetDialogFragment;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.notebook.data.NotebookApi;
import com.zensavo.modrecipes.notebook.list.NotebookListContract;
import com.zensavo.modrecipes.notebook.list.NotebookListFragment;
import com.zensavo.modrecipes.notebook.list.NotebookListPresenter;
import com.zensavo.modrecipes.notebook.name.NotebookNameDialogHelper;

public class RecipeDetailBottomSheetFragment extends RoundedBottomSheetDialogFragment implements RecipeDetailBottomSheetContract.View {

    public static final String TAG = RecipeDetailBottomSheetFragment.class.getSimpleName();

    /**
     * Set through setPresenter and null until then; onCreateView, the click handlers and onResume
     * all read it.
     */
    private RecipeDetailBottomSheetContract.Presenter mBottomSheetPresenter;

    /**
     * Either the instance already registered in the child fragment manager under its tag or a new
     * one; showNotebookView puts it in the child container.
     */
    private NotebookListFragment mNotebookListFragment;
    /**
     * Created in initBottomSheetView around the list fragment; the item-click handler and
     * showCreationDialog send notebook actions through it.
     */
    private NotebookListContract.Presenter mNotebookListPresenter;

    public static RecipeDetailBottomSheetFragment newInstance() {
        return new RecipeDetailBottomSheetFragment();
    }

    @Override
    @CallSuper
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, since the dialog fragment attaches the returned view itself.
        final View rootView = inflater.inflate(R.layout.fragment_bottom_sheet, container, false);
        // Tinting and list setup only run while the fragment has a context, and
        // initBottomSheetView also needs mBottomSheetPresenter to be set.
        if (getContext() != null) {
            AppCompatImageView addImageView = (AppCompatImageView) rootView.findViewById(R.id.iv_bottomsheet_add);
            addImageView.setImageDrawable(CharteUtils.getTintedDrawable(getContext(), R.drawable.ic_add, R.attr.gs_accent_color_main));

            // Init bottom sheet view role
            initBottomSheetView();
        }

        // Handle height view
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            // The listener is never removed, so these sizes are recomputed on every layout pass;
            // the sizes are set only when they change, or each pass would ask for another.
            final int totalHeight = rootView.getMeasuredHeight();
            // The header height goes into both the peek height and the space left for the child
            // container.
            final int headerCardView = rootView.findViewById(R.id.cv_bottomsheet_header).getMeasuredHeight();

            // matching notebook card view height
            CoordinatorLayout.LayoutParams coord = (CoordinatorLayout.LayoutParams) ((View) rootView.getParent()).getLayoutParams();
            CoordinatorLayout.Behavior behavior = coord.getBehavior();
            if (behavior != null) {
                if (behavior instanceof BottomSheetBehavior) {
                    // Set the peek height for bottomSheetBehavior
                    final int peekHeight = Math.round(getResources().getDimensionPixelSize(R.dimen.notebook_cardview_image_height)
                            + getResources().getDimensionPixelSize(R.dimen.notebook_cardview_title_min_height)
                            + getResources().getDimensionPixelSize(R.dimen.notebook_rv_padding)
                            + getResources().getDimensionPixelSize(R.dimen.notebook_cardview_images_inside_margin)
                            + getResources().getDimensionPixelSize(R.dimen.bottomsheet_margin_content_peek_height));
                    // For example, if the five dimensions add up to 300 px and the header measures
                    // 120 px, the peek height becomes 420 px.
                    if (((BottomSheetBehavior) behavior).getPeekHeight() != peekHeight + headerCardView) {
                        ((BottomSheetBehavior) behavior).setPeekHeight(peekHeight + headerCardView);
                    }
                }
            }

            // Set max total view height
            final FrameLayout frameLayout = (FrameLayout) rootView.findViewById(R.id.fl_bottomsheet_child_container);
            final ViewGroup.LayoutParams params = frameLayout.getLayoutParams();
            // For example, a 1600 px sheet with a 120 px header and 16 px of medium spacing leaves
            // 1464 px for the child container.
            final int height = totalHeight - headerCardView - getResources().getDimensionPixelSize(R.dimen.recipes_space_medium);
            if (params.height != height) {
                params.height = height;
                frameLayout.setLayoutParams(params);
            }

            // Use the same background as other cardview
            if (mNotebookListFragment.getView() != null) {
                mNotebookListFragment.getView().setBackgroundColor(CharteUtils.getColor(getContext(), R.attr.gs_background_color_main));
            }
        });

        // The click goes through the presenter, which only opens the dialog while this fragment is
        // added.
        rootView.findViewById(R.id.iv_bottomsheet_add).setOnClickListener(v -> {
            mBottomSheetPresenter.showCreationDialog();
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume; replaceChildFragment keeps the list from being added a second
        // time.
        mBottomSheetPresenter.start();
    }

    @Override
    public void setPresenter(RecipeDetailBottomSheetContract.Presenter presenter) {
        mBottomSheetPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // While the fragment is not added to an activity, the presenter drops its calls to this
        // view.
        return isAdded();
    }

    private void initBottomSheetView() {

        // Reuse the notebook list fragment already attached to the child fragment manager, if any
        mNotebookListFragment = (NotebookListFragment) getChildFragmentManager().findFragmentByTag(NotebookListFragment.TAG);
        // Because the fragment manager is checked by tag first, a child fragment it has restored
        // is reused instead of a second one being created.
        if (mNotebookListFragment == null) {
            mNotebookListFragment = NotebookListFragment.newInstance();
        }

        // Create the presenter
        mNotebookListPresenter = new NotebookListPresenter(
                mNotebookListFragment,
                NotebookApi.getInstance(),
                mBottomSheetPresenter.getTopRecipeId(),
                item -> {
                    // A click toggles membership: a notebook that already holds the recipe has it
                    // removed, and any other notebook gets it added. Each action uses the callback
                    // held by the bottom sheet presenter.
                    if (item.isRecipeInNotebook()) {
                        mNotebookListPresenter.deleteRecipeFromNotebook(item,
                                mBottomSheetPresenter.getOnDeleteRecipeFromNotebookCallback());
                    } else {
                        mNotebookListPresenter.addRecipeToNotebook(item,
                                mBottomSheetPresenter.getOnAddRecipeToNotebookCallback());
                    }

                    // The sheet closes as soon as the request is made, without waiting for the
                    // callback.
                    dismiss();
                }, new NotebookNameDialogHelper.OnNotebookNameCallback() {
            @Override
            public void onNotebookNameSuccess(String name) {
                // A notebook created through the name dialog counts as a successful add, so the
                // add callback reports success.
                mBottomSheetPresenter.getOnAddRecipeToNotebookCallback().onSuccess();
                dismiss();
            }

            @Override
            public void onNotebookNameFailure() {
                // Failure goes through the same add callback with a new exception, and the sheet
                // closes in both cases.
                mBottomSheetPresenter.getOnAddRecipeToNotebookCallback()
                        .onFailure(new Exception("An error occurred when creating a notebook and adding a new recipe"));
                dismiss();
            }
        });
    }

    @Override
    public void showNotebookView() {
        replaceChildFragment(NotebookListFragment.TAG, mNotebookListFragment);
    }

    @Override
    public void showCreationDialog() {
        // Delegates to the list presenter built in initBottomSheetView.
        mNotebookListPresenter.showCreationDialog();
    }

    private void replaceChildFragment(String tag, Fragment fragment) {
        // The fragment is only added when none with this tag is attached. Without this check, each
        // onResume would commit another replace transaction for the list.
        if (getChildFragmentManager().findFragmentByTag(tag) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fl_bottomsheet_child_container, fragment, tag)
                    .commit();
        }
    }
}
