/*
 * Lets a user rate a variant and write a comment, keeping the rate, comment and pseudo in one
 * CommentsWriteRequest that the rating bar listener and a shared text watcher update. After each
 * change the presenter's isReadyToSend decides whether the toolbar submit item is enabled, and the
 * options menu is rebuilt only when that answer flips. Submitting hands the variant id and request
 * to the presenter, which drives the rest through the View callbacks: progress dialog, snackbar
 * errors, pseudo field, authentication and, on success, analytics events, a toast and leaving the
 * screen. setPresenter must be called before onResume, which uses the presenter.
 */
package com.zensavo.mod.comment.ui.fragments.write;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.gsmodeventcollector.ui.GSTrackablePageLoadFragment;
import com.zensavo.mod.comment.R;
import com.zensavo.mod.comment.analytics.AddCommentEvent;
import com.zensavo.mod.comment.analytics.AddRatingEvent;
import com.zensavo.mod.comment.api.CommentsApi;
import com.zensavo.mod.comment.utils.CharteUtils;
import com.zensavo.mod.comment.utils.CommentUtils;
import com.zensavo.mod.comment.utils.Preconditions;
import com.zensavo.mod.comment.utils.WidgetUtils;

/**
 * Comments writing fragment. User needs to be authenticated before submitting a new rating comment
 */
public class CommentsWriteFragment extends GSTrackablePageLoadFragment implements CommentsWriteContract.View {

    /**
     * Id of the currently rated variant
     */
    private String mVariantId;

    private TextView mRateAdjective;
    private EditText mCommentText;
    private EditText mCommentPseudo;
    private LinearLayout mLayoutPseudo;
    private LinearLayout mLinearLayoutRoot;
    private ProgressDialog mSubmitProgressDialog;
    /**
     * Read from resources in onCreate, which runs before onCreateView builds the length filter
     * from it.
     */
    private int mCommentMaxLength = 0;
    /**
     * Created in onCreate rather than with the view, so the entered rate and comment outlive view
     * re-creation and are pushed back into the widgets in onResume.
     */
    private CommentsWriteRequest mCommentWriteRequest;

    private Toolbar mToolbar;

    private CommentsWriteContract.Presenter mPresenter;
    private RatingBar mRatingBar;

    /**
     * Last answer from isReadyToSend, read by onCreateOptionsMenu and compared so the menu is
     * invalidated only when the answer changes.
     */
    private boolean mSubmitMenuItemEnabled = false;

    /**
     * Packs the variant id, rate and raters count into the arguments; onCreate reads the variant
     * id back under the same key.
     */
    public static CommentsWriteFragment newInstance(String variantId, float rate, int nbRaters) {
        Bundle args = new Bundle();
        args.putString("extra_variantId", variantId);
        args.putFloat("extra_rate", rate);
        args.putInt("extra_raters", nbRaters);
        CommentsWriteFragment fragment = new CommentsWriteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked up front because showAuthentication later calls this listener with no null check
        // of its own.
        Preconditions.checkNotNull(CommentsApi.getInstance().getOnUserInformationListener());

        // Create request model object
        mCommentWriteRequest = new CommentsWriteRequest();

        // Both missing arguments and a missing key fall back to an empty id, so mVariantId is
        // never null when passed to the presenter and analytics.
        if (getArguments() != null) {
            mVariantId = getArguments().getString("extra_variantId", ""); // Can't have null variant id
        } else {
            mVariantId = "";
        }
        // A new request starts unrated; onResume pushes this 0 to the bar, which
        // getRateToAdjective maps to the no-rate text.
        mCommentWriteRequest.setRate(0);
        mCommentMaxLength = getResources().getInteger(R.integer.comment_max_length);

        // Without this, onCreateOptionsMenu is not called and the submit item never appears.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_comments_write, container, false);

        mCommentText = (EditText) rootView.findViewById(R.id.et_comments_write);
        mRatingBar = (RatingBar) rootView.findViewById(R.id.rb_comments);
        mLayoutPseudo = (LinearLayout) rootView.findViewById(R.id.ll_comments_pseudo);
        mCommentPseudo = (EditText) rootView.findViewById(R.id.et_pseudo);
        mLinearLayoutRoot = (LinearLayout) rootView.findViewById(R.id.ll_comments_root);

        CommentUtils.stylizeRatingBar(getActivity(), mRatingBar);

        // Both listeners are attached here, after the views are found; the text listener's length
        // filter relies on mCommentMaxLength loaded in onCreate.
        setRatingBarListener();
        setTextChangeListener();

        mRateAdjective = (TextView) rootView.findViewById(R.id.tv_comments_write_rate_adjective);

        mToolbar = (Toolbar) rootView.findViewById(R.id.tb_comments);
        mToolbar.setTitle(R.string.comment_general_title);
        mToolbar.setNavigationContentDescription(R.string.comment_generic_back_button_accessibility);

        Drawable drawable = CharteUtils.getTintedDrawable(getContext(),
                android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material,
                R.attr.gs_content_color_reverse);
        mToolbar.setNavigationIcon(drawable);
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);

        // Reads the screen title aloud for screen-reader users when the view is built.
        getActivity().getWindow().getDecorView().announceForAccessibility(mToolbar.getTitle());

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the rate and comment from the request into the views; each update also
        // re-checks the submit item through the presenter, so mPresenter must already be set.
        updateUiRate();
        updateUiComment();
        mPresenter.start();
    }

    @Override
    public void onDestroyView() {
        // The dialog belongs to the activity window, so it is dismissed and dropped with the view;
        // showSubmitProgressDialog builds a fresh one next time.
        if (mSubmitProgressDialog != null) {
            mSubmitProgressDialog.dismiss();
            mSubmitProgressDialog = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_write_comment, menu);
        super.onCreateOptionsMenu(menu, inflater);

        MenuItem submit = menu.findItem(R.id.action_submit);
        submit.setVisible(true);

        // The item is always visible but enabled only from the cached flag; a disabled item's
        // tinted icon gets alpha 204 of 255, about 80% opacity.
        submit.setEnabled(mSubmitMenuItemEnabled);
        Drawable drawable = CharteUtils.getTintedDrawable(getContext(),
                R.drawable.ic_done_white_24dp, R.attr.gs_content_color_reverse);
        if (!mSubmitMenuItemEnabled) {
            drawable.setAlpha(204); // Dimmed while the submit item is disabled
        }
        submit.setIcon(drawable);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            exitCommentWrite();
            return true;
        } else if (id == R.id.action_submit) {
            submitRatingComment();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Update the request rate when the rating bar changes
     */
    private void setRatingBarListener() {
        // Fires for user touches and for programmatic setRating calls alike; the new value is
        // stored in the request and the adjective, colour and submit item follow.
        mRatingBar.setOnRatingBarChangeListener((ratingBar, rate, fromUser) -> {
            mCommentWriteRequest.setRate(rate);
            updateUiRate();
        });
    }

    /**
     * Update the submit item in the action bar on value changed depending on {@link CommentsWriteContract.Presenter#isReadyToSend(CommentsWriteRequest)}
     */
    private void updateOptionsMenuSubmitButton() {
        boolean submitMenuItemEnabled = mPresenter.isReadyToSend(mCommentWriteRequest);

        // Comparing with the cached flag avoids rebuilding the menu on every keystroke; typing a
        // second character keeps the answer true and changes nothing.
        if (submitMenuItemEnabled != mSubmitMenuItemEnabled) {
            mSubmitMenuItemEnabled = submitMenuItemEnabled;
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Update the rate ui
     */
    private void updateUiRate() {
        // The request is the source of the rate: the bar is set from it, then the adjective and
        // colour are read back from the bar.
        mRatingBar.setRating(mCommentWriteRequest.getRate());
        mRatingBar.setContentDescription(CommentUtils.getRatingForAccessibility(getContext(), mCommentWriteRequest.getRate()));
        mRateAdjective.setText(getRateToAdjective(mRatingBar.getRating()));
        mRateAdjective.setTextColor(getRateToAdjectiveColor(mRatingBar.getRating()));
        updateOptionsMenuSubmitButton();
    }

    /**
     * Update the comment ui
     */
    private void updateUiComment() {
        // setText fires the shared text watcher, which stores the trimmed text back in the
        // request; a null comment shows as empty text and comes back as an empty string.
        mCommentText.setText(mCommentWriteRequest.getComment());
        updateOptionsMenuSubmitButton();
    }

    /**
     * Get adjective for the text description on each rate
     *
     * @param rate the rate
     * @return the associated adjective
     */
    private String getRateToAdjective(float rate) {
        // A rate takes the first band whose bound it does not exceed: 0 or less gives the no-rate
        // text, 2.5 gives the three text, and anything above 4 gives the five text.
        return rate <= 0 ? getString(R.string.comment_write_recipe_no_rate) :
                rate <= 1 ? getString(R.string.comment_write_recipe_rate_one) :
                        rate <= 2 ? getString(R.string.comment_write_recipe_rate_two) :
                                rate <= 3 ? getString(R.string.comment_write_recipe_rate_three) :
                                        rate <= 4 ? getString(R.string.comment_write_recipe_rate_four) :
                                                getString(R.string.comment_write_recipe_rate_five);
    }

    /**
     * Get color for adjective on each rate
     *
     * @param rate the rate
     * @return the associated color depending on the rate
     */
    @ColorInt
    private int getRateToAdjectiveColor(float rate) {
        Context context = getContext();
        // Only an unrated value (0 or less) uses the light colour; every positive rate uses the
        // accent colour.
        return rate <= 0 ? CharteUtils.getColor(context, R.attr.gs_content_color_light) :
                CharteUtils.getColor(context, R.attr.gs_color_accent);
    }

    private void setTextChangeListener() {
        // The cap applies to typed and pasted input but only on the comment field; the pseudo
        // field gets no length filter here.
        InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(mCommentMaxLength)};
        mCommentText.setFilters(filters);

        // One watcher serves both fields and tells them apart by comparing the Editable it
        // receives with each field's own.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Nothing to do here
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Nothing to do here
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // Leading whitespace makes the field be reset to its trimmed text; that setText
                // runs this watcher again with clean text, which then updates the request, so the
                // early return avoids a second update. Typing " hi" becomes "hi" and the second
                // pass stores "hi".
                boolean startsWithWhiteSpace = !content.isEmpty() && Character.isWhitespace(content.charAt(0));

                if (s == mCommentText.getEditableText()) {
                    if (startsWithWhiteSpace) {
                        mCommentText.setText(content.trim());
                        return;
                    }
                    // Trailing spaces stay visible in the field while the request gets the trimmed
                    // value, so "good " is stored as "good".
                    mCommentWriteRequest.setComment(content.trim());
                } else if (s == mCommentPseudo.getEditableText()) {
                    if (startsWithWhiteSpace) {
                        mCommentPseudo.setText(content.trim());
                        return;
                    }
                    mCommentWriteRequest.setPseudo(content.trim());
                }

                // Runs after either field changes so the submit item tracks the current comment
                // and pseudo.
                updateOptionsMenuSubmitButton();
            }
        };

        mCommentText.addTextChangedListener(textWatcher);
        mCommentPseudo.addTextChangedListener(textWatcher);
    }

    private void submitRatingComment() {
        // The outcome comes back through the View callbacks such as showCommentSendingIndicator,
        // showSubmitSuccess or showAuthentication.
        mPresenter.sendRatingComment(mVariantId, mCommentWriteRequest);
    }

    private void resetCommentText() {
        // Goes through updateUiComment so the field is cleared and the submit item re-checked in
        // one step.
        mCommentWriteRequest.setComment(null);
        updateUiComment();
    }

    private void showSubmitProgressDialog(boolean show) {
        if (show) {
            // The dialog is created once and reused. Being non-cancelable, it is closed through
            // showCommentSendingIndicator(false) or when the view is destroyed.
            if (mSubmitProgressDialog == null) {
                String message = getString(R.string.comment_write_submit_inprogress_android);
                mSubmitProgressDialog = new ProgressDialog(getActivity());
                mSubmitProgressDialog.setMessage(message);
                mSubmitProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                // Not cancelable by back press or outside touch, so it closes only through
                // showCommentSendingIndicator(false) or onDestroyView.
                mSubmitProgressDialog.setCancelable(false);
                mSubmitProgressDialog.setCanceledOnTouchOutside(false);
            }
            mSubmitProgressDialog.show();
        } else {
            if (mSubmitProgressDialog != null) {
                // Dismiss keeps the instance, so the next show reuses it.
                mSubmitProgressDialog.dismiss();
            }
        }
    }

    @Override
    public void showSubmitSuccess() {
        // Both events run before resetCommentText, because the comment event reads the text still
        // in the field; the rating event reads the bar, which is not reset.
        sendCommentEventToEventCollector();
        sendRatingEventToEventCollector();
        Toast.makeText(getContext(), getString(R.string.comment_write_submit_succeed), Toast.LENGTH_LONG).show();
        resetCommentText();
        hideSoftKeyboard();
        // Pops the fragment back stack after the keyboard is hidden, so it does not stay open over
        // the previous screen.
        exitCommentWrite();
    }

    @Override
    public void showSubmitRateAndCommentError() {
        WidgetUtils.createSnackbar(mLinearLayoutRoot, R.string.comment_write_submit_failed, WidgetUtils.SNACKBAR_LENGTH_EXTRA_LONG).show();
    }

    @Override
    public void showSaveUserPseudoError() {
        WidgetUtils.createSnackbar(mLinearLayoutRoot, R.string.comment_write_comment_save_pseudo_error, WidgetUtils.SNACKBAR_LENGTH_EXTRA_LONG).show();
    }

    @Override
    public void showCommentSendingIndicator(boolean show) {
        showSubmitProgressDialog(show);
    }

    @Override
    public void showUserRating(float rating) {
        // Init rating
        mRatingBar.setRating(rating);
        // setRating also notifies the bar's change listener with fromUser false, which copies the
        // value into the request and refreshes the adjective and submit item.
        mRatingBar.setContentDescription(CommentUtils.getRatingForAccessibility(getContext(), rating));
    }

    @Override
    public void showAuthentication() {
        // The cast assumes the host is an AppCompatActivity, as onCreateView already does for
        // setSupportActionBar.
        CommentsApi.getInstance().getOnUserInformationListener().showAuthenticationScreen((AppCompatActivity) getActivity());
    }

    @Override
    public void showPseudoCreationView(boolean show) {
        // GONE removes the pseudo block from layout, not just from sight.
        int visibility = show ? View.VISIBLE : View.GONE;
        mLayoutPseudo.setVisibility(visibility);

        AccessibilityManager accessibilityManager = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        // isEnabled is true when any accessibility service is on, so that is what this flag
        // reflects.
        boolean isScreenReaderEnabled = accessibilityManager.isEnabled();
        // Focus
        if (show) {
            if (isScreenReaderEnabled) {
                // With accessibility on, focus is announced on the toolbar instead of moving into
                // the pseudo field and opening the keyboard.
                mToolbar.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            } else {
                // The keyboard is requested only if the field took focus; SHOW_IMPLICIT asks for
                // it as a non-explicit request.
                boolean hasFocus = mCommentPseudo.requestFocus();
                // If request focus on the pseudo field was accepted show the keyboard
                if (hasFocus) {
                    ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .showSoftInput(mCommentPseudo, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }
    }

    @Override
    public void showUserRatingError() {
    }

    @Override
    public void exitCommentWrite() {
        // Pops the top entry of the hosting activity's fragment back stack; used for both the home
        // button and a successful submit.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void hideSoftKeyboard() {

        FragmentActivity fragmentActivity = getActivity();
        // Each lookup can come back null, from a detached fragment or no focused view, and any
        // null means there is nothing to hide.
        if (fragmentActivity == null) {
            return;
        }

        View view = fragmentActivity.getCurrentFocus();
        if (view == null) {
            return;
        }

        InputMethodManager inputMethodManager = (InputMethodManager) fragmentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }

        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void setPresenter(CommentsWriteContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Tells the presenter whether this fragment is still attached to an activity, so late
        // callbacks can be skipped.
        return isAdded();
    }

    @Nullable
    @Override
    public GSPageLoadEvent createPageLoadEvent() {
        // Page-load event tied to the variant id; the id is empty when no argument was given.
        return new GSPageLoadEvent("RECIPE", "Recipe_Comment_Input", mVariantId, "");
    }

    @Nullable
    @Override
    public GSEventCollector getEventCollector() {
        // The collector may be null, which is why both event senders check it before use.
        return CommentsApi.getInstance().getModuleConfiguration().getEventCollector();
    }

    private void sendRatingEventToEventCollector() {
        if (getEventCollector() == null) {
            return;
        }

        // An unrated bar is not reported, so a submit with only a comment sends just the comment
        // event.
        if (mRatingBar.getRating() <= 0) {
            return;
        }

        AddRatingEvent addRatingEvent = new AddRatingEvent();
        addRatingEvent.setRecipeId(mVariantId);
        // The float is sent as text, e.g. a rating of 4 becomes "4.0".
        addRatingEvent.setRatingValue(String.valueOf(mRatingBar.getRating()));
        getEventCollector().collectEvent(addRatingEvent);
    }

    private void sendCommentEventToEventCollector() {
        if (getEventCollector() == null) {
            return;
        }

        // Reads the raw field rather than the request, so trailing spaces kept in the field are
        // part of the sent text.
        if (mCommentText.getText().toString().isEmpty()) {
            return;
        }

        AddCommentEvent addCommentEvent = new AddCommentEvent();
        addCommentEvent.setRecipeId(mVariantId);
        addCommentEvent.setCommentText(mCommentText.getText().toString());
        addCommentEvent.setCommentType(AddCommentEvent.COMMENT_TYPE_VALUE.COMMENT);
        getEventCollector().collectEvent(addCommentEvent);
    }

}
