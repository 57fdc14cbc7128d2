/*
 * Gson-mapped body that reads the "content" array into a list of RecipesPackItem.
 */
package com.zensavo.modrecipes.beans.search.body;

import com.google.gson.annotations.SerializedName;
import com.zensavo.modrecipes.beans.get.RecipesPackItem;

import java.io.Serializable;
import java.util.List;

public class RecipesPacksBody implements Serializable {

    /**
     * The Java name differs from the JSON key. Renaming this field leaves the wire format
     * unchanged, but changing the annotation value breaks the mapping.
     */
    @SerializedName("content")
    private List<RecipesPackItem> recipesPacks;

    public List<RecipesPackItem> getRecipesPackItems() {
        return recipesPacks;
    }

    public void setRecipesPackItems(List<RecipesPackItem> recipesPacks) {
        this.recipesPacks = recipesPacks;
    }
}
