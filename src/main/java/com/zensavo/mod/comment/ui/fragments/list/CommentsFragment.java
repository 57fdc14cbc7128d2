/*
 * Shows a paged list of a recipe variant's comments under a header with the average rate, the
 * rater count and an adjective for the rate. newInstance packs the arguments, onCreate reads them
 * back, and onCreateView builds the list, toolbar and header. On each resume the presenter's start
 * loads page 0 if the list is empty, and the endless scroll listener asks for further pages
 * through loadCommentPage. The presenter answers through showComments or showNoCommentsAvailable.
 * setPresenter must have been called before onResume, since mPresenter is used there without a
 * null check.
 */
package com.zensavo.mod.comment.ui.fragments.list;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.gsmodeventcollector.ui.GSTrackablePageLoadFragment;
import com.zensavo.mod.comment.R;
import com.zensavo.mod.comment.api.CommentsApi;
import com.zensavo.mod.comment.ui.adapters.CommentsAdapter;
import com.zensavo.mod.comment.ui.adapters.DottedItemDecoration;
import com.zensavo.mod.comment.ui.adapters.EndlessRecyclerViewScrollListener;
import com.zensavo.mod.comment.ui.beans.CommentData;
import com.zensavo.mod.comment.ui.beans.SortType;
import com.zensavo.mod.comment.utils.CharteUtils;
import com.zensavo.mod.comment.utils.CommentUtils;
import com.zensavo.mod.comment.utils.Preconditions;

import java.util.List;

/**
 * Comment List Fragment
 */
public class CommentsFragment extends GSTrackablePageLoadFragment implements CommentsContract.View {

    /**
     * The host activity may implement this. Taps on the write field and on the header call
     * goToWriteComment; if the activity does not implement it, the tap only logs an error.
     */
    public interface OnGoToWriteCommentCallback {

        void goToWriteComment();
    }

    private FamiliarRecyclerView mRvComments;
    private LinearLayout mNoCommentsAvailableLayout;
    private TextView mRecipeRateTextView;
    private TextView mRecipeRatersTextView;
    private TextView mHeaderAdjective;
    private ImageView mNotAvailableImageView;
    private CommentsAdapter mCommentsAdapter;
    private CommentsContract.Presenter mPresenter;
    private String mVariantId;
    private float mRate;
    private int mRatersNumber;
    /**
     * Same value as the presenter's FIRST_PAGE. A request for this page clears the list instead of
     * appending to it.
     */
    private static final int FIRST_PAGE = 0;
    private SortType sortType;
    private EndlessRecyclerViewScrollListener mScrollListener;
    private Toolbar mToolbar;
    private View mHeaderInformations;
    private View mHeaderEmpty;

    /**
     * @param extraVariantId id of the recipe variant whose comments are listed
     * @param sortType       sort type passed to the adapter
     * @return a new fragment holding the given arguments
     */
    public static CommentsFragment newInstance(final String extraVariantId,
                                               final SortType sortType,
                                               final float rate,
                                               final int ratersNumber) {
        // The bundle keys here must match the ones read in onCreate. sortType must not be null,
        // because toString is called on it; SortType.valueOf reads it back, which works while
        // toString returns the constant's name.
        final CommentsFragment fragment = new CommentsFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("sortType", sortType.toString());
        bundle.putString("extra_variantId", extraVariantId);
        bundle.putFloat("extra_rate", rate);
        bundle.putInt("extra_raters", ratersNumber);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle bundle = getArguments();
        if (bundle != null) {
            // valueOf throws IllegalArgumentException for a name that is not a SortType constant.
            // "NONE" is used only when the key is missing.
            sortType = SortType.valueOf(bundle.getString("sortType", "NONE"));
            mVariantId = bundle.getString("extra_variantId", "");
            mRate = bundle.getFloat("extra_rate", 0f);
            mRatersNumber = bundle.getInt("extra_raters", 0);
        } else {
            // With no arguments the rate and rater count are 0, so setHeaderInformations shows the
            // empty header.
            sortType = SortType.NONE;
            mVariantId = "";
            mRate = 0f;
            mRatersNumber = 0;
        }
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_comments_main, container, false);
        mRvComments = root.findViewById(R.id.frv_comments);
        mNoCommentsAvailableLayout = root.findViewById(R.id.ll_comments_no_comments_available);
        mNotAvailableImageView = root.findViewById(R.id.iv_comments_image_no_comments);
        mRecipeRateTextView = root.findViewById(R.id.tv_comments_main_rate);
        mRecipeRatersTextView = root.findViewById(R.id.tv_comments_main_raters);
        mHeaderInformations = root.findViewById(R.id.ll_comments_main_informations);
        mHeaderEmpty = root.findViewById(R.id.ll_comments_main_empty);
        mHeaderAdjective = root.findViewById(R.id.tv_comments_adjective);
        final EditText feedback = root.findViewById(R.id.et_comments_write);
        // The field takes a click and sends it to the write screen through the host callback; no
        // text is entered here.
        feedback.setOnClickListener(getGoToWriteCommentClickListener());

        mRvComments.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL,
                false));

        mRvComments.addItemDecoration(new DottedItemDecoration(getActivity().getApplicationContext()));
        // The listener works out page numbers from the layout manager's scroll position. Each
        // onLoadMore goes through loadCommentPage, so page 0 also resets the listener and the
        // adapter.
        mScrollListener = new EndlessRecyclerViewScrollListener((LinearLayoutManager) mRvComments
                .getLayoutManager()) {
            @Override
            public void onLoadMore(final int page,
                                   final int totalItemsCount,
                                   final RecyclerView view) {
                loadCommentPage(page);
            }
        };
        mRvComments.addOnScrollListener(mScrollListener);

        // The adapter gets the sort type from the arguments; ordering is left to it.
        mCommentsAdapter = new CommentsAdapter(sortType);
        mRvComments.setAdapter(mCommentsAdapter);
        mRvComments.setHasFixedSize(true);

        mToolbar = root.findViewById(R.id.tb_comments);
        mToolbar.setTitle(R.string.comment_general_title);
        mToolbar.setNavigationContentDescription(R.string.comment_generic_back_button_accessibility);
        mToolbar.setNavigationIcon(CharteUtils.getTintedDrawable(this.getContext(),
                R.drawable.ic_clear_white_24dp,
                R.attr.gs_content_color_reverse));

        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);

        // The header is filled once per view creation from the argument values. It is not updated
        // by the loaded comments.
        setHeaderInformations();

        View headerView = root.findViewById(R.id.ll_comments_main_header);
        headerView.setOnClickListener(getGoToWriteCommentClickListener());

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        // start loads page 0 only when hasContent is false, so coming back to this screen keeps
        // the pages already shown.
        mPresenter.start();
        if (getView() != null) {
            getView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }

    @Override
    public void onDestroyView() {
        // Removed before the view is torn down so the scroll listener, which calls into this
        // fragment, stays attached only to a live list.
        mRvComments.removeOnScrollListener(mScrollListener);
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item closes the whole host activity, not just this fragment.
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The count is added only when the presenter reports more than zero. For example, 12 gives the
     * title "<title> (12)" and the description "12 <title>"; with 0 the plain title set in
     * onCreateView stays.
     */
    private void setToolBarTitle() {
        if (mPresenter.getTotalElements() > 0) {
            mToolbar.setTitle(getString(R.string.comment_general_title) + " (" + mPresenter.getTotalElements() + ")");
            mToolbar.setContentDescription(mPresenter.getTotalElements() + " " + getString(R.string.comment_general_title));
        }
    }

    private View.OnClickListener getGoToWriteCommentClickListener() {
        return v -> {
            if (getActivity() instanceof OnGoToWriteCommentCallback) {
                ((OnGoToWriteCommentCallback) getActivity()).goToWriteComment();
            } else {
                Log.e(CommentsFragment.class.getSimpleName(),
                        "The activity of CommentsFragment should implement the OnGoToWriteCommentCallback if you want to go to the comment edition view.");
            }
        };
    }

    private void setHeaderInformations() {
        // Both values must be positive for the summary. A rate of 4.2 with 0 raters still shows
        // the empty header.
        if (mRate <= 0 || mRatersNumber <= 0) {
            mHeaderInformations.setVisibility(View.GONE);
            mHeaderEmpty.setVisibility(View.VISIBLE);
        } else {
            mRecipeRateTextView.setText(getString(R.string.comment_list_rating_formatter, mRate));
            mRecipeRateTextView.setContentDescription(CommentUtils.getRatingForAccessibility(getContext(), mRate));
            // Exactly one rater takes the singular string; any other positive count takes the
            // plural string with the count.
            if (mRatersNumber == 1) {
                mRecipeRatersTextView.setText(getString(R.string.comment_list_according_to_gourmet, 1));
            } else {
                mRecipeRatersTextView.setText(getString(R.string.comment_list_according_to_gourmets, mRatersNumber));
            }

            mHeaderAdjective.setText(rateToAdjective(mRate));
        }
    }

    /**
     * Each band includes its upper bound: 1.0 or less gives "one", 2.0 gives "two", 2.01 gives
     * "three", and anything above 4.0 gives "five". Only rates above 0 reach here.
     */
    private String rateToAdjective(float rate) {
        return rate <= 1. ? getString(R.string.comment_write_recipe_rate_one) :
                rate <= 2. ? getString(R.string.comment_write_recipe_rate_two) :
                        rate <= 3. ? getString(R.string.comment_write_recipe_rate_three) :
                                rate <= 4. ? getString(R.string.comment_write_recipe_rate_four) :
                                        getString(R.string.comment_write_recipe_rate_five);
    }

    protected void loadCommentPage(final int page) {
        // Page 0 means a fresh load, so the listener's page counter and the adapter's items are
        // cleared first; otherwise the new first page would be appended after the old items.
        if (page == FIRST_PAGE) {
            mScrollListener.resetState();
            mCommentsAdapter.removeAllItems();
        }
        mPresenter.loadComments(mVariantId, page);
    }

    @Override
    public void showComments(final List<CommentData> comments) {
        // The presenter sets its total before calling this, so the title shows the count from the
        // same response.
        mCommentsAdapter.addItems(comments);
        setToolBarTitle();
    }

    @Override
    public void showLoadingCommentsError() {
        // A failed load is shown the same way as an empty result, so it also keeps any comments
        // already on screen.
        showNoCommentsAvailable();
    }

    @Override
    public void showNoCommentsAvailable() {
        // If earlier pages are already shown, for example when a later page fails or comes back
        // empty, the list stays visible and the empty layout is not shown.
        if (hasContent()) {
            return;
        }
        mRvComments.setVisibility(View.GONE);
        mNoCommentsAvailableLayout.setVisibility(View.VISIBLE);
        mNotAvailableImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean hasContent() {
        return mCommentsAdapter.getItemCount() > 0;
    }

    @Override
    public void setPresenter(final CommentsContract.Presenter presenter) {
        // CommentsPresenter's constructor calls this, which is how the fragment gets its
        // presenter.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public boolean isActive() {
        // The presenter checks this before each callback, so responses that arrive after the
        // fragment is detached change nothing.
        return isAdded();
    }

    @Nullable
    @Override
    public GSPageLoadEvent createPageLoadEvent() {
        // The page load event carries the variant id so the tracked view can be tied to the
        // recipe.
        return new GSPageLoadEvent("RECIPE", "Recipe_Comment_List", mVariantId, "");
    }

    @Nullable
    @Override
    public GSEventCollector getEventCollector() {
        return CommentsApi.getInstance().getModuleConfiguration().getEventCollector();
    }

}
