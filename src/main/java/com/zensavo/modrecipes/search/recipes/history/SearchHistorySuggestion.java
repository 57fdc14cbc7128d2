/*
 * A search-history entry used as a suggestion. Its text is both its body and the only state
 * written to a Parcel, while an optional RecipesSearchBody is held alongside it but not parceled.
 */
package com.zensavo.modrecipes.search.recipes.history;

import android.os.Parcel;
import android.os.Parcelable;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.zensavo.modrecipes.beans.search.body.RecipesSearchBody;

public class SearchHistorySuggestion implements SearchSuggestion {

    /**
     * Rebuilds the suggestion from the single string written by writeToParcel, so an instance read
     * back has a null RecipesSearchBody.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        @Override
        public SearchHistorySuggestion createFromParcel(Parcel in) {
            return new SearchHistorySuggestion(in.readString());
        }

        @Override
        public SearchHistorySuggestion[] newArray(int size) {
            return new SearchHistorySuggestion[size];
        }

    };
    private String mSuggestion;
    private RecipesSearchBody mRecipesSearchBody;

    /**
     * Reads the same single string as CREATOR; the read must match what writeToParcel writes.
     */
    public SearchHistorySuggestion(Parcel source) {
        mSuggestion = source.readString();
    }

    public SearchHistorySuggestion(String suggestion) {
        mSuggestion = suggestion;
    }

    @Override
    public String getBody() {
        return mSuggestion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mSuggestion);
    }

    public RecipesSearchBody getRecipesSearchBody() {
        return mRecipesSearchBody;
    }

    public void setRecipesSearchBody(RecipesSearchBody recipesSearchBody) {
        mRecipesSearchBody = recipesSearchBody;
    }
}
