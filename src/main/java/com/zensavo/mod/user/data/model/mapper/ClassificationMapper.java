/*
 * Converts between plain strings and Realm Classification objects, one at a time or a whole list
 * at once; each list method returns null for a null list and otherwise keeps element order and
 * size.
 */
package com.zensavo.mod.user.data.model.mapper;

import com.zensavo.mod.user.data.model.Classification;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

public class ClassificationMapper {

    public static Classification transform(String classification) {
        return classification != null ? new Classification(classification) : null;
    }

    public static RealmList<Classification> transform(List<String> classifications) {
        RealmList<Classification> out = null;

        if (classifications != null) {
            out = new RealmList<>();
            for (String classification : classifications) {
                // A null string becomes a null element rather than being skipped.
                out.add(transform(classification));
            }
        }

        return out;
    }

    public static String transform(Classification classification) {
        // Unlike the String overload, this dereferences its argument, so a null Classification,
        // including a null element inside a list, throws NullPointerException.
        return classification.getValue();
    }

    public static List<String> transform(RealmList<Classification> classifications) {
        List<String> out = null;

        if (classifications != null) {
            out = new ArrayList<>();
            for (Classification classification : classifications) {
                out.add(transform(classification));
            }
        }

        return out;
    }

}
