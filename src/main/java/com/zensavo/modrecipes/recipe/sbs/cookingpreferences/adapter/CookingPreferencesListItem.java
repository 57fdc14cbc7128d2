/*
 * Pairs a cooking preference, built from a title and a color, with a selection flag that the list
 * toggles; the flag starts cleared and is not part of the preference itself.
 */
package com.zensavo.modrecipes.recipe.sbs.cookingpreferences.adapter;

import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.beans.CookingPreference;

public class CookingPreferencesListItem {
    private final CookingPreference mCookingPreference;
    /**
     * This flag is mutable so clicks can change it while the preference stays fixed.
     */
    private boolean mIsSelected;

    public CookingPreferencesListItem(final String title, final int color) {
        mCookingPreference = new CookingPreference(title, color);
        mIsSelected = false;
    }

    public String getTitle() {
        return mCookingPreference.getName();
    }

    public int getIconColor() {
        return mCookingPreference.getColor();
    }

    public CookingPreference getCookingPreference() {
        return mCookingPreference;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setSelected(final boolean isItemSelected) {
        mIsSelected = isItemSelected;
    }
}
