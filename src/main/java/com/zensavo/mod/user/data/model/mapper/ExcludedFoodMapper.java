/*
 * Converts between plain strings and Realm ExcludedFood objects, one at a time or list by list, in
 * the same way as ClassificationMapper: a null list maps to null, and order and length are kept.
 */
package com.zensavo.mod.user.data.model.mapper;

import com.zensavo.mod.user.data.model.ExcludedFood;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

public class ExcludedFoodMapper {

    public static ExcludedFood transform(String excludedFood) {
        return excludedFood != null ? new ExcludedFood(excludedFood) : null;
    }

    public static RealmList<ExcludedFood> transform(List<String> excludedFoods) {
        RealmList<ExcludedFood> out = null;

        if (excludedFoods != null) {
            out = new RealmList<>();
            for (String excludedFood : excludedFoods) {
                // Null entries are kept as null elements, so the output has the same length as the
                // input.
                out.add(transform(excludedFood));
            }
        }

        return out;
    }

    public static String transform(ExcludedFood excludedFood) {
        // Requires a non-null argument, so a null element in the Realm list makes the list
        // overload throw.
        return excludedFood.getValue();
    }

    public static List<String> transform(RealmList<ExcludedFood> excludedFoods) {
        List<String> out = null;

        if (excludedFoods != null) {
            out = new ArrayList<>();
            for (ExcludedFood excludedFood : excludedFoods) {
                out.add(transform(excludedFood));
            }
        }

        return out;
    }
}
