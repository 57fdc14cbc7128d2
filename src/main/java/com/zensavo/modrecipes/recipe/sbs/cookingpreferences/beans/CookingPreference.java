package com.zensavo.modrecipes.recipe.sbs.cookingpreferences.beans;

/**
 * A cooking preference the user picked for a step (for example a doneness), with the colour
 * that marks it.
 */
public class CookingPreference {

    private final String mName;
    private final int mColor;

    public CookingPreference(String name, int color) {
        mName = name;
        mColor = color;
    }

    public String getName() {
        return mName;
    }

    public int getColor() {
        return mColor;
    }
}
