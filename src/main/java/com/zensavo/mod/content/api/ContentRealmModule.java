/*
 * Declares a Realm library module limited to the content module's three stored classes, so an app
 * can add them to its own Realm schema.
 */
package com.zensavo.mod.content.api;

import com.zensavo.mod.content.data.model.ContentObject;
import com.zensavo.mod.content.data.model.ContentRealmString;
import com.zensavo.mod.content.data.model.ContentResourceMedia;

import io.realm.annotations.RealmModule;

@RealmModule(classes = {ContentRealmString.class, ContentObject.class, ContentResourceMedia.class}, library = true)
public class ContentRealmModule {
}
