/*
 * Event of type SHARE that records which recipe was shared and by which method. Each setter
 * rejects null with IllegalArgumentException and then adds its value as its own parameter, so the
 * setters can be called in any order.
 */
package com.sollenia.datatracking.beans.events.share;

import com.sollenia.datatracking.EventParamKey;
import com.sollenia.datatracking.EventType;
import com.sollenia.datatracking.beans.events.AbsEvent;

public class EventShare extends AbsEvent {

    // List of possible sharing methods
    public static final String SHARE_METHOD_FACEBOOK = "facebook";
    public static final String SHARE_METHOD_TWITTER = "twitter";
    public static final String SHARE_METHOD_PINTEREST = "pinterest";
    public static final String SHARE_METHOD_GOOGLE_PLUS = "google+";
    public static final String SHARE_METHOD_EMAIL = "email";
    public static final String SHARE_METHOD_GENERIC = "generic";

    @Override
    public EventType getType() {
        return EventType.SHARE;
    }

    /**
     * Set the recipe ID
     */
    public void setRecipeId(String recipeId) {
        if (recipeId == null) {
            throw new IllegalArgumentException("The recipe ID can not be null");
        }
        addParam(EventParamKey.SHARE_RECIPE_ID, recipeId);
    }

    /**
     * Set the sharing method used
     */
    public void setSharingMethod(String sharingMethod) {
        // Any non-null string is accepted; nothing here checks the value against the SHARE_METHOD
        // constants above.
        if (sharingMethod == null) {
            throw new IllegalArgumentException("The sharing method can not be null");
        }
        addParam(EventParamKey.SHARE_METHOD, sharingMethod);
    }
}
