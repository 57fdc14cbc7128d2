/*
 * Finds and writes profile preferences by key: findParameter looks for a preference with a
 * matching key and, inside it, a parameter with the same key. The setters go through
 * getOrAddParameter, which appends a new preference holding one new parameter when none matches,
 * so writes change the given list in place. The getters fall back to defaults when nothing
 * matches, 0 for the guests number and false for the opt-in.
 */
package com.zensavo.mod.user.helpers.net;

import com.zensavo.mod.user.beans.DcpProfile;
import com.zensavo.mod.user.data.model.Preference;
import com.zensavo.mod.user.data.model.PreferenceParameter;

import io.realm.RealmList;

import java.util.List;

/**
 * Reads and writes the profile preferences that the module uses: each is a preference holding one
 * parameter of the same key.
 */
public final class UserPreferencesUtils {

    private static final String GUESTS_NUMBER = "GUESTS_NUMBER";
    private static final String SEB_OPTIN = "SEB_OPTIN";

    private UserPreferencesUtils() {
    }

    public static void setGuestsNumber(DcpProfile profile, double guestsNumber) {
        getOrAddParameter(profile.getPreferences(), GUESTS_NUMBER).setNumericValue(guestsNumber);
    }

    public static void setSebOptin(DcpProfile profile, boolean sebOptin) {
        setSebOptin(profile.getPreferences(), sebOptin);
    }

    public static void setSebOptin(List<Preference> preferences, boolean sebOptin) {
        // The flag is stored as the text "true" or "false", not as a numeric value; getSebOptin
        // reads it back with Boolean.parseBoolean, so any other stored text reads as false.
        getOrAddParameter(preferences, SEB_OPTIN).setStringValue(String.valueOf(sebOptin));
    }

    /**
     * @return the guests number, 0 when none is set
     */
    public static double getGuestsNumber(List<Preference> preferences) {
        PreferenceParameter parameter = findParameter(preferences, GUESTS_NUMBER);
        // A matching parameter with no numeric value gives 0 instead of unboxing a null Double.
        return parameter == null || parameter.getNumericValue() == null ? 0 : parameter.getNumericValue();
    }

    public static boolean getSebOptin(List<Preference> preferences) {
        PreferenceParameter parameter = findParameter(preferences, SEB_OPTIN);
        return parameter != null && Boolean.parseBoolean(parameter.getStringValue());
    }

    private static PreferenceParameter findParameter(List<Preference> preferences, String key) {
        if (preferences != null) {
            for (Preference preference : preferences) {
                // A preference with the right key but null parameters is skipped, and the search
                // goes on to later preferences.
                if (key.equals(preference.getKey()) && preference.getParameters() != null) {
                    for (PreferenceParameter parameter : preference.getParameters()) {
                        if (key.equals(parameter.getKey())) {
                            return parameter;
                        }
                    }
                }
            }
        }
        // Reached for a null list or when no preference and parameter pair matches the key.
        return null;
    }

    private static PreferenceParameter getOrAddParameter(List<Preference> preferences, String key) {
        PreferenceParameter parameter = findParameter(preferences, key);
        if (parameter == null) {
            parameter = new PreferenceParameter();
            parameter.setKey(key);
            Preference preference = new Preference();
            preference.setKey(key);
            preference.setParameters(new RealmList<>(parameter));
            // Needs a non-null list: unlike findParameter, a null preferences list throws
            // NullPointerException here.
            preferences.add(preference);
        }
        return parameter;
    }
}
