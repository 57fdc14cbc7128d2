/*
 * Declares the Realm module grouping the legal module's six persisted classes.
 */
package com.zensavo.mod_android_legal.api;

import com.zensavo.mod_android_legal.api.beans.AuthorizationObject;
import com.zensavo.mod_android_legal.api.beans.LegalDataRoot;
import com.zensavo.mod_android_legal.api.beans.LegalMeta;
import com.zensavo.mod_android_legal.api.beans.LegalObject;
import com.zensavo.mod_android_legal.api.beans.LegalRealmInt;
import com.zensavo.mod_android_legal.api.beans.LegalRealmString;

import io.realm.annotations.RealmModule;

/**
 * library = true marks it as a library module, so a Realm configuration must name this module for
 * these classes to be part of its schema.
 */
@RealmModule(classes = {LegalRealmString.class, LegalDataRoot.class, AuthorizationObject.class, LegalObject.class,
        LegalMeta.class, LegalRealmInt.class}, library = true)
public class LegalRealmModule {
}
