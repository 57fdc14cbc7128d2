/*
 * Builds the tracking event for an appliance synchronization, storing each value through
 * AbsEvent.addParam, which overwrites an existing key instead of adding a duplicate. The two
 * required values, element type and appliance, throw on null. The optional setters silently skip
 * null or empty input, so an empty value never clears one set earlier.
 */
package com.sollenia.datatracking.beans.events.appliance;

import android.support.annotation.NonNull;

import com.sollenia.datatracking.EventParamKey;
import com.sollenia.datatracking.EventType;
import com.sollenia.datatracking.beans.events.AbsEvent;

public class EventApplianceSynchronization extends AbsEvent {
    /**
     * Both required keys are set here, so every instance carries them, and a null argument throws
     * before the object can be used.
     */
    public EventApplianceSynchronization(@NonNull String elementType,
                                         @NonNull String appliance){
        this.setParamElementType(elementType);
        this.setParamAppliance(appliance);
    }

    @Override
    public EventType getType() {
        return EventType.APPLIANCESYNCHRONIZATION;
    }

    /**
     * Element type (e.g. firmware : F)
     * @param elementType
     */
    public void setParamElementType(String elementType){
        // Only null is rejected. An empty string is stored as is, unlike in the optional setters.
        if(elementType == null) {
            throw new IllegalArgumentException("The element type can not be null");
        }
        addParam(EventParamKey.APPLIANCE_SYNCHRONIZATION_PARAM_ELEMENT_TYPE, elementType);
    }

    /**
     * Element ID (e.g. latest firmware installed)
     * @param elementId
     */
    public void setParamElementId(String elementId) {
        if(elementId == null || elementId.isEmpty()) {
            return;
        }
        addParam(EventParamKey.APPLIANCE_SYNCHRONIZATION_PARAM_ELEMENT_ID, elementId);
    }

    /**
     * Appliance (e.g. MCU)
     * @param appliance
     */
    public void setParamAppliance(String appliance){
        if(appliance == null) {
            throw new IllegalArgumentException("The appliance can not be null");
        }
        addParam(EventParamKey.APPLIANCE_SYNCHRONIZATION_PARAM_APPLIANCE, appliance);
    }

    /**
     * Product type serial number (e.g. cookeo : 800FGUUK3)
     * @param serialNumber
     */
    public void setParamSerialNumber(String serialNumber) {
        if(serialNumber == null || serialNumber.isEmpty()) {
            return;
        }
        addParam(EventParamKey.APPLIANCE_SYNCHRONIZATION_PARAM_SERIAL_NUMBER, serialNumber);
    }

    /**
     * The number of recorded data to be synchronised (e.g. 3)
     * @param nbMeasure
     */
    public void setParamNbMeasure(String nbMeasure) {
        // The count is kept as text and never parsed, so both "3" and "abc" are stored.
        if(nbMeasure == null || nbMeasure.isEmpty()) {
            return;
        }
        addParam(EventParamKey.APPLIANCE_SYNCHRONIZATION_PARAM_NB_MEASURE, nbMeasure);
    }
}
