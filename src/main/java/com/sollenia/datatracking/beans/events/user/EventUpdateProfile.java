/*
 * Profile-update event that takes an old and a new AnalyticsProfile and records only the fields
 * whose values differ, as BEFORE and AFTER parameter pairs. The constructor and both setters store
 * a profile and then call updateParameters, which compares the pair field by field and adds both
 * parameters for each change. Every entry point rejects null, so both profiles are set once
 * construction finishes.
 */
package com.sollenia.datatracking.beans.events.user;

import com.sollenia.datatracking.EventParamKey;
import com.sollenia.datatracking.EventType;
import com.sollenia.datatracking.beans.AnalyticsProfile;
import com.sollenia.datatracking.beans.events.AbsEvent;

/**
 * When the user updates the profile, this event is generated passing the old profile and the new one
 */
public class EventUpdateProfile extends AbsEvent {

    /**
     * Non-null after construction; these are the pair compared by updateParameters.
     */
    private AnalyticsProfile mOldProfile;
    private AnalyticsProfile mNewProfile;

    public EventUpdateProfile(AnalyticsProfile oldProfile, AnalyticsProfile newProfile) {
        if (oldProfile == null || newProfile == null) {
            throw new IllegalArgumentException("The profiles can not be null");
        }
        // Both fields are assigned before updateParameters runs, so its null guard does not stop
        // the first comparison.
        mOldProfile = oldProfile;
        mNewProfile = newProfile;
        updateParameters();
    }

    @Override
    public EventType getType() {
        return EventType.UPDATEPROFILE;
    }

    /**
     * Set the previous profile
     */
    public void setOldProfile(AnalyticsProfile previousProfile) {
        if (previousProfile == null) {
            throw new IllegalArgumentException("The profile can not be null");
        }
        mOldProfile = previousProfile;
        // Re-runs the comparison with the replaced profile; updateParameters only adds parameters
        // and never removes ones added by an earlier comparison.
        updateParameters();
    }

    /**
     * Set the new profile
     */
    public void setNewProfile(AnalyticsProfile newProfile) {
        if (newProfile == null) {
            throw new IllegalArgumentException("The profile can not be null");
        }
        mNewProfile = newProfile;
        updateParameters();
    }

    private void updateParameters() {
        if (mOldProfile == null || mNewProfile == null) {
            return;
        }
        // Appliance
        if (!mOldProfile.getApplianceName().equals(mNewProfile.getApplianceName())) {
            addParam(EventParamKey.UPDATE_PROFILE_PARAM_APPLIANCE_NAME_BEFORE, mOldProfile.getApplianceName());
            addParam(EventParamKey.UPDATE_PROFILE_PARAM_APPLIANCE_NAME_AFTER, mNewProfile.getApplianceName());
        }
        // Adults nbr
        if (mOldProfile.getAdultsNumber() != mNewProfile.getAdultsNumber()) {
            addParam(EventParamKey.UPDATE_PROFILE_PARAM_ADULTS_NUMBER_BEFORE, String.valueOf(mOldProfile.getAdultsNumber()));
            addParam(EventParamKey.UPDATE_PROFILE_PARAM_ADULTS_NUMBER_AFTER, String.valueOf(mNewProfile.getAdultsNumber()));
        }
        // Children nbr
        if (mOldProfile.getChildrenNumber() != mNewProfile.getChildrenNumber()) {
            addParam(EventParamKey.UPDATE_PROFILE_PARAM_CHILDREN_NUMBER_BEFORE, String.valueOf(mOldProfile.getChildrenNumber()));
            addParam(EventParamKey.UPDATE_PROFILE_PARAM_CHILDREN_NUMBER_AFTER, String.valueOf(mNewProfile.getChildrenNumber()));
        }
        // Default guest nbr
        if (mOldProfile.getDefaultGuestNumber() != mNewProfile.getDefaultGuestNumber()) {
            addParam(EventParamKey.UPDATE_PROFILE_PARAM_DEFAULT_GUEST_NUMBER_BEFORE, String.valueOf(mOldProfile.getDefaultGuestNumber()));
            addParam(EventParamKey.UPDATE_PROFILE_PARAM_DEFAULT_GUEST_NUMBER_AFTER, String.valueOf(mNewProfile.getDefaultGuestNumber()));
        }
        // Exclusions
        if (!mOldProfile.getExcludedFoods().equals(mNewProfile.getExcludedFoods())) {
            addParam(EventParamKey.UPDATE_PROFILE_PARAM_EXCLUDED_FOOD_BEFORE, String.valueOf(mOldProfile.getExcludedFoods()));
            addParam(EventParamKey.UPDATE_PROFILE_PARAM_EXCLUDED_FOOD_AFTER, String.valueOf(mNewProfile.getExcludedFoods()));
        }
        // Gender
        if (!mOldProfile.getGender().equals(mNewProfile.getGender())) {
            addParam(EventParamKey.UPDATE_PROFILE_PARAM_GENDER_BEFORE, mOldProfile.getGender());
            addParam(EventParamKey.UPDATE_PROFILE_PARAM_GENDER_AFTER, mNewProfile.getGender());
        }
        // Should receive offers
        if (mOldProfile.isShouldReceiveOffers() != mNewProfile.isShouldReceiveOffers()) {
            addParam(EventParamKey.UPDATE_PROFILE_PARAM_SHOULD_RECEIVE_OFFERS_BEFORE, String.valueOf(mOldProfile.isShouldReceiveOffers()));
            addParam(EventParamKey.UPDATE_PROFILE_PARAM_SHOULD_RECEIVE_OFFERS_AFTER, String.valueOf(mNewProfile.isShouldReceiveOffers()));
        }
    }
}
