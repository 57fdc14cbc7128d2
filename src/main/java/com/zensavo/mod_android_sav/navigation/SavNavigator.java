package com.zensavo.mod_android_sav.navigation;

import android.content.Context;

import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.mod_android_sav.R;

public class SavNavigator {

  /**
   * Init the navigator with the dictionary for sav module
   *
   * @param context the context
   */
  @SuppressWarnings("SameParameterValue")
  public void initNavigator(Context context) {
    // The manager is initialised with scheme and host before getInstance() is used to register the
    // dictionary.
    NavigationManager.init(context.getString(R.string.app_scheme), context.getString(R.string.app_host));
    NavigationManager.getInstance().addNavigationDictionary(
        new SavNavigationDictionary(context));
  }
}
