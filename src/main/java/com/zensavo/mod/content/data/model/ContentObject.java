/*
 * Realm model for one content entry, which can hold nested child entries, media and an appliance
 * list. The public getters and setters go through realmGet$/realmSet$ methods that implement the
 * Realm proxy interface. A managed proxy subclass overrides those methods to read and write the
 * database, while an unmanaged instance uses the plain fields. The string constants name fields
 * for queries. deleteDependencies removes linked rows so that deleting a ContentObject leaves no
 * orphan media, tag or appliance rows.
 */
package com.zensavo.mod.content.data.model;

import io.realm.ContentObjectRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * Base data model of the content API.
 *
 */
public class ContentObject extends RealmObject implements DeletableObject, ContentObjectRealmProxyInterface {

    /**
     * These constants are passed to Realm queries as field names, so each must equal its Java
     * field name exactly. A renamed field would only fail at runtime, when the query runs.
     */
    public static final String CONTENT_TYPE = "contentType";
    public static final String TYPE = "type";
    public static final String TITLE = "title";
    public static final String DOMAIN = "domain";
    public static final String SON_CONTENT = "sonContents";
    public static final String ID = "id";
    public static final String STATE = "state";
    public static final String ORDER = "order";
    public static final String BODY = "body";
    public static final String PARENT_ID = "parentId";
    public static final String APPLIANCES = "appliances";
    public static final String TIMESTAMP = "timestamp";
    public static final String EXTERNAL_LINK = "externalLink";

    /**
     * Values stored in the type field. ContentType groups them, and all four FAQ values map to
     * ContentType.FAQ.
     */
    public static final String TYPE_FAQ_SECTION_1 = "SECTION_1";
    public static final String TYPE_FAQ_SECTION_2 = "SECTION_2";
    public static final String TYPE_FAQ_SECTION_3 = "SECTION_3";
    public static final String TYPE_FAQ_DOCUMENT = "DOCUMENT";

    public static final String TYPE_MANUAL = "MANUAL";

    public static final String TYPE_RECIPE_REPORT_EMAIL = "RECIPE_REPORT_EMAIL";
    public static final String TYPE_RECIPE_CREATION_URL = "RECIPE_CREATION_URL";
    public static final String TYPE_EXTERNAL_URL = "EXTERNAL_URL";
    public static final String TYPE_APPLIANCESHOP = "APPLIANCESHOP";


    /**
     * Primary key, which must be unique; saving two objects with the same id fails the whole save.
     */
    @PrimaryKey
    private String id;
    private String title;
    private String body;
    private String contentType;
    private String type;
    private String domain;
    /**
     * Second sort key after domain in the local data source queries.
     */
    private int order;
    private String state;
    /**
     * Child entries are ContentObjects themselves; getSonContents in the data source returns this
     * list sorted.
     */
    private RealmList<ContentObject> sonContents;
    private String parentId;
    private RealmList<ContentResourceMedia> resourceMedias;
    /**
     * Appliance names are wrapped in ContentRealmString, which is why appliance queries use the
     * path appliances.val.
     */
    private RealmList<ContentRealmString> appliances;
    private long timestamp;
    private String externalLink;

    /**
     * Only a Realm proxy instance gets its object context injected here; a plain new
     * ContentObject() skips this and holds its values in its own fields.
     */
    public ContentObject() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Accessors read through realmGet$ rather than the field because a managed proxy overrides
     * realmGet$ to read the database. On a managed object the Java field itself is not the stored
     * value.
     */
    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getContentType() {
        return realmGet$contentType();
    }

    public void setContentType(String contentType) {
        realmSet$contentType(contentType);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public String getType() {
        return realmGet$type();
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    public String getDomain() {
        return realmGet$domain();
    }

    public void setDomain(String domain) {
        realmSet$domain(domain);
    }

    public String getState() {
        return realmGet$state();
    }

    public void setState(String state) {
        realmSet$state(state);
    }

    public int getOrder() {
        return realmGet$order();
    }

    public void setOrder(int order) {
        realmSet$order(order);
    }


    public RealmList<ContentResourceMedia> getResourceMedias() {
        return realmGet$resourceMedias();
    }

    public void setResourceMedias(RealmList<ContentResourceMedia> resourceMedias) {
        realmSet$resourceMedias(resourceMedias);
    }

    public String getBody() {
        return realmGet$body();
    }

    public void setBody(String body) {
        realmSet$body(body);
    }

    public String getParentId() {
        return realmGet$parentId();
    }

    public void setParentId(String parentId) {
        realmSet$parentId(parentId);
    }

    public RealmList<ContentObject> getSonContents() {
        return realmGet$sonContents();
    }

    public void setSonContents(RealmList<ContentObject> sonContents) {
        realmSet$sonContents(sonContents);
    }

    public RealmList<ContentRealmString> getAppliances() {
        return realmGet$appliances();
    }

    public void setAppliances(RealmList<ContentRealmString> appliances) {
        realmSet$appliances(appliances);
    }

    public long getTimestamp() {
        return realmGet$timestamp();
    }

    public String getExternalLink() {
        return realmGet$externalLink();
    }

    public void setExternalLink(String externalLink) {
        realmSet$externalLink(externalLink);
    }

    public void setTimestamp(long timestamp) {
        realmSet$timestamp(timestamp);
    }

    @Override
    public String toString() {
        return "ContentObject{" +
                "id='" + realmGet$id() + '\'' +
                ", title='" + realmGet$title() + '\'' +
                ", type='" + realmGet$type() + '\'' +
                ", domain='" + realmGet$domain() + '\'' +
                '}';
    }

    @Override
    public void deleteDependencies() {
        // The cast is needed because the proxy interface declares realmGet$resourceMedias with a
        // raw RealmList type.
        for (ContentResourceMedia resourceMedia : (RealmList<ContentResourceMedia>) realmGet$resourceMedias()) {
            resourceMedia.deleteDependencies();
        }
        realmGet$resourceMedias().deleteAllFromRealm();
        realmGet$appliances().deleteAllFromRealm();
    }

    /**
     * The raw RealmList return and parameter types come from the proxy interface signatures.
     * Unmanaged objects store values in these fields, and managed proxies replace these methods.
     */
    @Override
    public RealmList realmGet$appliances() {
        return appliances;
    }

    @Override
    public String realmGet$body() {
        return body;
    }

    @Override
    public String realmGet$contentType() {
        return contentType;
    }

    @Override
    public String realmGet$domain() {
        return domain;
    }

    @Override
    public String realmGet$externalLink() {
        return externalLink;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public int realmGet$order() {
        return order;
    }

    @Override
    public String realmGet$parentId() {
        return parentId;
    }

    @Override
    public RealmList realmGet$resourceMedias() {
        return resourceMedias;
    }

    @Override
    public RealmList realmGet$sonContents() {
        return sonContents;
    }

    @Override
    public String realmGet$state() {
        return state;
    }

    @Override
    public long realmGet$timestamp() {
        return timestamp;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$appliances(RealmList appliances) {
        this.appliances = appliances;
    }

    @Override
    public void realmSet$body(String body) {
        this.body = body;
    }

    @Override
    public void realmSet$contentType(String contentType) {
        this.contentType = contentType;
    }

    @Override
    public void realmSet$domain(String domain) {
        this.domain = domain;
    }

    @Override
    public void realmSet$externalLink(String externalLink) {
        this.externalLink = externalLink;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$order(int order) {
        this.order = order;
    }

    @Override
    public void realmSet$parentId(String parentId) {
        this.parentId = parentId;
    }

    @Override
    public void realmSet$resourceMedias(RealmList resourceMedias) {
        this.resourceMedias = resourceMedias;
    }

    @Override
    public void realmSet$sonContents(RealmList sonContents) {
        this.sonContents = sonContents;
    }

    @Override
    public void realmSet$state(String state) {
        this.state = state;
    }

    @Override
    public void realmSet$timestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }
}
