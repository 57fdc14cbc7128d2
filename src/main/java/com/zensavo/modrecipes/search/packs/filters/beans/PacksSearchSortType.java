/*
 * Sort options for pack search, each holding a field key and a direction; fromStringValue returns
 * the option whose key equals the given string, or null when nothing matches, including for a null
 * key.
 */
package com.zensavo.modrecipes.search.packs.filters.beans;

import android.support.annotation.Nullable;

public enum PacksSearchSortType {
    ALPHABETICALLY("name", "asc");

    private final String key;
    private final String sortDirection;

    PacksSearchSortType(String key, String sortDirection) {
        this.key = key;
        this.sortDirection = sortDirection;
    }

    @Nullable
    public static PacksSearchSortType fromStringValue(String key) {
        for (PacksSearchSortType item : PacksSearchSortType.values()) {
            if (item.getKey().equals(key)) {
                return item;
            }
        }
        return null;
    }

    public String getKey() {
        return key;
    }

    public String getSortDirection() {
        return sortDirection;
    }
}
