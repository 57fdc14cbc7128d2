/*
 * Describes a LOST_PASSWORD tracking event that adds no parameters of its own and only supplies
 * its type string to SebAnaEvent.
 */
package com.sollenia.datatracking.beans.events.legacy.api;

import android.content.Context;

import com.sollenia.datatracking.beans.SebAnaEvent;

public class SebAnaEventLostPassword extends SebAnaEvent {

    private static final String TYPE = "LOST_PASSWORD";

    public SebAnaEventLostPassword(Context context) {
        super(context);
    }

    @Override
    public String getEventType() {
        return TYPE;
    }
}
