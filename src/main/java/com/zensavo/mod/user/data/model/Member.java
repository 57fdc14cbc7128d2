/*
 * Realm-stored household member holding personal details, an address and a list of preferences. It
 * also carries a cache policy id and cache date, through which it takes part in the CacheObject
 * contract. Every member is a plain get/set pair with no checks, so nulls pass through unchanged.
 * Unlike Profile, it adds no preference-derived accessors.
 */
package com.zensavo.mod.user.data.model;

import com.zensavo.mod.cache.contract.CacheObject;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.Date;

/**
 * A household member, as cached locally.
 */
public class Member extends RealmObject implements CacheObject {

    /**
     * Together with sourceSystem this identifies the member. The pair is held as two separate
     * strings rather than a CoupleID, so matching a member needs both fields compared.
     */
    private String functionalId;
    private String sourceSystem;
    private String firstName;
    private String lastName;
    private String nickname;
    private Date birthDate;
    private String gender;
    private String maritalSituation;
    private String lang;
    private String homePhone;
    private String email;
    /**
     * Kept as given; this class does not transform it.
     */
    private String password;
    /**
     * Link to an Address object. It is null when the member has none.
     */
    private Address address;
    private Date modificationDate;
    /**
     * Nothing here creates this list, so readers must handle null. Profile.setSebOptin, by
     * contrast, creates its list on demand.
     */
    private RealmList<Preference> preferences;
    private String pnnsCategory;
    private String householdRole;
    /**
     * Read and written only through the CacheObject methods below. cacheDate is kept separate from
     * modificationDate.
     */
    private String cachePolicyIdentifier;
    private Date cacheDate;

    public String getFunctionalId() {
        return functionalId;
    }

    public void setFunctionalId(String functionalId) {
        this.functionalId = functionalId;
    }

    public String getSourceSystem() {
        return sourceSystem;
    }

    public void setSourceSystem(String sourceSystem) {
        this.sourceSystem = sourceSystem;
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

    public String getMaritalSituation() {
        return maritalSituation;
    }

    public void setMaritalSituation(String maritalSituation) {
        this.maritalSituation = maritalSituation;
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

    public RealmList<Preference> getPreferences() {
        return preferences;
    }

    public void setPreferences(RealmList<Preference> preferences) {
        this.preferences = preferences;
    }

    public String getPnnsCategory() {
        return pnnsCategory;
    }

    public void setPnnsCategory(String pnnsCategory) {
        this.pnnsCategory = pnnsCategory;
    }

    public String getHouseholdRole() {
        return householdRole;
    }

    public void setHouseholdRole(String householdRole) {
        this.householdRole = householdRole;
    }

    /**
     * The CacheObject methods are plain field access; any expiry decision is made elsewhere from
     * these two values.
     */
    @Override
    public String getCachePolicyIdentifier() {
        return cachePolicyIdentifier;
    }

    @Override
    public void setCachePolicyIdentifier(String cachePolicyIdentifier) {
        this.cachePolicyIdentifier = cachePolicyIdentifier;
    }

    @Override
    public Date getCacheDate() {
        return cacheDate;
    }

    @Override
    public void setCacheDate(Date cacheDate) {
        this.cacheDate = cacheDate;
    }
}
