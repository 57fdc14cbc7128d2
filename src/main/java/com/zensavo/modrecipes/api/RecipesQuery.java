/*
 * Builds Realm queries over stored RecipesRecipe objects, starting from the Realm held by the
 * RecipesApi singleton. The field name tables that the generic base query uses to decide how to
 * filter on a field are filled in here. Only some RecipesRecipe field names get a structural
 * category, and no column name mapping is given for any field.
 */
package com.zensavo.modrecipes.api;

import com.zensavo.modcore.AbsGSQuery;
import com.zensavo.modcore.GSQueryException;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;

public class RecipesQuery extends AbsGSQuery<RecipesRecipe, RecipesQuery> {
    /**
     * Starts the query on RecipesRecipe, so RecipesApi has to have been set up first.
     */
    public RecipesQuery() {
        try {
            mQuery = RecipesApi.getInstance().getRealm().where(RecipesRecipe.class);
        } catch (IllegalArgumentException e) {
            throw new GSQueryException("Impossible to make query : The " + RecipesApi.class.getSimpleName() +
                    " must be initialized before");
        }
    }

    @Override
    protected FIELD_TYPE getRealmType(String fieldName) {
        if (fieldName.equals("id_db")) {
            return FIELD_TYPE.SINGLE_OBJECT;
        } else if (fieldName.equals("variants")) {
            return FIELD_TYPE.LIST_OBJECTS;
        } else if (fieldName.equals("steps")) {
            return FIELD_TYPE.LIST_OBJECTS;
        } else if (fieldName.equals("terms")) {
            return FIELD_TYPE.LIST_REALM_OBJECTS;
        } else if (fieldName.equals("rates")) {
            return FIELD_TYPE.SINGLE_OBJECT;
        } else if (fieldName.equals("normalized_content")) {
            return FIELD_TYPE.SINGLE_OBJECT;
        } else if (fieldName.equals("privacyLevel")) {
            return FIELD_TYPE.SINGLE_OBJECT;
        } else if (fieldName.equals("cooking_time")) {
            return FIELD_TYPE.SINGLE_OBJECT;
        } else if (fieldName.equals("preparation_time")) {
            return FIELD_TYPE.SINGLE_OBJECT;
        } else if (fieldName.equals("rest_time")) {
            return FIELD_TYPE.SINGLE_OBJECT;
        } else if (fieldName.equals("total_time")) {
            return FIELD_TYPE.SINGLE_OBJECT;
        } else if (fieldName.equals("domain")) {
            return FIELD_TYPE.SINGLE_OBJECT;
        } else if (fieldName.equals("appliances")) {
            return FIELD_TYPE.LIST_REALM_OBJECTS;
        } else {
            // Any name not listed, such as "title", gets no category.
            return null;
        }
    }

    @Override
    protected String getRealmColumn(String fieldName) {
        return null;
    }
}
