/*
 * Lazily builds one shared suggestion source, a repository that reads a locally stored recipe
 * first and falls back to a remote search, and lets callers wipe it. getInstance returns the
 * process-wide object. getSuggestionDataSource reuses the repository until deleteData drops it.
 */
package com.zensavo.cookeat.inspiration.block.suggestion.data;

import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RecipesSearchApi;

public class SuggestionApi {

    private static volatile SuggestionApi sSuggestionApi;

    private SuggestionDataSource mSuggestionRepository;

    private SuggestionApi() {

    }

    /**
     * Double-checked locking: because the field is volatile, the unlocked first check sees only a
     * fully built instance.
     */
    public static SuggestionApi getInstance() {
        if (sSuggestionApi == null) {
            synchronized (SuggestionApi.class) {
                if (sSuggestionApi == null) {
                    sSuggestionApi = new SuggestionApi();
                }
            }
        }
        return sSuggestionApi;
    }

    public SuggestionDataSource getSuggestionDataSource() {
        if (mSuggestionRepository == null) {
            SuggestionDataSource suggestionRemoteDataSource = new SuggestionRemoteDataSource(RecipesApi.getInstance().getRecipesDataSource(), GSUserManager.getInstance(), RecipesSearchApi.getInstance());
            mSuggestionRepository = new SuggestionRepository(new SuggestionLocalDataSource(), suggestionRemoteDataSource);
        }
        return mSuggestionRepository;
    }

    public void deleteData() {
        getSuggestionDataSource().deleteSavedSuggestionRecipe();
        mSuggestionRepository = null;
    }
}
