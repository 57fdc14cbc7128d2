/*
 * Holds the editable profile fields sent when a user's details are updated, and builds them from a
 * loaded Profile. createFromProfile passes each field through a fallback so that none is left
 * null: empty text becomes an empty string, an unrecognised gender becomes UNDEFINED, and a guest
 * count that is not positive becomes the caller's default. The other members are plain getters and
 * setters with no checks.
 */
package com.zensavo.mod.user.ui.legacy.info;

import com.zensavo.mod.user.beans.User;
import com.zensavo.mod.user.data.model.Profile;
import com.zensavo.mod.user.helpers.StringUtils;

public class UserUpdateRequest {
    private String mEmail;
    private String mNickname;
    private String mFirstName;
    private String mLastName;
    private User.GENDER mGender;

    /**
     * Guest count; createFromProfile sets it to the profile's count when that is above zero, and
     * to the supplied default otherwise.
     */
    private int mYieldValue;

    private boolean mBrandOptIn;

    public static UserUpdateRequest createFromProfile(Profile profile, int defaultGuestsNumber) {

        UserUpdateRequest userUpdateRequest = new UserUpdateRequest();
        userUpdateRequest.setEmail(fillOrDefault(profile.getEmail(), ""));
        userUpdateRequest.setNickname(fillOrDefault(profile.getNickname(), ""));
        userUpdateRequest.setFirstName(fillOrDefault(profile.getFirstName(), ""));
        userUpdateRequest.setLastName(fillOrDefault(profile.getLastName(), ""));
        // findByValue can return null for a gender value it does not recognise; the next line maps
        // that case to UNDEFINED.
        User.GENDER gender = User.GENDER.findByValue(profile.getGender());
        userUpdateRequest.setGender(gender == null ? User.GENDER.UNDEFINED : gender);
        // Zero or negative counts fall back to the default: a profile count of 0 with a default of
        // 2 gives 2, while a count of 4 stays 4.
        userUpdateRequest.setYieldValue(profile.getGuestsNumber() > 0 ? profile.getGuestsNumber() : defaultGuestsNumber);
        userUpdateRequest.setBrandOptIn(profile.getSebOptin());
        return userUpdateRequest;
    }

    /**
     * Returns defaultValue whenever StringUtils.isEmpty judges value empty, and value unchanged
     * otherwise.
     */
    private static String fillOrDefault(String value, String defaultValue) {
        return StringUtils.isEmpty(value) ? defaultValue : value;
    }

    public UserUpdateRequest() {
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        this.mEmail = email;
    }

    public String getNickname() {
        return mNickname;
    }

    public void setNickname(String nickname) {
        this.mNickname = nickname;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String firstName) {
        this.mFirstName = firstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String lastName) {
        this.mLastName = lastName;
    }

    public User.GENDER getGender() {
        return mGender;
    }

    public void setGender(User.GENDER gender) {
        this.mGender = gender;
    }

    public int getYieldValue() {
        return mYieldValue;
    }

    public void setYieldValue(int yieldValue) {
        this.mYieldValue = yieldValue;
    }

    public boolean hasBrandOptIn() {
        return mBrandOptIn;
    }

    public void setBrandOptIn(boolean brandOptIn) {
        this.mBrandOptIn = brandOptIn;
    }
}
