/*
 * Builds a MOBILELOAD_NEWS tracking event describing a news element, such as a slide in a
 * carousel, with eleven string params. Each setter stores its value with the inherited setParam
 * under a lowercase key, and the matching getter reads it back with getParam under that same key.
 * The constructor seeds every one of the eleven params with null, so all keys are set before
 * callers fill in what they know. setParamUuid and getParamUuid override the base class versions
 * but store and read under the plain uuid key, like the others.
 */
package com.sollenia.datatracking.beans.events.legacy.nav;

import android.content.Context;

import com.sollenia.datatracking.beans.SebAnaEvent;

/**
 * News loading event.
 *
 *
 */
public class SebAnaEventMobileLoadNews extends SebAnaEvent {

    private final static String TYPE = "MOBILELOAD_NEWS";

    private static final String PARAM_ELEMENT_TYPE = "element_type";
    private static final String PARAM_ELEMENT_ID = "element_id";
    private static final String PARAM_UUID = "uuid";
    private static final String PARAM_SECTION_LABEL = "section_label";
    private static final String PARAM_ELEMENT_LABEL = "element_label";
    /**
     * The diapo index is stored under slide_index and the caroussel element number under
     * slide_length. For example, index 2 in a five-item carousel would be recorded as slide_index
     * "2" and slide_length "5". Code reading the raw params must use these keys, not the constant
     * names.
     */
    private static final String PARAM_DIAPO_INDEX = "slide_index";
    private static final String PARAM_CAROUSSEL_ELEMENT_NUMBER = "slide_length";
    private static final String PARAM_LINKED_ELEMENT_LABEL = "linked_element_label";
    private static final String PARAM_ELEMENT_HANG_TEXT = "element_hang_text";
    private static final String PARAM_NEWS_ID = "news_id";
    private static final String PARAM_NEWS_ACTION = "news_action";

    /**
     * Seeds all eleven keys in declaration order; a key added later needs its own null call here
     * to be seeded the same way.
     */
    public SebAnaEventMobileLoadNews(Context context) {
        super(context);
        setParamElementType(null);
        setParamElementId(null);
        setParamUuid(null);
        setParamSectionLabel(null);
        setParamElementLabel(null);
        setParamDiapoIndex(null);
        setParamCarousselElementNumber(null);
        setParamLinkedElementLabel(null);
        setParamElementHangText(null);
        setParamNewsId(null);
        setParamNewsAction(null);
    }

    public void setParamElementType(String elementType) {
        setParam(PARAM_ELEMENT_TYPE, elementType);
    }

    public void setParamElementId(String elementId) {
        setParam(PARAM_ELEMENT_ID, elementId);
    }

    @Override
    public void setParamUuid(String uuid) {
        setParam(PARAM_UUID, uuid);
    }

    public void setParamSectionLabel(String sectionLabel) {
        setParam(PARAM_SECTION_LABEL, sectionLabel);
    }

    public void setParamElementLabel(String elementLabel) {
        setParam(PARAM_ELEMENT_LABEL, elementLabel);
    }

    /**
     * Takes the index as a string, so the caller formats the number, and nothing here checks it
     * against the carousel length.
     */
    public void setParamDiapoIndex(String diapoIndex) {
        setParam(PARAM_DIAPO_INDEX, diapoIndex);
    }

    public void setParamCarousselElementNumber(String carousselElementNumber) {
        setParam(PARAM_CAROUSSEL_ELEMENT_NUMBER, carousselElementNumber);
    }

    public void setParamLinkedElementLabel(String linkedElementLabel) {
        setParam(PARAM_LINKED_ELEMENT_LABEL, linkedElementLabel);
    }

    public void setParamElementHangText(String elementHangText) {
        setParam(PARAM_ELEMENT_HANG_TEXT, elementHangText);
    }

    public void setParamNewsId(String newsId) {
        setParam(PARAM_NEWS_ID, newsId);
    }

    public void setParamNewsAction(String newsAction) {
        setParam(PARAM_NEWS_ACTION, newsAction);
    }

    public String getParamElementType() {
        return getParam(PARAM_ELEMENT_TYPE);
    }

    public String getParamElementId() {
        return getParam(PARAM_ELEMENT_ID);
    }

    @Override
    public String getParamUuid() {
        return getParam(PARAM_UUID);
    }

    public String getParamSectionLabel() {
        return getParam(PARAM_SECTION_LABEL);
    }

    public String getParamElementLabel() {
        return getParam(PARAM_ELEMENT_LABEL);
    }

    public String getParamDiapoIndex() {
        return getParam(PARAM_DIAPO_INDEX);
    }

    public String getParamCarousselElementNumber() {
        return getParam(PARAM_CAROUSSEL_ELEMENT_NUMBER);
    }

    public String getParamLinkedElementLabel() {
        return getParam(PARAM_LINKED_ELEMENT_LABEL);
    }

    public String getParamElementHangText() {
        return getParam(PARAM_ELEMENT_HANG_TEXT);
    }

    public String getParamNewsId() {
        return getParam(PARAM_NEWS_ID);
    }

    public String getParamNewsAction() {
        return getParam(PARAM_NEWS_ACTION);
    }

    @Override
    public String getEventType() {
        return TYPE;
    }

}
