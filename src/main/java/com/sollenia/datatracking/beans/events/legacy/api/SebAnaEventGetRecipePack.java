/*
 * Describes a tracking event whose type string is RECIPE_PACK. It holds four string parameters for
 * a pack's id, type, price and store platform, each stored and read under its own key through the
 * inherited setParam and getParam.
 */
package com.sollenia.datatracking.beans.events.legacy.api;

import android.content.Context;

import com.sollenia.datatracking.beans.SebAnaEvent;

public class SebAnaEventGetRecipePack extends SebAnaEvent {

    private static final String TYPE = "RECIPE_PACK";
    private static final String PARAM_PACK_ID = "pack_id";
    private static final String PARAM_PACK_TYPE = "pack_type";
    private static final String PARAM_PACK_PRICE = "pack_price";
    private static final String PARAM_STORE_PLATFORM = "store_platform";

    /**
     * All four keys are passed null before a caller fills them in.
     */
    public SebAnaEventGetRecipePack(Context context) {
        super(context);
        setParamPackId(null);
        setParamPackType(null);
        setParamPackPrice(null);
        setParamStorePlatform(null);
    }

    public void setParamPackId(String val) {
        setParam(PARAM_PACK_ID, val);
    }

    public void setParamPackType(String val) {
        setParam(PARAM_PACK_TYPE, val);
    }

    /**
     * The price is a String, so the caller formats it first, for example 4.99 is passed as "4.99".
     * No parsing or currency handling happens here.
     */
    public void setParamPackPrice(String val) {
        setParam(PARAM_PACK_PRICE, val);
    }

    public void setParamStorePlatform(String val) {
        setParam(PARAM_STORE_PLATFORM, val);
    }

    public String getParamPackId() {
        return getParam(PARAM_PACK_ID);
    }

    public String getParamPackType() {
        return getParam(PARAM_PACK_TYPE);
    }

    public String getParamPackPrice() {
        return getParam(PARAM_PACK_PRICE);
    }

    public String getParamStorePlatform() {
        return getParam(PARAM_STORE_PLATFORM);
    }

    /**
     * The type comes from the constant and not from the class name, so the event is identified as
     * RECIPE_PACK.
     */
    @Override
    public String getEventType() {
        return TYPE;
    }
}
