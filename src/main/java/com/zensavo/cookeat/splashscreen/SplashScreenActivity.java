/*
 * Starts the app by deciding which link, if any, to follow, then hosts the splash fragment and
 * builds its presenter. onCreate takes a link from the "url" extra or from the intent data. It
 * resolves that link through Firebase Dynamic Links, which answers asynchronously. The splash
 * fragment then starts carrying the resolved link when this activity is the task root. Otherwise
 * the activity navigates straight to the link and finishes. Results from the screens the fragment
 * launches arrive here and are forwarded to mPresenter. mPresenter exists only after
 * launchSplashScreenFragment has run.
 */
package com.zensavo.cookeat.splashscreen;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.zensavo.cookeat.CookeatThemeActivity;
import com.zensavo.cookeat.R;
import com.zensavo.cookeat.analytics.CookeatEventCollector;
import com.zensavo.cookeat.batch.BatchHelper;
import com.zensavo.cookeat.onboarding.OnBoardingActivity;
import com.zensavo.cookeat.splashscreen.data.SplashScreenModuleProvider;
import com.zensavo.gsmodappliance.ui.base.ApplianceSelectionActivity;
import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.GSTrackablePageLoad;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.languageselector.presenter.selection.LanguageSelectionConstant;
import com.sollenia.datatracking.utils.SebAnaPrefHelper;

import timber.log.Timber;

public class SplashScreenActivity extends CookeatThemeActivity implements GSTrackablePageLoad {

    /**
     * String extra holding a link. When present it takes precedence over the intent's data URI.
     */
    private static final String EXTRA_URL = "url";
    /**
     * Null until launchSplashScreenFragment runs. onActivityResult relies on it having been set.
     */
    private SplashScreenContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash_screen);

        // A fragment restored after recreation (rotation, process restore) keeps its link in its
        // arguments and resumes before any link lookup answers, so it gets its presenter at once.
        if (getFragmentById(R.id.fl_splash_screen_container) != null) {
            launchSplashScreenFragment(null);
            return;
        }

        Uri data = getIntent() != null ? getIntent().getData() : null;
        String uri = getIntent() != null ? getIntent().getStringExtra(EXTRA_URL) : null;
        Uri myUri = uri  != null ? Uri.parse(uri) : null;
        // A link from the extra is used as is. The splashscreen and own-host checks below apply
        // only to the intent data.
        if (myUri != null) {
            data = myUri;
        } else {
            // Ignore links pointing to the app's own host
            if (data != null) {
                // Matches "splashscreen" anywhere in the full URI string. Such a link opens the
                // plain splash flow with no link to follow.
                if (data.toString().contains("splashscreen")) {
                    launchSplashScreenFragment(null);
                    return;
                } else if (data.getAuthority().equals(getString(R.string.app_host))) {
                    data = null;
                }
            }
        }

        // Three outcomes: with a link, resolve it asynchronously; with no link as task root, show
        // the splash; otherwise finish. In the last case the activity was opened on top of a
        // running task, so closing it returns to the existing screen.
        if (data != null) {
            getDeepLink(data);
        } else if (isTaskRoot()) {
            launchSplashScreenFragment(null);
        } else {
            finish();
        }
    }

    private void getDeepLink(Uri dynamicUri) {
        // Listeners are registered with this activity, so Play services removes them when the
        // activity stops.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(dynamicUri)
                .addOnSuccessListener(this, pendingDynamicLinkData -> {
                    Uri deepLink = pendingDynamicLinkData != null
                            ? pendingDynamicLinkData.getLink() : null;

                    // The lookup succeeded but produced no link, for example when the URI is not a
                    // dynamic link. The splash then runs as on a normal launch.
                    if (deepLink == null) {
                        launchSplashScreenFragment(null);
                        return;
                    }

                    // As task root, the link is handed to the fragment and followed after the
                    // splash flow. In an existing task it is opened directly and this activity
                    // closes.
                    if (isTaskRoot()) {
                        launchSplashScreenFragment(deepLink);
                    } else {
                        NavigationManager.getInstance().goToUri(this, deepLink);
                        finish();
                    }
                })
                .addOnFailureListener(this, e -> {
                    // On failure the link is dropped and the normal splash flow runs.
                    Timber.e(e);
                    launchSplashScreenFragment(null);
                });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Sends a page-load event on every resume, including returns from screens opened for a
        // result.
        GSPageLoadEvent pageLoadEvent = createPageLoadEvent();
        if (getEventCollector() != null && pageLoadEvent != null) {
            getEventCollector().collectPageLoad(pageLoadEvent);
        }
    }

    @Override
    protected  void onStop(){
        super.onStop();

        Timber.v("onStop(): is stopped by user? " + !isFinishing());

        // isFinishing() is false when the stop did not come from finish(), for example when the
        // user leaves the splash. That case is reported to Crashlytics as a non-fatal exception.
        if (!isFinishing()) {
            Crashlytics.logException(new IllegalStateException("App might be in a blocking state and cannot go to the next screen"));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These request codes match those used by the fragment. mPresenter only exists after
        // launchSplashScreenFragment has run.
        if (requestCode == LanguageSelectionConstant.REQUEST_CODE_LANGUAGE_SELECTION) {
            if (resultCode == RESULT_OK) {
                //Language country has been selected. Update the display
                mPresenter.onLanguageSelectorActivityResult();
            } else {
                mPresenter.onDefaultLanguageSelected();
            }
        } else if (requestCode == ApplianceSelectionActivity.REQUEST_APPLIANCE_OK) {
            // RESULT_OK does not count as a successful selection.
            mPresenter.onApplianceSelected(resultCode == ApplianceSelectionActivity.RESULT_APPLIANCE_OK);
        } else if (requestCode == OnBoardingActivity.REQUEST_ONBOARDING_OK) {
            mPresenter.loadApplianceSelection();
        }
    }

    @Nullable
    @Override
    public GSPageLoadEvent createPageLoadEvent() {
        // The same section and page name are reported on every page load.
        return new GSPageLoadEvent("HOME", "Home_Splash");
    }

    @Nullable
    @Override
    public GSEventCollector getEventCollector() {
        return CookeatEventCollector.getInstance();
    }

    /**
     * Builds a new presenter on each call, with the fragment as its view. It also enables Batch
     * using the user's stored custom-tracking flag.
     */
    private void launchSplashScreenFragment(Uri uri) {
        SplashScreenFragment splashScreenFragment = findOrCreateFragment(
                R.id.fl_splash_screen_container, uri);

        mPresenter = new SplashScreenPresenter(splashScreenFragment, new SplashScreenModuleProvider(
                (Application) getApplicationContext()), SplashScreenStateProvider.getInstance());

        boolean isFlagCustomEnabled = SebAnaPrefHelper.getInstance().getUserFlagCustom();
        BatchHelper.enableBatch(this, getApplicationContext(), isFlagCustomEnabled);
    }

    /**
     * nextActivityUri is used only when a new fragment is created. An existing fragment keeps the
     * URI from its own arguments.
     */
    private SplashScreenFragment findOrCreateFragment(@IdRes int containerId, Uri nextActivityUri) {
        SplashScreenFragment splashScreenFragment = (SplashScreenFragment) getFragmentById(containerId);
        if (splashScreenFragment == null) {
            // Create fragment
            splashScreenFragment = SplashScreenFragment.newInstance(nextActivityUri);

            // Add the fragment to the layout
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(containerId, splashScreenFragment);
            // commit() runs asynchronously, so the presenter is built before the new fragment
            // resumes and calls mPresenter.start().
            transaction.commit();
        }
        return splashScreenFragment;
    }

    private Fragment getFragmentById(int containerId) {
        return getSupportFragmentManager().findFragmentById(containerId);
    }
}
