/*
 * Process-wide singleton that collects user profile data: cookies and keywords as key/value maps,
 * plus gender, age and location. All of it is set through mutators and reported by toString.
 */
package com.tagcommander.lib;

import java.util.HashMap;
import java.util.Map;

public class TCUser {

    /**
     * Calls getInstance during class initialisation, while INSTANCE is still null, so the single
     * instance is created when the class loads.
     */
    static TCUser INSTANCE = getInstance();

    Map<String, String> userCookies = new HashMap<String, String>();
    Map<String, String> keywords = new HashMap<String, String>();
    String gender = "";
    float longitude;
    float latitude;
    int age;

    private TCUser() {

    }

    public static TCUser getInstance() {
        if (INSTANCE == null) {
            synchronized (TCUser.class) {
                if (INSTANCE == null) INSTANCE = new TCUser();
            }
        }
        return INSTANCE;
    }

    public void setLocation(float longitude, float latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public void addUserCookie(String key, String value) {
        userCookies.put(key, value);
    }

    public void addKeyword(String key, String value) {
        keywords.put(key, value);
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    @Override
    public String toString() {
        // Gender and age are joined with no separator, so gender "M" and age 30 print as "User:
        // M30 year old"; an unset age prints as 0.
        String description = "User: " + gender + age + " year old" + "\n";
        description += "Location: " + longitude + "," + latitude + "\n";
        description += "cookies: " + userCookies.toString() + "\n";
        description += "keyword: " + keywords.toString() + "\n";
        return description;
    }

}
