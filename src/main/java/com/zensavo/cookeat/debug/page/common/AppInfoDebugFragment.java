/*
 * Debug page with six rows: the package, the build version, and the environment URL, domain,
 * market and language that ConfigurationManager currently uses.
 */
package com.zensavo.cookeat.debug.page.common;

import com.zensavo.cookeat.BuildConfig;
import com.zensavo.cookeat.configuration.service.ConfigurationManager;
import com.zensavo.cookeat.debug.page.common.adapter.GenericItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Debug page: the build and the configuration in use.
 */
public class AppInfoDebugFragment extends CommonDebugFragment {

    @Override
    protected List<GenericItem> getItems() {
        ConfigurationManager configuration = ConfigurationManager.getInstance();
        List<GenericItem> items = new ArrayList<>();
        // The rows are built from onCreateView, when the fragment is attached, so getContext() is
        // set here.
        items.add(new GenericItem("Package", getContext().getPackageName()));
        // Joins the version name and code as "name (code)".
        items.add(new GenericItem("Version", BuildConfig.VERSION_NAME + " (" + BuildConfig.VERSION_CODE + ")"));
        items.add(new GenericItem("Environment", configuration.getCurrentEnvironmentUrl()));
        items.add(new GenericItem("Domain", configuration.getCurrentDomainName()));
        items.add(new GenericItem("Market", configuration.getCurrentMarket().getName()));
        items.add(new GenericItem("Language", configuration.getCurrentLang()));
        return items;
    }
}
