/*
 * Walks a tree of facet entries and their children, matching one value per level. A key matches
 * when it contains the value wrapped in ¤¤ markers. findChildrenInHierarchy applies containsValue
 * to the top-level entries and findChild to each deeper level.
 */
package com.zensavo.modrecipes.search.recipes.filters.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.zensavo.modrecipes.beans.search.facet.RecipesChild;
import com.zensavo.modrecipes.beans.search.facet.RecipesEntry;

import io.realm.RealmList;

import java.util.Collections;
import java.util.List;

public class FacetUtils {

    /**
     * The value "dessert" becomes "¤¤dessert¤¤". A key such as "¤¤sweet dessert¤¤" therefore does
     * not match, because only the whole marked token counts.
     */
    private static final String KEY_FORMATTER = "¤¤%s¤¤";

    private FacetUtils() {}

    public static List<RecipesChild> findChildrenInHierarchy(@NonNull List<RecipesEntry> entries,
                                                             @NonNull String... values) {
        // Only the first entry whose key matches values[0] is used; the break below ends the
        // search even when that entry's hierarchy is not deep enough. values must hold at least
        // one element.
        for (RecipesEntry entry : entries) {
            String key = entry.getKey();
            if (!containsValue(key, values[0])) {
                continue;
            }
            RealmList<RecipesChild> currentChildren = entry.getChildren();
            // For values {"a","b","c"}, the loop matches "b" among the entry's children, then "c"
            // among b's children, sets the flag at index 2 and returns c's children. With a single
            // value, the entry's own children are returned. If a middle level has no match,
            // children becomes null, the flag stays false and an empty list is returned.
            boolean lastHierarchyLevelReached = values.length - 1 == 0;
            int currentIdx = 0;
            while (currentChildren != null && !lastHierarchyLevelReached) {
                currentIdx++;
                lastHierarchyLevelReached = currentIdx == values.length - 1;
                RecipesChild recipesChild = findChild(currentChildren, values[currentIdx]);
                currentChildren = recipesChild != null ? recipesChild.getChildren() : null;
            }
            if (lastHierarchyLevelReached) {
                return currentChildren;
            }
            break;
        }
        return Collections.emptyList();
    }

    @VisibleForTesting
    @Nullable
    static RecipesChild findChild(@NonNull List<RecipesChild> children, String value) {
        for (RecipesChild child : children) {
            if (containsValue(child.getKey(), value)) {
                return child;
            }
        }
        return null;
    }

    @VisibleForTesting
    static boolean containsValue(String key, String value) {
        // A null key or a null value never matches.
        return value != null && key != null && key.contains(String.format(KEY_FORMATTER, value));
    }
}
