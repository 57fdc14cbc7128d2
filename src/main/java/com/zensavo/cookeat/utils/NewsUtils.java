/*
 * Builds a news filter limited to the appliances the user has registered.
 */
package com.zensavo.cookeat.utils;

import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;
import com.zensavo.modcore.filter.AbsGSFilter;
import com.zensavo.modnews.api.NewsFilter;

import java.util.List;

/**
 * Class utils for news module.
 */

public class NewsUtils {

    private NewsUtils() {
    }

    /**
     * @return the default news filter configuring based on all the appliances registered
     * by the user.
     */
    public static NewsFilter getApplianceConfiguredNewsFilter() {
        final NewsFilter newsFilter = new NewsFilter();
        final List<UserAppliance> userAppliances = ApplianceApi.getInstance().getUserAppliances();
        // With no appliances, the filter is returned without any appliance clause.
        if (!userAppliances.isEmpty()) {
            final String[] applianceIds = new String[userAppliances.size()];
            for (int i = 0; i < userAppliances.size(); i++) {
                applianceIds[i] = userAppliances.get(i).getAppliance().getId();
            }
            // Matches news whose appliance equals any collected id, or whose appliance equals
            // null; two appliances give a two-id EQUALS clause OR-ed with the null clause.
            newsFilter.appliances(AbsGSFilter.CLAUSE.EQUALS, applianceIds)
                    .or()
                    .appliances(AbsGSFilter.CLAUSE.EQUALS, (String) null);
        }
        return newsFilter;
    }
}
