/*
 * Gson-mapped account of the RCU sign-in service, with names, birth date, gender, e-mail and phone
 * number under their JSON keys. The phone number has a setter but no getter. cloneForUpdate copies
 * every field except the e-mail into a new account, whose e-mail is therefore null.
 */
package com.zensavo.mod.user.beans;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * An account of the RCU sign-in service, as it sends and receives it.
 */
public class SFAccount {

    @SerializedName("firstName")
    private String firstName;

    @SerializedName("lastName")
    private String lastName;

    @SerializedName("nickname")
    private String nickname;

    /**
     * Keyed "birthDate" with a capital D, unlike the "birthdate" key of DcpProfile.
     */
    @SerializedName("birthDate")
    private Date birthDate;

    /**
     * A plain string here, set as given, not converted from User.GENDER as DcpProfile does it.
     */
    @SerializedName("gender")
    private String gender;

    @SerializedName("email")
    private String email;

    @SerializedName("phoneNumber")
    private String phoneNumber;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Date getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(Date birthDate) {
        this.birthDate = birthDate;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * @return a copy holding only the fields that an update may change
     */
    public SFAccount cloneForUpdate() {
        // A new object, so setters called on the copy leave this account unchanged; the birth
        // Date, though, is the same instance, so mutating it through either account shows in both.
        SFAccount account = new SFAccount();
        account.firstName = firstName;
        account.lastName = lastName;
        account.nickname = nickname;
        account.birthDate = birthDate;
        account.gender = gender;
        // Copied even though no getter exposes it.
        account.phoneNumber = phoneNumber;
        return account;
    }
}
