/*
 * Declares the Realm schema for this library. library = true with the explicit classes list limits
 * any configuration using this module to these five event model classes.
 */
package com.sollenia.datatracking.realmtools;

import com.sollenia.datatracking.realmtools.bean.EventContextRealm;
import com.sollenia.datatracking.realmtools.bean.EventFlagRealm;
import com.sollenia.datatracking.realmtools.bean.EventParamRealm;
import com.sollenia.datatracking.realmtools.bean.EventRealm;
import com.sollenia.datatracking.realmtools.bean.EventUserRealm;

@io.realm.annotations.RealmModule(library = true, classes = {EventRealm.class, EventContextRealm.class, EventFlagRealm.class, EventUserRealm.class, EventParamRealm.class})
public class RealmModule {
}
