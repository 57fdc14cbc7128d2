/*
 * Builds the rows of the cooking preferences screen and saves the user's choice. start turns up to
 * three given names into list items. Each item is colored by its position and marked selected when
 * the manager already holds a preference of that name for the step. selectionValidation stores the
 * confirmed list under the step id and closes the view. The view, manager and names are fixed at
 * construction, where the presenter also registers itself on the view.
 */
package com.zensavo.modrecipes.recipe.sbs.cookingpreferences.view;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.modrecipes.core.Preconditions;
import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.adapter.CookingPreferencesListItem;
import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.beans.CookingPreference;
import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.manager.CookingPreferencesManager;

import java.util.ArrayList;
import java.util.List;

public class CookingPreferencesPresenter implements CookingPreferencesContract.Presenter {
    /**
     * This count matches the number of colors in CookingPreferencesType, so the index into
     * values() stays in range.
     */
    private static final int COOKING_PREFERENCES_MAX_COUNT = 3;
    private final CookingPreferencesContract.View mView;
    private final CookingPreferencesManager mCookingPreferencesApi;
    private final List<String> mCookingPreferences;
    @Nullable
    private final String mStepId;

    private enum CookingPreferencesType {
        RARE(Color.parseColor("#f0d601")),
        MEDIUM(Color.parseColor("#f29619")),
        WELL_DONE(Color.parseColor("#e53239"));

        private final int mColor;

        CookingPreferencesType(final int color) {
            mColor = color;
        }

        int getColor() {
            return mColor;
        }
    }

    public CookingPreferencesPresenter(
            @NonNull final CookingPreferencesContract.View view,
            @NonNull final CookingPreferencesManager cookingPreferencesManager,
            @NonNull final List<String> cookingPreferences,
            @Nullable final String stepId) {

        mView = Preconditions.checkNotNull(view, "view cannot be null!");
        mCookingPreferencesApi = Preconditions.checkNotNull(cookingPreferencesManager, "CookingPreferencesApi cannot be null!");
        mCookingPreferences = Preconditions.checkNotNull(cookingPreferences, "cookingPreferences cannot be null!");
        mStepId = stepId;

        mView.setPresenter(this);
    }

    @Override
    public void start() {

        if (!isVewActive()) {
            return;
        }

        List<CookingPreferencesListItem> items = new ArrayList<>();

        List<CookingPreference> cookingPreferenceSelected = mCookingPreferencesApi.getCookingPreferences(mStepId);

        // An empty or null name is skipped but still uses up its index, so colors stay tied to
        // position: for the names "", "b", the item "b" gets the MEDIUM color.
        for (int i = 0; (i < mCookingPreferences.size()) && (i < COOKING_PREFERENCES_MAX_COUNT); i++) {
            String name = mCookingPreferences.get(i);
            if (name != null && !name.isEmpty()) {
                CookingPreferencesListItem item = new CookingPreferencesListItem(name, CookingPreferencesType.values()[i].getColor());
                item.setSelected(doesContain(name, cookingPreferenceSelected));
                items.add(item);
            }
        }

        mView.showCookingPreferences(items);
    }

    @Override
    public void selectionValidation(List<CookingPreference> itemSelected) {
        if (mStepId != null) {
            // The given list replaces any earlier choice for the step rather than adding to it;
            // with no step id nothing is stored, yet the view still closes.
            mCookingPreferencesApi.setCookingPreferences(mStepId, itemSelected);
        }

        if (isVewActive()) {
            mView.finish();
        }
    }

    private boolean isVewActive() {
        return mView.isActive();
    }

    /**
     * Matches by name only, so a stored preference with the same name but another color still
     * counts as selected.
     */
    private static boolean doesContain(@NonNull String title, @NonNull List<CookingPreference> cookingPreferenceList) {
        for (CookingPreference cookingPreference : cookingPreferenceList) {
            if (title.equals(cookingPreference.getName())) {
                return true;
            }
        }
        return false;
    }
}
