/*
 * Realm-stored profile of the signed-in user. It holds identity as a CoupleID, personal details,
 * market and language, a household with its products, accounts, classifications, excluded foods
 * and preferences, plus the CacheObject policy id and date. Most members are plain get/set pairs.
 * The guests number and opt-in are not fields of their own: they are read from and written into
 * the preferences list through UserPreferencesUtils, so they persist only as preference entries.
 */
package com.zensavo.mod.user.data.model;

import com.zensavo.mod.cache.contract.CacheObject;
import com.zensavo.mod.user.helpers.net.UserPreferencesUtils;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.Date;

/**
 * The authenticated user's profile, as cached locally.
 */
public class Profile extends RealmObject implements CacheObject {

    private String nickname;
    private String firstName;
    private String lastName;
    private String email;
    private String password;
    private Date birthdate;
    private String gender;
    private String maritalSituation;
    /**
     * Each excluded food is a wrapper object holding one string, because the list holds Realm
     * objects rather than plain strings.
     */
    private RealmList<ExcludedFood> excludedFoods;
    /**
     * Same one-string wrapper scheme as excludedFoods, here for classifications.
     */
    private RealmList<Classification> classifications;
    private Address address;
    private String homePhone;
    private String market;
    private String lang;
    /**
     * Source system and functional id of the profile; CoupleID equality compares both.
     */
    private CoupleID identifier;
    private Date modificationDate;
    /**
     * Written through the CacheObject methods; this is separate from modificationDate, which this
     * class only stores.
     */
    private Date cacheDate;
    private String cachePolicyIdentifier;
    private boolean isStaff;
    /**
     * Products hang off the household, so a null household leaves no products reachable from the
     * profile.
     */
    private Household household;
    /**
     * Logins with their types; null until setAccounts is called.
     */
    private RealmList<Account> accounts;
    /**
     * Holds the guests number and opt-in entries as well as ordinary preferences. It may be null
     * until setPreferences or setSebOptin is called.
     */
    private RealmList<Preference> preferences;

    public Profile() {
    }

    /**
     * Sets only the email; every other field, lists included, stays null.
     */
    public Profile(String email) {
        this.email = email;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public Date getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(Date birthdate) {
        this.birthdate = birthdate;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMaritalSituation() {
        return maritalSituation;
    }

    public void setMaritalSituation(String maritalSituation) {
        this.maritalSituation = maritalSituation;
    }

    public RealmList<ExcludedFood> getExcludedFoods() {
        return excludedFoods;
    }

    public void setExcludedFoods(RealmList<ExcludedFood> excludedFoods) {
        this.excludedFoods = excludedFoods;
    }

    public RealmList<Classification> getClassifications() {
        return classifications;
    }

    public void setClassifications(RealmList<Classification> classifications) {
        this.classifications = classifications;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public String getHomePhone() {
        return homePhone;
    }

    public void setHomePhone(String homePhone) {
        this.homePhone = homePhone;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public CoupleID getIdentifier() {
        return identifier;
    }

    public void setIdentifier(CoupleID identifier) {
        this.identifier = identifier;
    }

    public Date getModificationDate() {
        return modificationDate;
    }

    public void setModificationDate(Date modificationDate) {
        this.modificationDate = modificationDate;
    }

    @Override
    public Date getCacheDate() {
        return cacheDate;
    }

    @Override
    public void setCacheDate(Date cacheDate) {
        this.cacheDate = cacheDate;
    }

    @Override
    public String getCachePolicyIdentifier() {
        return cachePolicyIdentifier;
    }

    @Override
    public void setCachePolicyIdentifier(String cachePolicyIdentifier) {
        this.cachePolicyIdentifier = cachePolicyIdentifier;
    }

    public boolean isStaff() {
        return isStaff;
    }

    public void setStaff(boolean isStaff) {
        // The parameter shares the field's name, so the this qualifier is what makes the
        // assignment reach the field.
        this.isStaff = isStaff;
    }

    public Household getHousehold() {
        return household;
    }

    public void setHousehold(Household household) {
        this.household = household;
    }

    public RealmList<Account> getAccounts() {
        return accounts;
    }

    public void setAccounts(RealmList<Account> accounts) {
        this.accounts = accounts;
    }

    public RealmList<Preference> getPreferences() {
        return preferences;
    }

    public void setPreferences(RealmList<Preference> preferences) {
        this.preferences = preferences;
    }

    /**
     * @return the guests number preference, 0 when the profile has none
     */
    public int getGuestsNumber() {
        // The preferences list goes to the helper as it stands, possibly null, and the result is
        // narrowed to int by a cast.
        return (int) UserPreferencesUtils.getGuestsNumber(preferences);
    }

    public boolean getSebOptin() {
        // Reads the opt-in from the preferences list as it stands, possibly null.
        return UserPreferencesUtils.getSebOptin(preferences);
    }

    public void setSebOptin(boolean sebOptin) {
        // Creates the list first so the helper always has a list to write into. A profile without
        // preferences therefore gains a list here.
        if (preferences == null) {
            preferences = new RealmList<>();
        }
        UserPreferencesUtils.setSebOptin(preferences, sebOptin);
    }
}
