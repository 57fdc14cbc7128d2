/*
 * Debug page with three analytics rows taken from ConfigurationManager. Each subtitle joins its
 * fields with " / ", and CommonDebugFragment shows the rows in its list.
 */
package com.zensavo.cookeat.debug.page.common;

import com.zensavo.cookeat.configuration.bean.analytics.Analytics;
import com.zensavo.cookeat.configuration.service.ConfigurationManager;
import com.zensavo.cookeat.debug.page.common.adapter.GenericItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Debug page: the analytics configuration read from analytics.json.
 */
public class AnalyticsDebugFragment extends CommonDebugFragment {

    @Override
    protected List<GenericItem> getItems() {
        Analytics analytics = ConfigurationManager.getInstance().getAnalytics();
        List<GenericItem> items = new ArrayList<>();
        // Joins the app name and the environment, as "name / environment".
        items.add(new GenericItem("SebAnalytics", analytics.getSebAnalytics().getAppName() + " / " + analytics.getSebAnalytics().getEnvironment()));
        // Shows the enabled flag, the site id and the container id, for example "true / 12 / 3".
        // An id missing from the JSON shows as 0.
        items.add(new GenericItem("TagCommander", analytics.getTagCommander().isEnabled() + " / " + analytics.getTagCommander().getSiteId() + " / " + analytics.getTagCommander().getContainerId()));
        items.add(new GenericItem("Google Analytics", analytics.getGoogleAnalytics().isEnabled() + " / " + analytics.getGoogleAnalytics().getTrackingId()));
        return items;
    }
}
