package com.zensavo.modrecipes.recipe.sbs.dashboard;

/**
 * Default dashboard container.
 */
public class DefaultDashboardContainer extends AbsDashboardContainer {
    /**
     * Instantiates a new default dashboard container.
     *
     * @param addonId     addon id this container is related to
     * @param applianceId the appliance id
     */
    public DefaultDashboardContainer(long addonId, long applianceId) {
        super(addonId, applianceId);
    }

    @Override
    protected String getApplianceName() {
        // The same name is returned whatever appliance id was given.
        return "Appliance";
    }
}
