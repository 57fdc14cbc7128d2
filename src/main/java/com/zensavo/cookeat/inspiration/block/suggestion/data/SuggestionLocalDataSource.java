/*
 * Stores at most one suggestion recipe as a JSON string under a single Hawk key, stamping it with
 * the save time so readers can judge whether it is still fresh.
 */
package com.zensavo.cookeat.inspiration.block.suggestion.data;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zensavo.cookeat.inspiration.block.suggestion.object.SuggestionRecipe;
import com.orhanobut.hawk.Hawk;

public class SuggestionLocalDataSource implements SuggestionDataSource {

    private static final String SUGGESTION_RECIPE_KEY = "SUGGESTION_RECIPE_KEY";

    @Override
    public void getSuggestionRecipe(@NonNull SuggestionCallback suggestionCallback) {
        // A missing entry comes back as null and is reported as a failure, which the repository
        // treats as a reason to ask the remote source.
        String suggestionRecipeJsonString = Hawk.get(SUGGESTION_RECIPE_KEY, null);

        if (suggestionRecipeJsonString == null) {
            suggestionCallback.onFailure(new Throwable("Suggestion recipe from local is null"));
            return;
        }

        try {
            SuggestionRecipe suggestionRecipe = new Gson().fromJson(suggestionRecipeJsonString, SuggestionRecipe.class);
            suggestionCallback.onSuccess(suggestionRecipe);
        } catch (JsonSyntaxException jse) {
            suggestionCallback.onFailure(new Throwable(jse.getMessage()));
        }
    }

    @Override
    public void saveSuggestionRecipe(@NonNull SuggestionRecipe suggestionRecipe) {
        // The timestamp is set on the caller's object before serializing, so the recipe passed in
        // is changed too; isUpToDate later compares this value with today.
        suggestionRecipe.setSavedTimestamp(System.currentTimeMillis());
        String suggestionRecipeJsonString = new Gson().toJson(suggestionRecipe);
        Hawk.put(SUGGESTION_RECIPE_KEY, suggestionRecipeJsonString);
    }

    @Override
    public void deleteSavedSuggestionRecipe() {
        if (Hawk.contains(SUGGESTION_RECIPE_KEY)) {
            Hawk.delete(SUGGESTION_RECIPE_KEY);
        }
    }
}
