/*
 * Pairs the family screen's view and presenter: the view shows a domain's appliances grouped by
 * family, or an empty state.
 */
package com.zensavo.gsmodappliance.ui.family;

import com.zensavo.gsmodappliance.data.model.appliance.Appliance;
import com.zensavo.modrecipes.core.BasePresenter;
import com.zensavo.modrecipes.core.BaseView;

import java.util.List;
import java.util.Map;

public interface FamilyContract {

    interface View extends BaseView<Presenter> {

        /** @param appliancesByFamily the domain's appliances, by family */
        void showAppliances(Map<String, List<Appliance>> appliancesByFamily);

        void showNoAppliance();
    }

    /**
     * The presenter adds nothing beyond BasePresenter.
     */
    interface Presenter extends BasePresenter {
    }
}
