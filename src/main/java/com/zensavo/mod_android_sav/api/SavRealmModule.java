/*
 * Declares the Realm library module listing the six after-sales persisted classes, which a Realm
 * configuration must name to include them in its schema.
 */
package com.zensavo.mod_android_sav.api;

import com.zensavo.mod_android_sav.api.beans.SavDataRoot;
import com.zensavo.mod_android_sav.api.beans.SavMeta;
import com.zensavo.mod_android_sav.api.beans.SavObjects;
import com.zensavo.mod_android_sav.api.beans.SavRealmInt;
import com.zensavo.mod_android_sav.api.beans.SavRealmString;
import com.zensavo.mod_android_sav.api.beans.SavResourceMedias;

import io.realm.annotations.RealmModule;

@RealmModule(classes = {SavDataRoot.class, SavMeta.class, SavObjects.class, SavRealmInt.class,
        SavRealmString.class, SavResourceMedias.class}, library = true)
public class SavRealmModule {
}
