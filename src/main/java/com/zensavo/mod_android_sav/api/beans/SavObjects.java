/*
 * One stored record per element of the objects array in the sync response, holding six string
 * fields and a nested list of SavResourceMedias; getSav and isSAVAvailable query this class. Gson
 * maps each field through the key constants. The public accessors go through realmGet$/realmSet$,
 * so the same calls work on a plain instance and on a Realm-managed one.
 */
package com.zensavo.mod_android_sav.api.beans;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.SavObjectsRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class SavObjects extends RealmObject implements SavObjectsRealmProxyInterface {

    // region Constructors

    public SavObjects() {
        // Injects the Realm object context only when the instance is a proxy; objects from Gson or
        // new stay unmanaged until they are copied.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    // endregion

    // region JSON Property

    public static final String BODY = "body";

    public static final String DOMAIN = "domain";

    public static final String ID = "id";

    public static final String RESOURCE_MEDIAS = "resourceMedias";

    public static final String STATE = "state";

    public static final String TITLE = "title";

    public static final String TYPE = "type";

    // endregion

    // region SETTERS

    public void setId(String id) {
        // Setters on a managed instance must run inside a Realm write transaction; on an unmanaged
        // one they only set the field.
        this.realmSet$id(id);
    }

    public void setTitle(String title) {
        this.realmSet$title(title);
    }

    public void setBody(String body) {
        this.realmSet$body(body);
    }

    public void setType(String type) {
        this.realmSet$type(type);
    }

    public void setDomain(String domain) {
        this.realmSet$domain(domain);
    }

    public void setState(String state) {
        this.realmSet$state(state);
    }

    /**
     * When the parent is copied into Realm, the media objects in this list are copied with it.
     */
    public void setResourceMedias(RealmList<SavResourceMedias> resourceMedias) {
        this.realmSet$resourceMedias(resourceMedias);
    }

    // endregion

    // region GETTERS
    public String getId() {
        return this.realmGet$id();
    }

    public String getTitle() {
        return this.realmGet$title();
    }

    public String getBody() {
        return this.realmGet$body();
    }

    public String getType() {
        return this.realmGet$type();
    }

    public String getDomain() {
        return this.realmGet$domain();
    }

    public String getState() {
        return this.realmGet$state();
    }

    public RealmList<SavResourceMedias> getResourceMedias() {
        return this.realmGet$resourceMedias();
    }

    // endregion

    // region Fields

    @SerializedName(value = BODY)
    private String body;

    @SerializedName(value = DOMAIN)
    private String domain;

    /**
     * No primary key is declared here, so two records with the same id in one response are stored
     * as two separate rows.
     */
    @SerializedName(value = ID)
    private String id;

    /**
     * A missing key leaves this null, just as it does for the string fields.
     */
    @SerializedName(value = RESOURCE_MEDIAS)
    private RealmList<SavResourceMedias> resourceMedias;

    @SerializedName(value = STATE)
    private String state;

    @SerializedName(value = TITLE)
    private String title;

    @SerializedName(value = TYPE)
    private String type;

    // endregion

    @Override
    public String realmGet$body() {
        return body;
    }

    @Override
    public String realmGet$domain() {
        return domain;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public RealmList realmGet$resourceMedias() {
        return resourceMedias;
    }

    @Override
    public String realmGet$state() {
        return state;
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
    public void realmSet$body(String body) {
        this.body = body;
    }

    @Override
    public void realmSet$domain(String domain) {
        this.domain = domain;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$resourceMedias(RealmList resourceMedias) {
        this.resourceMedias = resourceMedias;
    }

    @Override
    public void realmSet$state(String state) {
        this.state = state;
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
