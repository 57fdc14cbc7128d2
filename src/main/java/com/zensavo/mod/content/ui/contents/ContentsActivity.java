/*
 * Builds the manual/FAQ navigation screen. It applies the module theme, inflates the layout, reads
 * a ContentsParameter from the intent and creates a ContentsMvpController from its content type,
 * appliance ids and content id. When the activity is recreated, the saved current content id and
 * ancestor stack replace the intent's id, so the user returns to the same depth. Back presses go
 * to the controller first, and the activity closes only when the controller does not consume them.
 */
package com.zensavo.mod.content.ui.contents;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import com.zensavo.mod.content.R;
import com.zensavo.mod.content.api.ContentApi;
import com.zensavo.mod.content.navigation.parameters.ContentsParameter;
import com.zensavo.mod.content.ui.ContentsMvpController;
import com.zensavo.mod.content.ui.base.ContentsBaseActivity;

import java.util.ArrayList;

import timber.log.Timber;

/**
 * <b>Description:</b> Display the content navigator (manual/faqs) <br>
 */
public class ContentsActivity extends ContentsBaseActivity {

    /**
     * Saved-state keys, written in onSaveInstanceState and read back in onCreate.
     */
    private static final String KEY_CURRENT_CONTENT_ID = "CURRENT_CONTENT_ID";
    private static final String KEY_CONTENT_STACK = "CONTENT_STACK";

    private ContentsMvpController mContentsMvpController;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //If the module has a theme, display correctly items in the navController
        if (ContentApi.getInstance().getModuleConfiguration().getTheme() != 0) {
            // Called before setContentView so that the views inflated next use the module theme. A
            // value of 0 means no theme is configured.
            setTheme(ContentApi.getInstance().getModuleConfiguration().getTheme());
        }

        setContentView(R.layout.activity_contents);

        try {
            ContentsParameter contentsParameter = ContentApi.getContentNavigator().getContentsParameter(getIntent());

            Toolbar toolbar = (Toolbar) findViewById(R.id.tb_contents);
            setupToolbar(toolbar, contentsParameter.getTitle());

            String contentIdToFetch = contentsParameter.getContentId();

            ArrayList<String> contentStack = null;
            if (savedInstanceState != null) {
                // Saved state takes priority over the intent's id. If the bundle lacks the key,
                // getString yields null.
                contentIdToFetch = savedInstanceState.getString(KEY_CURRENT_CONTENT_ID);
                contentStack = savedInstanceState.getStringArrayList(KEY_CONTENT_STACK);
            }

            mContentsMvpController = ContentsMvpController.createContentsView(
                    this,
                    contentsParameter.getContentType(),
                    contentsParameter.getApplianceIds(),
                    contentIdToFetch
            );

            // On first launch contentStack is still null, and it is passed on unchanged.
            mContentsMvpController.setContentStack(contentStack);

        } catch (IllegalStateException e) {
            // A failure while reading the parameters or building the controller is logged, and the
            // screen is closed instead of showing a broken navigator.
            Timber.e(e, "%s: %s", getLocalClassName(), e.getMessage());
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(KEY_CURRENT_CONTENT_ID, mContentsMvpController.getContentId());
        // The stack is copied into a new ArrayList because Bundle.putStringArrayList only accepts
        // an ArrayList.
        outState.putStringArrayList(KEY_CONTENT_STACK, new ArrayList<>(mContentsMvpController.getContentStack()));

        super.onSaveInstanceState(outState);
    }

    /**
     * Callback for the <code>back</code> action<br>
     */
    @Override
    public void onBackPressed() {
        // event is handled by the contents view, so don't release the activity
        if (mContentsMvpController.dispatchOnBackPressed()) {
            // Returning here skips super, which keeps the activity open while the controller steps
            // back one level.
            return;
        }
        super.onBackPressed();
    }
}
