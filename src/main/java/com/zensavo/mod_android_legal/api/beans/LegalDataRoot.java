package com.zensavo.mod_android_legal.api.beans;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * The legal sync answer: the legal texts, and the ids deleted since the last sync.
 */
public class LegalDataRoot extends RealmObject {

    private RealmList<LegalRealmString> deleted;
    private LegalMeta meta;
    private RealmList<LegalObject> objects;

    public RealmList<LegalRealmString> getDeleted() {
        return deleted;
    }

    public LegalMeta getMeta() {
        return meta;
    }

    public RealmList<LegalObject> getObjects() {
        return objects;
    }
}
