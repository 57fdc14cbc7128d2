/*
 * Connects the configuration view to the ConfigurationManager singleton. start builds the items
 * and shows them. A row tap loads that item's possible values and opens the choice dialog, while a
 * new value or a reset updates the manager and shows its items again. Creating the presenter also
 * registers it with the view, which wires both sides.
 */
package com.zensavo.cookeat.configuration.ui;

import android.support.annotation.NonNull;

import com.zensavo.cookeat.configuration.service.ConfigurationManager;
import com.zensavo.cookeat.configuration.service.bean.ConfigurableItem;
import com.zensavo.modrecipes.core.Preconditions;

/**
 * Listens to user actions from the UI ({@link ConfigurationFragment}), retrieves the data and updates
 * the UI as required.
 */

class ConfigurationPresenter implements ConfigurationContract.Presenter {

    private ConfigurationContract.View mConfigurationView;

    ConfigurationPresenter(@NonNull ConfigurationContract.View configurationView) {
        mConfigurationView = Preconditions.checkNotNull(configurationView, "configurationView cannot be null!");
        mConfigurationView.setPresenter(this);
    }

    @Override
    public void onConfigurationItemClick(ConfigurableItem item) {
        // Must run before showConfigurationValues, which reads the item's possible values to fill
        // the dialog.
        ConfigurationManager.getInstance().loadConfigurableItemPossibleValues(item);

        if (mConfigurationView.isActive()) {
            mConfigurationView.showConfigurationValues(item);
        }
    }

    @Override
    public void onConfigurationChanged(ConfigurableItem.KEY key, String newValue) {
        ConfigurationManager.getInstance().updateConfigurableItem(key, newValue);

        if (mConfigurationView.isActive()) {
            // Reloads the whole list from the manager rather than changing only the one row.
            mConfigurationView.showConfigurableItem(ConfigurationManager.getInstance().getConfigurableItems());
        }
    }

    @Override
    public void onResetConfigurationClick() {
        ConfigurationManager.getInstance().resetConfiguration();

        if (mConfigurationView.isActive()) {
            mConfigurationView.showConfigurableItem(ConfigurationManager.getInstance().getConfigurableItems());
        }
    }

    @Override
    public void start() {
        ConfigurationManager.getInstance().createConfigurableItems();

        // Unlike the handlers above, this does not check isActive; it is reached from the
        // fragment's onResume.
        mConfigurationView.showConfigurableItem(ConfigurationManager.getInstance().getConfigurableItems());
    }
}
