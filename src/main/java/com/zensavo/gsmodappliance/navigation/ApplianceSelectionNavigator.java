/*
 * NavigationManager.init must run first with the app scheme and host, because getInstance is used
 * right after to register the appliance selection dictionary.
 */
package com.zensavo.gsmodappliance.navigation;

import android.content.Context;

import com.zensavo.gsmodappliance.R;
import com.zensavo.gsmodnavigation.service.NavigationManager;

public class ApplianceSelectionNavigator {
    public void initNavigator(Context context) {
        NavigationManager.init(context.getString(R.string.app_scheme), context.getString(R.string.app_host));
        NavigationManager.getInstance().addNavigationDictionary(new ApplianceSelectionNavigationDictionary(context));
    }
}
