/*
 * Builds the contents screen for a host activity by finding or adding fragments in fixed
 * containers and wiring presenters to them, then forwards content-id, content-stack and back-press
 * requests to those presenters. The static factory is the only way in: it stores the arguments and
 * immediately calls initContentsView, which picks the tablet or phone wiring through
 * CompatibilityUtil.isTablet. On phone the list fragment talks directly to a ContentsPresenter. On
 * tablet the list and detail fragments both talk to a ContentsTabletPresenter, which wraps that
 * same ContentsPresenter plus a ContentDetailPresenter. Both presenters read from the repository
 * held by the ContentApi singleton.
 */
package com.zensavo.mod.content.ui;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.zensavo.mod.content.R;
import com.zensavo.mod.content.api.ContentApi;
import com.zensavo.mod.content.data.model.ContentType;
import com.zensavo.mod.content.ui.contentdetail.ContentDetailFragment;
import com.zensavo.mod.content.ui.contentdetail.ContentDetailPresenter;
import com.zensavo.mod.content.ui.contents.ContentsFragment;
import com.zensavo.mod.content.ui.contents.ContentsPresenter;
import com.zensavo.mod.content.util.ActivityUtils;
import com.zensavo.mod.content.util.Preconditions;
import com.zensavo.modcore.component.CompatibilityUtil;

import java.util.List;

/**
 * ContentsMvpController.java is a class which help to create Contents MVP
 * Views, with delegate
 *
 */
public class ContentsMvpController {

    /**
     * Given to each newly created fragment and to the list presenter.
     */
    @NonNull
    private final ContentType mContentType;
    /**
     * Starting content id handed to both presenters; when null or empty the detail presenter skips
     * loading until another id is set.
     */
    @Nullable
    private final String mContentId;
    /**
     * Optional appliance ids, passed unchanged to the ContentsPresenter.
     */
    @Nullable
    private final List<String> mApplianceIds;
    private final FragmentActivity mFragmentActivity;
    /**
     * Assigned in both layouts; this presenter holds the content stack and the current id that the
     * public getters return.
     */
    private ContentsPresenter mContentsPresenter;
    /**
     * Non-null only on tablet; the public methods test it to decide which presenter to ask.
     */
    private ContentsTabletPresenter mContentsTabletPresenter;

    /**
     * Only stores the arguments, so every field the fragments and presenters need is set before
     * initContentsView builds them.
     */
    private ContentsMvpController(
            @NonNull FragmentActivity fragmentActivity,
            @NonNull ContentType contentType,
            @Nullable List<String> applianceIds,
            @Nullable String contentId) {
        mFragmentActivity = fragmentActivity;
        mContentType = contentType;
        mContentId = contentId;
        mApplianceIds = applianceIds;
    }

    /**
     * Create and init MVP Presenter and View.
     *
     * @return ContentsMvpController
     */
    public static ContentsMvpController createContentsView(
            @NonNull FragmentActivity fragmentActivity,
            @NonNull ContentType contentType,
            @Nullable List<String> applianceIds,
            @Nullable String contentId) {
        // The activity and type are required because the fragment manager, the fragments and the
        // presenters all depend on them; the appliance ids and content id may be null.
        Preconditions.checkNotNull(fragmentActivity);
        Preconditions.checkNotNull(contentType);

        ContentsMvpController contentsMvpController =
                new ContentsMvpController(fragmentActivity, contentType, applianceIds, contentId);
        // Must run before the controller is returned, since the public getters read
        // mContentsPresenter, which is assigned only during this call.
        contentsMvpController.initContentsView();
        return contentsMvpController;
    }

    @Nullable
    public String getContentId() {
        // On tablet the wrapper is asked, and it forwards to the same ContentsPresenter, so both
        // branches read the same id.
        return (mContentsTabletPresenter != null)
                ? mContentsTabletPresenter.getCurrentContentId()
                : mContentsPresenter.getCurrentContentId();
    }

    /**
     * Returns the list presenter's stack in both layouts, since the tablet presenter delegates to
     * that same ContentsPresenter.
     */
    public List<String> getContentStack() {
        if (mContentsTabletPresenter != null) {
            mContentsTabletPresenter.getContentStack();
        }
        return mContentsPresenter.getContentStack();
    }

    /**
     * On tablet both calls end at the same ContentsPresenter.setContentStack, so it holds the
     * given list in either layout.
     */
    public void setContentStack(List<String> contentStack) {
        if (mContentsTabletPresenter != null) {
            mContentsTabletPresenter.setContentStack(contentStack);
        }
        mContentsPresenter.setContentStack(contentStack);
    }

    /**
     * Dispatch Activity's onBackPressed to Fragment
     */
    public boolean dispatchOnBackPressed() {
        // Returns whatever backToPreviousContent answers, or false when no presenter has been
        // created.
        if (mContentsTabletPresenter != null) {
            return mContentsTabletPresenter.backToPreviousContent();
        } else if (mContentsPresenter != null) {
            return mContentsPresenter.backToPreviousContent();
        }
        return false;
    }

    /**
     * Init contents view, depending on phone and tablet
     */
    private void initContentsView() {
        // Decided once at creation; the controller keeps its phone or tablet wiring for its whole
        // lifetime.
        if (CompatibilityUtil.isTablet(mFragmentActivity)) {
            createTabletElements();
        } else {
            createPhoneElements();
        }
    }

    /**
     * Create elements for tablet : Contents Fragment which contains a list and a webview
     */
    private void createTabletElements() {
        // Fragments already in the manager, for example after the activity is recreated, are
        // reused rather than added a second time.
        ContentsFragment contentsFragment = findOrCreateContentsFragment(R.id.fl_container_list);
        mContentsPresenter = createContentsPresenter(contentsFragment);
        ContentDetailFragment contentDetailFragment = findOrCreateContentDetailFragmentForTablet();
        ContentDetailPresenter contentDetailPresenter = createContentDetailPresenter(contentDetailFragment);

        // The wrapper becomes the presenter of both fragments, so a click in the list can be
        // routed to the detail pane instead of opening another screen.
        mContentsTabletPresenter = new ContentsTabletPresenter(mContentsPresenter);
        contentsFragment.setPresenter(mContentsTabletPresenter);
        contentDetailFragment.setPresenter(mContentsTabletPresenter);

        // The wrapper needs this before a DOCUMENT or MANUAL item is opened or detail loading is
        // requested, because those paths call the detail presenter directly.
        mContentsTabletPresenter.setContentDetailPresenter(contentDetailPresenter);
    }

    /**
     * Create elements for phone
     */
    private void createPhoneElements() {
        ContentsFragment contentsFragment = findOrCreateContentsFragment(R.id.fl_container_list);
        mContentsPresenter = createContentsPresenter(contentsFragment);
        // On phone the plain presenter is used, so opening any item goes through
        // ContentsPresenter.openContentDetail.
        contentsFragment.setPresenter(mContentsPresenter);
    }

    /**
     * Create a content presenter with correct parameters and view
     *
     * @return ContentsPresenter
     */
    private ContentsPresenter createContentsPresenter(ContentsFragment contentsFragment) {
        // Each call builds a new presenter around the shared repository from the ContentApi
        // singleton.
        return new ContentsPresenter(ContentApi.getInstance().getContentsRepository(), contentsFragment, mContentType, mApplianceIds, mContentId);
    }

    /**
     * Create a content detail presenter with correct parameters and view
     *
     * @return ContentDetailPresenter
     */
    private ContentDetailPresenter createContentDetailPresenter(ContentDetailFragment contentFragment) {
        // The detail presenter starts with the same content id as the list presenter.
        return new ContentDetailPresenter(ContentApi.getInstance().getContentsRepository(), contentFragment, mContentId);
    }

    /**
     * Return contents fragment by fragment id if exists or create it
     *
     * @param viewId id of the fragment
     * @return ContentsFragment
     */
    @NonNull
    private ContentsFragment findOrCreateContentsFragment(@IdRes int viewId) {
        // The cast assumes that the container, when occupied, holds a ContentsFragment.
        ContentsFragment contentsFragment =
                (ContentsFragment) getFragmentById(viewId);
        if (contentsFragment == null) {
            // Create the fragment
            contentsFragment = ContentsFragment.newInstance(mContentType);
            // The new fragment receives only the content type; its presenter is set afterwards by
            // the caller.
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), contentsFragment, viewId);
        }
        return contentsFragment;
    }

    /**
     * Return a content fragment for tablet or create if not exists one
     *
     * @return ContentDetailFragment
     */
    @NonNull
    private ContentDetailFragment findOrCreateContentDetailFragmentForTablet() {
        // Same find-or-add logic as for the list, applied to the detail container.
        ContentDetailFragment contentDetailFragment =
                (ContentDetailFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.fl_container_detail);
        if (contentDetailFragment == null) {
            // Create the fragment
            contentDetailFragment = ContentDetailFragment.newInstance(mContentType);
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), contentDetailFragment, R.id.fl_container_detail);
        }
        return contentDetailFragment;
    }

    private Fragment getFragmentById(int id) {
        return getSupportFragmentManager().findFragmentById(id);
    }

    private FragmentManager getSupportFragmentManager() {
        return mFragmentActivity.getSupportFragmentManager();
    }
}
