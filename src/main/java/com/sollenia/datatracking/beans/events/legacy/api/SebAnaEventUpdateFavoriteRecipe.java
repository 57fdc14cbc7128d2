/*
 * Describes an UPDATE_FAVORITE_RECIPE tracking event with string parameters for a recipe id, a
 * recipe detail and a favorite id. Each is written and read under a fixed key through the
 * inherited setParam and getParam.
 */
package com.sollenia.datatracking.beans.events.legacy.api;

import android.content.Context;

import com.sollenia.datatracking.beans.SebAnaEvent;

public class SebAnaEventUpdateFavoriteRecipe extends SebAnaEvent {

    private static final String TYPE = "UPDATE_FAVORITE_RECIPE";
    private static final String PARAM_RECIPE_ID = "recipe_id";
    private static final String PARAM_RECIPE_DETAIL = "recipe_detail";
    private static final String PARAM_FAVORITE_ID = "favorite_id";

    /**
     * Only the recipe id and recipe detail keys are passed null here. The favorite_id key goes
     * through setParam only when setParamFavoriteId is called.
     */
    public SebAnaEventUpdateFavoriteRecipe(Context context) {
        super(context);
        setParamRecipeId(null);
        setParamRecipeDetail(null);
    }

    public void setParamRecipeId(String val) {
        setParam(PARAM_RECIPE_ID, val);
    }

    public String getParamRecipeId() {
        return getParam(PARAM_RECIPE_ID);
    }

    public void setParamRecipeDetail(String val) {
        setParam(PARAM_RECIPE_DETAIL, val);
    }

    public String getParamRecipeDetail() {
        return getParam(PARAM_RECIPE_DETAIL);
    }

    public void setParamFavoriteId(String val) {
        setParam(PARAM_FAVORITE_ID, val);
    }

    public String getParamFavoriteId() {
        return getParam(PARAM_FAVORITE_ID);
    }

    @Override
    public String getEventType() {
        return TYPE;
    }
}
