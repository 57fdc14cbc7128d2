/*
 * Stores a string map in a Bundle as two parallel Serializable lists and rebuilds it as a
 * LinkedHashMap, keeping the iteration order of the map that was written.
 */
package com.zensavo.modrecipes.search.recipes.filters.utils;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FragmentUtils {

    private static final String KEY_ITEMS_MAP_KEYS = "KEY_ITEMS_MAP_KEYS";
    private static final String KEY_ITEMS_MAP_VALUES = "KEY_ITEMS_MAP_VALUES";

    private FragmentUtils() {}

    public static void addLinkedHashMapItemsAsListToArguments(Bundle arguments, Map<String, String> itemsMap) {

        // Each key and its value go into the two lists at the same index: {"a"->"1","b"->"2"}
        // becomes ["a","b"] and ["1","2"], in the order the given map iterates.
        ArrayList<Serializable> keysList = new ArrayList<>();
        ArrayList<Serializable> valuesList = new ArrayList<>();

        Set<Map.Entry<String, String>> entries = itemsMap.entrySet();
        for (Map.Entry<String, String> entry: entries) {
            keysList.add(entry.getKey());
            valuesList.add(entry.getValue());
        }
        arguments.putSerializable(KEY_ITEMS_MAP_KEYS, keysList);
        arguments.putSerializable(KEY_ITEMS_MAP_VALUES, valuesList);
    }

    public static LinkedHashMap<String, String> getItemsMapFromArguments(Bundle arguments) {
        List<Serializable> keysList = (List<Serializable>) arguments.getSerializable(KEY_ITEMS_MAP_KEYS);
        List<Serializable> valuesList = (List<Serializable>) arguments.getSerializable(KEY_ITEMS_MAP_VALUES);
        LinkedHashMap<String, String> itemsMap = new LinkedHashMap<String, String>();
        // If either list is absent, the result is an empty map rather than null.
        if (keysList != null && valuesList != null) {
            // The loop runs over the key count, so the values list must be at least as long. Lists
            // written by addLinkedHashMapItemsAsListToArguments have equal length.
            int size = keysList.size();
            for (int i = 0; i < size; i++) {
                itemsMap.put((String) keysList.get(i), (String) valuesList.get(i));
            }
        }
        return itemsMap;
    }
}
