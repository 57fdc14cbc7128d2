/*
 * Provides the contextual action bar for deleting in notebook detail. It inflates one delete
 * action with a tinted trash icon and keeps that action always visible. Delete taps and the end of
 * the action mode are both passed to the listener given at construction.
 */
package com.zensavo.modrecipes.notebook.detail.actions;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.modrecipes.R;

public class NotebookDetailEditionActionModeCallback implements ActionMode.Callback {

    private Context mContext;
    private DeleteActionModeCallbackListener mListener;

    public NotebookDetailEditionActionModeCallback(@NonNull Context context, @NonNull DeleteActionModeCallbackListener listener) {
        mContext = context;
        mListener = listener;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.menu_notebook_detail_deletion, menu);
        // The trash icon is tinted with the theme's reverse content colour attribute, resolved
        // through the stored context.
        menu.findItem(R.id.action_delete).setIcon(CharteUtils.getTintedDrawable(mContext, R.drawable.ic_trash, R.attr.gs_content_color_reverse));
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Runs each time the mode is prepared, so the delete item keeps its place in the bar
        // rather than falling into an overflow menu.
        menu.findItem(R.id.action_delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            // The mode is not finished here, so the listener hears onDestroyActionMode only when
            // the mode ends some other way.
            mListener.onActionItemClicked();
        }
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        mListener.onDestroyActionMode();
    }

    public interface DeleteActionModeCallbackListener {
        void onActionItemClicked();
        void onDestroyActionMode();
    }
}
