/*
 * Defines how the cooking preferences screen and its presenter talk: the view shows the rows and
 * can close itself, and the presenter receives the preferences the user confirmed.
 */
package com.zensavo.modrecipes.recipe.sbs.cookingpreferences.view;

import com.zensavo.modrecipes.core.BasePresenter;
import com.zensavo.modrecipes.core.BaseView;
import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.adapter.CookingPreferencesListItem;
import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.beans.CookingPreference;

import java.util.List;

public interface CookingPreferencesContract {
    interface Presenter extends BasePresenter {
        void selectionValidation(final List<CookingPreference> itemSelected);

    }

    interface View extends BaseView<Presenter> {
        void finish();

        void showCookingPreferences(final List<CookingPreferencesListItem> items);
    }
}
