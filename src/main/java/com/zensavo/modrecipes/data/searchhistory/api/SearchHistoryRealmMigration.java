/*
 * Upgrades the search history Realm schema one version at a time.
 */
package com.zensavo.modrecipes.data.searchhistory.api;

import android.support.annotation.NonNull;

import com.zensavo.modrecipes.data.searchhistory.bean.SearchHistory;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class SearchHistoryRealmMigration implements RealmMigration {
    @Override
    public void migrate(@NonNull DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();

        // Version 1 to 2: adds savedDate to SearchHistory and sets it to 0 on existing rows. The
        // increment then lets the next block run in the same call.
        if (oldVersion == 1) {
            RealmObjectSchema searchHistorySchema = schema.get(SearchHistory.class.getSimpleName());
            searchHistorySchema.addField("savedDate", long.class);
            searchHistorySchema.transform(obj -> obj.setLong("savedDate", 0));
            oldVersion++;
        }

        // Version 2 to 3: creates RecipesSortParams with boostValue, then adds to RecipesSort a
        // type field and a link to it. A database at version 1 passes through both blocks.
        if (oldVersion == 2) {
            RealmObjectSchema recipesSortParamsSchema = schema
                    .create("RecipesSortParams")
                    .addField("boostValue", String.class);

            schema.get("RecipesSort")
                    .addField("type",String.class)
                    .addRealmObjectField("params", recipesSortParamsSchema);
        }
    }
}
