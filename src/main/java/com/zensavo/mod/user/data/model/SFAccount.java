/*
 * Realm-persisted account record holding name, nickname, birth date, gender and email. It
 * implements CacheObject by storing a cache policy identifier and a cache date, which the cache
 * contract reads and sets through the overridden accessors.
 */
package com.zensavo.mod.user.data.model;

import com.zensavo.mod.cache.contract.CacheObject;

import io.realm.RealmObject;

import java.util.Date;

public class SFAccount extends RealmObject implements CacheObject {

    private String firstName;
    private String lastName;
    private String nickname;
    private Date birthDate;
    /**
     * Stored as a string; AccountMapper fills it with the value of a User.GENDER resolved from the
     * source gender, and unknown or null input falls back to the undefined constant.
     */
    private String gender;
    private String email;
    private String cachePolicyIdentifier;
    /**
     * Set only through setCacheDate from the CacheObject contract, and stays null until something
     * assigns it.
     */
    private Date cacheDate;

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
}
