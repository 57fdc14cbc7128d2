/*
 * Linear search that walks a collection in iteration order and returns the first element a
 * Predicate accepts.
 */
package com.zensavo.cookeat.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Collection;

public class CollectionUtil {

    private CollectionUtil() {
    }

    @Nullable
    public static <T> T find(@NonNull Collection<T> collection, @NonNull Predicate<T> predicate) {
        for (T item : collection) {
            if (predicate.contains(item)) {
                return item;
            }
        }

        // Reached on an empty collection or when no element matches.
        return null;
    }

}
