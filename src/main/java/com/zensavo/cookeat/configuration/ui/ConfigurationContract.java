/*
 * Pairs the configuration view with its presenter. The view shows the item list or one item's
 * choices, and the presenter receives row taps, newly chosen values and reset requests.
 */
package com.zensavo.cookeat.configuration.ui;

import com.zensavo.modrecipes.core.BasePresenter;
import com.zensavo.modrecipes.core.BaseView;
import com.zensavo.cookeat.configuration.service.bean.ConfigurableItem;

import java.util.List;

/**
 * Specifies the contract between the view and the presenter.
 */

public interface ConfigurationContract {

    interface View extends BaseView<Presenter> {
        void showConfigurableItem(List<ConfigurableItem> items);
        void showConfigurationValues(ConfigurableItem item);
    }

    interface Presenter extends BasePresenter {
        void onConfigurationItemClick(ConfigurableItem item);
        /**
         * The key alone identifies which item receives the new value.
         */
        void onConfigurationChanged(ConfigurableItem.KEY key, String newValue);
        void onResetConfigurationClick();
    }
}
