package com.sollenia.datatracking.beans.events.feedback;

import android.support.annotation.NonNull;

import com.sollenia.datatracking.EventParamKey;
import com.sollenia.datatracking.EventType;
import com.sollenia.datatracking.beans.events.AbsEvent;

public class DisplayElement extends AbsEvent{



    public DisplayElement(@NonNull String elementType){
        setParamElementType(elementType);
    }

    @Override
    public EventType getType() {
        return EventType.DISPLAYELEMENT;
    }


    /**
     * Set the element type
     * @param elementType element Type
     */
    public void setParamElementType(String elementType){
        // Only null is rejected; an empty type is accepted, unlike the optional setters below.
        if(elementType == null){
            throw new IllegalArgumentException("The type is not valid");
        }
        this.addParam(EventParamKey.DISPLAY_ELEMENT_TYPE, elementType);
    }

    /**
     * Set the display condition
     * @param displayCondition the display condition
     */
    public void setParamDisplayCondition(String displayCondition){
        // A null or empty condition is skipped: no param is added and nothing is thrown. The axis
        // setters follow the same rule.
        if(displayCondition == null || displayCondition.isEmpty()){
            return;
        }
        this.addParam(EventParamKey.DISPLAY_DISPLAY_CONDITION, displayCondition);
    }



    /**
     * Set the x axis
     * @param xAxis the x axis
     */
    public void setParamXAxis(String xAxis){
        if(xAxis == null || xAxis.isEmpty()){
            return;
        }
        this.addParam(EventParamKey.DISPLAY_X_AXIS, xAxis);
    }


    /**
     * Set the y axis
     * @param yAxis the y axis
     */
    public void setParamYAxis(String yAxis){

        if(yAxis == null || yAxis.isEmpty()){
            return;
        }

        this.addParam(EventParamKey.DISPLAY_Y_AXIS, yAxis);
    }




}
