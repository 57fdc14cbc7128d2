/*
 * Combines a local and a remote suggestion source into a read-through cache. getSuggestionRecipe
 * asks the local source first and uses its recipe only when it was saved today. Otherwise, or when
 * the local read fails, getSuggestionRecipeFromRemote fetches a new recipe and saves any non-null
 * result locally before passing it on. Save and delete act on the local source only.
 */
package com.zensavo.cookeat.inspiration.block.suggestion.data;

import android.support.annotation.NonNull;

import com.zensavo.cookeat.inspiration.block.suggestion.object.SuggestionRecipe;
import com.zensavo.modrecipes.core.Preconditions;

public class SuggestionRepository implements SuggestionDataSource {

    private SuggestionDataSource mLocalSuggestionDataSource;
    private SuggestionDataSource mRemoteSuggestionDataSource;

    SuggestionRepository(@NonNull SuggestionDataSource localSuggestionDataSource, @NonNull SuggestionDataSource remoteSuggestionDataSource) {
        mLocalSuggestionDataSource = Preconditions.checkNotNull(localSuggestionDataSource, "The first SuggestionDataSource cannot be null");
        mRemoteSuggestionDataSource = Preconditions.checkNotNull(remoteSuggestionDataSource, "The second SuggestionDataSource cannot be null");
    }

    @Override
    public void getSuggestionRecipe(@NonNull final SuggestionCallback suggestionCallback) {
        mLocalSuggestionDataSource.getSuggestionRecipe(new SuggestionCallback() {

            @Override
            public void onSuccess(SuggestionRecipe suggestionRecipe) {
                // A null recipe, or one saved on an earlier day, counts as a miss and triggers a
                // remote fetch.
                if (suggestionRecipe != null && suggestionRecipe.isUpToDate()) {
                    suggestionCallback.onSuccess(suggestionRecipe);
                } else {
                    getSuggestionRecipeFromRemote(suggestionCallback);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Local failures, such as no stored entry or JSON that doesn't parse, fall through
                // to the remote source instead of reaching the caller.
                getSuggestionRecipeFromRemote(suggestionCallback);
            }
        });
    }

    private void getSuggestionRecipeFromRemote(@NonNull final SuggestionCallback suggestionCallback) {
        mRemoteSuggestionDataSource.getSuggestionRecipe(new SuggestionCallback() {

            @Override
            public void onSuccess(SuggestionRecipe suggestionRecipe) {
                // A null result is passed on as success but is not stored, so the next request
                // asks the remote source again.
                if (suggestionRecipe != null) {
                    mLocalSuggestionDataSource.saveSuggestionRecipe(suggestionRecipe);
                }
                suggestionCallback.onSuccess(suggestionRecipe);
            }

            @Override
            public void onFailure(Throwable throwable) {
                suggestionCallback.onFailure(throwable);
            }
        });
    }

    @Override
    public void saveSuggestionRecipe(@NonNull SuggestionRecipe suggestionRecipe) {
        mLocalSuggestionDataSource.saveSuggestionRecipe(suggestionRecipe);
    }

    @Override
    public void deleteSavedSuggestionRecipe() {
        mLocalSuggestionDataSource.deleteSavedSuggestionRecipe();
    }
}
