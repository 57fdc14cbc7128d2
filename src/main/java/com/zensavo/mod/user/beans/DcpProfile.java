/*
 * Gson-mapped profile sent to and received from the DCP, each field tied to a JSON key by
 * @SerializedName. The no-argument constructor serves parsing, while the other builds a sign-up
 * profile with a single account. Gender and marital situation are held as strings: the User enums
 * become their value or name on the way in and are handed back as raw strings.
 */
package com.zensavo.mod.user.beans;

import com.google.gson.annotations.SerializedName;
import com.zensavo.mod.user.data.model.Account;
import com.zensavo.mod.user.data.model.Address;
import com.zensavo.mod.user.data.model.CoupleID;
import com.zensavo.mod.user.data.model.Household;
import com.zensavo.mod.user.data.model.Preference;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A profile as the DCP sends and receives it.
 */
public class DcpProfile {

    /**
     * Set by setIdentifier or by parsing; the sign-up constructor leaves it null.
     */
    @SerializedName("identifier")
    private CoupleID identifier;

    @SerializedName("email")
    private String email;

    @SerializedName("password")
    private String password;

    @SerializedName("firstName")
    private String firstName;

    @SerializedName("lastName")
    private String lastName;

    @SerializedName("nickname")
    private String nickname;

    /**
     * How this Date is written as text depends on how the Gson instance handling this class is
     * configured.
     */
    @SerializedName("birthdate")
    private Date birthdate;

    /**
     * Holds the GENDER value string, e.g. FEMALE as "FEMALE"; User.GENDER.findByValue maps it back
     * and gives null for an unknown string.
     */
    @SerializedName("gender")
    private String gender;

    /**
     * Holds the enum constant's name, e.g. COUPLE as "COUPLE", so MARITAL_SITUATION.valueOf can
     * map it back.
     */
    @SerializedName("maritalSituation")
    private String maritalSituation;

    @SerializedName("lang")
    private String lang;

    @SerializedName("homePhone")
    private String homePhone;

    @SerializedName("address")
    private Address address;

    @SerializedName("modificationDate")
    private Date modificationDate;

    /**
     * Unlike the other lists, this starts empty, so a profile built by either constructor and
     * never given preferences returns an empty list, not null.
     */
    @SerializedName("preferences")
    private List<Preference> preferences = new ArrayList<>();

    /**
     * Null in a profile from the no-argument constructor until it is set; the sign-up constructor
     * makes it a one-element list.
     */
    @SerializedName("accounts")
    private List<Account> accounts;

    @SerializedName("household")
    private Household household;

    /**
     * Defaults to false when never set.
     */
    @SerializedName("isStaff")
    private boolean isStaff;

    @SerializedName("excludedFoods")
    private List<String> excludedFoods;

    @SerializedName("classifications")
    private List<String> classifications;

    @SerializedName("market")
    private String market;

    /**
     * Leaves every field at its default except preferences.
     */
    public DcpProfile() {
    }

    /**
     * A profile to create, with one account of the given type whose login is the e-mail.
     */
    public DcpProfile(String email, String password, String firstName, String lastName, Date birthdate,
                      User.GENDER gender, User.MARITAL_SITUATION maritalSituation, String lang,
                      String homePhone, String accountType) {
        this.email = email;
        this.password = password;
        this.firstName = firstName;
        this.lastName = lastName;
        this.birthdate = birthdate;
        // A null gender stays null rather than failing; otherwise its value string is kept.
        this.gender = gender == null ? null : gender.getValue();
        // Same null handling as gender, but it stores the constant's name.
        this.maritalSituation = maritalSituation == null ? null : maritalSituation.name();
        this.lang = lang;
        this.homePhone = homePhone;
        // A new list for each profile, so two profiles never share one; identifier, nickname,
        // address and the other fields stay unset.
        this.accounts = new ArrayList<>();
        this.accounts.add(new Account(email, accountType));
    }

    public CoupleID getIdentifier() {
        return identifier;
    }

    public void setIdentifier(CoupleID identifier) {
        this.identifier = identifier;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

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

    public Date getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(Date birthdate) {
        this.birthdate = birthdate;
    }

    /**
     * Returns the raw string, not a GENDER; the only setter takes a GENDER.
     */
    public String getGender() {
        return gender;
    }

    /**
     * Returns the raw name string; use MARITAL_SITUATION.valueOf to get the enum back.
     */
    public String getMaritalSituation() {
        return maritalSituation;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getHomePhone() {
        return homePhone;
    }

    public void setHomePhone(String homePhone) {
        this.homePhone = homePhone;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public Date getModificationDate() {
        return modificationDate;
    }

    public void setModificationDate(Date modificationDate) {
        this.modificationDate = modificationDate;
    }

    /**
     * Returns the live list, not a copy, so changes the caller makes alter this profile.
     */
    public List<Preference> getPreferences() {
        return preferences;
    }

    public void setPreferences(List<Preference> preferences) {
        this.preferences = preferences;
    }

    /**
     * Also the live list; it is null when the profile came from the no-argument constructor and
     * accounts was never set.
     */
    public List<Account> getAccounts() {
        return accounts;
    }

    public void setAccounts(List<Account> accounts) {
        this.accounts = accounts;
    }

    public Household getHousehold() {
        return household;
    }

    public void setHousehold(Household household) {
        this.household = household;
    }

    public boolean isStaff() {
        return isStaff;
    }

    public void setIsStaff(boolean isStaff) {
        this.isStaff = isStaff;
    }

    public List<String> getExcludedFoods() {
        return excludedFoods;
    }

    public void setExcludedFoods(List<String> excludedFoods) {
        this.excludedFoods = excludedFoods;
    }

    public List<String> getClassifications() {
        return classifications;
    }

    public void setClassifications(List<String> classifications) {
        this.classifications = classifications;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    /**
     * Precondition: gender must not be null, since getValue is called on it; the constructor, by
     * contrast, maps null to null.
     */
    public void setGender(User.GENDER gender) {
        this.gender = gender.getValue();
    }

    /**
     * Precondition: the argument must not be null, since name is called on it.
     */
    public void setMaritalSituation(User.MARITAL_SITUATION maritalSituation) {
        this.maritalSituation = maritalSituation.name();
    }
}
