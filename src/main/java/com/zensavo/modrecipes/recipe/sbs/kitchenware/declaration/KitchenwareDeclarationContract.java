/*
 * Splits the kitchenware declaration screen into a passive view that renders and forwards taps,
 * and a presenter that loads data and decides what the view shows.
 */
package com.zensavo.modrecipes.recipe.sbs.kitchenware.declaration;

import com.zensavo.modrecipes.beans.get.RecipesKitchenware;
import com.zensavo.modrecipes.core.BasePresenter;
import com.zensavo.modrecipes.core.BaseView;

public interface KitchenwareDeclarationContract {
    interface View extends BaseView<Presenter> {
        void finish();
        void displayKitchenware(RecipesKitchenware recipesKitchenware);
        /**
         * Receives a View visibility constant; the presenter passes only GONE or VISIBLE.
         */
        void setBuyOnlineButtonState(int visibility);
        void launchBrowser(String fullUrl);
        void addKitchenwareFailure(Throwable throwable);
    }

    interface Presenter extends BasePresenter {
        @Override void start();
        void buyOnlineClicked();
        void addKitchenwareClicked();
        void addKitchenwareLaterClicked();
    }
}
