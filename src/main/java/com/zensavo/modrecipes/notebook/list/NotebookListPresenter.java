/*
 * Drives the notebook list. It loads notebooks for the view, turns them into list items followed
 * by an extra "add" tile, and sends taps either to the creation dialog or to an optional outside
 * listener. When a top recipe id is set, it also adds that recipe to a tapped notebook or removes
 * it, sending an analytics event first and passing the data source result to the caller's
 * callback. The constructor registers the presenter with the view, whose resume calls start to
 * reload. Load and dialog callbacks check isActive before touching the view.
 */
package com.zensavo.modrecipes.notebook.list;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.modrecipes.analytics.AnalyticsUtils;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.core.Preconditions;
import com.zensavo.modrecipes.events.notebook.NotebookButtonEvent;
import com.zensavo.modrecipes.notebook.data.NotebookApi;
import com.zensavo.modrecipes.notebook.data.bean.Notebook;
import com.zensavo.modrecipes.notebook.data.repository.NotebookDataSource;
import com.zensavo.modrecipes.notebook.list.tile.NotebookListAdapter;
import com.zensavo.modrecipes.notebook.list.tile.NotebookListAdapterUtils;
import com.zensavo.modrecipes.notebook.list.tile.NotebookListItem;
import com.zensavo.modrecipes.notebook.name.NotebookNameDialogHelper;

import java.util.Collections;
import java.util.List;

public class NotebookListPresenter implements NotebookListContract.Presenter {

    private NotebookListContract.View mView;
    private NotebookApi mNotebookApi;
    /**
     * Recipe the screen is opened for; it is passed as is to getNotebooks and the creation dialog,
     * and when null, add and delete do nothing.
     */
    @Nullable private String mTopRecipeId;
    private NotebookListAdapter.OnItemClickListener mOnItemClickListener;
    /**
     * Optional outside callback, told of each name result after the presenter's own handling.
     */
    private NotebookNameDialogHelper.OnNotebookNameCallback mOnNotebookNameCallback;

    public NotebookListPresenter(@NonNull NotebookListContract.View notebookListView,
                                 @NonNull NotebookApi notebookApi,
                                 @Nullable String topRecipeId,
                                 @Nullable NotebookListAdapter.OnItemClickListener onItemClickListener,
                                 @Nullable NotebookNameDialogHelper.OnNotebookNameCallback onNotebookNameCallback) {
        mView = Preconditions.checkNotNull(notebookListView, "view cannot be null!");
        mNotebookApi = Preconditions.checkNotNull(notebookApi, "NotebookApi cannot be null!");
        mTopRecipeId = topRecipeId;
        mOnItemClickListener = onItemClickListener;
        mOnNotebookNameCallback = onNotebookNameCallback;

        // The view holds the presenter as soon as this constructor returns, which lets its
        // onResume call start.
        mView.setPresenter(this);
    }

    /**
     * Short form for plain browsing, with no top recipe and no name callback.
     */
    public NotebookListPresenter(@NonNull NotebookListContract.View notebookListView,
                                 @NonNull NotebookApi notebookApi,
                                 @Nullable NotebookListAdapter.OnItemClickListener onItemClickListener) {
        this(notebookListView, notebookApi, null, onItemClickListener, null);
    }

    /**
     * Adds the ADD tile at the end, after every notebook; with an empty result it is the only item
     * shown.
     */
    private static void addNotebookListItemAddType(List<NotebookListItem> notebookListItems) {
        NotebookListItem addNotebookListItem = new NotebookListItem(NotebookListItem.TYPE.ADD);
        notebookListItems.add(addNotebookListItem);
    }

    @Override
    public void start() {
        loadNotebooks();
    }

    @Override
    public void loadNotebooks() {
        // The loading state is shown only while the fragment is attached, but the fetch runs
        // either way.
        if (mView.isActive()) {
            mView.showLoading();
        }

        NotebookDataSource.NotebookCallback<Notebook> notebookCallback = new NotebookDataSource.NotebookCallback<Notebook>() {
            @Override
            public void onSuccess(List<Notebook> notebooks) {
                // Results that arrive after the view has detached are dropped.
                if (!mView.isActive()) {
                    return;
                }

                List<NotebookListItem> notebookListItems = NotebookListAdapterUtils.getNotebookListItemsFromNotebookList(notebooks);
                addNotebookListItemAddType(notebookListItems);
                mView.showNotebooks(notebookListItems);
            }

            @Override
            public void onFailure(Throwable error) {
                if (mView.isActive()) {
                    mView.showLoadingError();
                }
            }
        };
        mNotebookApi.getNotebooks(notebookCallback, mTopRecipeId);
    }

    @Override
    public void itemClicked(NotebookListItem item) {
        // The ADD tile opens the creation dialog; any other tile goes to mOnItemClickListener, and
        // with none set the tap is ignored.
        if (item.getType() == NotebookListItem.TYPE.ADD) {
            showCreationDialog();
        } else {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClickListener(item);
            }
        }
    }

    @Override
    public void showCreationDialog() {
        if (mView.isActive()) {
            // The CREATE touch event is sent only when the dialog will actually be shown.
            GSEventCollector eventCollector = RecipesApi.getInstance().getModuleConfiguration().getEventCollector();
            AnalyticsUtils.sendNotebookButtonTouchEvent(NotebookButtonEvent.NotebookActions.CREATE, eventCollector);

            mView.showCreationDialog(new NotebookNameDialogHelper.OnNotebookNameCallback() {
                @Override
                public void onNotebookNameSuccess(String notebookName) {
                    // After a successful creation the list reloads so the new notebook appears,
                    // then the outside callback receives the name.
                    loadNotebooks();
                    if (mOnNotebookNameCallback != null) {
                        mOnNotebookNameCallback.onNotebookNameSuccess(notebookName);
                    }
                }

                @Override
                public void onNotebookNameFailure() {
                    // The error snackbar appears only while attached, but the outside callback is
                    // told in either case.
                    if (mView.isActive()) {
                        mView.showCreationError();
                    }

                    if (mOnNotebookNameCallback != null) {
                        mOnNotebookNameCallback.onNotebookNameFailure();
                    }
                }
            }, mTopRecipeId);
        }
    }

    @Override
    public void addRecipeToNotebook(@NonNull NotebookListItem item, @NonNull NotebookDataSource.OnAddRecipeToNotebookCallback onAddRecipeToNotebookCallback) {
        // Without a top recipe the method returns without sending an event, calling the API or
        // invoking the callback.
        if (mTopRecipeId != null) {
            GSEventCollector eventCollector = RecipesApi.getInstance().getModuleConfiguration().getEventCollector();
            // The single notebook id is wrapped in a one-element array for the analytics helper.
            AnalyticsUtils.sendFavoriteRecipeOnNotebookEvent(new String[]{item.getId()}, mTopRecipeId, eventCollector);

            // Translates the data source's default callback into the caller's add callback,
            // passing the error unchanged.
            NotebookDataSource.NotebookDefaultCallback notebookDefaultCallback = new NotebookDataSource.NotebookDefaultCallback() {
                @Override
                public void onSuccess() {
                    onAddRecipeToNotebookCallback.onSuccess();
                }

                @Override
                public void onFailure(Throwable error) {
                    onAddRecipeToNotebookCallback.onFailure(error);
                }
            };
            mNotebookApi.addRecipeToNotebook(notebookDefaultCallback, item.getId(), mTopRecipeId);
        }
    }

    @Override
    public void deleteRecipeFromNotebook(@NonNull NotebookListItem item, @NonNull NotebookDataSource.OnDeleteRecipeFromNotebookCallback onDeleteRecipeFromNotebookCallback) {
        // Same guard as add: with no top recipe there is no event, no API call and no callback.
        if (mTopRecipeId != null) {
            GSEventCollector eventCollector = RecipesApi.getInstance().getModuleConfiguration().getEventCollector();
            AnalyticsUtils.sendUnfavoriteRecipeFromNotebookEvent(new String[]{item.getId()}, mTopRecipeId, eventCollector);

            NotebookDataSource.NotebookDefaultCallback notebookDefaultCallback = new NotebookDataSource.NotebookDefaultCallback() {
                @Override
                public void onSuccess() {
                    onDeleteRecipeFromNotebookCallback.onSuccess();
                }

                @Override
                public void onFailure(Throwable error) {
                    onDeleteRecipeFromNotebookCallback.onFailure(error);
                }
            };
            // The top recipe is sent as a one-element set to the API's multi-recipe delete.
            mNotebookApi.deleteRecipesFromNotebook(notebookDefaultCallback, item.getId(), Collections.singleton(mTopRecipeId));
        }
    }
}
