/*
 * Pairs the kitchenware selection screen's view and presenter: the presenter sends items for
 * display and, on validation, turns them into a filter before asking the view to finish.
 */
package com.zensavo.modrecipes.search.recipes.filters.ui.kitchenware;

import com.zensavo.modrecipes.core.BasePresenter;
import com.zensavo.modrecipes.core.BaseView;

import java.util.List;

public interface KitchenwareSelectionFilterContract {
    interface View extends BaseView<Presenter> {
        void displayKitchenware(List<KitchenwareSelectionFilterAdapterItem> kitchenwareItems);

        void finish();
    }

    interface Presenter extends BasePresenter {

        void start();

        void validateKitchenwareFilters(List<KitchenwareSelectionFilterAdapterItem> kitchenwareItems);
    }
}
