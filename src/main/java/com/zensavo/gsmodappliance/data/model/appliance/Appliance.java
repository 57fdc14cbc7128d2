/*
 * A Realm-stored appliance record that Gson fills from JSON, with the string constants serving as
 * JSON keys. CONNECTABLE and ID are also used as Realm query field names by the data sources.
 * Identity rests on the id alone: it is the primary key, and equals and hashCode use only it. Most
 * setters return this so calls can be chained. getFirstDomain gives the first domain value or
 * null, and domain filtering relies on it.
 */
package com.zensavo.gsmodappliance.data.model.appliance;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Objects;

public class Appliance extends RealmObject {
    /**
     * CONNECTABLE and ID also serve as Realm sort and query field names, so they must match the
     * field names connectable and id. GROUP does not need to, because its field is
     * mApplianceGroup.
     */
    public static final String CONNECTABLE = "connectable";
    public static final String NAME = "name";
    public static final String LANG = "lang";
    public static final String MARKET = "market";
    public static final String MEDIAS = "medias";
    public static final String DOMAINS = "domains";
    public static final String RESOURCE_URI = "resourceUri";
    public static final String APPLIANCE_FAMILY = "applianceFamily";
    public static final String GROUP = "group";
    public static final String ID = "id";
    public static final String CAPACITIES = "capacities";
    public static final String CLASSIFICATIONS = "classifications";

    /**
     * copyToRealmOrUpdate uses this primary key to replace a stored appliance that has the same id
     * instead of adding a second row.
     */
    @PrimaryKey
    @SerializedName(ID)
    private String id;

    @SerializedName(NAME)
    private String name;

    @SerializedName(LANG)
    private String lang;

    @SerializedName(MARKET)
    private String market;

    @SerializedName(MEDIAS)
    private RealmList<ApplianceMedias> medias;

    @SerializedName(DOMAINS)
    private RealmList<ApplianceRealmString> domains;

    @SerializedName(RESOURCE_URI)
    private String resourceUri;

    /**
     * The JSON key "group" maps onto this field even though the Java name differs.
     */
    @SerializedName(GROUP)
    private ApplianceGroup mApplianceGroup;

    /**
     * Read by the data sources' descending sort, which lists connectable appliances first.
     */
    @SerializedName(CONNECTABLE)
    private boolean connectable;

    @SerializedName(APPLIANCE_FAMILY)
    private ApplianceFamily applianceFamily;

    @SerializedName(CAPACITIES)
    private RealmList<ApplianceCapacity> capacities;

    @SerializedName(CLASSIFICATIONS)
    private RealmList<ApplianceClassification> classifications;

    /**
     * Realm and Gson both need a public constructor with no arguments.
     */
    public Appliance() {
    }

    public String getId() {
        return id;
    }

    public Appliance setId(String id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public Appliance setName(String name) {
        this.name = name;
        return this;
    }

    public String getLang() {
        return lang;
    }

    public Appliance setLang(String lang) {
        this.lang = lang;
        return this;
    }

    public String getMarket() {
        return market;
    }

    public Appliance setMarket(String market) {
        this.market = market;
        return this;
    }

    public RealmList<ApplianceMedias> getMedias() {
        return medias;
    }

    public Appliance setMedias(RealmList<ApplianceMedias> medias) {
        this.medias = medias;
        return this;
    }

    public RealmList<ApplianceRealmString> getDomains() {
        return domains;
    }

    public Appliance setDomains(RealmList<ApplianceRealmString> domains) {
        this.domains = domains;
        return this;
    }

    public RealmList<ApplianceClassification> getClassifications() {
        return classifications;
    }

    public void setClassifications(RealmList<ApplianceClassification> classifications) {
        this.classifications = classifications;
    }

    public String getResourceUri() {
        return resourceUri;
    }

    public Appliance setResourceUri(String resourceUri) {
        this.resourceUri = resourceUri;
        return this;
    }

    public ApplianceGroup getApplianceGroup() {
        return mApplianceGroup;
    }

    public Appliance setApplianceGroup(ApplianceGroup group) {
        mApplianceGroup = group;
        return this;
    }

    public boolean getConnectable() {
        return connectable;
    }

    public Appliance setConnectable(boolean connectable) {
        this.connectable = connectable;
        return this;
    }

    public ApplianceFamily getApplianceFamily() {
        return applianceFamily;
    }

    public void setApplianceFamily(ApplianceFamily applianceFamily) {
        this.applianceFamily = applianceFamily;
    }

    public RealmList<ApplianceCapacity> getCapacities() {
        return capacities;
    }

    public void setCapacities(RealmList<ApplianceCapacity> capacities) {
        this.capacities = capacities;
    }

    /**
     * Equality uses only the id, so two records with the same id and different names are equal,
     * and two records with null ids are equal too.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // The classes must match exactly, so an instance of a subclass never equals an instance of
        // this class.
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }

        Appliance appliance = (Appliance) o;
        return Objects.equals(this.id, appliance.id);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field as equals, so equal appliances always share a hash.
        return Objects.hash(id);
    }

    /**
     * Returns null when the list is null or empty or its first entry is null. Otherwise it returns
     * that entry's value, which may itself be null.
     */
    public String getFirstDomain() {
        if (getDomains() != null && !getDomains().isEmpty() && getDomains().first() != null) {
            return getDomains().first().getVal();
        }

        return null;
    }
}
