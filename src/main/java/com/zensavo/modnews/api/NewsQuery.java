/*
 * Builds Realm queries over stored NewsObjects and translates the flat key names callers use into
 * Realm column paths. The constructor opens a query on the realm that NewsApi holds and keeps it
 * in the inherited mQuery, so NewsApi must be set up before any instance is created. The two
 * protected overrides answer two questions about one caller-facing key: which column path it
 * means, and what kind of field it is. Both overrides must therefore accept the same set of keys.
 * The getResult overload below finishes the query, either sorted by the given fields or through
 * the inherited unsorted getResult.
 */
package com.zensavo.modnews.api;

import com.zensavo.modcore.AbsGSQuery;
import com.zensavo.modcore.GSQueryException;
import com.zensavo.modnews.beans.NewsObjects;

import io.realm.RealmResults;
import io.realm.Sort;

/** News Query Helper */
public class NewsQuery extends AbsGSQuery<NewsObjects, NewsQuery> {

    /**
     * Quick and simple query for News.
     *
     * @throws GSQueryException if the NewsApi has not been initialized.
     */
    public NewsQuery() {
        // The whole chain of calls sits inside the try. Any IllegalArgumentException raised while
        // fetching the realm or creating the query is reported as a GSQueryException instead, so a
        // caller who builds a query before NewsApi is ready sees that single exception type.
        try {
            // mQuery is the inherited query object that getResult below sorts and runs. Until
            // something narrows it, it matches every stored NewsObjects row.
            mQuery = NewsApi.getInstance().getRealm().where(NewsObjects.class);
        } catch (IllegalArgumentException e) {
            // The message takes NewsApi's simple class name rather than a literal, so it still
            // names the right class if that class is renamed.
            throw new GSQueryException("Impossible to make query : The " + NewsApi.class
                .getSimpleName() + " must be initialized before");
        }
    }

    /**
     * Maps a caller-facing key to the Realm field path used in the query, or returns null for any
     * key not listed. Top-level keys map to themselves. Keys of the form prefix_field reach into a
     * linked object with dot notation, so recipe_name becomes recipe.name and
     * resourceMedias_thumbs becomes resourceMedias.thumbs. The bare keys recipe and pack stand for
     * the linked object's id, giving recipe.id and pack.id. The argument must be non-null, because
     * each test calls s.equals on it.
     */
    @Override
    protected String getRealmColumn(String s) {
        // The tests run from top to bottom and the first equal key wins. Every key in the chain is
        // distinct, so their order has no effect on the result. Matching is exact and
        // case-sensitive: Title, or a key with stray spaces, falls through to null. The same forty
        // keys appear in getRealmType. A new key has to be added to both methods, with its path
        // here and its kind there, or one of the two lookups will return null for it.
        return
                s.equals("id") ? "id" :
                        s.equals("title") ? "title" :
                                s.equals("subtitle") ? "subtitle" :
                                        s.equals("appliances") ? "appliances" :
                                                s.equals("type") ? "type" :
                                                        s.equals("recipe") ? "recipe.id" :
                                                                s.equals("recipe_name") ? "recipe.name" :
                                                                        s.equals("recipe_lang") ? "recipe.lang" :
                                                                                s.equals("recipe_market") ? "recipe.market" :
                                                                                        s.equals("recipe_appliances") ? "recipe.appliances" :
                                                                                                s.equals("recipe_applianceGroups") ? "recipe.applianceGroups" :
                                                                                                        s.equals("recipe_binaries") ? "recipe.binaries" :
                                                                                                                s.equals("recipe_medias") ? "recipe.medias" :
                                                                                                                        s.equals("recipe_origins") ? "recipe.origins" :
                                                                                                                                s.equals("recipe_packs") ? "recipe.packs" :
                                                                                                                                        s.equals("recipe_tags") ? "recipe.tags" :
                                                                                                                                                s.equals("recipe_terms") ? "recipe.terms" :
                                                                                                                                                        s.equals("recipe_variants") ? "recipe.variants" :
                                                                                                                                                                s.equals("recipe_version") ? "recipe.version" :
                                                                                                                                                                        s.equals("recipe_domain") ? "recipe.domain" :
                                                                                                                                                                                s.equals("recipe_resource_uri") ? "recipe.resource_uri" :
                                                                                                                                                                                        s.equals("recipe_food_cooking") ? "recipe.food_cooking" :
                                                                                                                                                                                                s.equals("pack") ? "pack.id" :
                                                                                                                                                                                                        s.equals("pack_name") ? "pack.name" :
                                                                                                                                                                                                                s.equals("pack_recipes") ? "pack.recipes" :
                                                                                                                                                                                                                        s.equals("pack_binaries") ? "pack.binaries" :
                                                                                                                                                                                                                                s.equals("pack_state") ? "pack.state" :
                                                                                                                                                                                                                                        s.equals("pack_resource_uri") ? "pack.resource_uri" :
                                                                                                                                                                                                                                                s.equals("domain") ? "domain" :
                                                                                                                                                                                                                                                        s.equals("state") ? "state" :
                                                                                                                                                                                                                                                                s.equals("publicationStartDate") ? "publicationStartDate" :
                                                                                                                                                                                                                                                                        s.equals("publicationEndDate") ? "publicationEndDate" :
                                                                                                                                                                                                                                                                                s.equals("resourceMedias") ? "resourceMedias" :
                                                                                                                                                                                                                                                                                        s.equals("resourceMedias_thumbs") ? "resourceMedias.thumbs" :
                                                                                                                                                                                                                                                                                                s.equals("resourceMedias_isCoverMedia") ? "resourceMedias.isCoverMedia" :
                                                                                                                                                                                                                                                                                                        s.equals("resourceMedias_resource_uri") ? "resourceMedias.resource_uri" :
                                                                                                                                                                                                                                                                                                                s.equals("body") ? "body" :
                                                                                                                                                                                                                                                                                                                        s.equals("externalLink") ? "externalLink" :
                                                                                                                                                                                                                                                                                                                                s.equals("order") ? "order" :
                                                                                                                                                                                                                                                                                                                                        s.equals("shouldUpgrade") ? "shouldUpgrade" :

                                                                                                                                                                                                                                                                                                                                                null;
    }


    /**
     * Gives the field kind for the same keys getRealmColumn accepts, and null for anything else.
     * Plain values, single linked objects and their dotted sub-fields are SINGLE_OBJECT. The
     * appliances list and the list sub-fields of recipe and pack are LIST_REALM_OBJECTS.
     * resourceMedias alone is LIST_OBJECTS. The kind describes the key itself, so recipe is
     * SINGLE_OBJECT even though its column is recipe.id.
     */
    @Override
    protected AbsGSQuery.FIELD_TYPE getRealmType(String s) {
        // Example: for pack_recipes the chain fails every earlier test and stops at the
        // pack_recipes branch, returning LIST_REALM_OBJECTS; getRealmColumn gives pack.recipes for
        // the same key. The sub-fields under the list key resourceMedias, such as
        // resourceMedias_thumbs, are classed SINGLE_OBJECT. As in the column lookup, a null
        // argument throws on the first s.equals call.
        return
                s.equals("id") ? AbsGSQuery.FIELD_TYPE.SINGLE_OBJECT :
                        s.equals("title") ? AbsGSQuery.FIELD_TYPE.SINGLE_OBJECT :
                                s.equals("subtitle") ? AbsGSQuery.FIELD_TYPE.SINGLE_OBJECT :
                                        s.equals("type") ? AbsGSQuery.FIELD_TYPE.SINGLE_OBJECT :
                                                s.equals("appliances") ? AbsGSQuery.FIELD_TYPE.LIST_REALM_OBJECTS :
                                                        s.equals("recipe") ? AbsGSQuery.FIELD_TYPE.SINGLE_OBJECT :
                                                                s.equals("recipe_name") ? AbsGSQuery.FIELD_TYPE.SINGLE_OBJECT :
                                                                        s.equals("recipe_lang") ? AbsGSQuery.FIELD_TYPE.SINGLE_OBJECT :
                                                                                s.equals("recipe_market") ? AbsGSQuery.FIELD_TYPE.SINGLE_OBJECT :
                                                                                        s.equals("recipe_appliances") ? AbsGSQuery.FIELD_TYPE.LIST_REALM_OBJECTS :
                                                                                                s.equals("recipe_applianceGroups") ? AbsGSQuery.FIELD_TYPE.LIST_REALM_OBJECTS :
                                                                                                        s.equals("recipe_binaries") ? AbsGSQuery.FIELD_TYPE.LIST_REALM_OBJECTS :
                                                                                                                s.equals("recipe_medias") ? AbsGSQuery.FIELD_TYPE.LIST_REALM_OBJECTS :
                                                                                                                        s.equals("recipe_origins") ? AbsGSQuery.FIELD_TYPE.LIST_REALM_OBJECTS :
                                                                                                                                s.equals("recipe_packs") ? AbsGSQuery.FIELD_TYPE.LIST_REALM_OBJECTS :
                                                                                                                                        s.equals("recipe_tags") ? AbsGSQuery.FIELD_TYPE.LIST_REALM_OBJECTS :
                                                                                                                                                s.equals("recipe_terms") ? AbsGSQuery.FIELD_TYPE.LIST_REALM_OBJECTS :
                                                                                                                                                        s.equals("recipe_variants") ? AbsGSQuery.FIELD_TYPE.LIST_REALM_OBJECTS :
                                                                                                                                                                s.equals("recipe_version") ? AbsGSQuery.FIELD_TYPE.SINGLE_OBJECT :
                                                                                                                                                                        s.equals("recipe_domain") ? AbsGSQuery.FIELD_TYPE.SINGLE_OBJECT :
                                                                                                                                                                                s.equals("recipe_resource_uri") ? AbsGSQuery.FIELD_TYPE.SINGLE_OBJECT :
                                                                                                                                                                                        s.equals("recipe_food_cooking") ? AbsGSQuery.FIELD_TYPE.SINGLE_OBJECT :
                                                                                                                                                                                                s.equals("pack") ? AbsGSQuery.FIELD_TYPE.SINGLE_OBJECT :
                                                                                                                                                                                                        s.equals("pack_name") ? AbsGSQuery.FIELD_TYPE.SINGLE_OBJECT :
                                                                                                                                                                                                                s.equals("pack_recipes") ? AbsGSQuery.FIELD_TYPE.LIST_REALM_OBJECTS :
                                                                                                                                                                                                                        s.equals("pack_binaries") ? AbsGSQuery.FIELD_TYPE.LIST_REALM_OBJECTS :
                                                                                                                                                                                                                                s.equals("pack_state") ? AbsGSQuery.FIELD_TYPE.SINGLE_OBJECT :
                                                                                                                                                                                                                                        s.equals("pack_resource_uri") ? AbsGSQuery.FIELD_TYPE.SINGLE_OBJECT :
                                                                                                                                                                                                                                                s.equals("domain") ? AbsGSQuery.FIELD_TYPE.SINGLE_OBJECT :
                                                                                                                                                                                                                                                        s.equals("state") ? AbsGSQuery.FIELD_TYPE.SINGLE_OBJECT :
                                                                                                                                                                                                                                                                s.equals("publicationStartDate") ? AbsGSQuery.FIELD_TYPE.SINGLE_OBJECT :
                                                                                                                                                                                                                                                                        s.equals("publicationEndDate") ? AbsGSQuery.FIELD_TYPE.SINGLE_OBJECT :
                                                                                                                                                                                                                                                                                s.equals("resourceMedias") ? AbsGSQuery.FIELD_TYPE.LIST_OBJECTS :
                                                                                                                                                                                                                                                                                        s.equals("resourceMedias_thumbs") ? AbsGSQuery.FIELD_TYPE.SINGLE_OBJECT :
                                                                                                                                                                                                                                                                                                s.equals("resourceMedias_isCoverMedia") ? AbsGSQuery.FIELD_TYPE.SINGLE_OBJECT :
                                                                                                                                                                                                                                                                                                        s.equals("resourceMedias_resource_uri") ? AbsGSQuery.FIELD_TYPE.SINGLE_OBJECT :
                                                                                                                                                                                                                                                                                                                s.equals("body") ? AbsGSQuery.FIELD_TYPE.SINGLE_OBJECT :
                                                                                                                                                                                                                                                                                                                        s.equals("externalLink") ? AbsGSQuery.FIELD_TYPE.SINGLE_OBJECT :
                                                                                                                                                                                                                                                                                                                                s.equals("order") ? AbsGSQuery.FIELD_TYPE.SINGLE_OBJECT :
                                                                                                                                                                                                                                                                                                                                        s.equals("shouldUpgrade") ? AbsGSQuery.FIELD_TYPE.SINGLE_OBJECT :

                                                                                                                                                                                                                                                                                                                                                null;
    }

    /**
     * Get the sorted list of news.
     *
     * @param fieldNames Array of field to order.
     * @param sort       Array of sort to apply on fields. The index of sort must match the one of
     *                   the field.
     * @return A RealmResult list of sorted <code>NewsObjects</code>.
     */
    public RealmResults<NewsObjects> getResult(String[] fieldNames, Sort[] sort) {
        RealmResults<NewsObjects> realmResult;

        // fieldNames must be non-null, since its length is read. An empty array is taken to mean
        // that no ordering was requested.
        if (fieldNames.length > 0) {
            // Sorts by each named field in turn, with earlier fields taking priority, and each
            // field uses the Sort at the same index. Example: fields order and title with sorts
            // ASCENDING and DESCENDING order rows by order ascending, breaking ties by title
            // descending. The names go straight to Realm without passing through getRealmColumn.
            // They must therefore be real column names such as publicationStartDate, not caller
            // keys like recipe_name, and the two arrays must match index by index.
            realmResult = mQuery.sort(fieldNames, sort).findAll();
        } else {
            // Delegates to the inherited no-argument getResult, so the order is whatever that
            // method yields. The sort array is ignored in this branch, even when it is not empty.
            realmResult = getResult();
        }

        // findAll gives live RealmResults tied to the thread of the realm that produced them, so
        // callers should read them on that thread.
        return realmResult;
    }
}
