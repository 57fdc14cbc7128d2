/*
 * Describes a MOBILE_LOGIN tracking event that adds no parameters of its own and only supplies its
 * type string to SebAnaEvent.
 */
package com.sollenia.datatracking.beans.events.legacy.api;

import android.content.Context;

import com.sollenia.datatracking.beans.SebAnaEvent;

public class SebAnaEventMobileLogin extends SebAnaEvent {

    private static final String TYPE = "MOBILE_LOGIN";

    public SebAnaEventMobileLogin(Context context) {
        super(context);
    }

    @Override
    public String getEventType() {
        return TYPE;
    }
}
