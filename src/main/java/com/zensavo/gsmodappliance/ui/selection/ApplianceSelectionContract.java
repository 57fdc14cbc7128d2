/*
 * Defines the two sides of the appliance picker: the view shows the list or an empty state, and
 * the presenter loads appliances and saves the one the user picks, reporting back through the
 * given callback.
 */
package com.zensavo.gsmodappliance.ui.selection;

import android.support.annotation.NonNull;

import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;
import com.zensavo.gsmodappliance.data.userappliance.UserApplianceDataSource;
import com.zensavo.modrecipes.core.BasePresenter;
import com.zensavo.modrecipes.core.BaseView;

import java.util.List;

public interface ApplianceSelectionContract {

    interface View extends BaseView<Presenter> {

        void showAppliances(List<UserAppliance> userAppliance);

        void showNoAppliance();
    }

    interface Presenter extends BasePresenter {

        void addUserAppliance(UserAppliance appliance, @NonNull UserApplianceDataSource.UserApplianceAddCallback userApplianceAddCallback);
    }
}
