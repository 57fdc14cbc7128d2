/*
 * Tracking event for a button touched inside: the constructor makes the button uuid mandatory,
 * while the linked element label and the action are optional params added later through the
 * inherited addParam.
 */
package com.sollenia.datatracking.beans.events.feedback;

import com.sollenia.datatracking.EventParamKey;
import com.sollenia.datatracking.EventType;
import com.sollenia.datatracking.beans.events.AbsEvent;

public class ButtonTouchInside extends AbsEvent{

    @Override
    public EventType getType() {
        return EventType.BUTTONTOUCHEDINSIDE;
    }

    /**
     * Going through setParamUuid means a null uuid throws before the object can be used.
     */
    public ButtonTouchInside(String uuid){
        setParamUuid(uuid);
    }


    /**
     * Set the uuid
     * @param uuid the uuid
     */
    public void setParamUuid(String uuid) {
        if(uuid == null){
            throw new IllegalArgumentException("The ID is not valid");
        }
        this.addParam(EventParamKey.BUTTON_UUID, uuid);
    }


    /**
     * Set the linked element Label
     * @param linkedElementLabel linked element Label
     */
    public void setParamLinkedElementLabel(String linkedElementLabel){
        // Unlike the uuid, this value has no null check, so a null label is passed to addParam as
        // is.
        this.addParam(EventParamKey.BUTTON_LINKED_ELEMENT_LABEL, linkedElementLabel);
    }


    public void setParamAction(String action){
        this.addParam(EventParamKey.BUTTON_ACTION, action);
    }



}
