/*
 * Declares a getter and a setter for each persisted field of ContentObject, in the
 * realmGet$/realmSet$ form through which Realm reads and writes a managed object's values.
 */
package io.realm;

import com.zensavo.mod.content.data.model.ContentObject;
import com.zensavo.mod.content.data.model.ContentRealmString;
import com.zensavo.mod.content.data.model.ContentResourceMedia;

/**
 * Accessor pairs for ContentObject's persisted fields.
 */
public interface ContentObjectRealmProxyInterface {
    /**
     * List-valued string fields hold ContentRealmString objects, and each of these wraps one
     * string in its val field.
     */
    public RealmList<ContentRealmString> realmGet$appliances();
    public void realmSet$appliances(RealmList<ContentRealmString> value);
    public String realmGet$body();
    public void realmSet$body(String value);
    public String realmGet$contentType();
    public void realmSet$contentType(String value);
    public String realmGet$domain();
    public void realmSet$domain(String value);
    public String realmGet$externalLink();
    public void realmSet$externalLink(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
    /**
     * Primitive fields such as order and timestamp have int and long accessors, so they can never
     * be null.
     */
    public int realmGet$order();
    public void realmSet$order(int value);
    public String realmGet$parentId();
    public void realmSet$parentId(String value);
    public RealmList<ContentResourceMedia> realmGet$resourceMedias();
    public void realmSet$resourceMedias(RealmList<ContentResourceMedia> value);
    /**
     * A ContentObject lists other ContentObject instances as sonContents, so contents nest into a
     * tree; parentId keeps the parent's id as a plain string next to that link.
     */
    public RealmList<ContentObject> realmGet$sonContents();
    public void realmSet$sonContents(RealmList<ContentObject> value);
    public String realmGet$state();
    public void realmSet$state(String value);
    public long realmGet$timestamp();
    public void realmSet$timestamp(long value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
}
