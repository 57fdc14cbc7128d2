package com.zensavo.mod_android_legal.api.beans;

import io.realm.RealmObject;

/**
 * Paging data of a legal sync answer.
 */
public class LegalMeta extends RealmObject {

    private int latest;
    private int total_count;

    public int getLatest() {
        return latest;
    }

    public int getTotalCount() {
        return total_count;
    }
}
