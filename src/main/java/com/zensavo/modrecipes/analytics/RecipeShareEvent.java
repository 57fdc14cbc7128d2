package com.zensavo.modrecipes.analytics;

import com.zensavo.gsmodeventcollector.events.GSEvent;

/**
 * This class is an event specific to the sharing in recipe MOD.
 * It provides an event that will be sent when recipe is shared.
 */
public class RecipeShareEvent extends GSEvent {

    /**
     * The recipe id is sent under the ELEMENT_ID key, the same key other events use for their
     * element id.
     */
    private static final String RECIPE_ID = "ELEMENT_ID";
    private static final String SHARING_METHOD = "SHARING_METHOD";

    /**
     * Expected values for setSharingMethod. The setter accepts any string and does not check it
     * against these.
     */
    public static final String SHARE_METHOD_EMAIL = "email";
    public static final String SHARE_METHOD_PINTEREST = "pinterest";
    public static final String SHARE_METHOD_FACEBOOK = "facebook";
    public static final String SHARE_METHOD_GOOGLE_PLUS = "google+";
    public static final String SHARE_METHOD_TWITTER = "twitter";
    public static final String SHARE_METHOD_GENERIC = "generic";

    public static final String TYPE = "SHARE";

    public RecipeShareEvent() {
        super(TYPE);
    }

    /**
     * @return recipe identifier
     */
    public String getRecipeId() {
        return map.get(RECIPE_ID);
    }

    /**
     * Sets the recipe identifier
     */
    public void setRecipeId(String recipeId) {
        map.put(RECIPE_ID, recipeId);
    }

    /**
     * @return sharing method
     */
    public String getSharingMethod() {
        return map.get(SHARING_METHOD);
    }

    /**
     * Sets the type of sharing (twitter, facebook, googlePlus, pinterest, email, generic)
     */
    public void setSharingMethod(String sharingMethod) {
        map.put(SHARING_METHOD, sharingMethod);
    }
}
