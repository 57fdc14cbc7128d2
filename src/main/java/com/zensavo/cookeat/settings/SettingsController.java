/*
 * Builds the settings screen of an activity and routes each menu entry either into a detail pane
 * beside the list on tablets or to a separate screen through the navigation manager on phones. A
 * caller gets an instance only through createSettingsView, which finds or adds the settings list
 * fragment and wires its presenter and click listener. resume and pause register and unregister
 * the controller with the user manager; while it is registered, a login or logout on a tablet
 * swaps the detail pane between user info and log incitement. All fragment work goes through the
 * activity's support fragment manager, and tag lookups keep a tagged fragment from being added
 * twice.
 */
package com.zensavo.cookeat.settings;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;

import com.zensavo.appfeedback.ui.fragments.FeedbackFragment;
import com.zensavo.cookeat.R;
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary;
import com.zensavo.cookeat.settings.legal.LegalFragment;
import com.zensavo.cookeat.utils.FeedbackUtils;
import com.zensavo.cookeat.utils.RcuHelper;
import com.zensavo.gsmodappliance.navigation.ApplianceSelectionNavigationDictionary;
import com.zensavo.gsmodappliance.ui.base.ApplianceMainFragment;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.languageselector.navigation.LanguagesNavigationDictionary;
import com.zensavo.languageselector.presenter.selection.LanguageSelectionConstant;
import com.zensavo.languageselector.presenter.selection.LanguageSelectionFragment;
import com.zensavo.languageselector.presenter.selection.LanguageSelectionPresenter;
import com.zensavo.mod.content.api.ContentApi;
import com.zensavo.mod.content.data.model.ContentType;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.navigation.UserNavigationDictionary;
import com.zensavo.mod.user.ui.legacy.incitement.LogIncitementFragment;
import com.zensavo.mod.user.ui.legacy.info.UserInfoFragment;
import com.zensavo.mod.user.ui.legacy.info.UserInfoPresenter;
import com.zensavo.mod_android_legal.objects.EnumContentType;
import com.zensavo.mod_android_legal.presenter.fragments.LegalCookieDetailFragment;
import com.zensavo.mod_android_sav.navigation.SavNavigationDictionary;
import com.zensavo.mod_android_sav.view.GSSavFragment;
import com.zensavo.modcore.component.CompatibilityUtil;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;

import java.util.ArrayList;
import java.util.List;

/**
 * This class manages the navigation between the settings_menu screens.
 * It handles the tablet use but also the smartphone use.
 * <p>
 * It also manages the log-in informations.
 */
public class SettingsController implements GSUserManager.UserStatusChangedListener {

    /**
     * Set once at construction; its support fragment manager hosts every fragment here, and it is
     * also the context for dialogs, strings and navigation calls.
     */
    private final FragmentActivity mFragmentActivity;

    /**
     * Private so the only way to get an instance is createSettingsView, which guarantees
     * initSettingsView has run.
     */
    private SettingsController(FragmentActivity activity) {
        mFragmentActivity = activity;
    }

    /**
     * Returns a controller whose list fragment, presenter and listener are already wired; user
     * status callbacks still only start after resume is called.
     */
    public static SettingsController createSettingsView(@NonNull FragmentActivity activity) {
        SettingsController settingsController = new SettingsController(activity);
        settingsController.initSettingsView();
        return settingsController;
    }

    /**
     * If a fragment with this tag is already known to the manager, that one is returned and the
     * given fragment is dropped without any transaction. Otherwise the given fragment is committed
     * and returned, though commit only schedules the transaction, so it may not be attached yet
     * when this returns.
     */
    private static Fragment addFragmentToActivity(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, int resId, String tag) {
        Fragment returnFragment = fragmentManager.findFragmentByTag(tag);
        if (returnFragment == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(resId, fragment, tag);
            transaction.commit();
            returnFragment = fragment;
        }
        return returnFragment;
    }

    /**
     * Same tag rule as the add helper: when a fragment with this tag exists, nothing is replaced
     * and the existing fragment is returned, so showing the same detail twice keeps the first
     * instance.
     */
    private static Fragment replaceFragmentToActivity(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, int resId, String tag) {
        Fragment returnFragment = fragmentManager.findFragmentByTag(tag);
        if (returnFragment == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(resId, fragment, tag);
            transaction.commit();
            returnFragment = fragment;
        }
        return returnFragment;
    }

    /**
     * findFragmentById must find a fragment in resId for the remove to have something to act on;
     * resetDetailFragmentForTablet checks this before calling.
     */
    private static void removeFragmentFromActivity(@NonNull FragmentManager fragmentManager, int resId) {
        //Remove the fragment shown at the given ID
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(fragmentManager.findFragmentById(resId));
        transaction.commit();
    }

    public void resume() {
        // Add listener to be warned about the status of the user:
        // authenticated or unauthenticated
        GSUserManager gsUserManager = GSUserManager.getInstance();
        // Paired with pause so the controller only hears login and logout while the screen is in
        // the foreground.
        gsUserManager.addUserStatusChangedListener(this);
    }

    public void pause() {
        // Removes only the listener when view is not visible
        GSUserManager gsUserManager = GSUserManager.getInstance();
        // Without this the user manager would keep calling the controller after the screen is
        // hidden, touching fragments of a paused activity.
        gsUserManager.removeUserStatusChangedListener(this);
    }

    /**
     * Reuses a list fragment that survived recreation or adds a new one, then gives it a fresh
     * presenter and listener on every call, since those are not restored with the fragment.
     */
    private void initSettingsView() {

        // If the fragment already exist, we retrieve it
        // Else we create a new one on the provided ID
        SettingsFragment settingsFragment = findOrCreateSettingsFragment(R.id.fl_settings_container);

        //We affect its presenter to the fragment
        SettingsPresenter presenter = new SettingsPresenter(settingsFragment, GSUserManager.getInstance());

        // The presenter is configured for the current mode before setPresenter attaches it, so the
        // fragment never sees an unconfigured presenter.
        presenter.enableRcu(RcuHelper.isRcuEnabledMode());

        //we subscribe for the click on the item
        settingsFragment.setNavigationListener(new SettingsNavigationListener());

        //we affect the presenter to the fragment
        settingsFragment.setPresenter(presenter);
    }

    /**
     * Looks up by container ID rather than by tag; whatever sits in that container is cast to
     * SettingsFragment, so any other fragment type there would throw ClassCastException.
     */
    private SettingsFragment findOrCreateSettingsFragment(@IdRes int viewID) {
        //If the fragment already exist, we retrieve it
        SettingsFragment fragment = (SettingsFragment) getFragmentById(viewID);
        if (fragment == null) {
            fragment = SettingsFragment.newInstance();
            //Add the fragment to the specified ID in activity
            addFragmentToActivity(getSupportFragmentManager(), fragment, viewID, SettingsFragment.TAG);
        }
        return fragment;
    }

    /**
     * Adds when the detail container is empty and replaces when it is occupied. Either helper
     * returns an existing fragment carrying the same tag, so the result can differ from the
     * argument; callers that configure the result, like the user info path, configure that
     * existing instance.
     */
    private Fragment replaceOrCreateDetailFragmentForTablet(Fragment fragment, String tag) {
        Fragment myFragment = getFragmentById(R.id.fl_settings_detail_container);
        if (myFragment == null) {
            myFragment = addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.fl_settings_detail_container, tag);
        } else {
            myFragment = replaceFragmentToActivity(getSupportFragmentManager(), fragment, R.id.fl_settings_detail_container, tag);
        }
        return myFragment;
    }

    /**
     * executePendingTransactions runs the removal right away, so the next replaceOrCreate call
     * finds an empty container and no fragment under the old tag; without it the tag lookup could
     * still return the old fragment and nothing new would be shown.
     */
    private void resetDetailFragmentForTablet() {
        Fragment myFragment = getFragmentById(R.id.fl_settings_detail_container);
        if (myFragment != null) {
            removeFragmentFromActivity(getSupportFragmentManager(), R.id.fl_settings_detail_container);
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    private Fragment getFragmentById(int id) {
        return getSupportFragmentManager().findFragmentById(id);
    }

    private FragmentManager getSupportFragmentManager() {
        return mFragmentActivity.getSupportFragmentManager();
    }

    /**
     * Phones get no change here; on tablets the pane is cleared first so a fresh user info
     * fragment is built instead of the tag lookup returning a stale one.
     */
    @Override
    public void onUserConnected() {
        if (CompatibilityUtil.isTablet(mFragmentActivity)) {
            resetDetailFragmentForTablet();
            replaceOrCreateUserInfoFragmentForTablet();
        }
    }

    @Override
    public void onUserDisconnected() {
        // Mirrors onUserConnected: after logout on a tablet the pane is cleared and the log
        // incitement screen takes its place.
        if (CompatibilityUtil.isTablet(mFragmentActivity)) {
            resetDetailFragmentForTablet();
            replaceOrCreateLogIncitementFragmentForTablet();
        }
    }

    /**
     * The cast holds because the tag lookup can only return a fragment stored under the
     * UserInfoFragment tag; a new presenter is set on each call, including when an existing
     * fragment is reused.
     */
    private void replaceOrCreateUserInfoFragmentForTablet() {
        UserInfoFragment infoFragment = (UserInfoFragment) replaceOrCreateDetailFragmentForTablet(UserInfoFragment.newInstance(), UserInfoFragment.FRAGMENT_TAG);
        infoFragment.setPresenter(new UserInfoPresenter(infoFragment, GSUserManager.getInstance()));
    }

    private void replaceOrCreateLogIncitementFragmentForTablet() {
        replaceOrCreateDetailFragmentForTablet(LogIncitementFragment.newInstance(), LogIncitementFragment.TAG);
    }

    /**
     * Receives taps from the settings list; each entry picks the tablet detail pane or phone
     * navigation by calling CompatibilityUtil.isTablet at the moment of the tap.
     */
    private class SettingsNavigationListener implements SettingsFragment.NavigationListener {

        @Override
        public void showMyAccount() {
            // The authentication state picks the screen: account info for a logged-in user,
            // otherwise the log incitement screen.
            if (GSUserManager.getInstance().isUserAuthenticated()) {
                if (CompatibilityUtil.isTablet(mFragmentActivity)) {
                    replaceOrCreateUserInfoFragmentForTablet();
                } else {
                    NavigationManager.getInstance().goTo(mFragmentActivity, UserNavigationDictionary.UserInfoPath.TAG);
                }
            } else {
                if (CompatibilityUtil.isTablet(mFragmentActivity)) {
                    replaceOrCreateLogIncitementFragmentForTablet();
                } else {
                    NavigationManager.getInstance().goTo(mFragmentActivity, UserNavigationDictionary.LogIncitementPath.TAG);
                }
            }
        }

        @Override
        public void showMyAppliance() {
            // While a recipe is running the appliance cannot be changed; the dialog only offers a
            // dismiss button and no navigation happens.
            if (AddonManager.getInstance().hasRecipeStarted()) {
                new AlertDialog.Builder(mFragmentActivity)
                        .setTitle(R.string.applianceselection_alert_recipe_on_going_title)
                        .setMessage(R.string.applianceselection_alert_recipe_on_going_text)
                        .setPositiveButton(R.string.applianceselection_alert_recipe_on_going_ok,
                                (dialog, which) -> {
                                    dialog.dismiss();
                                })
                        .show();
            } else {
                if (CompatibilityUtil.isTablet(mFragmentActivity)) {
                    // Both branches open appliance selection with false: here as the newInstance
                    // argument, on phones as the EXTRA_IS_FIRST_SELECTION parameter.
                    ApplianceMainFragment mainFragment = ApplianceMainFragment.newInstance(false);
                    replaceOrCreateDetailFragmentForTablet(mainFragment, ApplianceMainFragment.TAG);
                } else {
                    NavigationParameter parameter = new NavigationParameter("EXTRA_IS_FIRST_SELECTION", false);
                    NavigationManager.getInstance().goTo(mFragmentActivity, ApplianceSelectionNavigationDictionary.ApplianceSelectionPath.TAG, new NavigationParameter[]{parameter});
                }
            }
        }

        @Override
        public void showLanguageSelection() {
            // Same guard as the appliance entry: a running recipe blocks language changes behind a
            // dismiss-only dialog.
            if (AddonManager.getInstance().hasRecipeStarted()) {
                new AlertDialog.Builder(mFragmentActivity)
                        .setTitle(R.string.languageselector_alert_recipe_on_going_title)
                        .setMessage(R.string.languageselector_alert_recipe_on_going_text)
                        .setPositiveButton(R.string.languageselector_alert_recipe_on_going_ok,
                                (dialog, which) -> {
                                    dialog.dismiss();
                                })
                        .show();
            } else {
                if (CompatibilityUtil.isTablet(mFragmentActivity)) {
                    LanguageSelectionFragment fragment = LanguageSelectionFragment.newInstance();
                    // The presenter is set before the fragment is handed over; if a language
                    // fragment with this tag already exists, this new fragment and its presenter
                    // are dropped and the existing one stays.
                    fragment.setPresenter(new LanguageSelectionPresenter(fragment));
                    replaceOrCreateDetailFragmentForTablet(fragment, LanguageSelectionFragment.TAG);
                } else {
                    // Unlike the other phone routes this uses goToForResult, passing
                    // REQUEST_CODE_LANGUAGE_SELECTION as the request code.
                    NavigationManager.getInstance().goToForResult(mFragmentActivity, LanguagesNavigationDictionary.LanguagesPath.TAG, LanguageSelectionConstant.REQUEST_CODE_LANGUAGE_SELECTION);
                }
            }
        }

        @Override
        public void showAuthorizations() {
            if (CompatibilityUtil.isTablet(mFragmentActivity)) {
                LegalCookieDetailFragment fragment = LegalCookieDetailFragment.newInstance();
                replaceOrCreateDetailFragmentForTablet(fragment, LegalCookieDetailFragment.TAG);
            } else {
                NavigationManager.getInstance().goTo(mFragmentActivity, CookeatNavigationDictionary.CookiesPath.TAG);
            }
        }

        @Override
        public void showAppFeedback() {
            // On tablets the pane shows the neutral default fragment while feedback itself opens
            // as a dialog over the activity.
            if (CompatibilityUtil.isTablet(mFragmentActivity)) {
                SettingsMasterDetailDefaultFragment defaultFragment = SettingsMasterDetailDefaultFragment.newInstance();
                replaceOrCreateDetailFragmentForTablet(defaultFragment, SettingsMasterDetailDefaultFragment.TAG);
                Bundle bundle = new Bundle();
                // The bundle gives the feedback fragment the container it should use and the
                // settings tag as its parent flag.
                bundle.putInt(FeedbackFragment.KEY_CONTAINER_ID, R.id.fl_dialog_container);
                bundle.putString(FeedbackFragment.KEY_PARENT_FLAG, SettingsFragment.TAG);
                FeedbackUtils.createFeedbackDialog(mFragmentActivity, bundle, false).show(mFragmentActivity.getSupportFragmentManager());
            } else {
                NavigationManager.getInstance().goTo(mFragmentActivity, CookeatNavigationDictionary.FeedbackPath.TAG);
            }
        }

        @Override
        public void showFAQ() {
            if (CompatibilityUtil.isTablet(mFragmentActivity)) {
                SettingsMasterDetailDefaultFragment defaultFragment = SettingsMasterDetailDefaultFragment.newInstance();
                replaceOrCreateDetailFragmentForTablet(defaultFragment, SettingsMasterDetailDefaultFragment.TAG);
            }
            // Runs on both form factors, so on tablets the FAQ opens as a separate contents
            // activity after the pane is reset to the default fragment.
            ContentApi.getContentNavigator().startContentsActivity(mFragmentActivity, ContentType.FAQ, null, null, mFragmentActivity.getString(R.string.contents_faqslist_title));
        }

        @Override
        public void showAfterSales() {
            // On tablets the after-sales fragment goes into the detail pane; on phones the
            // navigation manager opens the after-sales path.
            if (CompatibilityUtil.isTablet(mFragmentActivity)) {
                GSSavFragment fragment = GSSavFragment.newInstance();
                replaceOrCreateDetailFragmentForTablet(fragment, GSSavFragment.TAG);
            } else {
                NavigationManager.getInstance().goTo(mFragmentActivity, SavNavigationDictionary.SavPath.TAG);
            }
        }

        @Override
        public void showModerationCharter() {
            // Display the Moderation charter
            if (CompatibilityUtil.isTablet(mFragmentActivity)) {
                // The tag is the enum's string form, so each legal document type has its own tag;
                // switching from one legal entry to another therefore replaces the pane instead of
                // returning the fragment already shown.
                LegalFragment legalFragment = LegalFragment.newInstance(EnumContentType.MODERATION_POLICY);
                replaceOrCreateDetailFragmentForTablet(legalFragment, EnumContentType.MODERATION_POLICY.toString());
            } else {
                // Phones get the shared legal path with the content type and a localized title as
                // parameters; the same two parameters are built for every legal entry below.
                List<NavigationParameter> navigationParameters = new ArrayList<>();
                navigationParameters.add(new NavigationParameter("type", EnumContentType.MODERATION_POLICY.toString()));
                navigationParameters.add(new NavigationParameter("EXTRA_TITLE", mFragmentActivity.getString(R.string.common_settings_menu_moderation)));
                // The list is turned into the array form goTo takes, sized to its two entries.
                NavigationManager.getInstance().goTo(mFragmentActivity, CookeatNavigationDictionary.LegalPath.TAG, navigationParameters.toArray(new NavigationParameter[navigationParameters.size()]));
            }
        }

        @Override
        public void showPersonalData() {
            // Display the Personal Data
            if (CompatibilityUtil.isTablet(mFragmentActivity)) {
                // Same pattern as the moderation charter, using the personal data content type as
                // both the argument and the tag.
                LegalFragment legalFragment = LegalFragment.newInstance(EnumContentType.PERSONAL_DATA);
                replaceOrCreateDetailFragmentForTablet(legalFragment, EnumContentType.PERSONAL_DATA.toString());
            } else {
                List<NavigationParameter> navigationParameters = new ArrayList<>();
                navigationParameters.add(new NavigationParameter("type", EnumContentType.PERSONAL_DATA.toString()));
                navigationParameters.add(new NavigationParameter("EXTRA_TITLE", mFragmentActivity.getString(R.string.common_settings_menu_personal_legal_information)));
                NavigationManager.getInstance().goTo(mFragmentActivity, CookeatNavigationDictionary.LegalPath.TAG, navigationParameters.toArray(new NavigationParameter[navigationParameters.size()]));
            }
        }

        @Override
        public void showLegalMentions() {
            // Display the Legal mentions
            if (CompatibilityUtil.isTablet(mFragmentActivity)) {
                // Same pattern again for legal notices, with its own enum-based tag.
                LegalFragment legalFragment = LegalFragment.newInstance(EnumContentType.LEGAL_NOTICES);
                replaceOrCreateDetailFragmentForTablet(legalFragment, EnumContentType.LEGAL_NOTICES.toString());
            } else {
                List<NavigationParameter> navigationParameters = new ArrayList<>();
                navigationParameters.add(new NavigationParameter("type", EnumContentType.LEGAL_NOTICES.toString()));
                navigationParameters.add(new NavigationParameter("EXTRA_TITLE", mFragmentActivity.getString(R.string.common_settings_menu_legal_mentions)));
                NavigationManager.getInstance().goTo(mFragmentActivity, CookeatNavigationDictionary.LegalPath.TAG, navigationParameters.toArray(new NavigationParameter[navigationParameters.size()]));
            }
        }

        @Override
        public void showTermsAndConditions() {
            // Display the Terms And Conditions
            if (CompatibilityUtil.isTablet(mFragmentActivity)) {
                // Same pattern for the terms of use content type.
                LegalFragment legalFragment = LegalFragment.newInstance(EnumContentType.TOU);
                replaceOrCreateDetailFragmentForTablet(legalFragment, EnumContentType.TOU.toString());
            } else {
                List<NavigationParameter> navigationParameters = new ArrayList<>();
                navigationParameters.add(new NavigationParameter("type", EnumContentType.TOU.toString()));
                navigationParameters.add(new NavigationParameter("EXTRA_TITLE", mFragmentActivity.getString(R.string.common_settings_menu_terms_of_use)));
                NavigationManager.getInstance().goTo(mFragmentActivity, CookeatNavigationDictionary.LegalPath.TAG, navigationParameters.toArray(new NavigationParameter[navigationParameters.size()]));
            }
        }

        @Override
        public void showDebug() {
            if (CompatibilityUtil.isTablet(mFragmentActivity)) {
                SettingsMasterDetailDefaultFragment defaultFragment = SettingsMasterDetailDefaultFragment.newInstance();
                replaceOrCreateDetailFragmentForTablet(defaultFragment, SettingsMasterDetailDefaultFragment.TAG);
            }
            // The debug screen is always opened by navigation; on tablets the pane is reset to the
            // default fragment first.
            NavigationManager.getInstance().goTo(mFragmentActivity, CookeatNavigationDictionary.DebugPath.TAG);
        }

        @Override
        public void showDefaultContent() {
            // Only tablets have a detail pane to reset, so on phones this does nothing.
            if (CompatibilityUtil.isTablet(mFragmentActivity)) {
                SettingsMasterDetailDefaultFragment defaultFragment = SettingsMasterDetailDefaultFragment.newInstance();
                replaceOrCreateDetailFragmentForTablet(defaultFragment, SettingsMasterDetailDefaultFragment.TAG);
            }
        }
    }
}
