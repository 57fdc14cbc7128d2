package com.sollenia.datatracking.beans.events.appliance;

import android.support.annotation.NonNull;

import com.sollenia.datatracking.EventParamKey;
import com.sollenia.datatracking.EventType;
import com.sollenia.datatracking.beans.events.AbsEvent;
import com.sollenia.datatracking.utils.StringUtils;

/**
 * Triggered when the appliance has been disconnected
 */
public class EventDisconnectFromAppliance extends AbsEvent {
    /**
     * Unlike EventConnectToAppliance, this event records no appliance type.
     */
    public EventDisconnectFromAppliance(@NonNull String applianceId,
                                   @NonNull String connectionId){

        this.setParamApplianceId(applianceId);
        this.setParamConnectionId(connectionId);
    }

    @Override
    public EventType getType() {
        return EventType.DISCONNECTFROMAPPLIANCE;
    }

    /**
     * Set appliance ID (e.g. LRR600PC)
     * @param applianceId
     */
    public void setParamApplianceId(String applianceId){
        if(applianceId == null) {
            throw new IllegalArgumentException("The appliance ID can not be null");
        }
        addParam(EventParamKey.DISCONNECT_FROM_APPLIANCE_PARAM_APPLIANCE_ID, applianceId);
    }

    /**
     * Set connection ID
     * @param connectionId
     */
    public void setParamConnectionId(String connectionId){
        // Must pass StringUtils.isUuidValid, the same rule as the connection ID in the connect
        // event.
        if(!StringUtils.isUuidValid(connectionId)){
            throw new IllegalArgumentException("The connection ID is not valid");
        }
        addParam(EventParamKey.DISCONNECT_FROM_APPLIANCE_PARAM_APPLIANCE_CONNECTION_ID, connectionId);
    }

    /**
     * Set view UUID
     * @param viewUuid
     */
    public void setParamViewUuid(String viewUuid){
        // Optional, but when given it must be a valid UUID or IllegalArgumentException is thrown.
        if(!StringUtils.isUuidValid(viewUuid)){
            throw new IllegalArgumentException("The UUID is not valid");
        }
        addParam(EventParamKey.DISCONNECT_FROM_APPLIANCE_PARAM_VIEW_UUID, viewUuid);
    }

    /**
     * Set product mainboard MCU serial number (e.g. LRR600PC-CUISEUR-141027-ICP4000478515), only for appliances of type APPLIANCE
     * @param serialNumber
     */
    public void setParamSerialNumber(String serialNumber){
        // No check here, so null or empty values are stored as given.
        addParam(EventParamKey.DISCONNECT_FROM_APPLIANCE_PARAM_SERIAL_NUMBER, serialNumber);
    }
}
