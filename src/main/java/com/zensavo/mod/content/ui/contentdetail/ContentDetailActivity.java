/*
 * Shows one content item on its own screen. It reads a ContentDetailParameter from the launching
 * intent and titles the toolbar with it. It then finds or adds a ContentDetailFragment and gives
 * it a new ContentDetailPresenter for the parameter's content id. An IllegalStateException raised
 * in these steps is logged and closes the activity.
 */
package com.zensavo.mod.content.ui.contentdetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import com.zensavo.mod.content.R;
import com.zensavo.mod.content.api.ContentApi;
import com.zensavo.mod.content.navigation.parameters.ContentDetailParameter;
import com.zensavo.mod.content.ui.base.ContentsBaseActivity;
import com.zensavo.mod.content.util.ActivityUtils;

import timber.log.Timber;

public class ContentDetailActivity extends ContentsBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Zero is not a valid resource id, so only a non-zero configured theme is applied, and it
        // is applied before setContentView so that the inflated layout uses it.
        if (ContentApi.getInstance().getModuleConfiguration().getTheme() != 0) {
            setTheme(ContentApi.getInstance().getModuleConfiguration().getTheme());
        }

        setContentView(R.layout.activity_content_detail);

        try {

            ContentDetailParameter contentDetailParameter = ContentApi.getContentNavigator()
                    .getContentDetailParameter(getIntent());

            setupToolbar((Toolbar) findViewById(R.id.tb_contents), contentDetailParameter.getTitle());

            // After recreation the fragment manager restores the fragment, so it is reused instead
            // of being added again.
            ContentDetailFragment contentFragment =
                    (ContentDetailFragment) getSupportFragmentManager()
                            .findFragmentById(R.id.fl_main_container);

            if (contentFragment == null) {
                contentFragment = ContentDetailFragment.newInstance(contentDetailParameter.getContentType());
                ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                        contentFragment, R.id.fl_main_container);
            }

            // A new presenter is set whether the fragment was found or just added, and before the
            // fragment resumes, because ContentDetailFragment.onResume calls it.
            contentFragment.setPresenter(new ContentDetailPresenter(
                    ContentApi.getInstance().getContentsRepository(),
                    contentFragment,
                    contentDetailParameter.getContentId()));

        } catch (IllegalStateException illegalStateException) {
            // Logs with the activity's class name and closes the screen instead of leaving it
            // empty.
            Timber.e(illegalStateException, getLocalClassName());
            finish();
        }
    }
}
