/*
 * Hosts the settings screen: it builds the layout and toolbar, then hands the screen to a
 * SettingsController, which it resumes and pauses along with the activity. While resumed it also
 * listens for language changes. A change reported by that listener, or an OK result from the
 * language selection screen, deletes module data, refreshes module config and restarts the app at
 * the splash screen in a cleared task. It also answers the sign-in prompts by opening sign-in,
 * sign-up or the account sign-in activity, and lets an appliance fragment handle back presses
 * first.
 */
package com.zensavo.cookeat.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;

import com.zensavo.cookeat.CookeatThemeActivity;
import com.zensavo.cookeat.R;
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary;
import com.zensavo.cookeat.utils.GSModulesHelper;
import com.zensavo.gsmodappliance.ui.base.ApplianceMainFragment;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.languageselector.api.SettingApi;
import com.zensavo.languageselector.api.SettingApiUtils;
import com.zensavo.languageselector.api.interfaces.OnLanguageSelectionChanged;
import com.zensavo.languageselector.presenter.selection.LanguageSelectionActivity;
import com.zensavo.languageselector.presenter.selection.LanguageSelectionConstant;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.ui.legacy.incitement.LogIncitementFragment;
import com.zensavo.mod.user.ui.legacy.signin.SignInDialogFragment;
import com.zensavo.mod.user.ui.legacy.signup.SignUpDialogFragment;
import com.zensavo.mod.user.ui.rcu.widget.ErrorDialogFragment;

public class SettingsActivity  extends CookeatThemeActivity
    implements LogIncitementFragment.OnLogIncitementClickedListener, OnLanguageSelectionChanged {

  public final static String TAG = SettingsActivity.class.getSimpleName();

  /**
   * Set in onCreate, so it is non-null by the time onResume and onPause call it.
   */
  private SettingsController mSettingsController;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    // The layout must be set before the toolbar lookup, since findViewById searches it.
    setContentView(R.layout.activity_settings);

    // toolbar set up
    Toolbar toolbar = (Toolbar) findViewById(R.id.tb_settings);
    setupToolbar(toolbar);

    mSettingsController = SettingsController.createSettingsView(this);
  }

  @Override protected void onResume() {
    super.onResume();

    mSettingsController.resume();

    // Added here and removed in onPause, so language change callbacks reach this activity only
    // while it is in the foreground.
    SettingApi.getInstance().addOnLanguageChangedListener(this);
  }

  @Override protected void onPause() {
    super.onPause();

    mSettingsController.pause();

    SettingApi.getInstance().removeOnLanguageChangedListener(this);
  }

  @Override protected void attachBaseContext(Context newBase) {
    // Wraps the base context with the stored language so resources load in it; a null result keeps
    // the original context.
    Context context = SettingApiUtils.updateContextWithLanguage(newBase);
    if (context != null) {
      super.attachBaseContext(context);
    } else {
      super.attachBaseContext(newBase);
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only results of language selection that carry data are handled.
    if (requestCode == LanguageSelectionConstant.REQUEST_CODE_LANGUAGE_SELECTION &&
        data != null) {
      final Bundle extras = data.getExtras();

      // The flag is read under the literal key EXTRA_IS_LANGUAGE_CHANGED; a missing key reads as
      // false, so an OK result without it changes nothing.
      if (resultCode == Activity.RESULT_OK && extras.getBoolean("EXTRA_IS_LANGUAGE_CHANGED")) {
        logoutUserAndGoToSplashscreen();
      }
    }
  }

  /**
   * SetUp the toolbar to be shown in the activity.
   */
  private void setupToolbar(Toolbar toolbar) {
    setSupportActionBar(toolbar);

    // getSupportActionBar may return null, so the up arrow is enabled only when an action bar
    // exists.
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
    }
  }

  /**
   * Process Language change button.
   */
  private void processLanguageChange() {
    // Clear DB ...
    GSModulesHelper.deleteAllModData();
    // Refresh Mods Config
    GSModulesHelper.refreshModsConfig(this);
    // reload app
    NavigationManager.getInstance().goTo(this, CookeatNavigationDictionary.SplashScreenPath.TAG,
      Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
  }

  @Override public void onSignInClicked() {
    SignInDialogFragment.create(getSupportFragmentManager()).show();
  }

  @Override public void onSignUpClicked() {
    SignUpDialogFragment.create(getSupportFragmentManager()).show();
  }

  @Override public void onSignInSignUpRcuClicked() {
    // The lambda is the callback handed to the user navigator; it shows an error dialog through
    // the support fragment manager under this activity's TAG.
    GSUserManager.getInstance().getUserNavigator().startRcuSignInActivity(
        this, true, () -> {
          // If the user is not connected to the network, show an error message
          ErrorDialogFragment.newInstance(
              getString(R.string.user_network_no_connection_alert_title),
              getString(R.string.user_network_no_connection_alert_message),
              getString(R.string.user_network_no_connection_alert_button)
          ).show(getSupportFragmentManager(), TAG);
        });
  }

  @Override public void onLanguageSelectionChanged(boolean isLanguageChanged) {
    Log.d(LanguageSelectionActivity.class.getSimpleName(),
        "onLanguageSelectionChanged " + isLanguageChanged);
    if (isLanguageChanged) {
      // Takes the same path as an OK language selection result in onActivityResult.
      logoutUserAndGoToSplashscreen();
    }
  }

  /**
   * Clears the modules data and reloads the splash screen.
   */
  private void logoutUserAndGoToSplashscreen() {
    // Runs the language change path: module data deleted, module config refreshed, then the splash
    // screen opened with NEW_TASK and CLEAR_TASK so the current back stack is dropped.
    processLanguageChange();
  }

  /**
   * Lets an {@link ApplianceMainFragment} child handle the back button first in the
   * Settings Activity.
   */
  @Override public void onBackPressed() {
    boolean isBackButtonActionByFragment = false;

    // Only the first ApplianceMainFragment found is asked; its return value decides whether the
    // default back handling still runs, and with no such fragment the default always runs.
    for (Fragment fragment : getSupportFragmentManager().getFragments()) {
      if (fragment instanceof ApplianceMainFragment) {
        isBackButtonActionByFragment = ((ApplianceMainFragment) fragment).onBackPressed();
        break;
      }
    }

    if (!isBackButtonActionByFragment) {
      super.onBackPressed();
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      // The toolbar up arrow goes through the same back handling, so an appliance fragment can
      // consume it too.
      onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
