/*
 * Shows the image cell list screen: a toolbar, a loading widget and a RecyclerView backed by
 * ImageCellListAdapter. The host activity must implement OnGoToDetailActivity and must call
 * setPresenter before the fragment resumes. Each onResume and each retry hides the list, shows
 * loading and starts the presenter, which then calls back showResults, showNoResult or
 * showResultError. Item clicks are forwarded to the host.
 */
package com.zensavo.modrecipes.foodcooking.list;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.loading.LoadingWidget;

import java.util.ArrayList;
import java.util.List;

public class ImageCellListFragment extends Fragment implements ImageCellListContract.View, ImageCellListAdapter.OnItemClickListener {

    private static final String EXTRA_TOOLBAR_TITLE = "EXTRA_TOOLBAR_TITLE";

    /**
     * Used by the activity as the tag when adding this fragment.
     */
    public static final String TAG = ImageCellListFragment.class.getCanonicalName();

    private Context mContext;
    private OnGoToDetailActivity mOnGoToDetailActivity;

    private LoadingWidget mLoadingView;
    private RecyclerView mRecyclerView;
    private ImageCellListAdapter mListAdapter;
    private ImageCellListContract.Presenter mPresenter;

    /**
     * The title goes into the arguments bundle so it survives the fragment being recreated by the
     * system.
     */
    public static ImageCellListFragment newInstance(String toolbarTitle) {
        Bundle args = new Bundle();
        args.putString(EXTRA_TOOLBAR_TITLE, toolbarTitle);

        ImageCellListFragment imageCellListFragment = new ImageCellListFragment();
        imageCellListFragment.setArguments(args);
        return imageCellListFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recipe_image_cell_list, container, false);

        // Relies on mContext from onAttach, which runs before onCreateView, to tint the close
        // icon.
        toolbarConfiguration(rootView);

        //Loading
        mLoadingView = (LoadingWidget) rootView.findViewById(R.id.v_image_cell_list_loading_error);
        mLoadingView.setOnRetryClickListener(v -> startPresenter());

        setupRecyclerView(rootView);

        return rootView;
    }

    private void toolbarConfiguration(@NonNull View rootView) {
        // Set the Toolbar
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.tb_image_cell_list);

        // Tint the icon button in content reverse color
        toolbar.setNavigationIcon(CharteUtils.getTintedDrawable(mContext, R.drawable.ic_close,
                R.attr.gs_content_color_reverse));
        toolbar.setNavigationContentDescription(
                R.string.recipes_generic_close_button_accessibility);

        // setSupportActionBar needs an AppCompatActivity, so a host of any other type makes this
        // cast throw.
        AppCompatActivity activity = (AppCompatActivity) getActivity();

        if (activity != null) {
            activity.setSupportActionBar(toolbar);
            ActionBar actionBar = activity.getSupportActionBar();

            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);

                if (getArguments() != null) {
                    actionBar.setTitle(getArguments().getString(EXTRA_TOOLBAR_TITLE));
                }

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means the list is fetched again each time the screen returns
        // to the foreground.
        startPresenter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;

        // A host without the callback fails right at attach, rather than later on the first item
        // click.
        if (mContext instanceof OnGoToDetailActivity) {
            mOnGoToDetailActivity = (OnGoToDetailActivity) mContext;
        } else {
            throw new ClassCastException("ImageCellListFragment must be used in " +
                    "a activity or fragment that implements OnGoToDetailActivity");
        }
    }

    /**
     * mPresenter must already be set, or the start call fails; the list stays hidden until the
     * presenter answers.
     */
    private void startPresenter() {
        mRecyclerView.setVisibility(View.GONE);

        mLoadingView.setState(LoadingWidget.STATE.LOADING);

        mPresenter.start();
    }

    private void setupRecyclerView(View view) {
        // Set up the recycler view
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_image_cell_list);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The RecyclerView's own size doesn't depend on its content, which lets it skip re-layout
        // when items change.
        mRecyclerView.setHasFixedSize(true);

        mListAdapter = new ImageCellListAdapter(this);

        mRecyclerView.setAdapter(mListAdapter);
    }

    @Override
    public void setPresenter(ImageCellListContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // The presenter reads this before touching views, so callbacks after detach are ignored.
        return isAdded();
    }

    @Override
    public void showResults(List<ImageCellItem> imageCellItems) {
        mListAdapter.setItems(imageCellItems);

        mRecyclerView.setVisibility(View.VISIBLE);

        mLoadingView.setState(LoadingWidget.STATE.VALID);
    }

    @Override
    public void showNoResult() {
        // Adapter contents are cleared, and the loading widget returns to the valid state.
        mListAdapter.setItems(new ArrayList<>());

        // The empty state is an empty visible list, not the error state.
        mRecyclerView.setVisibility(View.VISIBLE);

        mLoadingView.setState(LoadingWidget.STATE.VALID);
    }

    @Override
    public void showResultError() {
        // Hiding the list lets the loading widget's error state show; its retry click calls
        // startPresenter again.
        mRecyclerView.setVisibility(View.GONE);

        mLoadingView.setState(LoadingWidget.STATE.ERROR);
    }

    @Override
    public void onItemClickListener(ImageCellItem imageCellItem) {
        mOnGoToDetailActivity.goToDetailActivity(imageCellItem);
    }

    public interface OnGoToDetailActivity {
        void goToDetailActivity(ImageCellItem imageCellItem);
    }
}
