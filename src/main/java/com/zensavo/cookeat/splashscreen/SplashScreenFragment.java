/*
 * Acts as the splash screen's view: it shows the brand logo and dialogs, launches the language,
 * appliance and onboarding screens, and passes user choices back to the presenter. The presenter
 * starts on every onResume and pauses on onPause, so setPresenter must be called before the first
 * resume. The optional next-activity URI comes from the fragment's arguments, so it survives
 * recreation. goToNextActivity follows that URI when present and otherwise goes to the default
 * first screen. The dialog fragments are kept in fields so repeated requests reuse one instance
 * rather than stacking copies.
 */
package com.zensavo.cookeat.splashscreen;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.batch.BatchHelper;
import com.zensavo.cookeat.firebase.FirebaseAnalyticsHelper;
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary;
import com.zensavo.cookeat.onboarding.OnBoardingActivity;
import com.zensavo.cookeat.utils.NavigationHelper;
import com.zensavo.gsmodappliance.navigation.ApplianceSelectionNavigationDictionary;
import com.zensavo.gsmodappliance.ui.base.ApplianceSelectionActivity;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.languageselector.navigation.LanguagesNavigationDictionary;
import com.zensavo.languageselector.presenter.dialog.LanguageDialogLanguageCountryNotSupported;
import com.zensavo.languageselector.presenter.interfaces.OnLanguageDialogNotSupportedNavigation;
import com.zensavo.languageselector.presenter.selection.LanguageSelectionConstant;
import com.zensavo.mod_android_legal.api.LegalApi;
import com.zensavo.mod_android_legal.presenter.fragments.LegalCookieDialogFragment;
import com.zensavo.modcore.component.CompatibilityUtil;

import java.util.Locale;

import timber.log.Timber;

public class SplashScreenFragment extends Fragment implements SplashScreenContract.View,
        OnLanguageDialogNotSupportedNavigation {

    /**
     * Argument key for the URI to follow after the splash flow.
     */
    private static final String KEY_NEXT_ACTIVITY_URI = "NEXT_ACTIVITY_URI";
    public static final String ONBOARDING_DISPLAYED = "ONBOARDING_DISPLAYED";

    private SplashScreenContract.Presenter mPresenter;
    private LegalCookieDialogFragment mLegalCookieDialogFragment;
    private LanguageDialogLanguageCountryNotSupported mMarketNotSupportedDialog;
    private Uri mNextActivityUri;
    private LinearLayout mLlLogoLayer;
    private ImageView mIvLogo;

    /**
     * Sets no arguments, so mNextActivityUri stays null and goToNextActivity uses the default
     * first screen.
     */
    public static SplashScreenFragment newInstance() {
        return new SplashScreenFragment();
    }

    public static SplashScreenFragment newInstance(Uri nextActivityUri) {
        Bundle args = new Bundle();
        // A null URI is stored as well, and reading it back yields null.
        args.putParcelable(KEY_NEXT_ACTIVITY_URI, nextActivityUri);
        SplashScreenFragment fragment = new SplashScreenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Read in onCreate from the arguments, which Android restores with the fragment after
            // recreation.
            mNextActivityUri = arguments.getParcelable(KEY_NEXT_ACTIVITY_URI);
        }
    }

    @Nullable
    @Override
    public android.view.View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        android.view.View rootView = inflater.inflate(R.layout.fragment_splash_screen, container, false);

        mLlLogoLayer = (LinearLayout) rootView.findViewById(R.id.ll_splashscreen_logo);
        mIvLogo = (ImageView) rootView.findViewById(R.id.iv_splashscreen_logo);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the presenter on every resume, including returns from screens launched for a
        // result. Throws if no presenter was set.
        mPresenter.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            Resources activityRes = activity.getBaseContext().getResources();
            // Pushes the configuration into the activity's base-context resources, so string
            // lookups there use the new locale.
            activityRes.updateConfiguration(newConfig, activityRes.getDisplayMetrics());
        }
    }

    @Override
    public void setPresenter(SplashScreenContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        FragmentManager fragmentManager = getFragmentManager();
        // False once the fragment is detached or its state is saved. This lets callers skip
        // fragment transactions that Android would reject after onSaveInstanceState.
        return isAdded() && fragmentManager != null && !fragmentManager.isStateSaved();
    }

    @Override
    public void showMustUpgradeDialog() {
        AlertDialog.Builder alertMustUpgrade = new AlertDialog.Builder(getContext());
        // Cannot be cancelled, so the button is the only way out. It opens the store page and
        // closes the app.
        alertMustUpgrade.setTitle(getString(R.string.common_mustupgrade_alert_title))
                .setMessage(getString(R.string.common_mustupgrade_alert_message))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.common_mustupgrade_alert_button_android),
                        (dialog, which) -> {
                            Intent updateIntent = new Intent(Intent.ACTION_VIEW);
                            if (getContext() != null) {
                                // open_playstore is a format string; the app's package name is
                                // filled into its placeholder.
                                updateIntent.setData(Uri.parse(String
                                        .format(getString(R.string.open_playstore),
                                                getContext().getPackageName())));
                            }
                            startActivity(updateIntent);
                            FragmentActivity activity = getActivity();
                            if (activity != null) {
                                activity.finish();
                            }
                        });
        alertMustUpgrade.create().show();
    }

    @Override
    public void showLocaleLanguageNotAvailableDialog(String defaultLocale) {
        FragmentActivity activity = this.getActivity();
        if (activity == null) {
            return;
        }

        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        // Created once with the first defaultLocale, which later calls do not change. Later calls
        // show the same instance again only if it is no longer added.
        if (mMarketNotSupportedDialog == null) {
            mMarketNotSupportedDialog = LanguageDialogLanguageCountryNotSupported.newInstance(defaultLocale);
            mMarketNotSupportedDialog.show(fragmentManager, "LanguageCountryNotSupportedDialog");
            mMarketNotSupportedDialog.setCallback(this);
        } else if (!mMarketNotSupportedDialog.isAdded()) {
            mMarketNotSupportedDialog.show(fragmentManager, "LanguageCountryNotSupportedDialog");
        }
    }

    @Override
    public void showCookiesValidationDialog() {
        FragmentActivity currentActivity = getActivity();
        if (currentActivity == null) {
            return;
        }
        FragmentManager fragmentManager = currentActivity.getSupportFragmentManager();
        // Showing a DialogFragment after state is saved would throw, so the request is only
        // logged.
        if (!fragmentManager.isStateSaved()) {
            if (mLegalCookieDialogFragment == null) {
                mLegalCookieDialogFragment = LegalCookieDialogFragment.newInstanceDefaultBehavior(
                        CompatibilityUtil.isTablet(currentActivity) ? 0 : 1);
                mLegalCookieDialogFragment.show(fragmentManager, LegalCookieDialogFragment.TAG);
            } else if (!mLegalCookieDialogFragment.isAdded()) {
                mLegalCookieDialogFragment.show(fragmentManager, LegalCookieDialogFragment.TAG);
            }
        } else {
            Timber.w("LegalCookieDialogFragment cannot be shown as app is in background. "
                    + "Weird behavior when resuming app.");
        }
    }

    @Override
    public void displayApplianceSelection() {
        // The request code is matched in the activity, which treats RESULT_APPLIANCE_OK as a
        // successful selection.
        NavigationParameter firstSelectionParam = new NavigationParameter("EXTRA_IS_FIRST_SELECTION", true);
        FragmentActivity activity = getActivity();
        // Does nothing when detached, and no result will then reach the presenter.
        if (activity != null) {
            NavigationManager.getInstance()
                    .goToForResult(activity, ApplianceSelectionNavigationDictionary.ApplianceSelectionPath.TAG,
                            ApplianceSelectionActivity.REQUEST_APPLIANCE_OK, firstSelectionParam);
        }
    }

    @Override
    public void displayOnBoarding() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // On return from onboarding, appliance selection is reloaded, whatever the result.
            NavigationManager.getInstance().goToForResult(activity,
                    CookeatNavigationDictionary.OnBoardingPath.TAG, OnBoardingActivity.REQUEST_ONBOARDING_OK);
        }
    }

    @Override
    public void finish() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void goToNextActivity() {
        final Context context = getContext();
        // The Firebase helpers get the context even when it is null; only the Batch update is
        // skipped without one.
        FirebaseAnalyticsHelper.updateMarketAndLang(context);
        FirebaseAnalyticsHelper.updateIsLoggedIn(context);

        if (context != null) {
            BatchHelper.updateUserLangAndMarket(context);
        }

        FragmentActivity activity = getActivity();

        // Redirect to dynamicLinks Uri if present
        if (mNextActivityUri != null) {
            NavigationManager.getInstance().goToUri(activity, mNextActivityUri);
        } else {
            NavigationManager.getInstance().goTo(activity, NavigationHelper.provideFirstActivityTag());
        }

        // Closes the hosting activity, so the splash is not left on the back stack.
        finish();
    }

    @Override
    public void updateLanguage(String lang, String market) {
        //Updating language
        Configuration config = new Configuration();
        config.setLocale(new Locale(lang, market));
        onConfigurationChanged(config);
    }

    @Override
    public void registerLegalApi() {
        // The lambda reads mPresenter when the dialog is dismissed, not when it is registered, so
        // it reaches whichever presenter is set at that time.
        LegalApi.getInstance().setLegalDialogDismissCallback(() -> mPresenter.onCookiesValidationFinished());
    }

    @Override
    public void showError() {
        AlertDialog.Builder alertDemo = new AlertDialog.Builder(getContext());
        // Cannot be cancelled. Its only button closes the activity, ending the launch.
        alertDemo.setTitle(getString(R.string.common_splashscreen_firstlaunch_alert_title))
                .setMessage(getString(R.string.common_splashscreen_firstlaunch_alert_message))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.common_splashscreen_firstlaunch_alert_button),
                        (dialog, which) -> {
                            FragmentActivity activity = getActivity();
                            if (activity != null) {
                                activity.finish();
                            }
                        });
        alertDemo.create().show();
    }

    @Override
    public void onDialogNotSupportedNavigationDefaultChoiceClicked() {
        // Both callbacks come from the language-not-supported dialog, which calls them through
        // setCallback(this).
        mPresenter.onDefaultLanguageSelected();
    }

    @Override
    public void onDialogNotSupportedNavigationUserChoiceClicked() {
        mPresenter.onChooseLanguageSelected();
    }

    @Override
    public void displayLanguageSelection() {
        NavigationParameter firstSelectionParam = new NavigationParameter("EXTRA_IS_FIRST_SELECTION", true);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // RESULT_OK reloads the chosen language. Any other result applies the default
            // language.
            NavigationManager.getInstance().goToForResult(
                    activity,
                    LanguagesNavigationDictionary.LanguagesPath.TAG,
                    LanguageSelectionConstant.REQUEST_CODE_LANGUAGE_SELECTION,
                    firstSelectionParam);
        }
    }

    @Override
    public void displayBrandLogo(@DrawableRes int brandLogoRes) {
        // Needs the views bound in onCreateView, so it must not be called before the view exists.
        mLlLogoLayer.setVisibility(android.view.View.VISIBLE);
        mIvLogo.setImageResource(brandLogoRes);
    }
}
