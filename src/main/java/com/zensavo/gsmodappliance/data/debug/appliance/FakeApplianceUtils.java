/*
 * Builds fixed sample appliances, one per entry of DOMAINS, and filters them by domain or family.
 * Every call rebuilds fresh objects, so callers never share instances.
 */
package com.zensavo.gsmodappliance.data.debug.appliance;

import com.zensavo.gsmodappliance.data.model.appliance.Appliance;
import com.zensavo.gsmodappliance.data.model.appliance.ApplianceFamily;
import com.zensavo.gsmodappliance.data.model.appliance.ApplianceGroup;
import com.zensavo.gsmodappliance.data.model.appliance.ApplianceRealmString;

import java.util.ArrayList;
import java.util.List;

import io.realm.RealmList;

/**
 * Appliances for {@link FakeApplianceRepository}: one per domain, each its own family.
 */
final class FakeApplianceUtils {

    /**
     * Index i in this array fixes appliance i's ids: for example, i = 2 gives domain PRO_OPG,
     * FAKE_APPLIANCE_2, FAKE_GROUP_2 and FAKE_FAMILY_2.
     */
    private static final String[] DOMAINS = {"PRO_COO", "PRO_ACT", "PRO_OPG", "PRO_COM"};

    private FakeApplianceUtils() {
    }

    static List<Appliance> getFakeAppliances() {
        List<Appliance> appliances = new ArrayList<>();
        for (int i = 0; i < DOMAINS.length; i++) {
            // Domains are kept as a RealmList of wrapper objects, so each domain code is wrapped
            // in an ApplianceRealmString.
            RealmList<ApplianceRealmString> domains = new RealmList<>();
            domains.add(new ApplianceRealmString(DOMAINS[i]));
            Appliance appliance = new Appliance().setId("FAKE_APPLIANCE_" + i).setName("Appliance " + i)
                    .setDomains(domains)
                    .setApplianceGroup(new ApplianceGroup().setId("FAKE_GROUP_" + i).setName("Group " + i));
            appliance.setApplianceFamily(new ApplianceFamily().setId("FAKE_FAMILY_" + i).setName("Family " + i));
            appliances.add(appliance);
        }
        return appliances;
    }

    /**
     * Always the appliance built from index 0, with domain PRO_COO.
     */
    static Appliance getFakeAppliance() {
        return getFakeAppliances().get(0);
    }

    /**
     * A null domain throws NullPointerException, because equals is called on the argument; an
     * unknown domain yields an empty list.
     */
    static List<Appliance> getFakeAppliancesForDomain(String domain) {
        List<Appliance> appliances = new ArrayList<>();
        for (Appliance appliance : getFakeAppliances()) {
            if (domain.equals(appliance.getFirstDomain())) {
                appliances.add(appliance);
            }
        }
        return appliances;
    }

    /**
     * Matched against the family ids set above, FAKE_FAMILY_0 to FAKE_FAMILY_3, so FAKE_FAMILY_1
     * yields only Appliance 1 and an unknown id yields an empty list; a null family throws.
     */
    static List<Appliance> getFakeAppliancesForFamily(String family) {
        List<Appliance> appliances = new ArrayList<>();
        for (Appliance appliance : getFakeAppliances()) {
            if (family.equals(appliance.getApplianceFamily().getId())) {
                appliances.add(appliance);
            }
        }
        return appliances;
    }
}
