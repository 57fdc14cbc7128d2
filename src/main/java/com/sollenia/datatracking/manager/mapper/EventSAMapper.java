/*
 * Turns the flat before/after parameters of a stored profile-update event into the JSON array the
 * back end expects. Each parameter's key selects one setter on a single UpdateProfile, which
 * collects the pairs and then produces the array.
 */
package com.sollenia.datatracking.manager.mapper;

import com.sollenia.datatracking.beans.events.internal.EventParam;
import com.sollenia.datatracking.manager.sender.beans.UpdateProfile;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.List;

/**
 * Maps stored events to the form the back end expects.
 */
public class EventSAMapper extends AbsEventMapper {

    /**
     * The before/after params of a profile update become one {name, value: {before, after}} entry
     * per changed field.
     */
    public static JSONArray transformUpdateProfileEventParamsToJson(List<EventParam> params) throws JSONException {
        // One UpdateProfile gathers every pair, so the before and after values of a field may come
        // in any order in the list.
        UpdateProfile updateProfile = new UpdateProfile();
        for (EventParam param : params) {
            String value = param.getValue();
            // A parameter whose key is null makes this switch throw NullPointerException, which
            // the method does not catch.
            switch (param.getKey()) {
                case UPDATE_PROFILE_PARAM_ADULTS_NUMBER_BEFORE: updateProfile.setAdultsNumberBefore(value); break;
                case UPDATE_PROFILE_PARAM_ADULTS_NUMBER_AFTER: updateProfile.setAdultsNumberAfter(value); break;
                case UPDATE_PROFILE_PARAM_APPLIANCE_NAME_BEFORE: updateProfile.setApplianceNameBefore(value); break;
                case UPDATE_PROFILE_PARAM_APPLIANCE_NAME_AFTER: updateProfile.setApplianceNameAfter(value); break;
                case UPDATE_PROFILE_PARAM_CHILDREN_NUMBER_BEFORE: updateProfile.setChildrenNumberBefore(value); break;
                case UPDATE_PROFILE_PARAM_CHILDREN_NUMBER_AFTER: updateProfile.setChildrenNumberAfter(value); break;
                case UPDATE_PROFILE_PARAM_DEFAULT_GUEST_NUMBER_BEFORE: updateProfile.setDefaultGuestNumberBefore(value); break;
                case UPDATE_PROFILE_PARAM_DEFAULT_GUEST_NUMBER_AFTER: updateProfile.setDefaultGuestNumberAfter(value); break;
                case UPDATE_PROFILE_PARAM_EXCLUDED_FOOD_BEFORE: updateProfile.setExcludedFoodBefore(value); break;
                case UPDATE_PROFILE_PARAM_EXCLUDED_FOOD_AFTER: updateProfile.setExcludedFoodAfter(value); break;
                case UPDATE_PROFILE_PARAM_GENDER_BEFORE: updateProfile.setGenderBefore(value); break;
                case UPDATE_PROFILE_PARAM_GENDER_AFTER: updateProfile.setGenderAfter(value); break;
                case UPDATE_PROFILE_PARAM_SHOULD_RECEIVE_OFFERS_BEFORE: updateProfile.setShouldReceiveOffersBefore(value); break;
                case UPDATE_PROFILE_PARAM_SHOULD_RECEIVE_OFFERS_AFTER: updateProfile.setShouldReceiveOffersAfter(value); break;
                // Keys that belong to no profile field are skipped, so extra parameters never
                // reach the JSON.
                default: break;
            }
        }
        // toJson decides which fields appear in the array and how missing ones are treated;
        // nothing here filters them.
        return updateProfile.toJson();
    }
}
