/*
 * Formats step durations and temperatures for step-by-step recipes, falling back to "--" on
 * failure. It also answers questions about the user's appliance linked to a recipe addon. The
 * addon id is looked up in AddonManager, its domain selects the user's appliances from
 * ApplianceApi, and only the first appliance of that domain is consulted.
 */
package com.zensavo.cookeat.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zensavo.cookeat.R;
import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.utils.RecipesUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class RecipeUtils {

    private static final String DEFAULT_FORMAT_VALUE = "--";

    private RecipeUtils() {
    }

    /**
     * Formats a duration to fit in a step into a SBS recipe.
     *
     * @param context       needed to get string plurals
     * @param durationInSec duration string to format. Actually in seconds.
     * @return formatted duration
     */
    public static String formatDuration(@NonNull Context context, String durationInSec) {
        int duration;
        String formattedDuration = DEFAULT_FORMAT_VALUE;
        try {
            // The int cast drops any fraction, so "90.7" becomes 90.
            duration = (int) RecipesUtils.parseFloatOrZero(durationInSec);
            long durationHoursPart = TimeUnit.SECONDS.toHours(duration);
            long durationMinutesPart = TimeUnit.SECONDS.toMinutes(duration) % 60;
            // Taking away the minutes leaves whole hours, a multiple of 60, so %60 gives the
            // leftover seconds; 3725 gives 1 h, 2 min, 5 s.
            long durationSecondsPart = (duration - TimeUnit.MINUTES.toSeconds(durationMinutesPart)) % 60;

            // When hours are present, seconds are never shown: 3725 s shows hours and minutes,
            // while 3600 s and 3605 s show hours only.
            if (durationHoursPart > 0 && durationMinutesPart > 0) {
                formattedDuration = context.getString(
                        R.string.common_recipedetail_sbs_appliance_unit_hour_minute,
                        durationHoursPart,
                        durationMinutesPart);
            } else if (durationHoursPart > 0) {
                formattedDuration = context.getString(
                        R.string.common_recipedetail_sbs_appliance_unit_hour,
                        durationHoursPart);
            } else if (durationMinutesPart > 0 && durationSecondsPart > 0) {
                // Below an hour, 90 s shows minutes and seconds (1 and 30), while 120 s shows
                // minutes only.
                formattedDuration = context.getString(
                        R.string.common_recipedetail_sbs_appliance_unit_minute_second,
                        durationMinutesPart,
                        durationSecondsPart);
            } else if (durationMinutesPart > 0) {
                formattedDuration = context.getString(
                        R.string.common_recipedetail_sbs_appliance_unit_minute,
                        durationMinutesPart);
            } else {
                // Under a minute, including 0, the seconds string is used, so 0 shows as zero
                // seconds.
                formattedDuration = context.getString(
                        R.string.common_recipedetail_sbs_appliance_unit_second,
                        durationSecondsPart);
            }
        } catch (Exception e) {
            // Falls back to the default value
            formattedDuration = DEFAULT_FORMAT_VALUE;
        }
        return formattedDuration;
    }

    /**
     * Format temperature to fit in a step into a SBS recipe.
     *
     * @param context     needed to get string plurals
     * @param temperature temperature string to format
     * @return formatted temperature
     */
    public static String formatTemperature(@NonNull Context context, String temperature) {
        String formattedTemperature = DEFAULT_FORMAT_VALUE;
        try {
            // Integer.parseInt throws on null, on decimals such as "180.5" and on other
            // non-integer text, which leads to "--".
            formattedTemperature = context.getString(
                    R.string.common_recipedetail_sbs_appliance_unit_temperature_celsius,
                    Integer.parseInt(temperature));
        } catch (Exception e) {
            // Falls back to the default value
            formattedTemperature = DEFAULT_FORMAT_VALUE;
        }
        return formattedTemperature;
    }

    public static String getApplianceGroup(long addonId) {
        AbsAddon currentAddon = AddonManager.getInstance().getAddonForId(addonId);
        final List<UserAppliance> userAppliances = currentAddon != null ?
                ApplianceApi.getInstance().getUserAppliancesFromDomain(currentAddon.getDomain()) :
                null;

        // Null when the addon id is unknown or the user has no appliance in its domain; otherwise
        // the group id of the first such appliance.
        if (userAppliances != null && !userAppliances.isEmpty()) {
            return userAppliances.get(0).getAppliance().getApplianceGroup().getId();
        }
        return null;
    }


    public static boolean isCurrentApplianceConnectable(long currentAddonId) {
        boolean isCurrentApplianceConnectable = false;
        AbsAddon currentAddon = AddonManager.getInstance().getAddonForId(currentAddonId);
        if (currentAddon != null) {
            final List<UserAppliance> userAppliances = ApplianceApi.getInstance()
                    .getUserAppliancesFromDomain(currentAddon.getDomain());
            // Only the first appliance of the addon's domain decides; an unknown addon id yields
            // false.
            if (!userAppliances.isEmpty() && userAppliances.get(0).getAppliance().getConnectable()) {
                isCurrentApplianceConnectable = true;
            }
        }
        return isCurrentApplianceConnectable;
    }
}
