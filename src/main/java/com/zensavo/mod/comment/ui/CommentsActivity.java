/*
 * Hosts a recipe's comment list and its rating and comment form in one container. It reads the
 * recipe variant, rating and raters count from the launching URI. Presenters are not kept across
 * recreation, so onCreate builds one for whichever fragment the fragment manager restored.
 * goToWriteComment builds the form and its presenter before showing it. A missing URI or parameter
 * falls back to an empty id and zeros.
 */
package com.zensavo.mod.comment.ui;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.zensavo.gsmodnavigation.utils.UriQueryParameterHelper;
import com.zensavo.mod.comment.R;
import com.zensavo.mod.comment.api.CommentsApi;
import com.zensavo.mod.comment.ui.beans.SortType;
import com.zensavo.mod.comment.ui.fragments.list.CommentsFragment;
import com.zensavo.mod.comment.ui.fragments.list.CommentsPresenter;
import com.zensavo.mod.comment.ui.fragments.write.CommentsWriteFragment;
import com.zensavo.mod.comment.ui.fragments.write.CommentsWritePresenter;

/**
 * The comments screen of a recipe (CommentNavigationDictionary's path): the list, and over it the
 * rating and comment form.
 */
public class CommentsActivity extends AppCompatActivity implements CommentsFragment.OnGoToWriteCommentCallback {

    private static final String TAG_COMMENTS_LIST = "comments_list";

    private String mVariantId;
    private float mRate;
    private int mRaters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        Uri uri = getIntent().getData();
        mVariantId = uri == null ? "" : UriQueryParameterHelper.getStringQueryParameter(uri, "extra_variantId", "");
        mRate = uri == null ? 0 : UriQueryParameterHelper.getFloatQueryParameter(uri, "extra_rate", 0);
        mRaters = uri == null ? 0 : UriQueryParameterHelper.getIntQueryParameter(uri, "extra_raters", 0);

        Fragment current = getSupportFragmentManager().findFragmentById(R.id.fl_comments_container);
        // A restored form is a new instance with no presenter set, so a fresh presenter has to be
        // attached to it.
        if (current instanceof CommentsWriteFragment) {
            CommentsApi api = CommentsApi.getInstance();
            new CommentsWritePresenter((CommentsWriteFragment) current, mVariantId, api.getCommentsRemoteDataSource(),
                    api.getOnCommentsClickListener(), api.getOnUserInformationListener());
        }
        // When the form is on top, the list sits in the back stack and is found by its tag. A new
        // list is created only when neither lookup finds one.
        CommentsFragment fragment = current instanceof CommentsFragment ? (CommentsFragment) current
                : (CommentsFragment) getSupportFragmentManager().findFragmentByTag(TAG_COMMENTS_LIST);
        if (fragment == null) {
            fragment = CommentsFragment.newInstance(mVariantId, SortType.NONE, mRate, mRaters);
            // The tag added here is what the lookup above uses to find this list after recreation.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_comments_container, fragment, TAG_COMMENTS_LIST).commitNow();
        }
        new CommentsPresenter(fragment, mVariantId, CommentsApi.getInstance().getCommentsRemoteDataSource());
    }

    @Override
    public void goToWriteComment() {
        CommentsWriteFragment fragment = CommentsWriteFragment.newInstance(mVariantId, mRate, mRaters);
        CommentsApi api = CommentsApi.getInstance();
        new CommentsWritePresenter(fragment, mVariantId, api.getCommentsRemoteDataSource(),
                api.getOnCommentsClickListener(), api.getOnUserInformationListener());
        // addToBackStack lets Back pop the form and bring the list back into the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_comments_container, fragment)
                .addToBackStack(null).commit();
    }
}
