/*
 * Shows one recipe in detail as the passive view of a RecipeDetailContract presenter: the
 * presenter pushes recipe data back through the show* methods, and user actions here are checked
 * against isReadyForInteraction before being forwarded to it. The content column is built from
 * pluggable RecipeDetailBlock objects taken from RecipesApi, swapped into layout placeholders and
 * kept by type so lifecycle and recipe events can reach each one. Steps live in a RecyclerView
 * whose adapter is rebuilt on every showRecipeSteps. Voice control ties VocalManager, the
 * proximity sensor and a vocal widget dialog together, registered on resume and released on stop.
 * Sharing builds a text summary, can wait for a link from an external listener, then dispatches by
 * share type.
 */
package com.zensavo.modrecipes.recipe.detail;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.mod.imageloader.api.GSImageLoaderManager;
import com.zensavo.mod.imageloader.bean.Resolution;
import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.modcore.component.CompatibilityUtil;
import com.zensavo.modrecipes.ClassificationsHelper;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.RecipesHelper;
import com.zensavo.modrecipes.analytics.RecipeShareEvent;
import com.zensavo.modrecipes.api.RecipeDetailBlock;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.beans.get.RecipesCommunity;
import com.zensavo.modrecipes.beans.get.RecipesIngredient;
import com.zensavo.modrecipes.beans.get.RecipesPack;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.get.RecipesResourceMedia;
import com.zensavo.modrecipes.beans.get.RecipesStep;
import com.zensavo.modrecipes.beans.get.RecipesYield;
import com.zensavo.modrecipes.core.MediaInformations;
import com.zensavo.modrecipes.core.Preconditions;
import com.zensavo.modrecipes.core.Utils;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;
import com.zensavo.modrecipes.notebook.data.repository.NotebookDataSource;
import com.zensavo.modrecipes.recipe.ShareUtils;
import com.zensavo.modrecipes.recipe.detail.adapter.KitchenwareAdapterItem;
import com.zensavo.modrecipes.recipe.detail.block.packyield.PackYieldBlock;
import com.zensavo.modrecipes.recipe.detail.bottomsheet.RecipeDetailBottomSheetFragment;
import com.zensavo.modrecipes.recipe.detail.bottomsheet.RecipeDetailBottomSheetPresenter;
import com.zensavo.modrecipes.recipe.detail.view.CVRateComments;
import com.zensavo.modrecipes.recipe.sbs.adapter.StatefulStep;
import com.zensavo.modrecipes.recipe.sbs.adapter.StepsAdapter;
import com.zensavo.modrecipes.recipe.sbs.kitchenware.declaration.KitchenwareDeclarationUtils;
import com.zensavo.modrecipes.utils.WidgetUtils;
import com.zensavo.modrecipes.utils.accessibility.AccessibilityUtils;
import com.zensavo.modrecipes.vocal.slideshow.utils.RecipeVocalPrefHelper;
import com.zensavo.modrecipes.vocal.widget.RecipeVocalWidgetDialog;
import com.zensavo.modvocal.analytics.AnalyticsUtils;
import com.zensavo.modvocal.analytics.VocalEvent;
import com.zensavo.modvocal.beans.VocalWord;
import com.zensavo.modvocal.interfaces.VocalRecognitionListener;
import com.zensavo.modvocal.managers.VocalManager;
import com.zensavo.modvocal.utils.VocalConstants;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import timber.log.Timber;

public class RecipeDetailFragment extends Fragment
    implements RecipeDetailContract.View, SensorEventListener, VocalRecognitionListener, RecipeVocalWidgetDialog.OnVocalWidgetStateChangeListener, RecipeVocalWidgetDialog.VocalWidgetRecipeStateListener {

    /**
     * Gap in dp left above a step when scrolling to it; scrollToHolder converts it with
     * Utils.dpToPx and subtracts it from the step's position, so the step lands slightly below the
     * top edge of the scroll view.
     */
    private static final int STEP_VIEWHOLDER_TOP_MARGIN = 16;
    /**
     * Height in dp forced onto the top recipe image for food-cooking recipes, applied in
     * showRecipeVariant on phones only; tablets keep the height from the layout.
     */
    public static final int FOOD_COOKING_IMAGE_HEIGHT_IN_DP = 250;
    /**
     * Bundle key under which onSaveInstanceState stores mRecipeId and from which initView reads it
     * back when the view is recreated with saved state.
     */
    public static final String RECIPE_ID_INSTANCE_STATE = "RECIPE_ID_INSTANCE_STATE";
    public static final String TAG = "RecipeDetailFragment";
    private NestedScrollView mScrollView;
    private RecyclerView mRvSteps;
    private RecipesRecipe mRecipe;
    private StepsAdapter mStepsAdapter;
    private CVRateComments mRateCommentsButton;
    private AppBarLayout mAppBarLayout;
    private Toolbar mToolbar;
    private FloatingActionButton mFab;
    private ImageView mRecipeImageTop;
    private LinearLayout mLinearLayoutContentContainer;
    private MenuItem mToggleRecipeMenuItem;
    private MenuItem mToggleBookmarkMenuItem;
    private MenuItem mShareMenuItem;
    /**
     * Injected through setTextToSpeech, which ignores null, so once set it can only be swapped for
     * another non-null engine; the READ voice command speaks through it, and starting voice
     * recognition stops it.
     */
    private TextToSpeech mTextToSpeech;
    private TextView mTvNewLabel;
    private View mRootView;
    private ProgressDialog mLoadingProgressDialog;
    private RecipeVocalWidgetDialog mRecipeVocalWidgetDialog;
    private ImageButton mVocalIcon;
    /**
     * Tracks whether this fragment is currently a VocalManager listener, so
     * manageVocalManagerRegistration never registers or unregisters twice across the many calls to
     * initOrUpdateVocalStuff.
     */
    private boolean isVocalManagerRegistered = false;
    private RecipeDetailContract.Presenter mPresenter;
    /**
     * Default proximity sensor fetched each time the sensor is enabled; onSensorChanged reads its
     * maximum range to decide whether something is near.
     */
    protected Sensor mProximitySensor;
    private SensorManager mSensorManager;
    private RecipeDetailFragment.YieldListener mYieldListener;
    private RecipeDetailFragment.OnPackClickListener mOnPackClickListener;
    private StepsAdapter.StepsFooterOnClickListener mStepsFooterOnClickListener;
    private StepsAdapter.StepsOnClickListener mStepsOnClickListener;
    private String mRecipeId;
    private RelativeLayout mRlFoodCookingTitle;
    /**
     * Last collapsed state seen by the app bar offset listener; the bookmark icon is refreshed
     * only when this value flips, not on every offset change.
     */
    private boolean mIsToolbarCollapsed;
    /**
     * Notebook membership of the current recipe, written by showBookmarkState and read by
     * setToggleBookmarkMenuItemIcon to pick the selected or unselected bookmark icon and title.
     */
    private boolean mIsRecipeInNotebook;
    /**
     * Blocks keyed by RecipeDetailBlock.TYPE ordinal, so there is at most one block per type;
     * filled by createBlock, cleared in onDestroyView. Because SparseArray keeps keys sorted,
     * every valueAt loop visits blocks in TYPE declaration order.
     */
    private SparseArray<RecipeDetailBlock> mBlocks;
    /**
     * Assigned by initBottomSheetView, which runs at the end of showRecipeVariant; showBottomSheet
     * dereferences it, so the bookmark sheet can be shown only after a recipe variant has been
     * displayed.
     */
    private RecipeDetailBottomSheetFragment mBottomSheetFragment;

    /**
     * The two step listeners are created once here as anonymous classes bound to this fragment;
     * they read mPresenter only when clicked, so setPresenter may come after construction but must
     * come before any step interaction.
     */
    public RecipeDetailFragment() {
        mIsToolbarCollapsed = false;
        mBlocks = new SparseArray<>();
        mStepsFooterOnClickListener = new StepsAdapter.StepsFooterOnClickListener() {

            @Override
            public void onShareRecipeClicked(ShareRecipeTypes shareRecipeType) {
                shareRecipe(shareRecipeType);
            }

            @Override
            public void onReportRecipeClicked() {
                // Every action in these listeners starts with the same readiness check, so taps
                // made while the presenter is not ready are silently dropped rather than queued.
                if (!mPresenter.isReadyForInteraction()) {
                    return;
                }
                sendReportMailIntent();
            }

            // Builds a mail intent to report the recipe; the body carries the recipe title, app
            // name, app version and the recipe's functional id, in that order, as format arguments
            // of the string resource.
            private void sendReportMailIntent() {
                // Stays empty when the package lookup below fails, so the mail is still sent with
                // a blank version instead of being abandoned.
                String appVersion = "";

                final Context context = getContext();

                // When the fragment has no context, nothing is built and no chooser is shown; the
                // tap simply has no effect.
                if (context != null) {
                    try {
                        PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                        // Version text is the version name followed by the version code in
                        // parentheses, with no space between them.
                        appVersion = pInfo.versionName + "(" + pInfo.versionCode + ")";
                    } catch (PackageManager.NameNotFoundException e) {
                        Timber.e(e, "Fail to retrieve version from PackageManager");
                    }

                    ApplicationInfo applicationInfo = context.getApplicationInfo();
                    final int stringId = applicationInfo.labelRes;
                    // A labelRes of zero means the application label is a literal rather than a
                    // resource, so nonLocalizedLabel is used; otherwise the localized label string
                    // is loaded.
                    final String appName = stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
                    final String to = mPresenter.getReportRecipeMail();
                    final String subject = getString(R.string.recipes_detail_sbs_footer_report_recipe_mail_subject, appName);
                    final String body = getString(R.string.recipes_detail_sbs_footer_report_recipe_mail_body,
                            mRecipe.getTitle(),
                            appName,
                            appVersion,
                            mRecipe.getFid().getFunctionalId());

                    // ACTION_SENDTO with a mailto: URI limits the choices to apps that handle
                    // mail; the recipient address comes from the presenter.
                    final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
                    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    intent.putExtra(Intent.EXTRA_TEXT, body);

                    // Wrapping in a chooser makes the system show the app picker each time instead
                    // of using a remembered default.
                    startActivity(Intent.createChooser(intent, getString(R.string.recipes_detail_sbs_footer_report_recipe_mail_intent_description_android)));
                }
            }
        };
        mStepsOnClickListener = new StepsAdapter.StepsOnClickListener() {
            @Override
            public void onStartRecipeClicked() {
                if (!mPresenter.isReadyForInteraction()) {
                    return;
                }
                mPresenter.startRecipe();
            }

            @Override
            public void onFinishRecipeClicked() {
                if (!mPresenter.isReadyForInteraction()) {
                    return;
                }
                // Scrolls to the end of the list before telling the presenter to finish, so the
                // view moves even if the presenter's finish handling redraws the steps.
                scrollToBottom();
                mPresenter.finishRecipe();
            }

            @Override
            public void onNextButtonClicked() {
                if (!mPresenter.isReadyForInteraction()) {
                    return;
                }
                mPresenter.nextStep();
            }

            @Override
            public void onRedoButtonClicked(final int stepIndex) {
                if (!mPresenter.isReadyForInteraction()) {
                    return;
                }
                mPresenter.redoStep(stepIndex);
            }

            @Override
            public void onStartAlarmsButtonClicked() {
                if (!mPresenter.isReadyForInteraction()) {
                    return;
                }
                mPresenter.startStepAlarms();
            }

            @Override
            public void onStartTimerButtonClicked() {
                if (!mPresenter.isReadyForInteraction()) {
                    return;
                }
                mPresenter.startStepTimer();
            }

            @Override
            public void onStopTimerButtonClicked() {
                if (!mPresenter.isReadyForInteraction()) {
                    return;
                }
                mPresenter.stopStepTimer();
            }

            @Override
            public void onStopAlarmsButtonClicked() {
                if (!mPresenter.isReadyForInteraction()) {
                    return;
                }
                mPresenter.stopStepAlarms();
            }

            @Override
            public void onWeighingButtonClicked(final int stepIndex) {
                if (!mPresenter.isReadyForInteraction()) {
                    return;
                }
                mPresenter.weighIngredients(stepIndex);
            }

            @Override
            public void onCookingPreferencesClicked() {
                if (!mPresenter.isReadyForInteraction()) {
                    return;
                }
                mPresenter.cookingPreferencesClicked();
            }

            // With a NestedScrollView in the layout, the whole scroll view jumps to its bottom;
            // otherwise the RecyclerView itself is scrolled to its last adapter position.
            private void scrollToBottom() {
                if (mScrollView != null) {
                    mScrollView.fullScroll(View.FOCUS_DOWN);
                } else {
                    // Without a NestedScrollView, scroll the RecyclerView to its last element
                    mRvSteps.smoothScrollToPosition(mStepsAdapter.getItemCount() - 1);
                }
            }
        };
    }

    /**
     * Takes no arguments; the only recipe id the fragment keeps is the one restored from saved
     * instance state in initView.
     */
    public static RecipeDetailFragment newInstance() {
        return new RecipeDetailFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before createAndInflateBlocks, because it assigns
        // mLinearLayoutContentContainer, the container whose placeholders replacePlaceholderByView
        // swaps for block views.
        mRootView = inflater.inflate(R.layout.fragment_recipe_detail, container, false);
        // Required so onCreateOptionsMenu is called and the start, bookmark and share menu items
        // get created and bound to fields.
        setHasOptionsMenu(true);
        initView(mRootView, savedInstanceState);
        createAndInflateBlocks(inflater, mLinearLayoutContentContainer);

        if (getContext() != null && !CompatibilityUtil.isTablet(getContext())) {
            //Only do so on smartphones
            handleAppBarStateForAccessibility(mRootView);
        }

        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the blocks with the view means a recreated view asks RecipesApi for fresh
        // blocks; until then the onResume, onPause and recipe-event loops find nothing to notify.
        mBlocks.clear();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fails fast when RecipesApi has no user information listener;
        // showMustBeAuthenticatedDialog later calls that listener without a null check.
        Preconditions.checkNotNull(RecipesApi.getInstance().getOnUserInformationListener());

        //Vocal: Add authorized words for language to VocalManager Dictionary
        VocalManager.getInstance().clearDictionary();
        // The dictionary is cleared first so it holds only this fragment's six commands; the words
        // come from string resources, so they follow the current locale.
        VocalManager.getInstance().addWordsToDictionary(getAuthorizedWordsForLanguage());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the presenter on every resume, so setPresenter must have been called before the
        // fragment first resumes.
        mPresenter.start();
        initOrUpdateVocalStuff();

        // Blocks are resumed after the presenter has started and the vocal setup has run, and they
        // are visited in TYPE ordinal order rather than in creation order.
        for (int i = 0, size = mBlocks.size(); i < size; i++) {
            mBlocks.valueAt(i).onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        for (int i = 0, size = mBlocks.size(); i < size; i++) {
            mBlocks.valueAt(i).onPause();
        }
    }

    /**
     * Returns null when RecipesApi supplied no block of that type, so callers check with
     * instanceof before casting.
     */
    public RecipeDetailBlock getBlockFromInstance(RecipeDetailBlock.TYPE key) {
        return mBlocks.get(key.ordinal());
    }

    /**
     * Installed on the root view so accessibility focus moving between the app bar and the scroll
     * view can expand or collapse the app bar; onCreateView installs it on phones only.
     */
    private void handleAppBarStateForAccessibility(View rootView) {
        rootView.setAccessibilityDelegate(new View.AccessibilityDelegate() {

            @Override
            public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
                // The app bar counts as fully expanded when its bottom equals its height, that is
                // when its top offset is zero. Example: height 300 and bottom 300 gives expanded;
                // after scrolling 100 px up, bottom is 200 and it is not.
                boolean appBarIsExpanded = mAppBarLayout.getHeight() - mAppBarLayout.getBottom() == 0;

                if (child != null && child == mScrollView) {
                    if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED && appBarIsExpanded) {
                        // Collapse the app bar when the scroll view gets the accessibility focus while the app bar is expanded.
                        mAppBarLayout.setExpanded(false, true);
                    }
                } else if (child != null && child == mAppBarLayout) {
                    if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED && !appBarIsExpanded) {
                        // Expand the app bar and scroll back to the top when the app bar gets the accessibility focus while collapsed.
                        mAppBarLayout.setExpanded(true, true);
                        mScrollView.scrollTo(0, 0);
                    }
                }

                // The event is always passed on to the default handling, so the collapse or expand
                // only adds behavior and never swallows the accessibility event.
                return super.onRequestSendAccessibilityEvent(host, child, event);
            }
        });
    }

    /**
     * Does nothing when voice is disabled globally. Full setup runs when the slideshow was already
     * shown, when there is no context, or on tablets; otherwise the icon is muted and tapping it
     * opens the vocal slideshow instead.
     */
    private void initOrUpdateVocalStuff() {

        final boolean isVocalActivated = RecipeVocalPrefHelper.isVocalActivated();

        if (VocalManager.getInstance().isVocalEnabled()) {
            if (RecipeVocalPrefHelper.isSlideshowAlreadyDisplayed() || getContext() == null || CompatibilityUtil.isTablet(getContext())) {
                // Assumes the host is a RecipeDetailActivity, which checks text-to-speech
                // availability; the cast would throw for any other host activity.
                RecipeDetailActivity activity = (RecipeDetailActivity) getActivity();
                if (activity != null) {
                    activity.checkTTSAvailability();
                }
                // Each manager takes the activation flag, so when voice is turned off these same
                // calls unregister the sensor, the dialog listeners and the VocalManager listener.
                manageVocalIcon(isVocalActivated);
                manageProximitySensor(isVocalActivated);
                manageVocalWidgetDialogListeners(isVocalActivated);
                manageVocalManagerRegistration(isVocalActivated);
            } else {
                // In this branch the sensor and listeners are left in whatever state they had;
                // only the icon and its tap action are changed.
                mVocalIcon.setImageResource(R.drawable.ic_vocal_mute);
                mVocalIcon.setOnClickListener(view -> {
                    if (VocalManager.getInstance().isVocalEnabled()) {
                        NavigationManager.getInstance().goTo(getActivity(), RecipeNavigationDictionary.VocalSlideshowPath.TAG);
                    }
                });
            }
        }
    }

    /**
     * Called from onStop; releases the sensor, the dialog listeners and the VocalManager listener
     * but leaves the icon as it is, since onResume rebuilds it through initOrUpdateVocalStuff.
     */
    private void unsetVocalStuff() {
        manageProximitySensor(false);
        manageVocalWidgetDialogListeners(false);
        manageVocalManagerRegistration(false);
    }

    /**
     * Registers or removes this fragment as both state-change and recipe-state listener of the
     * vocal widget dialog created in initView.
     */
    private void manageVocalWidgetDialogListeners(final boolean doRegister) {
        if (doRegister) {
            mRecipeVocalWidgetDialog.registerVocalWidgetStateChangeListener(this);
            mRecipeVocalWidgetDialog.setVocalWidgetRecipeStateListener(this);
        } else {
            mRecipeVocalWidgetDialog.unregisterVocalWidgetStateChangeListener(this);
            mRecipeVocalWidgetDialog.unsetVocalWidgetRecipeStateListener(this);
        }
    }

    /**
     * The flag makes repeated calls harmless: initOrUpdateVocalStuff runs on each resume and on
     * each vocal state change, but VocalManager sees at most one registration of this listener.
     */
    private void manageVocalManagerRegistration(boolean doRegister) {
        if (doRegister) {
            if (!isVocalManagerRegistered) {
                VocalManager.getInstance().registerListener(this);
                isVocalManagerRegistered = true;
            }
        } else {
            if (isVocalManagerRegistered) {
                VocalManager.getInstance().unregisterListener(this);
                isVocalManagerRegistered = false;
            }
        }
    }

    /**
     * Enabling fetches the sensor service and registers for the default proximity sensor;
     * disabling unregisters this listener from all sensors of the last SensorManager obtained, if
     * any.
     */
    private void manageProximitySensor(boolean enable) {
        final Context context = getContext();
        if (enable && context != null) {
            mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (mSensorManager != null) {
                mProximitySensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
                mSensorManager.registerListener(this, mProximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } else {
            if (mSensorManager != null) {
                mSensorManager.unregisterListener(this);
            }
        }
    }

    /**
     * When voice is active, a tap starts listening directly. When it is muted, a tap first stores
     * the activated preference, reruns the setup so the icon, sensor and listeners switch on, then
     * starts listening.
     */
    private void manageVocalIcon(boolean isVocalActivated) {
        if (isVocalActivated) {
            mVocalIcon.setImageResource(R.drawable.ic_vocal);
            mVocalIcon.setOnClickListener(view -> VocalManager.getInstance().startListening(getActivity()));
            mVocalIcon.setContentDescription(getString(R.string.recipes_detail_menu_vocal_enabled));
        } else {
            mVocalIcon.setImageResource(R.drawable.ic_vocal_mute);
            mVocalIcon.setOnClickListener(view -> {
                RecipeVocalPrefHelper.setVocalActivated(true);
                initOrUpdateVocalStuff();
                VocalManager.getInstance().startListening(getActivity());
            });
            mVocalIcon.setContentDescription(getString(R.string.recipes_detail_menu_vocal_disabled));
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (mStepsAdapter != null) {
            // Clearing the adapter on stop drops the step rows; showRecipeSteps fills them again
            // when the presenter reloads the steps after the next start.
            mStepsAdapter.setItems(new ArrayList<StatefulStep>());
        }

        unsetVocalStuff();
        // Voice listeners are released before the presenter's recipe is destroyed, so no
        // recognized word reaches a presenter that no longer holds a recipe.
        mPresenter.destroyRecipe();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(RECIPE_ID_INSTANCE_STATE, mRecipeId);
    }

    /**
     * Builds one VocalWord for each of the six commands (start, previous, next, stop, read,
     * disable), each pairing the command constant with its spoken synonyms.
     */
    private List<VocalWord> getAuthorizedWordsForLanguage() {
        List<VocalWord> listVocalWords = new ArrayList<>();

        listVocalWords.addAll(getListAuthorizedWordsForLanguageByName(VocalConstants.RECOGNIZED_WORD.START,
                R.string.recipes_vocal_recognizedword_start_android));
        listVocalWords.addAll(getListAuthorizedWordsForLanguageByName(VocalConstants.RECOGNIZED_WORD.PREVIOUS,
                R.string.recipes_vocal_recognizedword_previous_android));
        listVocalWords.addAll(getListAuthorizedWordsForLanguageByName(VocalConstants.RECOGNIZED_WORD.NEXT,
                R.string.recipes_vocal_recognizedword_next_android));
        listVocalWords.addAll(getListAuthorizedWordsForLanguageByName(VocalConstants.RECOGNIZED_WORD.STOP,
                R.string.recipes_vocal_recognizedword_stop_android));
        listVocalWords.addAll(getListAuthorizedWordsForLanguageByName(VocalConstants.RECOGNIZED_WORD.READ,
                R.string.recipes_vocal_recognizedword_read_android));
        listVocalWords.addAll(getListAuthorizedWordsForLanguageByName(VocalConstants.RECOGNIZED_WORD.DISABLE,
                R.string.recipes_vocal_recognizedword_disable_android));

        return listVocalWords;
    }

    /**
     * The resource holds a comma-separated list of synonyms, split on commas with no trimming.
     * Example: "next,go on" gives two words, while "next, go on" gives "next" and " go on" with a
     * leading space. Always returns a one-element list.
     */
    private List<VocalWord> getListAuthorizedWordsForLanguageByName(VocalConstants.RECOGNIZED_WORD authorizedWord,
                                                                    @StringRes int resourceId) {
        List<VocalWord> listVocalWords = new ArrayList<>();

        String authorizedWordList = getResources().getString(resourceId);
        listVocalWords.add(new VocalWord(authorizedWord, Arrays.asList(authorizedWordList.split(","))));

        return listVocalWords;
    }

    /**
     * If RecipesApi has no comments listener the tap has no effect; the listener receives the host
     * activity and the recipe.
     */
    private void notifyOnCommentsClicked(RecipesRecipe recipe) {
        final OnCommentsClickListener onCommentsClickListener = RecipesApi.getInstance().getOnCommentsClickListener();
        if (onCommentsClickListener != null) {
            onCommentsClickListener.onCommentsClicked(getActivity(), recipe);
        }
    }

    /**
     * Binds view fields, hides the voice icon when voice is disabled globally, creates a new vocal
     * widget dialog for this view, wires the start and comments buttons, sets up the toolbar and
     * restores the saved recipe id.
     */
    protected void initView(View rootView, Bundle savedInstanceState) {
        mScrollView = (NestedScrollView) rootView.findViewById(R.id.nested_scrollView);
        mRvSteps = (RecyclerView) rootView.findViewById(R.id.rv_detail_steps);
        mRecipeImageTop = (ImageView) rootView.findViewById(R.id.iv_recipe_detail_image);
        mRateCommentsButton = (CVRateComments) rootView.findViewById(R.id.btn_recipe_detail_comments);
        mAppBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
        mToolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        mFab = (FloatingActionButton) rootView.findViewById(R.id.fab_start_recipe);
        mRlFoodCookingTitle = (RelativeLayout) rootView.findViewById(R.id.rl_recipe_detail_food_cooking_top_title);
        mVocalIcon = (ImageButton) rootView.findViewById(R.id.ib_vocal_icon);
        if (!VocalManager.getInstance().isVocalEnabled()) {
            mVocalIcon.setVisibility(View.GONE);
        }
        mRecipeVocalWidgetDialog = new RecipeVocalWidgetDialog(getContext());
        mLinearLayoutContentContainer = (LinearLayout) rootView.findViewById(R.id.content_recipe_detail_recipe_detail);
        mTvNewLabel = (TextView) rootView.findViewById(R.id.tv_recipe_detail_new_label);

        // The floating button toggles the recipe between started and finished through
        // toggleRecipeState, after the same readiness check as the other actions.
        mFab.setOnClickListener(v -> {
            if (!mPresenter.isReadyForInteraction()) {
                return;
            }
            toggleRecipeState();
        });
        mRateCommentsButton.setOnClickListener(v -> {
            if (!mPresenter.isReadyForInteraction()) {
                return;
            }

            // The comments listener gets the presenter's current variant; while none is loaded a
            // short loading toast is shown instead.
            if (mPresenter.getRecipeVariant() != null) {
                notifyOnCommentsClicked(mPresenter.getRecipeVariant());
            } else {
                Toast.makeText(getContext(), R.string.recipes_detail_loading_in_progress_android, Toast.LENGTH_SHORT).show();
            }
        });

        setupToolbar();

        if (savedInstanceState != null) {
            mRecipeId = savedInstanceState.getString(RECIPE_ID_INSTANCE_STATE, null);
        }
    }

    /**
     * Calls run in layout order, and the pack and yield block goes through its own method so its
     * click listeners get wired. Blocks are announced to RecipesApi only after all are created, in
     * TYPE ordinal order.
     */
    private void createAndInflateBlocks(LayoutInflater inflater, ViewGroup container) {
        createBlock(inflater, container, RecipeDetailBlock.TYPE.TITLE, R.id.placeholder_recipe_detail_title);
        createBlock(inflater, container, RecipeDetailBlock.TYPE.DIFFICULTY, R.id.placeholder_recipe_detail_difficulty);
        createPackYieldBlock(inflater, container);
        createBlock(inflater, container, RecipeDetailBlock.TYPE.DURATIONS, R.id.placeholder_recipe_detail_durations);
        createBlock(inflater, container, RecipeDetailBlock.TYPE.FOOD_COOKING_FACETS, R.id.placeholder_recipe_detail_food_cooking_facets);
        createBlock(inflater, container, RecipeDetailBlock.TYPE.CREATOR, R.id.placeholder_recipe_detail_creator);
        createBlock(inflater, container, RecipeDetailBlock.TYPE.INGREDIENTS, R.id.placeholder_recipe_detail_ingredients);
        createBlock(inflater, container, RecipeDetailBlock.TYPE.KITCHENWARE, R.id.placeholder_recipe_detail_kitchen_wares);
        createBlock(inflater, container, RecipeDetailBlock.TYPE.CUSTOM, R.id.placeholder_recipe_detail_custom);

        for (int i = 0, size = mBlocks.size(); i < size; i++) {
            RecipesApi.getInstance().notifyOnBlockCreated(mBlocks.valueAt(i));
        }
    }

    private void createPackYieldBlock(LayoutInflater inflater, ViewGroup container) {
        RecipeDetailBlock detailBlock = createBlock(inflater, container, RecipeDetailBlock.TYPE.PACK_YIELD, R.id.placeholder_recipe_detail_pack_yield);
        if (detailBlock instanceof PackYieldBlock) {
            PackYieldBlock packYieldBlock = (PackYieldBlock) detailBlock;
            // Only the selected pack is forwarded; the previous pack and the dialog flag are
            // ignored. mOnPackClickListener must have been set through setOnPackClickListener
            // before a pack is tapped.
            packYieldBlock.setOnPackClickListener((selectedPack, previousPack, shouldOpenDialog) -> {
                if (!mPresenter.isReadyForInteraction())
                    return;
                mOnPackClickListener.onPackClicked(selectedPack);
            });

            packYieldBlock.setOnYieldClickListener((yields, currentYield, yieldUnitFilters, yieldUnit) -> {
                if (!mPresenter.isReadyForInteraction()) {
                    return;
                }
                // The original order is copied before the in-place sort, because the sort
                // rearranges the block's own array. Strings sort by text, so {"4","2","10"}
                // becomes {"10","2","4"}, and binarySearch then finds the current yield's index in
                // that order.
                final List<String> unsortedYields = Arrays.asList(yields.clone());
                Arrays.sort(yields);
                int selectedYieldPosition = Arrays.binarySearch(yields, currentYield);
                // Builds the list labels by appending the unit to each sorted yield. Example:
                // sorted {"10","2","4"} with unit "persons" gives "10 persons", "2 persons" and "4
                // persons".
                String[] yieldParts = yields.clone();
                for (int i = 0; i < yields.length; i++) {
                    yieldParts[i] = yieldParts[i] + " " + yieldUnit;
                }
                new AlertDialog.Builder(getActivity(), R.style.GSDialogTheme)
                        .setTitle(getString(R.string.recipes_detail_yield_title_android, yieldUnit))
                        .setSingleChoiceItems(yieldParts, selectedYieldPosition, (dialog, newYield) -> {
                            dialog.dismiss();
                            // The picked yield's position in the original order gives its entry in
                            // yieldUnitFilters, so both arrays must have the same length.
                            onYieldSelected(yields[newYield], yieldUnitFilters[unsortedYields.indexOf(yields[newYield])]);
                        })
                        .setNegativeButton(R.string.recipes_detail_yield_cancel_android, (dialog, which) -> dialog.dismiss())
                        .show();
            });

        }
    }

    /**
     * Returns null and leaves the placeholder in place when RecipesApi provides no block for the
     * type. The block is stored under its own getType ordinal, so a later block of the same type
     * replaces the earlier entry.
     */
    private RecipeDetailBlock createBlock(LayoutInflater inflater, ViewGroup container, RecipeDetailBlock.TYPE type, @IdRes int placeholderId) {
        final RecipeDetailBlock block = RecipesApi.getInstance().getRecipeDetailBlock(type);
        if (block != null) {
            replacePlaceholderByView(placeholderId, block.getView(inflater, container));
            mBlocks.put(block.getType().ordinal(), block);
        }
        return block;
    }

    /**
     * The view is inserted at the placeholder's index so blocks keep the order defined by the
     * layout; a placeholder id that is not found leaves the container unchanged.
     */
    private void replacePlaceholderByView(@IdRes int placeholderId, View view) {
        final View placeholder = mLinearLayoutContentContainer.findViewById(placeholderId);
        if (placeholder != null) {
            int index = mLinearLayoutContentContainer.indexOfChild(placeholder);
            mLinearLayoutContentContainer.removeViewAt(index);
            mLinearLayoutContentContainer.addView(view, index);
        }
    }

    /**
     * Makes the fragment's toolbar the activity's action bar with an up arrow, fixed title and
     * accessible back description; it casts the host to AppCompatActivity and skips everything
     * when detached.
     */
    private void setupToolbar() {
        if (getActivity() != null) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);

            ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (ab != null) {
                ab.setDisplayHomeAsUpEnabled(true);
                ab.setTitle(R.string.recipes_detail_fragment_title_android);
                ab.setHomeActionContentDescription(R.string.recipes_generic_back_button_accessibility_android);
            }
        }
    }

    /**
     * A recipe without community data shows zero comments and a zero rating rather than hiding the
     * button.
     */
    private void setupRateCommentsButton(RecipesRecipe recipe) {
        final RecipesCommunity communityRecipe = recipe.getCommunityTopRecipe();

        int commentsCount = communityRecipe != null ? communityRecipe.getComments() : 0;
        float rate = communityRecipe != null ? communityRecipe.getRating() : 0f;

        mRateCommentsButton.setCommentsCount(commentsCount);
        mRateCommentsButton.setRate(rate);
    }

    public void setOnYieldSelectedListener(RecipeDetailFragment.YieldListener listener) {
        mYieldListener = listener;
    }

    /**
     * Returns without loading when the recipe has no valid cover media. The thumbnail URI becomes
     * a template by replacing every "thumb" with "{size}", and is loaded at QUARTER resolution on
     * tablets and HALF on phones.
     */
    private void displayRecipeImageGet(RecipesRecipe recipe) {
        final MediaInformations mediaInformations = MediaInformations.getCoverMediaInformations(recipe.getResourceMedias());
        if (!mediaInformations.isValid()) {
            return;
        }
        final String url = mediaInformations.getMediaThumbnailUri().replace("thumb", "{size}");
        final Resolution.RESOLUTION_TYPE resolutionType = (getContext() != null && CompatibilityUtil.isTablet(getContext())) ? Resolution.RESOLUTION_TYPE.QUARTER : Resolution.RESOLUTION_TYPE.HALF;
        GSImageLoaderManager.getInstance().loadImage(getContext(), mRecipeImageTop, url, resolutionType);
    }

    /**
     * Sets up the steps RecyclerView
     */
    private void initRecyclerView(boolean freeStyle, boolean showFooter) {
        Context context = getContext();

        if (context != null) {
            // Step checking is on unless the recipe is free style; touch exploration is read once
            // here, so a change to it applies only when the next adapter is built.
            mStepsAdapter = new StepsAdapter(context, mStepsOnClickListener, mStepsFooterOnClickListener, !freeStyle, showFooter, AccessibilityUtils.isTouchExplorationEnabled(context));
        }
        mRvSteps.setHasFixedSize(true);
        mRvSteps.setLayoutManager(new LinearLayoutManager(context));
        // Nested scrolling is turned off so the enclosing NestedScrollView, when present, handles
        // scrolling and the list does not fight it.
        mRvSteps.setNestedScrollingEnabled(false);
    }

    /**
     * Negative indexes are ignored, so a presenter reporting no current step causes no scroll; the
     * toolbar collapses first when asked.
     */
    public void scrollToStep(int index, boolean collapseToolbar) {
        if (index < 0) {
            return;
        }

        if (collapseToolbar) {
            mAppBarLayout.setExpanded(false, true);
        }

        // Adapter position 0 holds a row ahead of the steps, so step n sits at position n + 1.
        // Example: step index 2 is looked up at adapter position 3.
        final int indexAtTheBottomOfTheFirstViewHolder = index + 1;

        if (mScrollView != null) {
            final RecyclerView.ViewHolder holder = mRvSteps.findViewHolderForAdapterPosition(indexAtTheBottomOfTheFirstViewHolder);

            if (holder == null) {
                // The holder is not laid out yet: wait before scrolling the view.
                mRvSteps.postDelayed(() -> {
                    // Retries once after 500 ms for a holder that was not laid out yet; if it is
                    // still missing, no scroll happens.
                    final RecyclerView.ViewHolder holder1 = mRvSteps.findViewHolderForAdapterPosition(indexAtTheBottomOfTheFirstViewHolder);
                    if (holder1 != null) {
                        scrollToHolder(holder1);
                    }
                }, 500L);
            } else {
                scrollToHolder(holder);
            }
        } else {
            // Without a NestedScrollView the layout manager scrolls; posting defers it until after
            // the pending layout, and offset 0 puts the step's top at the top of the list.
            mRvSteps.post(() -> ((LinearLayoutManager) mRvSteps.getLayoutManager()).scrollToPositionWithOffset(indexAtTheBottomOfTheFirstViewHolder, 0));
        }
    }

    /**
     * Adds the item's top to the top of each parent up to the NestedScrollView to get its y inside
     * the scroll content. Example: item top 120, list top 400, container top 0 gives 520; minus 16
     * dp at 3x density (48 px) scrolls to 472.
     */
    private void scrollToHolder(@NonNull RecyclerView.ViewHolder viewHolder) {
        final int verticalScrollOffset = Utils.dpToPx(STEP_VIEWHOLDER_TOP_MARGIN);
        int yPosInScrollView = viewHolder.itemView.getTop();
        ViewParent parent = viewHolder.itemView.getParent();
        while (parent != null && !(parent instanceof NestedScrollView)) {
            yPosInScrollView += ((View) parent).getTop();
            parent = parent.getParent();
        }
        final int scrollTo = yPosInScrollView - verticalScrollOffset;
        // fling(0) stops any fling in progress so it cannot carry the view past the position set
        // by scrollTo.
        mScrollView.fling(0);
        mScrollView.scrollTo(0, scrollTo);
    }

    @Override
    public void showLoadingDialog() {
        // The dialog is built once and reused; it cannot be cancelled by back or outside touches,
        // so only dismissLoadingDialog closes it.
        if (mLoadingProgressDialog == null) {
            mLoadingProgressDialog = new ProgressDialog(getContext());
            mLoadingProgressDialog.setMessage(getString(R.string.recipes_detail_loading_in_progress_android));
            mLoadingProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mLoadingProgressDialog.setIndeterminate(false);
            mLoadingProgressDialog.setCancelable(false);
            mLoadingProgressDialog.setCanceledOnTouchOutside(false);
        }

        mLoadingProgressDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        if (mLoadingProgressDialog != null) {
            mLoadingProgressDialog.dismiss();
        }
    }

    /**
     * The pack and yield block maps the chosen yield to a variant id, which stays null when no
     * such block exists; listener and presenter are still called with that null. The presenter
     * loads the variant first, then stores the yield filter.
     */
    public void onYieldSelected(String selectedYield, float yieldUnitFilter) {
        String variantId = null;

        RecipeDetailBlock block = getBlockFromInstance(RecipeDetailBlock.TYPE.PACK_YIELD);
        if (block instanceof PackYieldBlock) {
            variantId = ((PackYieldBlock) getBlockFromInstance(RecipeDetailBlock.TYPE.PACK_YIELD)).getVariantIdFromYield(selectedYield);
        }

        if (mYieldListener != null) {
            mYieldListener.onYieldSelected(variantId);
        }

        mPresenter.loadRecipeVariant(variantId);

        mPresenter.saveFilterYield(yieldUnitFilter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_recipe_detail, menu);
        mToggleRecipeMenuItem = menu.findItem(R.id.action_start_recipe);
        mToggleBookmarkMenuItem = menu.findItem(R.id.action_bookmarks);
        mShareMenuItem = menu.findItem(R.id.action_share);

        final Context context = getContext();
        if (context != null) {
            // Food-cooking recipes hide bookmark and share; other recipes get tinted icons and the
            // add-bookmark title until showBookmarkState reports otherwise.
            if (mPresenter.getRecipeVariant() != null && ClassificationsHelper.isFoodCookingRecipe(mPresenter.getRecipeVariant())) {
                mToggleBookmarkMenuItem.setVisible(false);
                mShareMenuItem.setVisible(false);
            } else {
                mToggleBookmarkMenuItem.setIcon(CharteUtils.getTintedDrawable(context, R.drawable.ic_bookmark, R.attr.gs_content_color_reverse));
                mToggleBookmarkMenuItem.setTitle(R.string.recipes_detail_add_recipe_bookmarks_button_accessibility);
                mShareMenuItem.setIcon(CharteUtils.getTintedDrawable(context, R.drawable.ic_share_24dp, R.attr.gs_content_color_reverse));
            }
        }

        // Called here because showRecipeState returns early until the start menu item exists, so a
        // recipe shown before the menu was built gets its state applied now.
        showRecipeState(mPresenter.isRecipeStarted());
        // Each time the menu is created another offset listener is added to the app bar; every
        // listener works on the menu item fields current at the time it runs.
        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            int totalScrollRange = appBarLayout.getTotalScrollRange();
            // The toolbar counts as collapsed only when the app bar has moved by its whole scroll
            // range. Example: range 400 and offset -400 means collapsed; -399 does not.
            boolean isToolbarCollapsed = -verticalOffset == totalScrollRange;
            boolean isFoodCooking = mPresenter.getRecipeVariant() != null && ClassificationsHelper.isFoodCookingRecipe(mPresenter.getRecipeVariant());

            mToggleRecipeMenuItem.setVisible(isToolbarCollapsed);
            // The rate button is hidden, not removed, while collapsed or for food-cooking recipes,
            // so the layout keeps its space.
            mRateCommentsButton.setVisibility(isFoodCooking || isToolbarCollapsed ? View.INVISIBLE : View.VISIBLE);

            if (mIsToolbarCollapsed != isToolbarCollapsed) {
                mIsToolbarCollapsed = isToolbarCollapsed;
                setToggleBookmarkMenuItemIcon();
            }
        });

    }

    /**
     * Skips the update when detached, without context or before the menu exists; showBookmarkState
     * can run before onCreateOptionsMenu.
     */
    private void setToggleBookmarkMenuItemIcon() {
        if (!isActive() || getContext() == null || mToggleBookmarkMenuItem == null) {
            return;
        }

        if (mIsRecipeInNotebook) {
            mToggleBookmarkMenuItem.setIcon(CharteUtils.getTintedDrawable(getContext(), R.drawable.ic_bookmark_selected, R.attr.gs_content_color_reverse));
            mToggleBookmarkMenuItem.setTitle(R.string.recipes_detail_remove_recipe_bookmarks_button_accessibility);
        } else {
            mToggleBookmarkMenuItem.setIcon(CharteUtils.getTintedDrawable(getContext(), R.drawable.ic_bookmark, R.attr.gs_content_color_reverse));
            mToggleBookmarkMenuItem.setTitle(R.string.recipes_detail_add_recipe_bookmarks_button_accessibility);
        }
        mShareMenuItem.setIcon(CharteUtils.getTintedDrawable(getContext(), R.drawable.ic_share_24dp, R.attr.gs_content_color_reverse));
    }

    public void setTextToSpeech(TextToSpeech textToSpeech) {
        if (textToSpeech != null) {
            mTextToSpeech = textToSpeech;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Start and stop is handled and consumed here; bookmark and share run only once a recipe
        // is loaded and then fall through to the superclass result.
        if (item.getItemId() == mToggleRecipeMenuItem.getItemId()) {
            toggleRecipeState();
            return true;
        } else if (item.getItemId() == mToggleBookmarkMenuItem.getItemId() && mRecipe != null) {
            mPresenter.showBottomSheet();
        } else if (item.getItemId() == mShareMenuItem.getItemId() && mRecipe != null) {
            shareRecipe(StepsAdapter.StepsFooterOnClickListener.ShareRecipeTypes.OTHERS);
        }

        return super.onOptionsItemSelected(item);
    }

    private void toggleRecipeState() {

        // With no adapter or no rows there is nothing to start, so a no-steps toast is shown and
        // the presenter is not called.
        if (mStepsAdapter == null || mStepsAdapter.getItemCount() == 0) {
            Toast.makeText(getContext(), getString(R.string.recipes_detail_sbs_no_steps_android), Toast.LENGTH_SHORT).show();
        } else {
            if (mPresenter.isRecipeStarted()) {
                mPresenter.finishRecipe();

                // After finishing, the current focus is cleared so it does not stay on a step row
                // that is no longer active.
                if (getActivity() != null && getActivity().getCurrentFocus() != null) {
                    getActivity().getCurrentFocus().clearFocus();
                }
            } else {
                List<KitchenwareAdapterItem> kitchenwareList = KitchenwareDeclarationUtils.getKitchenwareList(mRecipe);

                // When some kitchenware is not yet selected the declaration screen is opened, but
                // the recipe still starts right away below. The context is cast to Activity.
                if (!KitchenwareDeclarationUtils.areAllKitchenwareSelected(kitchenwareList) && getContext() != null) {
                    KitchenwareDeclarationUtils.goToKitchenwareDeclarationActivity((Activity) getContext(), kitchenwareList);
                }

                mPresenter.startRecipe();

                // Child 1 is the first step row, as child 0 is the row ahead of the steps;
                // focusing it and sending the event moves the screen reader to that step.
                final View firstStepHolderView = mRvSteps.getChildAt(1);
                if (firstStepHolderView != null) {
                    firstStepHolderView.requestFocus();
                    firstStepHolderView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }
            }
        }
    }

    @Override
    public void setPresenter(RecipeDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Presenter callbacks check this before touching views; it is true only while the fragment is
     * attached to an activity.
     */
    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void showRecipeVariant(RecipesRecipe recipe, boolean isOfflineMode) {
        // The recipe is stored before showRecipeState runs, because the start buttons are enabled
        // only when this recipe has steps.
        mRecipe = recipe;
        showRecipeState(mPresenter.isRecipeStarted());

        // Food-cooking recipes get a taller image on phones, no bookmark, share or rating
        // controls, and a title bar; only other recipes get the new label, rating, notebook query
        // and page-load event.
        if (ClassificationsHelper.isFoodCookingRecipe(mRecipe)) {
            if (getContext() != null && !CompatibilityUtil.isTablet(getContext())) {
                mRecipeImageTop.getLayoutParams().height = Utils.dpToPx(FOOD_COOKING_IMAGE_HEIGHT_IN_DP);
            }
            // Menu items may not exist yet when the recipe arrives first; onCreateOptionsMenu
            // applies the same hiding when it runs later.
            if (mToggleBookmarkMenuItem != null && mShareMenuItem != null) {
                mToggleBookmarkMenuItem.setVisible(false);
                mShareMenuItem.setVisible(false);
            }
            mRateCommentsButton.setVisibility(View.GONE);
            mRlFoodCookingTitle.setVisibility(View.VISIBLE);
        } else {
            configureNewLabelVisibility(mRecipe);
            setupRateCommentsButton(mRecipe);
            // The presenter is asked about notebook membership for this recipe's functional id;
            // the menu icon changes when showBookmarkState is called.
            mPresenter.getRecipeInNotebookState(mRecipe.getFid().getFunctionalId());

            GSEventCollector gsEventCollector = RecipesApi.getInstance().getModuleConfiguration().getEventCollector();
            if (gsEventCollector != null) {
                gsEventCollector.collectPageLoad(new GSPageLoadEvent("RECIPE",
                        "Recipe_Detailed", mRecipe.getFunctionalId(), mRecipe.getTitle()));
            }
        }

        displayRecipeImageGet(recipe);
        if (getActivity() != null) {
            getActivity().setTitle(recipe.getTitle());
        }

        // Every block receives the loaded recipe after the fragment's own views are updated, in
        // TYPE ordinal order.
        for (int i = 0, size = mBlocks.size(); i < size; i++) {
            mBlocks.valueAt(i).onRecipeLoaded(recipe);
        }

        // Rebuilt for each displayed variant, so the bookmark sheet always works on the grouping
        // id of the recipe shown last.
        initBottomSheetView();
    }

    @Override
    public void showRecipeSteps(List<StatefulStep> steps, boolean isUGCRecipe, boolean freeStyle, boolean showFooter) {
        // A new adapter is built on every call, so the free-style, footer and touch-exploration
        // settings are taken from the latest call.
        initRecyclerView(freeStyle, showFooter);
        mStepsAdapter.setIsUGCRecipe(isUGCRecipe);
        mStepsAdapter.setItems(steps);
        mRvSteps.setAdapter(mStepsAdapter);

        /* remove viewHolder cache as we use an async call methods
           that changes bindView content */
        mRvSteps.getRecycledViewPool().setMaxRecycledViews(0, 0);

        // When the recipe was already started, the list jumps to the current step and collapses
        // the toolbar.
        if (mPresenter.isRecipeStarted()) {
            scrollToStep(mPresenter.getStepIndex(), true);
        }
    }

    @Override
    public void showLoadingRecipeVariantError() {
        Toast.makeText(getContext(), R.string.recipes_detail_loading_failed, Toast.LENGTH_LONG).show();
        // After the error toast, each block is told the load failed so it can reset its own
        // content.
        for (int i = 0, size = mBlocks.size(); i < size; i++) {
            mBlocks.valueAt(i).onRecipeLoadedError();
        }
    }

    /**
     * Show StepByStep mode after recipe starts
     */
    @Override
    public void showRecipeStarted() {
        showRecipeState(true);
        scrollToStep(mPresenter.getStepIndex(), true);
    }

    /**
     * Hide StepByStep mode after recipe ends
     */
    @Override
    public void showRecipeFinished() {
        showRecipeState(false);
    }

    /**
     * Scroll to the step after it changes
     */
    @Override
    public void showStepChanged(int stepIndex) {
        scrollToStep(stepIndex, true);
    }

    @Override
    public void showAnotherRecipeStarted(String variantId, String recipeName, String domain) {
        // Offers to open the recipe already in progress or to stay here; leaving goes through the
        // navigation manager with the variant id and domain.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity(), R.style.GSDialogTheme);
        builder.setTitle(R.string.recipes_detail_recipeinprogress_alert_title);
        builder.setMessage(getString(R.string.recipes_detail_recipeinprogress_alert_message, recipeName));
        builder.setPositiveButton(R.string.recipes_detail_recipeinprogress_alert_gotorecipe, (dialog, which) ->
                NavigationManager.getInstance().goTo(getActivity(), RecipeNavigationDictionary.RecipeDetailPath.TAG,
                        new NavigationParameter[]{new NavigationParameter("variantId", variantId),
                                new NavigationParameter("EXTRA_DOMAIN", domain)}));
        builder.setNegativeButton(R.string.recipes_detail_recipeinprogress_alert_continue, (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    @Override
    public void showBookmarkState(boolean isBookmarked) {
        // Stores the state first so a later menu creation or collapse toggle also shows the right
        // icon.
        mIsRecipeInNotebook = isBookmarked;
        setToggleBookmarkMenuItemIcon();
    }

    @Override
    public void showMustBeAuthenticatedDialog() {
        // Shown only when the host is an AppCompatActivity; other hosts get no authentication
        // screen.
        if (getActivity() instanceof AppCompatActivity) {
            RecipesApi.getInstance().getOnUserInformationListener().showAuthenticationScreen((AppCompatActivity) getActivity());
        }
    }

    @Override
    public void showRecipeState(boolean isRecipeStarted) {
        // Returns early until both the menu item and the floating button exist;
        // onCreateOptionsMenu calls it again once the menu is built.
        if (mToggleRecipeMenuItem == null || mFab == null) {
            return;
        }

        if (mRecipe != null) {
            // Start controls are enabled only when the recipe has at least one step; before any
            // recipe is loaded their enabled state is left unchanged.
            boolean enabled = mRecipe.getSteps() != null && !mRecipe.getSteps().isEmpty();
            mToggleRecipeMenuItem.setEnabled(enabled);
            mFab.setEnabled(enabled);
        }

        if (isRecipeStarted) {
            mToggleRecipeMenuItem.setIcon(R.drawable.ic_stop);
            mToggleRecipeMenuItem.setTitle(R.string.recipes_detail_stop_recipe_button_accessibility);
            mFab.setImageResource(R.drawable.ic_stop);
        } else {
            mToggleRecipeMenuItem.setIcon(R.drawable.ic_play);
            mToggleRecipeMenuItem.setTitle(R.string.recipes_detail_start_recipe_button_accessibility);
            mFab.setImageResource(R.drawable.ic_play);
        }

        // Blocks are told the new state after the icons are switched, in TYPE ordinal order.
        for (int i = 0, size = mBlocks.size(); i < size; i++) {
            mBlocks.valueAt(i).onRecipeStateChanged(isRecipeStarted);
        }
    }

    @Override
    public void showRecipeLocked() {
        showMustBeAuthenticatedDialog();
    }

    @Override
    public void showWeighIngredientsDialog(String recipeVariantId, String stepGuid, List<String> stepRecipeContentIds) {
        // The weighing listener from RecipesApi is called without a null check and receives the
        // host activity, variant id, step guid and content ids.
        RecipesApi.getInstance().getOnWeighingButtonClickedListener().onSbSWeighingButtonClicked(getActivity(), recipeVariantId,
                stepGuid, stepRecipeContentIds);
    }

    @Override
    public void showBottomSheet() {
        // The isAdded check keeps a second tap from adding the same sheet twice while it is
        // already shown.
        if (getFragmentManager() != null && !mBottomSheetFragment.isAdded()) {
            mBottomSheetFragment.show(getFragmentManager(), RecipeDetailBottomSheetFragment.TAG);
        }
    }

    @Override
    public void exitRecipe() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void showCookingPreferences(@NonNull List<String> cookingPreferenceIds, @NonNull String stepId) {
        // Each cooking preference id becomes its own parameter under the same key, followed by one
        // step id parameter.
        List<NavigationParameter> parameters = new ArrayList<>();
        for (String cookingPreferenceId : cookingPreferenceIds) {
            parameters.add(new NavigationParameter("EXTRA_COOKING_PREFERENCE_NAMES", cookingPreferenceId));
        }
        parameters.add(new NavigationParameter("EXTRA_STEP_ID", stepId));

        NavigationManager.getInstance().goTo(getActivity(), RecipeNavigationDictionary.CookingPreferencesPath.TAG, parameters.toArray(new NavigationParameter[parameters.size()]));
    }

    public void configureNewLabelVisibility(RecipesRecipe recipe) {
        if (getContext() == null) {
            return;
        }

        // The label's visibility depends only on RecipesHelper's decision for this recipe.
        boolean isNewRecipe = RecipesHelper.isNewRecipe(getContext(), recipe);
        mTvNewLabel.setVisibility(isNewRecipe ? View.VISIBLE : View.GONE);
    }

    public void setOnPackClickListener(OnPackClickListener onPackClickListener) {
        mOnPackClickListener = onPackClickListener;
    }

    /**
     * Builds the share text: a yield line, a blank line, one line per ingredient, then a summary
     * title with one tab-indented line per step. The link listener, when present, is told of the
     * share before the text is built.
     */
    private void shareRecipe(StepsAdapter.StepsFooterOnClickListener.ShareRecipeTypes shareRecipeTypes) {
        if (!mPresenter.isReadyForInteraction()) {
            return;
        }

        final OnShareRecipeClickListener listener = RecipesApi.getInstance().getOnShareRecipeClickListener();
        if (listener != null) {
            listener.onShareRecipeClick();
        }

        String yieldQuantity = "";
        String yieldUnitName = "";
        RecipesYield recipesYield = mRecipe.getYield();
        if (recipesYield != null) {
            float quantity = recipesYield.getQuantity();
            yieldQuantity = recipesYield.getQuantityDisplay();
            if (recipesYield.getUnit() != null) {
                // Singular unit name when the quantity is 1 or less, plural otherwise. Example: 1
                // gives the singular name, 0.5 also gives singular, 2 gives plural.
                yieldUnitName = quantity <= 1 ? recipesYield.getUnit().getName() : recipesYield.getUnit().getPluralName();
            }
        }
        // The yield string resource is parsed as HTML and turned back into plain text, so its
        // markup does not appear in the shared text.
        String yieldString = Html.fromHtml(getResources().getString(R.string.recipes_sharing_yield_title, yieldQuantity, yieldUnitName)).toString();

        final StringBuilder stringBuilder = new StringBuilder(yieldString);

        List<RecipesIngredient> ingredients = mRecipe.getIngredients();
        if (ingredients != null) {
            stringBuilder.append("\n");
            for (RecipesIngredient ingredient : ingredients) {
                stringBuilder.append("\n");
                stringBuilder.append(ingredient.getApplicationDescription());
            }
        }

        List<RecipesStep> steps = mRecipe.getSteps();
        if (steps != null) {
            stringBuilder.append("\n\n");
            stringBuilder.append(getString(R.string.recipes_sharing_recipe_summary_title));
            for (RecipesStep step : steps) {
                stringBuilder.append("\n\t");
                stringBuilder.append(step.getApplicationDescription());
            }
        }

        // With a share listener, the text is sent only after the listener returns a link or an
        // error, with the loading dialog shown meanwhile; both callbacks check readiness again.
        if (listener != null) {
            showLoadingDialog();
            listener.onRecipeShareLinkRequested(mRecipe, new OnShareRecipeCallback() {
                @Override
                public void onShareUriReady(@Nullable String uri) {
                    dismissLoadingDialog();
                    if (!mPresenter.isReadyForInteraction()) {
                        return;
                    }
                    if (uri != null) {
                        // A returned link is appended after a blank line; with a null link the
                        // text is sent unchanged.
                        stringBuilder.append("\n \n").append(uri);
                    }
                    sendSharedItem(shareRecipeTypes, stringBuilder.toString(), uri);
                    dismissLoadingDialog();
                }

                @Override
                public void onShareUriError() {
                    dismissLoadingDialog();
                    if (!mPresenter.isReadyForInteraction()) {
                        return;
                    }
                    sendSharedItem(shareRecipeTypes, stringBuilder.toString(), null);
                    dismissLoadingDialog();
                }
            });
        } else {
            sendSharedItem(shareRecipeTypes, stringBuilder.toString(), null);
        }
    }

    /**
     * Dispatches by share type and records one share event carrying the recipe's functional id and
     * a method of generic, email or facebook.
     */
    private void sendSharedItem(StepsAdapter.StepsFooterOnClickListener.ShareRecipeTypes shareRecipeTypes, String shareText, String shareUri) {
        GSEventCollector gsEventCollectorManager = RecipesApi.getInstance().getModuleConfiguration().getEventCollector();

        RecipeShareEvent recipeShareEvent = new RecipeShareEvent();
        recipeShareEvent.setRecipeId(mRecipe.getFunctionalId());

        String summary = mRecipe.getSummary() == null ? "" : mRecipe.getSummary();
        String imageUrl = null;
        RealmList<RecipesResourceMedia> medias = mRecipe.getResourceMedias();

        if (medias != null && !medias.isEmpty()) {
            // Only the first media's original URL is used, and only for the Facebook share.
            imageUrl = medias.first().getMedia().getOriginal();
        }

        final FragmentActivity activity = getActivity();

        switch (shareRecipeTypes) {
            case OTHERS:
                if (activity != null) {
                    ShareUtils.shareRecipeOnOthers(mRecipe.getTitle(), shareText, activity);
                }
                recipeShareEvent.setSharingMethod("generic");
                break;

            case MAIL:
                // The mail share attaches the top image only when it is currently a
                // BitmapDrawable; otherwise null is passed.
                Bitmap bmap = mRecipeImageTop.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) mRecipeImageTop.getDrawable()).getBitmap() : null;
                ShareUtils.shareRecipeOnMail(mRecipe.getTitle(), shareText, bmap, activity);
                recipeShareEvent.setSharingMethod("email");
                break;

            case FACEBOOK:
                if (activity != null) {
                    // The Facebook share needs the host's callback manager, so the host is cast to
                    // RecipeDetailActivity; the share method is set only when an activity is
                    // present.
                    ShareUtils.shareRecipeOnFacebook(mRecipe.getTitle(), summary, imageUrl, shareUri, ((RecipeDetailActivity) activity).mFacebookCallbackManager, activity);
                    recipeShareEvent.setSharingMethod("facebook");
                }
                break;

            default:
                break;
        }

        // The event is collected for every share type, even when no share screen was opened for
        // lack of an activity.
        if (gsEventCollectorManager != null) {
            gsEventCollectorManager.collectEvent(recipeShareEvent);
        }
    }

    @Override
    public void onVocalWidgetStateChange(RecipeVocalWidgetDialog.VocalWidgetState newState) {
        GSEventCollector gsEventCollectorManager = VocalManager.getInstance().getEventCollector();

        // The session id is read before listening stops; the timeout event uses it without a null
        // check, the dismiss event only when it is not null.
        UUID sessionId = VocalManager.getInstance().getSpeechListeningSessionId();

        switch (newState) {
            case PROGRESS_BAR_FINISH:
                VocalManager.getInstance().stopListening();

                if (gsEventCollectorManager != null) {
                    gsEventCollectorManager.collectEvent(AnalyticsUtils.createVocalStopTimeoutEvent(sessionId));
                }
                break;
            case DIALOG_DISMISS:
                VocalManager.getInstance().stopListening();

                if (gsEventCollectorManager != null && sessionId != null) {
                    gsEventCollectorManager.collectEvent(AnalyticsUtils.createVocalStopUserEvent(sessionId));
                }
                break;
            case ASK_FOR_UNACTIVATE:
                // Reruns the vocal setup, which switches sensor, listeners and icon to match the
                // current activation preference.
                initOrUpdateVocalStuff();
                break;
            default:
                break;
        }
    }

    /**
     * Gives the dialog the presenter's current variant, which can differ from mRecipe until
     * showRecipeVariant has run for it.
     */
    @Override
    public RecipesRecipe getRecipe() {
        return mPresenter.getRecipeVariant();
    }

    @Override
    public boolean isRecipeStarted() {
        return mPresenter.isRecipeStarted();
    }

    @Override
    public void onWordRecognized(@Nullable VocalConstants.RECOGNIZED_WORD recognizedWord, @NonNull String rawWord, float capturedFrequency) {
        // An unrecognized word keeps the dialog open on an error step showing the raw word; a
        // recognized word dismisses it before acting.
        if (recognizedWord == null) {
            //send error
            mRecipeVocalWidgetDialog.setDialogStep(RecipeVocalWidgetDialog.VocalWidgetStep.ERROR_WORD_NOT_RECOGNIZED, rawWord);
        } else {
            mRecipeVocalWidgetDialog.dismiss();

            UUID sessionId = VocalManager.getInstance().getSpeechListeningSessionId();
            int stepIndex = mPresenter.getStepIndex();
            boolean recipeStarted = mPresenter.isRecipeStarted();

            VocalEvent vocalEvent = null;

            // With no recipe loaded, a recognized word only closes the dialog and no analytics
            // event is sent.
            if (mRecipe != null) {
                List<RecipesStep> steps = mRecipe.getSteps();

                switch (recognizedWord) {
                    case START:
                        if (!recipeStarted) {
                            mPresenter.startRecipe();

                            vocalEvent = com.zensavo.modrecipes.analytics.AnalyticsUtils.createVocalStopCommandEvent(sessionId, "STEP_BY_STEP_START");
                        }
                        break;
                    case NEXT:
                        // Moves on only while started and not at the last step. Example: with 5
                        // steps, index 3 goes to the next step, while index 4, or a recipe not yet
                        // started, calls finishRecipe.
                        if (recipeStarted && stepIndex + 1 < steps.size()) {
                            mPresenter.nextStep();

                            vocalEvent = com.zensavo.modrecipes.analytics.AnalyticsUtils.createVocalStopCommandEvent(sessionId, "STEP_NEXT");
                        } else {
                            mPresenter.finishRecipe();

                            vocalEvent = com.zensavo.modrecipes.analytics.AnalyticsUtils.createVocalStopCommandEvent(sessionId, "STEP_BY_STEP_STOP");
                        }
                        break;
                    case PREVIOUS:
                        // Going back works only while started and past the first step; at index 0
                        // nothing happens and no event is sent.
                        if (recipeStarted && stepIndex - 1 >= 0) {
                            mPresenter.previousStep();

                            vocalEvent = com.zensavo.modrecipes.analytics.AnalyticsUtils.createVocalStopCommandEvent(sessionId, "STEP_PREVIOUS");
                        }
                        break;
                    case STOP:
                        if (recipeStarted) {
                            mPresenter.finishRecipe();

                            vocalEvent = com.zensavo.modrecipes.analytics.AnalyticsUtils.createVocalStopCommandEvent(sessionId, "STEP_BY_STEP_STOP");
                        }
                        break;
                    case READ:
                        // Reads the current step only when the recipe is started and a speech
                        // engine is set; QUEUE_ADD queues the text after anything still being
                        // spoken.
                        if (recipeStarted && mTextToSpeech != null) {
                            final RecipesStep currentStep = steps.get(stepIndex);

                            if (currentStep != null) {
                                String applicationDescription = currentStep.getApplicationDescription();

                                // Older devices only have the speak overload without an
                                // utterance id.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                                    mTextToSpeech.speak(applicationDescription, TextToSpeech.QUEUE_ADD, null);
                                } else {
                                    mTextToSpeech.speak(applicationDescription, TextToSpeech.QUEUE_ADD, null, null);
                                }
                            }

                            vocalEvent = com.zensavo.modrecipes.analytics.AnalyticsUtils.createVocalStopCommandEvent(sessionId, "STEP_READ");
                        }
                        break;
                    case DISABLE:
                        mRecipeVocalWidgetDialog.dismiss();
                        // Disabling sets the preference off and reruns the setup, which
                        // unregisters voice handling; no analytics event is sent for this command.
                        RecipeVocalPrefHelper.setVocalActivated(false);
                        initOrUpdateVocalStuff();
                        break;
                    default:
                        break;
                }
            }

            GSEventCollector gsEventCollectorManager = VocalManager.getInstance().getEventCollector();

            // An event is sent only for commands that acted; a start while already started or a
            // stop while idle leaves vocalEvent null.
            if (gsEventCollectorManager != null && vocalEvent != null) {
                gsEventCollectorManager.collectEvent(vocalEvent);
            }
        }
    }

    @Override
    public void onVocalRecognitionStop() {
        //Nothing to do
    }

    @Override
    public void onVocalRecognitionStart() {
        // Speech output is stopped before the widget dialog appears, and a page-load event is
        // recorded when a recipe is loaded.
        if (mTextToSpeech != null) {
            mTextToSpeech.stop();
        }

        mRecipeVocalWidgetDialog.show();

        GSEventCollector gsEventCollector = RecipesApi.getInstance().getModuleConfiguration().getEventCollector();
        if (gsEventCollector != null && mRecipe != null) { // the event collector can be null
            gsEventCollector.collectPageLoad(new GSPageLoadEvent("RECIPE",
                    "Recipe_StepByStep_vocal", mRecipe.getFunctionalId(), mRecipe.getTitle()));
        }
    }

    @Override
    public void onSoundLevelChanged(double db) {
        //Nothing to do
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            // Something counts as near when the reading is below the sensor's maximum range; a
            // near reading starts listening unless VocalManager is already listening.
            final boolean proximityIsOn = (event.values[0] < mProximitySensor.getMaximumRange());
            if (proximityIsOn && !VocalManager.getInstance().isListening()) {
                VocalManager.getInstance().startListening(getActivity());
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        //Nothing to do
    }

    /**
     * Reuses a sheet already registered under its tag, so a recreated activity keeps a single
     * sheet, and attaches a new presenter for the current recipe's grouping id on each call.
     */
    private void initBottomSheetView() {
        mBottomSheetFragment = (RecipeDetailBottomSheetFragment) getFragmentManager()
                .findFragmentByTag(RecipeDetailBottomSheetFragment.TAG);

        if (mBottomSheetFragment == null) {
            mBottomSheetFragment = RecipeDetailBottomSheetFragment.newInstance();
        }

        final String recipeFunctionalId = mRecipe.getFid().getFunctionalId();

        new RecipeDetailBottomSheetPresenter(mBottomSheetFragment,
                mRecipe.getGroupingId().getFunctionalId(),
                new NotebookDataSource.OnAddRecipeToNotebookCallback() {
                    @Override
                    public void onSuccess() {
                        if (mRootView != null) {
                            WidgetUtils.createSnackbar(mRootView, R.string.recipes_notebook_add_recipe_succeed, Snackbar.LENGTH_LONG).show();
                            // After a successful add or delete, the notebook state is queried
                            // again so the bookmark icon follows the change.
                            mPresenter.getRecipeInNotebookState(recipeFunctionalId);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (mRootView != null) {
                            WidgetUtils.createSnackbar(mRootView, R.string.recipes_notebook_add_recipe_failed, Snackbar.LENGTH_LONG).show();
                        }
                    }
                },
                new NotebookDataSource.OnDeleteRecipeFromNotebookCallback() {
                    @Override
                    public void onSuccess() {
                        if (mRootView != null) {
                            WidgetUtils.createSnackbar(mRootView, R.string.recipes_notebook_recipe_deletion_succeed, Snackbar.LENGTH_LONG).show();
                            mPresenter.getRecipeInNotebookState(recipeFunctionalId);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (mRootView != null) {
                            WidgetUtils.createSnackbar(mRootView, R.string.recipes_notebook_recipe_deletion_failed, Snackbar.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Called from onYieldSelected with the variant id resolved from the chosen yield, which may be
     * null when no pack and yield block exists.
     */
    public interface YieldListener {
        void onYieldSelected(String selectedYield);
    }

    /**
     * Receives only the newly selected pack, and only after the presenter reports it is ready for
     * interaction.
     */
    public interface OnPackClickListener {
        void onPackClicked(RecipesPack pack);
    }

    public interface OnCommentsClickListener {
        void onCommentsClicked(Activity activity, RecipesRecipe recipe);
    }

    /**
     * onShareRecipeClick is called first on every share; onRecipeShareLinkRequested then asks for
     * a link and must answer through the callback, since the share waits for it.
     */
    public interface OnShareRecipeClickListener {
        void onShareRecipeClick();

        void onRecipeShareLinkRequested(@NonNull RecipesRecipe recipe, OnShareRecipeCallback callback);
    }

    /**
     * Either method dismisses the loading dialog and sends the share, with the link appended only
     * when onShareUriReady receives a non-null value.
     */
    public interface OnShareRecipeCallback {
        void onShareUriReady(@Nullable String dynamicUri);

        void onShareUriError();
    }
}
