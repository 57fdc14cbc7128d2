package com.zensavo.modrecipes.beans;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * This class aims to work with {@link Appliance} objects.
 */
public class ApplianceUtils {

    private ApplianceUtils() {
        // Utils class no constructor
    }

    /**
     * Find in a set of appliance which one is related to the provided domain key
     *
     * @param iAppliances set of appliances
     * @param domain      key of the domain (Can be null)
     *
     * @return an appliance object if found, null otherwise
     */
    @Nullable
    public static Appliance getSelectedApplianceForDomain(@NonNull Set<Appliance> iAppliances, String domain) {
        // TextUtils.isEmpty also covers null. A null or empty domain returns null without scanning
        // the set.
        if (domain == null || TextUtils.isEmpty(domain)) {
            return null;
        }
        for (Appliance lAppliance : iAppliances) {
            // The match ignores case. Calling equalsIgnoreCase on the argument means an appliance
            // with a null domain simply fails to match. If several appliances share the domain,
            // the set's iteration order decides which one is returned.
            if (domain.equalsIgnoreCase(lAppliance.getDomain())) {
                return lAppliance;
            }
        }

        return null;
    }

    /**
     * Iterate on a list of appliances and add their ApplianceGroup to temporary set. At the end, Return the result set
     *
     * @param iAppliances list of appliance
     *
     * @return set of applianceGroup
     */
    @NonNull
    public static Set<String> extractApplianceGroups(@NonNull Set<Appliance> iAppliances) {
        Set<String> lApplianceGroups = new HashSet<>();
        for (Appliance lAppliance : iAppliances) {
            // Null appliances and null or empty group ids are skipped. The set merges duplicate
            // ids.
            if (lAppliance != null && lAppliance.getGroupId() != null && !lAppliance.getGroupId().isEmpty()) {
                lApplianceGroups.add(lAppliance.getGroupId());
            }
        }
        return lApplianceGroups;
    }

}
