/*
 * Holds the nickname, email, password and two opt-in flags collected at sign-up, passes them
 * between Android components as a Parcelable, and turns them into a DcpProfile for account
 * creation. The parcel constructor reads the fields in exactly the order writeToParcel writes
 * them, so the two must always change together.
 */
package com.zensavo.mod.user.ui.legacy.signup;

import android.os.Parcel;
import android.os.Parcelable;

import com.zensavo.mod.user.beans.DcpProfile;
import com.zensavo.mod.user.beans.User;
import com.zensavo.mod.user.helpers.net.UserPreferencesUtils;

public class SignUpRequest implements Parcelable {

    private String mNickname;
    private String mEmail;
    private String mPassword;
    private boolean mEnableBrandInfoPref;
    private boolean mEnableTermsOfUsePref;

    /**
     * The brand-info flag is not a parameter here, so it stays false until setEnableBrandInfoPref
     * is called.
     */
    public SignUpRequest(String nickname, String email, String password, boolean enableTermsOfUsePref) {
        mNickname = nickname;
        mEmail = email;
        mPassword = password;
        mEnableTermsOfUsePref = enableTermsOfUsePref;
    }

    public String getNickname() {
        return mNickname;
    }

    public void setNickname(String nickname) {
        this.mNickname = nickname;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        this.mEmail = email;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        this.mPassword = password;
    }

    public boolean isEnableBrandInfoPref() {
        return mEnableBrandInfoPref;
    }

    public void setEnableBrandInfoPref(final boolean enableBrandInfoPref) {
        mEnableBrandInfoPref = enableBrandInfoPref;
    }

    public boolean isEnableTermsOfUsePref() {
        return mEnableTermsOfUsePref;
    }

    public void setEnableTermsOfUsePref(final boolean enableTermsOfUsePref) {
        mEnableTermsOfUsePref = enableTermsOfUsePref;
    }

    /**
     * Builds a new profile on each call from the email, password and nickname, with gender
     * UNDEFINED, "STANDARD" as the last argument and null for the rest. The guests number is fixed
     * at 4.0, and only the brand-info flag is carried over, as the Seb opt-in. The terms-of-use
     * flag is not written into the profile.
     */
    public final DcpProfile createProfile() {
        final DcpProfile user = new DcpProfile(mEmail, mPassword, null, null, null, User.GENDER.UNDEFINED, null, null,
            null, "STANDARD");
        user.setNickname(mNickname);
        UserPreferencesUtils.setGuestsNumber(user, 4.0);
        UserPreferencesUtils.setSebOptin(user, mEnableBrandInfoPref);
        return user;
    }

    //region Parcelable

    protected SignUpRequest(Parcel in) {
        mNickname = in.readString();
        mEmail = in.readString();
        mPassword = in.readString();
        // Each boolean travels as one byte, and any nonzero byte reads back as true, which matches
        // the 1 or 0 written in writeToParcel.
        mEnableBrandInfoPref = in.readByte() != 0;
        mEnableTermsOfUsePref = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mNickname);
        dest.writeString(mEmail);
        dest.writeString(mPassword);
        dest.writeByte((byte) (mEnableBrandInfoPref ? 1 : 0));
        dest.writeByte((byte) (mEnableTermsOfUsePref ? 1 : 0));
    }

    /**
     * Android looks this static field up by name to rebuild instances from a parcel. newArray only
     * allocates an empty array.
     */
    public static final Parcelable.Creator<SignUpRequest> CREATOR = new Parcelable.Creator<SignUpRequest>() {
        @Override
        public SignUpRequest createFromParcel(Parcel in) {
            return new SignUpRequest(in);
        }

        @Override
        public SignUpRequest[] newArray(int size) {
            return new SignUpRequest[size];
        }
    };

    //endregion
}
