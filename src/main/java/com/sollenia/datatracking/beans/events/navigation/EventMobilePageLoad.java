package com.sollenia.datatracking.beans.events.navigation;

import android.support.annotation.NonNull;

import com.sollenia.datatracking.EventParamKey;
import com.sollenia.datatracking.EventType;
import com.sollenia.datatracking.beans.events.AbsEvent;
import com.sollenia.datatracking.utils.StringUtils;

/**
 * Page-load event. Section label, element type and UUID are required and set in the constructor,
 * so every constructed instance carries all three.
 */
public class EventMobilePageLoad extends AbsEvent
{
    /**
     * Default constructor (with parameters that cannot be 'null').
     */
    public EventMobilePageLoad(@NonNull String sectionLabel, @NonNull String elementType, @NonNull String uuid)
    {
        // Each setter throws IllegalArgumentException on invalid input, so a bad argument aborts
        // construction.
        setParamSectionLabel(sectionLabel);
        setParamElementType(elementType);
        setParamUuid(uuid);
    }

    @Override
    public EventType getType()
    {
        return EventType.MOBILEPAGELOAD;
    }

    //parameters

    /**
     * Page Name.
     * Example values: "Home Screen", "Recipe Details", "Recipe Steps.
     * when starting the app.
     *
     * @param elementType : page name/page type
     */
    public void setParamElementType(String elementType)
    {
        // Null is rejected here even when called after construction; empty strings pass.
        if (elementType == null)
            throw new IllegalArgumentException("The element type can not be null");

        addParam(EventParamKey.MOBILEPAGELOAD_PARAM_ELEMENT_TYPE, elementType);
    }

    /**
     * Details of the page name.
     * Example values: Recipe id, name of the source app, recipe category/filter name
     * if clicked on a specific recip.
     *
     * @param elementId : details of the page name / action parameters
     */
    public void setParamElementId(String elementId)
    {
        // Optional; passed to addParam unchecked, null included.
        addParam(EventParamKey.MOBILEPAGELOAD_PARAM_ELEMENT_ID, elementId);
    }

    /**
     * Set element UUID.
     * SHA1 identifier.
     *
     * @param uuid UUID
     */
    public void setParamUuid(String uuid)
    {
        // StringUtils.isUuidValid decides validity; an invalid value throws before anything is
        // added.
        if (!StringUtils.isUuidValid(uuid))
            throw new IllegalArgumentException("The UUID is not valid");

        addParam(EventParamKey.MOBILEPAGELOAD_PARAM_UUID, uuid);
    }

    /**
     * Section label.
     * 'My Inventory', 'Im Hungry' 'HomePage'...
     *
     * @param sectionLabel : section label
     */
    public void setParamSectionLabel(String sectionLabel)
    {
        if (sectionLabel == null)
            throw new IllegalArgumentException("The section label can not be null");

        addParam(EventParamKey.MOBILEPAGELOAD_PARAM_SECTION_LABEL, sectionLabel);
    }

    /**
     * Element label.
     *
     * @param elementLabel : element label
     */
    public void setParamElementLabel(String elementLabel)
    {
        addParam(EventParamKey.MOBILEPAGELOAD_PARAM_ELEMENT_LABEL, elementLabel);
    }
}
