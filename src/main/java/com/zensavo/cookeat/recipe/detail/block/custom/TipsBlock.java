/*
 * Custom recipe-detail block that shows the recipe's tips and warnings plus the signed-in user's
 * private annotation. getView and setUpBlock must run before onRecipeLoaded, which uses the view,
 * presenter and activity they set. On load, the block fills the widget and passes the recipe id to
 * the presenter. For an authenticated user with no known comment id, it fetches private comments,
 * takes the first one as the annotation, and remembers that comment's id. Tapping the annotation
 * area opens the edition fragment, and edits come back through userAnnotationChange, which can
 * trigger a reload.
 */
package com.zensavo.cookeat.recipe.detail.block.custom;

import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.analytics.CookeatEventCollector;
import com.zensavo.cookeat.userannotation.presenter.UserAnnotationEditionPresenter;
import com.zensavo.cookeat.userannotation.view.UserAnnotationEditionFragment;
import com.zensavo.mod.comment.api.CommentsApi;
import com.zensavo.mod.comment.api.beans.CommentsRoot;
import com.zensavo.mod.comment.api.beans.Content;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.modcore.component.CompatibilityUtil;
import com.zensavo.modrecipes.RecipesHelper;
import com.zensavo.modrecipes.api.RecipeDetailBlock;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.recipe.detail.RecipeDetailFragment;

import java.util.Collections;
import java.util.List;

public class TipsBlock implements RecipeDetailBlock, UserAnnotationEditionFragment.OnUserAnnotationChange {
    /**
     * Page size of the comment request; only the first returned comment is ever used.
     */
    private static final int DEFAULT_PAGE_SIZE = 50;

    private TipsWidget mTipsView;

    private String mRecipeFunctionalId;
    /**
     * Null until a private comment is found. Once set, loadUserAnnotation skips the network fetch.
     */
    private String mCommentFunctionalId;
    private AppCompatActivity mActivity;
    private LinearLayout mLinearLayoutTips;

    private UserAnnotationEditionPresenter mUserAnnotationEditionPresenter;
    private UserAnnotationEditionFragment mUserAnnotationEditionFragment;

    @NonNull
    @Override
    public TYPE getType() {
        return TYPE.CUSTOM;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onRecipeStateChanged(boolean isAllowed) {
    }

    @NonNull @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        mTipsView = (TipsWidget) inflater.inflate(R.layout.view_block_user_tips, parent, false);
        mLinearLayoutTips = (LinearLayout) mTipsView.findViewById(R.id.ll_recipe_detail_annotations_add_tips);
        return mTipsView;
    }

    @Override
    public void onRecipeLoaded(RecipesRecipe recipe) {
        mRecipeFunctionalId = recipe.getFunctionalId();

        mTipsView.setVisibility(View.VISIBLE);
        mTipsView.configureWarning(recipe.getKitchenwares(),
                recipe.getSteps(),
                recipe.getDomain() == null ? null : recipe.getDomain().getKey(),
                RecipesHelper.isUGCRecipe(recipe));
        mTipsView.setTipsContent(recipe.getTips());
        // The presenter was built in setUpBlock with whatever recipe id was known then, possibly
        // null, so the real id is pushed here.
        mUserAnnotationEditionPresenter.setRecipeFunctionalId(mRecipeFunctionalId);
        loadUserAnnotation(true);
    }

    @Override
    public void onRecipeLoadedError() {
        mTipsView.setVisibility(View.GONE);
        mTipsView.setUserAnnotationContent("");
    }

    @Override
    public void userAnnotationChange(boolean shouldRefresh, String content) {
        mTipsView.setUserAnnotationContent(content);
        if (shouldRefresh) {
            // The tap handler is detached during the reload. loadUserAnnotation re-attaches it
            // when the fetch ends, or right away when no fetch is needed, so the editor cannot
            // open mid-fetch.
            removeOnClickListenerEditTextAnnotation();
            loadUserAnnotation(false);
        }
    }

    public void setUpBlock(AppCompatActivity activity) {
        mActivity = activity;
        // An edition fragment already held by the fragment manager under its tag is reused instead
        // of creating a second one.
        mUserAnnotationEditionFragment = (UserAnnotationEditionFragment) mActivity.getSupportFragmentManager().findFragmentByTag(UserAnnotationEditionFragment.TAG);
        if (mUserAnnotationEditionFragment == null) {
            mUserAnnotationEditionFragment = UserAnnotationEditionFragment.newInstance();
        }
        mUserAnnotationEditionFragment.setOnUserAnnotationChange(this);

        mUserAnnotationEditionPresenter = new UserAnnotationEditionPresenter(mUserAnnotationEditionFragment,
                mRecipeFunctionalId,
                mCommentFunctionalId,
                CommentsApi.getInstance().getCommentsRemoteDataSource(),
                GSUserManager.getInstance(),
                CookeatEventCollector.getInstance());
    }

    private void removeOnClickListenerEditTextAnnotation() {
        mLinearLayoutTips.setOnClickListener(null);
    }

    private void setOnClickListenerEditTextAnnotation() {
        mLinearLayoutTips.setOnClickListener(view -> {
            mUserAnnotationEditionPresenter.setUserAnnotationContent(mTipsView.getUserAnnotationContent());
            showUserAnnotationEditionFragment();
        });
    }

    private void showUserAnnotationEditionFragment() {
        // On phones the editor replaces fl_dialog_container and is pushed onto the back stack, so
        // Back returns to the recipe. On tablets it is shown as a dialog.
        if (!CompatibilityUtil.isTablet(mActivity)) {
            mActivity.getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_dialog_container, mUserAnnotationEditionFragment, UserAnnotationEditionFragment.TAG)
                    .addToBackStack(RecipeDetailFragment.TAG)
                    .commit();
        } else {
            mUserAnnotationEditionFragment.show(mActivity.getSupportFragmentManager(), UserAnnotationEditionFragment.TAG);
        }
    }

    private void loadUserAnnotation(final boolean refreshContent) {
        // A fetch happens only when the user is signed in and no comment id is known yet. With
        // refreshContent false, the fetch still learns the comment id but leaves the displayed
        // text unchanged.
        if (GSUserManager.getInstance().isUserAuthenticated() && mCommentFunctionalId == null) {
            setTipsViewContent(mActivity.getString(R.string.common_annotations_retrieving_android), refreshContent);
            CommentsApi.getInstance().getCommentsRemoteDataSource().loadComments(mRecipeFunctionalId, 0, DEFAULT_PAGE_SIZE, CommentsApi.Status.PRIVATE, new CommentsApi.CommentCallback<CommentsRoot>() {
                @Override
                public void onResponse(CommentsRoot response, boolean success, int httpCode) {
                    // A null response is treated as an empty list. It falls to the else branch,
                    // which clears the text only when refreshing.
                    List<Content> contents = response != null ? response.getContent() : Collections.emptyList();
                    if (success && !contents.isEmpty()) {
                        Content content = contents.get(0);
                        mCommentFunctionalId = content.getIdentifier().getFunctionalId();
                        mUserAnnotationEditionPresenter.setCommentFunctionalId(mCommentFunctionalId);
                        if (refreshContent) {
                            mUserAnnotationEditionPresenter.setUserAnnotationContent(content.getContent());
                            setTipsViewContent(content.getContent(), true);
                        }
                    } else {
                        setTipsViewContent("", refreshContent);
                    }

                    // The tap handler is attached after every response, whether or not a comment
                    // was found.
                    setOnClickListenerEditTextAnnotation();

                }

                @Override
                public void onFailure(Throwable t) {
                    setTipsViewContent("", refreshContent);
                    setOnClickListenerEditTextAnnotation();
                }
            });
        } else {
            // Without a fetch, the text is cleared only on a full refresh with no known comment. A
            // known comment keeps its current text.
            if (refreshContent && mCommentFunctionalId == null) {
                mTipsView.setUserAnnotationContent("");
            }
            setOnClickListenerEditTextAnnotation();
        }
    }

    private void setTipsViewContent(String content, boolean shouldRefresh) {
        if (shouldRefresh) {
            mTipsView.setUserAnnotationContent(content);
        }
    }
}
