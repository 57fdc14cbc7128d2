/*
 * Holds one user's profile values for change reporting; all fields start as empty strings, zero
 * counts, an empty list or false, so no getter returns null on a fresh instance.
 */
package com.sollenia.datatracking.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * The profile values whose changes {@link com.sollenia.datatracking.beans.events.user.EventUpdateProfile} reports.
 */
public class AnalyticsProfile {
    private String applianceName = "";
    private int adultsNumber;
    private int childrenNumber;
    private int defaultGuestNumber;
    private List<String> excludedFoods = new ArrayList<>();
    private String gender = "";
    private boolean shouldReceiveOffers;

    public String getApplianceName() {
        return applianceName;
    }

    public int getAdultsNumber() {
        return adultsNumber;
    }

    public int getChildrenNumber() {
        return childrenNumber;
    }

    public int getDefaultGuestNumber() {
        return defaultGuestNumber;
    }

    /**
     * Returns the profile's own list, not a copy, so a caller's additions or removals change this
     * profile.
     */
    public List<String> getExcludedFoods() {
        return excludedFoods;
    }

    public String getGender() {
        return gender;
    }

    public boolean isShouldReceiveOffers() {
        return shouldReceiveOffers;
    }
}
