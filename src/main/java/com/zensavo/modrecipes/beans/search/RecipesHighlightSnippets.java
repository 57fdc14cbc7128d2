/*
 * Stores one highlight record from a search response: the name of a matched field and a Realm list
 * of snippet strings for it.
 */
package com.zensavo.modrecipes.beans.search;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class RecipesHighlightSnippets extends RealmObject {

    public static final String SNIPPETS = "snippets";
    public static final String FIELD = "field";

    /**
     * The annotations use string literals, so renaming the FIELD or SNIPPETS constants does not
     * change the JSON mapping.
     */
    @SerializedName("field")
    private String field;

    @SerializedName("snippets")
    private RealmList<String> snippets;

    public String getField() {
        return field;
    }

    public void setField(final String field) {
        this.field = field;
    }

    public RealmList<String> getSnippets() {
        return snippets;
    }

    public void setSnippets(final RealmList<String> snippets) {
        this.snippets = snippets;
    }
}
