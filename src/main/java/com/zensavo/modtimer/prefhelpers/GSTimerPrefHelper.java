/*
 * Persists timer state and lists of timer ids on top of GSGenericPrefHelper, so its init must have
 * run first. saveJsonManagerTimers and getJsonManagerTimers turn a GSTimerObjectPref into JSON
 * under one key and back, registering the same two custom Gson adapters in both directions. Both
 * getters read only once: they remove their key after reading, so a second call returns null or an
 * empty list until something is saved again. Id lists are stored as index-keyed maps so that their
 * order survives the unordered JSON object.
 */
package com.zensavo.modtimer.prefhelpers;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.GsonBuilder;
import com.zensavo.modtimer.BundleSerializer;
import com.zensavo.modtimer.GSTimerNotificationSerializer;
import com.zensavo.modtimer.GSTimerObjectPref;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;

import org.json.JSONObject;

/**
 * SharedPreferences Helper for Timers
 */
public class GSTimerPrefHelper extends GSGenericPrefHelper {

    /**
     * A single key holds the whole serialized GSTimerObjectPref, so each save replaces the
     * previous one.
     */
    private static final String TIMERS = "TIMERS";

    public static void saveJsonManagerTimers(GSTimerObjectPref gsTimerObjectPref) {
        GsonBuilder gson = new GsonBuilder();
        // These adapter registrations must match those in getJsonManagerTimers, or saved JSON
        // would not parse back into the same types.
        gson.registerTypeAdapter(GSTimerObjectPref.TimerNotification.class, new GSTimerNotificationSerializer());
        gson.registerTypeAdapter(Bundle.class, new BundleSerializer());
        // Stored as a String, which getJsonFromPref later parses into a JSONObject.
        String timersJson = gson.create().toJson(gsTimerObjectPref, GSTimerObjectPref.class);

        writeToPref(TIMERS, timersJson);
    }

    @Nullable
    public static GSTimerObjectPref getJsonManagerTimers() {
        GsonBuilder gson = new GsonBuilder();
        gson.registerTypeAdapter(GSTimerObjectPref.TimerNotification.class, new GSTimerNotificationSerializer());
        gson.registerTypeAdapter(Bundle.class, new BundleSerializer());
        GSTimerObjectPref timerObjectPref = null;
        // Null when nothing is saved or when the stored text is not a JSON object, and in that
        // case this method returns null.
        JSONObject object = getJsonFromPref(TIMERS);
        if (object != null) {
            timerObjectPref = gson.create().fromJson(object.toString(), GSTimerObjectPref.class);
        }
        // Runs even when nothing was parsed, so stored timers are used up by the first read.
        removeFromPref(TIMERS);
        return timerObjectPref;
    }

    /**
     * Save a list of Timer Id for a specific action
     * @param prefKey the key used to store the list
     * @param timerIds the list of Id
     */
    public static void saveClientTimerIds(String prefKey, List<UUID> timerIds) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < timerIds.size(); i++) {
            UUID timerId = timerIds.get(i);
            // The index i as key records the position: [a, b, a] is stored as {"0":a,"1":b,"2":a},
            // which keeps both duplicates and order. An empty list writes an empty JSON object.
            map.put(String.valueOf(i), timerId.toString());
        }
        writeToPref(prefKey, map);
    }

    /**
     * Retrieve a list of Timer Id for a specific action
     * @param prefKey the key used to store the list
     */
    @NonNull
    public static List<UUID> getClientTimerIds(String prefKey) {
        List<UUID> res = new ArrayList<>(4);

        Map<String, String> timerIdsString = getMapStringFromPref(prefKey);
        Map<Integer, UUID> sortedMap = new HashMap<>();
        Iterator<Map.Entry<String, String>> iterator = timerIdsString.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = String.valueOf(entry.getKey());
            String value = String.valueOf(entry.getValue());

            // Keys go through Integer.parseInt because string order would put "10" before "2";
            // with keys "0", "1", "2", "10" the TreeSet below yields 0, 1, 2, 10.
            sortedMap.put(Integer.parseInt(key), UUID.fromString(value));
            // avoid ConcurrentModificationException
            iterator.remove();
        }

        // sort with key to keep the order
        TreeSet<Integer> orderedTs = new TreeSet<>(sortedMap.keySet());
        for (Integer index : orderedTs) {
            UUID id = sortedMap.get(index);
            res.add(id);
        }

        // Like getJsonManagerTimers, this removes the list once it has been read.
        removeFromPref(prefKey);
        return res;
    }

    public void resetPrefs(){
        // Clears only the serialized timers; id lists saved under other keys stay.
        removeFromPref(TIMERS);
    }

    // ============================================================================================
    //
    // Formers preferences
    //
    // ============================================================================================
    @SuppressWarnings("SpellCheckingInspection")
    private static final List<String> FORMER_TIMERS = new ArrayList<>(Arrays.asList("TIMER_ID" , "NAME", "ON_PAUSE",
                                                                                    "SAVE_CURRENT_STATE_TIMER_",
                                                                                    "SAVE_CURRENT_TIMER_",
                                                                                    "SAVE_TIMER_",
                                                                                    "MAIN_TIMER",
                                                                                    "SAVE_NAME_TIMER_",
                                                                                    "TIME_WHEN_SAVE",
                                                                                    "NUMBER_TIMERS",
                                                                                    "NO_NAME",
                                                                                    "runningStepTimerIds",
                                                                                    "runningStepTimer",
                                                                                    "ON_PAUSE"));

    /**
     * Reset the former timers stored in {@link #FORMER_TIMERS}
     */
    public void resetFormerPrefs() {
        // Removes each old key; a key that is not present is left as it is.
        for (String stepTimer : FORMER_TIMERS) {
            removeFromPref(stepTimer);
        }
    }
}
