/*
 * Callbacks for clicks on a dashboard's appliance-state, card and root views.
 */
package com.zensavo.modrecipes.recipe.sbs.dashboard;

public interface DashboardContainersClickInterface {

    void onClickOnStateApplianceView(long addonId);

    void onClickOnCardView(long addonId);

    void onClickOnRootView();

}
