/*
 * Contract shared by the local, remote and combined suggestion sources: reads deliver their result
 * through a callback, while saving and deleting act on the stored recipe.
 */
package com.zensavo.cookeat.inspiration.block.suggestion.data;

import android.support.annotation.NonNull;

import com.zensavo.cookeat.inspiration.block.suggestion.object.SuggestionRecipe;

public interface SuggestionDataSource {

    interface SuggestionCallback {

        void onSuccess(SuggestionRecipe suggestionRecipe);

        void onFailure(Throwable throwable);
    }

    void getSuggestionRecipe(@NonNull SuggestionCallback suggestionCallback);

    void saveSuggestionRecipe(@NonNull SuggestionRecipe suggestionRecipe);

    void deleteSavedSuggestionRecipe();
}
