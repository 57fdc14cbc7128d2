/*
 * Parcelable holder for the sign-in form's e-mail and password, rebuilt from a Parcel by CREATOR
 * through the protected Parcel constructor.
 */
package com.zensavo.mod.user.ui.legacy.signin;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the sign-in form holds: e-mail and password.
 */
public class SignInRequest implements Parcelable {

    private String mEmail;
    private String mPassword;

    public SignInRequest(String email, String password) {
        mEmail = email;
        mPassword = password;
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

    /**
     * Reads in the same order writeToParcel writes, e-mail then password; changing one order
     * without the other swaps the two values.
     */
    protected SignInRequest(Parcel in) {
        mEmail = in.readString();
        mPassword = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 because the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mEmail);
        dest.writeString(mPassword);
    }

    public static final Parcelable.Creator<SignInRequest> CREATOR = new Parcelable.Creator<SignInRequest>() {
        @Override
        public SignInRequest createFromParcel(Parcel in) {
            return new SignInRequest(in);
        }

        @Override
        public SignInRequest[] newArray(int size) {
            return new SignInRequest[size];
        }
    };
}
