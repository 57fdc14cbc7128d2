/*
 * Static helpers over appliance lists: grouping into insertion-ordered maps keyed by first domain
 * or by family id, checking for families, turning capacities into strings, formatting litre values
 * by device locale, and unwrapping user appliances. The grouping methods keep both the first-seen
 * order of keys and the input order inside each group, and every method builds and returns a new
 * collection without keeping any state between calls.
 */
package com.zensavo.gsmodappliance.util;

import android.content.Context;
import android.icu.util.Measure;
import android.icu.util.MeasureUnit;
import android.icu.util.ULocale;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.gsmodappliance.data.model.appliance.Appliance;
import com.zensavo.gsmodappliance.data.model.appliance.ApplianceCapacity;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ApplianceUtils {
    /**
     * The private constructor stops instantiation, so the class is only used through its static
     * methods.
     */
    private ApplianceUtils() {

    }

    @NonNull
    public static Map<String, List<Appliance>> groupAppliancesByDomain(
            @NonNull List<Appliance> appliances) {
        // LinkedHashMap keeps domains in first-seen order, e.g. [A(d1), B(d2), C(d1)] gives d1=[A,
        // C] then d2=[B].
        Map<String, List<Appliance>> map = new LinkedHashMap<>();
        for (Appliance appliance : appliances) {

            String domain = appliance.getFirstDomain();

            // Appliances whose first domain is null are dropped and never appear in any group.
            if (domain != null) {
                if (!map.containsKey(domain)) {
                    map.put(domain, new LinkedList<Appliance>());
                }

                map.get(domain).add(appliance);
            }

        }

        return map;
    }

    @NonNull
    public static Map<String, List<Appliance>> groupAppliancesByDomainAndFilter(
            @NonNull List<Appliance> appliances, @Nullable final List<UserAppliance> filteredList) {
        Map<String, List<Appliance>> map = new LinkedHashMap<>();
        for (Appliance appliance : appliances) {

            String domain = appliance.getFirstDomain();

            if (domain != null) {
                if (!map.containsKey(domain)) {
                    map.put(domain, new LinkedList<Appliance>());
                }

                map.get(domain).add(appliance);
            }

        }
        // Remove the domains of the appliances in filteredList
        if (filteredList != null) {
            // Each filtered appliance removes its whole domain group, so other appliances sharing
            // that domain vanish too. Grouping must finish before this loop so the group is
            // complete when it is removed. A null list removes nothing, and each entry's
            // getAppliance() must be non-null or this line throws.
            for (UserAppliance appliance : filteredList) {
                String domain = appliance.getAppliance().getFirstDomain();
                if (domain != null) {
                    map.remove(domain);
                }
            }
        }
        return map;
    }

    @NonNull
    public static Map<String, List<Appliance>> groupAppliancesByFamily(
            @NonNull List<Appliance> appliances) {
        Map<String, List<Appliance>> map = new LinkedHashMap<>();

        for (Appliance appliance : appliances) {
            // Appliances with no family, or a family without an id, are skipped rather than
            // grouped under a null key.
            if (appliance.getApplianceFamily() == null || appliance.getApplianceFamily().getId() == null) {
                continue;
            }

            String familyId = appliance.getApplianceFamily().getId();

            if (!map.containsKey(familyId)) {
                map.put(familyId, new LinkedList<Appliance>());
            }

            map.get(familyId).add(appliance);
        }

        return map;
    }

    public static boolean hasFamily(@NonNull List<Appliance> appliances) {
        for (Appliance appliance : appliances) {
            // This returns true for a family even when its id is null, so it can be true while
            // groupAppliancesByFamily returns an empty map.
            if (appliance.getApplianceFamily() != null) {
                return true;
            }
        }
        return false;
    }

    public static List<String> getCapacitiesValuesListFromCapacities(List<ApplianceCapacity> capacityList) {
        // Sort the list
        Collections.sort(capacityList);
        List<String> capacitiesValueFormated = new ArrayList<>();
        for (ApplianceCapacity capacity : capacityList) {
            capacitiesValueFormated.add(String.valueOf(capacity.getQuantity()));
        }

        return capacitiesValueFormated;
    }

    public static String getLiterFromLanguageAndMarket(Context context, Number value) {
        String literText;

        // API 24 and later format through ICU with the device's language and region; older
        // versions just append "L", e.g. 1.5 gives "1.5L".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Use ICU method to format the Liter unit uniformly regarding of Android version
            String country = DevicesUtils.getLocale(context.getResources().getConfiguration()).getCountry();
            String language = DevicesUtils.getLocale(context.getResources().getConfiguration()).getLanguage();
            // NUMERIC width asks ICU for its most compact unit style for the built locale.
            android.icu.text.MeasureFormat measureFormat = android.icu.text.MeasureFormat.getInstance(
                    new ULocale.Builder().setLanguage(language).setRegion(country).build(),
                    android.icu.text.MeasureFormat.FormatWidth.NUMERIC);
            Measure measure = new Measure(value, MeasureUnit.LITER);
            literText = measureFormat.format(measure);
        } else {
            literText = value + "L";
        }
        return literText;
    }

    public static List<Appliance> getAppliancesListFromUserAppliancesList(
            @NonNull List<UserAppliance> userAppliances) {
        List<Appliance> appliances = new ArrayList<>();
        // Keeps the input order one to one, so the index of each appliance matches its user
        // appliance.
        for (UserAppliance userAppliance : userAppliances) {
            appliances.add(userAppliance.getAppliance());
        }
        return appliances;
    }
}
