package com.zensavo.modrecipes.notebook.name;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.modrecipes.analytics.AnalyticsUtils;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.events.notebook.NotebookButtonEvent;
import com.zensavo.modrecipes.notebook.data.NotebookApi;
import com.zensavo.modrecipes.notebook.data.repository.NotebookDataSource;

/**
 * Allow to easily display a {@link NotebookNameDialogFragment}.
 *
 * @see NotebookNameDialogFragment
 */
public class NotebookNameDialogHelper {

    /**
     * Avoid instantiation.
     */
    private NotebookNameDialogHelper() {
    }

    /**
     * Show the notebook creation dialog.
     *
     * @param currentActivity The current activity
     * @param callback        The {@link OnNotebookNameCallback} to call once the notebook name is
     *                        set.
     * @param sourceNotebook  The source notebook, if any.
     */
    public static void showCreationDialog(@NonNull final FragmentActivity currentActivity, @NonNull final OnNotebookNameCallback callback,
                                          @Nullable final String sourceNotebook) {

        // A null or empty name is ignored. No notebook is created and the callback gets neither
        // success nor failure.
        showDialog(currentActivity, notebookName -> {
            if (notebookName != null && !notebookName.isEmpty()) {
                createNotebook(notebookName, callback, sourceNotebook);
            }
        });
    }

    /**
     * Show the notebook renaming dialog.
     *
     * @param currentActivity The current activity
     * @param callback        The {@link OnNotebookNameCallback} to call once the notebook is
     *                        renamed.
     * @param notebookName    The name of the notebook to rename.
     */
    public static void showRenamingDialog(@NonNull final FragmentActivity currentActivity, @NonNull final OnNotebookNameCallback callback,
                                          @NonNull final String notebookName) {

        // Empty names are dropped here as in creation, so the callback is never called for them.
        showDialog(currentActivity, newName -> {
            if (newName != null && !newName.isEmpty()) {
                // Track RENAME_NOTEBOOK event
                GSEventCollector eventCollector = RecipesApi.getInstance().getModuleConfiguration().getEventCollector();
                // The rename event is sent before the request, so it is counted even when the
                // rename later fails.
                AnalyticsUtils.sendNotebookButtonTouchEvent(NotebookButtonEvent.NotebookActions.RENAME, eventCollector);

                renameNotebook(newName, callback, notebookName);
            }
        });
    }

    /**
     * Show dialog and give new notebook name to callback when required.
     *
     * @param currentActivity The current activity
     * @param callback        The {@link NotebookNameDialogFragment.OnNotebookNameDialogValidationCallback} to call once the notebook name is
     *                        set.
     */
    private static void showDialog(@NonNull final FragmentActivity currentActivity, @NonNull final NotebookNameDialogFragment.OnNotebookNameDialogValidationCallback callback) {
        // Each call adds a new fragment under the same tag. A dialog already showing is not
        // reused, so two calls show two dialogs.
        final FragmentManager fragmentManager = currentActivity.getSupportFragmentManager();
        final NotebookNameDialogFragment notebookNameDialogFragment = NotebookNameDialogFragment.newInstance();

        // The listener is set before show so it is in place before the user can validate.
        notebookNameDialogFragment.setOnNotebookNameDialogStateListener(callback);
        notebookNameDialogFragment.show(fragmentManager,
                NotebookNameDialogFragment.TAG);
    }

    /**
     * Create new notebook.
     *
     * @param notebookName   The name of the notebook to create.
     * @param callback       The {@link OnNotebookNameCallback} to call once the notebook is
     *                       created.
     * @param sourceNotebook The source notebook, if any.
     */
    private static void createNotebook(@NonNull final String notebookName, @NonNull final OnNotebookNameCallback callback,
                                       @Nullable final String sourceNotebook) {

        // Success reports the name that was requested. On failure the throwable is dropped and the
        // callback gets no cause.
        NotebookApi.getInstance().createNotebook(new NotebookDataSource.NotebookDefaultCallback() {

            @Override
            public void onSuccess() {
                callback.onNotebookNameSuccess(notebookName);
            }

            @Override
            public void onFailure(final Throwable throwable) {
                callback.onNotebookNameFailure();
            }

        }, notebookName, sourceNotebook);
    }

    /**
     * Rename notebook.
     *
     * @param newName      The new name of the notebook.
     * @param callback     The {@link OnNotebookNameCallback} to call once the notebook is
     *                     renamed.
     * @param notebookName The name of the notebook to rename.
     */
    private static void renameNotebook(@NonNull final String newName, @NonNull final OnNotebookNameCallback callback,
                                       @NonNull final String notebookName) {

        // The API takes the current name first and the new name second, which is the reverse of
        // this method's parameters.
        NotebookApi.getInstance().renameNotebook(new NotebookDataSource.NotebookDefaultCallback() {
            @Override
            public void onSuccess() {
                // Reports the new name, not the old one, so callers can update their label
                // directly.
                callback.onNotebookNameSuccess(newName);
            }

            @Override
            public void onFailure(final Throwable throwable) {
                callback.onNotebookNameFailure();
            }

        }, notebookName, newName);
    }

    /**
     * Callback for {@link NotebookNameDialogFragment}.
     *
     */
    public interface OnNotebookNameCallback {

        /**
         * Fired when the notebook name has been successfully set.
         *
         * @param notebookName the new notebook name.
         */
        void onNotebookNameSuccess(final String notebookName);

        /**
         * Fired when the notebook name has not been set due to a failure.
         */
        void onNotebookNameFailure();
    }
}
