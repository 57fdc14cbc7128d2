/*
 * Collects before and after values for seven profile settings through setters and turns them into
 * a JSON array of change entries. Each setting has a pair of String fields that start as null.
 * toJson emits an entry for a setting only when both halves of its pair are set, so a caller must
 * set both to report a change. Entries always appear in a fixed order: adults_number,
 * appliance_name, children_number, default_guest_number, excluded_food, gender,
 * should_receive_offers.
 */
package com.sollenia.datatracking.manager.sender.beans;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateProfile {

    /**
     * Values written under the name key of an entry, one for each setting pair below.
     */
    private static final String PARAM_ADULTS_NUMBER_KEY = "adults_number";
    private static final String PARAM_APPLIANCE_NAME_KEY = "appliance_name";
    private static final String PARAM_CHILDREN_NUMBER_KEY = "children_number";
    private static final String PARAM_DEFAULT_GUEST_NUMBER_KEY = "default_guest_number";
    private static final String PARAM_EXCLUDED_FOOD_KEY = "excluded_food";
    private static final String PARAM_GENDER_KEY = "gender";
    private static final String PARAM_SHOULD_RECEIVE_OFFERS_KEY = "should_receive_offers";

    /**
     * Keys of each entry and of its nested value object: every entry has a name plus a value, and
     * the value holds before and after.
     */
    private static final String PARAM_AFTER_KEY = "after";
    private static final String PARAM_BEFORE_KEY = "before";
    private static final String PARAM_NAME_KEY = "name";
    private static final String PARAM_VALUE_KEY = "value";

    /**
     * All values are kept as Strings, so counts and the offers choice are sent as JSON strings,
     * not as numbers or booleans.
     */
    private String mAdultsNumberAfter = null;
    private String mAdultsNumberBefore = null;
    private String mApplianceNameAfter = null;
    private String mApplianceNameBefore = null;
    private String mChildrenNumberAfter = null;
    private String mChildrenNumberBefore = null;
    private String mDefaultGuestNumberAfter = null;
    private String mDefaultGuestNumberBefore = null;
    private String mExcludedFoodAfter = null;
    private String mExcludedFoodBefore = null;
    private String mGenderAfter = null;
    private String mGenderBefore = null;
    private String mShouldReceiveOffersAfter = null;
    private String mShouldReceiveOffersBefore = null;

    /**
     * Sets nothing, so every pair stays null and toJson on a fresh instance returns an empty
     * array.
     */
    public UpdateProfile() { }

    /**
     * Setters only store the value. Passing null clears that half and drops the setting from
     * toJson's output.
     */
    public void setAdultsNumberAfter(String adultsNumberAfter) { this.mAdultsNumberAfter = adultsNumberAfter; }

    public void setAdultsNumberBefore(String adultsNumberBefore) { this.mAdultsNumberBefore = adultsNumberBefore; }

    public void setApplianceNameAfter(String applianceNameAfter) { this.mApplianceNameAfter = applianceNameAfter; }

    public void setApplianceNameBefore(String applianceNameBefore) { this.mApplianceNameBefore = applianceNameBefore; }

    public void setChildrenNumberAfter(String childrenNumberAfter) { this.mChildrenNumberAfter = childrenNumberAfter; }

    public void setChildrenNumberBefore(String childrenNumberBefore) { this.mChildrenNumberBefore = childrenNumberBefore; }

    public void setDefaultGuestNumberAfter(String guestNumberAfter) { this.mDefaultGuestNumberAfter = guestNumberAfter; }

    public void setDefaultGuestNumberBefore(String guestNumberBefore) { this.mDefaultGuestNumberBefore = guestNumberBefore; }

    public void setExcludedFoodAfter(String excludedFoodAfter) { this.mExcludedFoodAfter = excludedFoodAfter; }

    public void setExcludedFoodBefore(String excludedFoodBefore) { this.mExcludedFoodBefore = excludedFoodBefore; }

    public void setGenderAfter(String genderAfter) { this.mGenderAfter = genderAfter; }

    public void setGenderBefore(String genderBefore) { this.mGenderBefore = genderBefore; }

    public void setShouldReceiveOffersAfter(String offersAfter) { this.mShouldReceiveOffersAfter = offersAfter; }

    public void setShouldReceiveOffersBefore(String offersBefore) { this.mShouldReceiveOffersBefore = offersBefore; }

    /**
     * Builds a fresh array on every call from the current fields without changing them, so later
     * setter calls show up on the next call. Before and after are not compared, so equal values
     * still produce an entry. For example, gender set before "male" and after "female", with all
     * else null, yields one entry with name gender and a value of before male, after female.
     */
    public JSONArray toJson() throws JSONException {
        JSONArray jsonArray = new JSONArray();

            // Both halves must be non-null. Setting only the after value leaves the adults count
            // out entirely.
            if(mAdultsNumberBefore != null && mAdultsNumberAfter != null) {
                JSONObject jsonObject = new JSONObject();

                jsonObject.put(PARAM_NAME_KEY, PARAM_ADULTS_NUMBER_KEY);

                JSONObject values = new JSONObject();
                values.put(PARAM_BEFORE_KEY, mAdultsNumberBefore);
                values.put(PARAM_AFTER_KEY, mAdultsNumberAfter);

                jsonObject.put(PARAM_VALUE_KEY, values);
                jsonArray.put(jsonObject);
            }

            // Same pattern as above. Each block builds its own entry and nested value object, so
            // no two entries share a JSON instance.
            if(mApplianceNameBefore != null && mApplianceNameAfter != null) {
                JSONObject jsonObject = new JSONObject();

                jsonObject.put(PARAM_NAME_KEY, PARAM_APPLIANCE_NAME_KEY);

                JSONObject values = new JSONObject();
                values.put(PARAM_BEFORE_KEY, mApplianceNameBefore);
                values.put(PARAM_AFTER_KEY, mApplianceNameAfter);

                jsonObject.put(PARAM_VALUE_KEY, values);
                jsonArray.put(jsonObject);
            }

            if(mChildrenNumberBefore != null && mChildrenNumberAfter != null) {
                JSONObject jsonObject = new JSONObject();

                jsonObject.put(PARAM_NAME_KEY, PARAM_CHILDREN_NUMBER_KEY);

                JSONObject values = new JSONObject();
                values.put(PARAM_BEFORE_KEY, mChildrenNumberBefore);
                values.put(PARAM_AFTER_KEY, mChildrenNumberAfter);

                jsonObject.put(PARAM_VALUE_KEY, values);
                jsonArray.put(jsonObject);
            }

            // The setters whose parameters are named guestNumber feed this pair, which is keyed as
            // default_guest_number.
            if(mDefaultGuestNumberBefore != null && mDefaultGuestNumberAfter != null) {
                JSONObject jsonObject = new JSONObject();

                jsonObject.put(PARAM_NAME_KEY, PARAM_DEFAULT_GUEST_NUMBER_KEY);

                JSONObject values = new JSONObject();
                values.put(PARAM_BEFORE_KEY, mDefaultGuestNumberBefore);
                values.put(PARAM_AFTER_KEY, mDefaultGuestNumberAfter);

                jsonObject.put(PARAM_VALUE_KEY, values);
                jsonArray.put(jsonObject);
            }

            if(mExcludedFoodBefore != null && mExcludedFoodAfter != null) {
                JSONObject jsonObject = new JSONObject();

                jsonObject.put(PARAM_NAME_KEY, PARAM_EXCLUDED_FOOD_KEY);

                JSONObject values = new JSONObject();
                values.put(PARAM_BEFORE_KEY, mExcludedFoodBefore);
                values.put(PARAM_AFTER_KEY, mExcludedFoodAfter);

                jsonObject.put(PARAM_VALUE_KEY, values);
                jsonArray.put(jsonObject);
            }

            if(mGenderBefore != null && mGenderAfter != null) {
                JSONObject jsonObject = new JSONObject();

                jsonObject.put(PARAM_NAME_KEY, PARAM_GENDER_KEY);

                JSONObject values = new JSONObject();
                values.put(PARAM_BEFORE_KEY, mGenderBefore);
                values.put(PARAM_AFTER_KEY, mGenderAfter);

                jsonObject.put(PARAM_VALUE_KEY, values);
                jsonArray.put(jsonObject);
            }

            // This is the last entry when present. With all seven pairs set the array holds seven
            // entries, and with none set it is empty.
            if(mShouldReceiveOffersBefore != null && mShouldReceiveOffersAfter != null) {
                JSONObject jsonObject = new JSONObject();

                jsonObject.put(PARAM_NAME_KEY, PARAM_SHOULD_RECEIVE_OFFERS_KEY);

                JSONObject values = new JSONObject();
                values.put(PARAM_BEFORE_KEY, mShouldReceiveOffersBefore);
                values.put(PARAM_AFTER_KEY, mShouldReceiveOffersAfter);

                jsonObject.put(PARAM_VALUE_KEY, values);
                jsonArray.put(jsonObject);
            }


        return jsonArray;
    }
}
