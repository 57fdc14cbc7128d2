/*
 * Holds one recipe record as a Realm-persisted object: string fields for id, name, lang, market,
 * version, domain and resource_uri, nine lists of NewsRealmString wrappers for appliances,
 * appliance groups, binaries, medias, origins, packs, tags, terms and variants, and a food_cooking
 * flag. Every field is reached only through its own getter and setter, which pass values straight
 * through with no checks or copying. The constants mirror the field names for use wherever a field
 * must be named as a string.
 */
package com.zensavo.modnews.beans;

import io.realm.RealmList;
import io.realm.RealmObject;

public class NewsRecipe extends RealmObject {

    /**
     * Each constant equals its field name character for character, including the camel case of
     * applianceGroups and the underscores of resource_uri and food_cooking, so renaming a field
     * without updating its constant breaks any lookup by that string.
     */
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String LANG = "lang";
    public static final String MARKET = "market";
    public static final String APPLIANCES = "appliances";
    public static final String APPLIANCE_GROUPS = "applianceGroups";
    public static final String BINARIES = "binaries";
    public static final String MEDIAS = "medias";
    public static final String ORIGINS = "origins";
    public static final String PACKS = "packs";
    public static final String TAGS = "tags";
    public static final String TERMS = "terms";
    public static final String VARIANTS = "variants";
    public static final String VERSION = "version";
    public static final String DOMAIN = "domain";
    public static final String RESOURCE_URI = "resource_uri";
    public static final String FOOD_COOKING = "food_cooking";

    private String id;

    private String name;
    private String lang;
    private String market;
    /**
     * The list fields start as null, not empty, until a setter runs; each element holds one string
     * in its val field, so reading the values takes getVal on each entry.
     */
    private RealmList<NewsRealmString> appliances;
    private RealmList<NewsRealmString> applianceGroups;
    private RealmList<NewsRealmString> binaries;
    private RealmList<NewsRealmString> medias;
    private RealmList<NewsRealmString> origins;
    private RealmList<NewsRealmString> packs;
    private RealmList<NewsRealmString> tags;
    private RealmList<NewsRealmString> terms;
    private RealmList<NewsRealmString> variants;
    private String version;
    private String domain;
    private String resource_uri;
    /**
     * A primitive boolean, so an unset recipe reads false rather than null.
     */
    private boolean food_cooking;

    /**
     * On a Realm-managed instance this and the other setters must run inside a write transaction;
     * on an unmanaged instance they simply assign the field.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getLang() {
        return lang;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getMarket() {
        return market;
    }

    public void setAppliances(RealmList<NewsRealmString> appliances) {
        this.appliances = appliances;
    }

    public RealmList<NewsRealmString> getAppliances() {
        return appliances;
    }

    public void setApplianceGroups(RealmList<NewsRealmString> applianceGroups) {
        this.applianceGroups = applianceGroups;
    }

    public RealmList<NewsRealmString> getApplianceGroups() {
        return applianceGroups;
    }

    public void setBinaries(RealmList<NewsRealmString> binaries) {
        this.binaries = binaries;
    }

    public RealmList<NewsRealmString> getBinaries() {
        return binaries;
    }

    public void setMedias(RealmList<NewsRealmString> medias) {
        this.medias = medias;
    }

    public RealmList<NewsRealmString> getMedias() {
        return medias;
    }

    public void setOrigins(RealmList<NewsRealmString> origins) {
        this.origins = origins;
    }

    public RealmList<NewsRealmString> getOrigins() {
        return origins;
    }

    public void setPacks(RealmList<NewsRealmString> packs) {
        this.packs = packs;
    }

    public RealmList<NewsRealmString> getPacks() {
        return packs;
    }

    public void setTags(RealmList<NewsRealmString> tags) {
        this.tags = tags;
    }

    public RealmList<NewsRealmString> getTags() {
        return tags;
    }

    public void setTerms(RealmList<NewsRealmString> terms) {
        this.terms = terms;
    }

    public RealmList<NewsRealmString> getTerms() {
        return terms;
    }

    public void setVariants(RealmList<NewsRealmString> variants) {
        this.variants = variants;
    }

    public RealmList<NewsRealmString> getVariants() {
        return variants;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getDomain() {
        return domain;
    }

    public void setResource_uri(String resource_uri) {
        this.resource_uri = resource_uri;
    }

    public String getResource_uri() {
        return resource_uri;
    }

    public void setFood_cooking(boolean food_cooking) {
        this.food_cooking = food_cooking;
    }

    /**
     * Returns false both when the flag was stored as false and when it was never set, since the
     * field has no null state.
     */
    public boolean getFood_cooking() {
        return food_cooking;
    }
}
