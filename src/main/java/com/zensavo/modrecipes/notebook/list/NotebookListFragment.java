/*
 * Shows the notebook list as a staggered grid, with a loading widget that switches between
 * loading, error and loaded states. The presenter is injected through setPresenter and started on
 * every onResume, so notebooks reload each time the screen returns. Adapter taps and the retry
 * button both go back to the presenter. Dialog and snackbar requests come from the presenter and
 * use the host activity or the root view.
 */
package com.zensavo.modrecipes.notebook.list;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.loading.LoadingWidget;
import com.zensavo.modrecipes.notebook.list.tile.NotebookListAdapter;
import com.zensavo.modrecipes.notebook.list.tile.NotebookListItem;
import com.zensavo.modrecipes.notebook.name.NotebookNameDialogHelper;
import com.zensavo.modrecipes.recipes.adapter.StaggeredGridLayoutManagerWrapper;
import com.zensavo.modrecipes.utils.WidgetUtils;

import java.util.List;

public class NotebookListFragment extends Fragment implements NotebookListContract.View {

    /**
     * Tag the host activity uses to find this fragment again after recreation.
     */
    public static final String TAG = "NotebookListFragment";

    private View mRootView;
    private RecyclerView mNotebooksRecyclerView;
    private NotebookListAdapter mNotebookListAdapter;
    private LoadingWidget mLoadingWidget;

    private NotebookListContract.Presenter mPresenter;

    public static NotebookListFragment newInstance() {
        NotebookListFragment notebookListFragment = new NotebookListFragment();
        return notebookListFragment;
    }

    @CallSuper
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_notebook_list, container, false);
        initRecyclerView(mRootView);
        initLoadingWidget(mRootView);
        return mRootView;
    }

    private void initRecyclerView(View view) {
        mNotebooksRecyclerView = view.findViewById(R.id.rv_notebook_list);
        StaggeredGridLayoutManagerWrapper layoutManager =
                new StaggeredGridLayoutManagerWrapper(getResources().getInteger(R.integer.recipes_notebooks_recyclerview_column_count), StaggeredGridLayoutManager.VERTICAL);
        mNotebooksRecyclerView.setLayoutManager(layoutManager);
        // The lambda reads mPresenter at tap time rather than when the adapter is built.
        mNotebookListAdapter = new NotebookListAdapter(item -> mPresenter.itemClicked(item));
        mNotebooksRecyclerView.setAdapter(mNotebookListAdapter);
    }

    private void initLoadingWidget(View view) {
        mLoadingWidget = view.findViewById(R.id.lw_notebook_list);
        // Retry goes through loadNotebooks, which switches back to the loading state first while
        // the fragment is added.
        mLoadingWidget.setOnRetryClickListener(v -> mPresenter.loadNotebooks());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Precondition: setPresenter must have been called before the first resume; start reloads
        // the list.
        mPresenter.start();
    }

    @Override
    public void setPresenter(NotebookListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Active only while attached to an activity; the presenter checks this before updating the
        // view from load and dialog callbacks.
        return isAdded();
    }

    @Override
    public void showNotebooks(List<NotebookListItem> notebookListItems) {
        mNotebookListAdapter.setItems(notebookListItems);
        // Setting VALID and showing the list undoes showLoading, which hid the list.
        mLoadingWidget.setState(LoadingWidget.STATE.VALID);
        mNotebooksRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        mNotebooksRecyclerView.setVisibility(View.GONE);
        mLoadingWidget.setState(LoadingWidget.STATE.LOADING);
    }

    @Override
    public void showLoadingError() {
        // The list stays hidden from showLoading, so only the widget and its retry button are
        // visible.
        mLoadingWidget.setState(LoadingWidget.STATE.ERROR);
    }

    @Override
    public void showCreationDialog(NotebookNameDialogHelper.OnNotebookNameCallback onNotebookNameCallback, String topRecipeId) {
        FragmentActivity activity = getActivity();
        // getActivity is null while detached, and then no dialog is shown.
        if (activity != null) {
            NotebookNameDialogHelper.showCreationDialog(activity, onNotebookNameCallback, topRecipeId);
        }
    }

    @Override
    public void showCreationError() {
        // Anchored on the root view inflated in onCreateView, with the extra long duration from
        // WidgetUtils.
        WidgetUtils.createSnackbar(mRootView, R.string.recipes_notebook_creation_failed, WidgetUtils.SNACKBAR_LENGTH_EXTRA_LONG).show();
    }
}
