/*
 * Request body for the create-notebook endpoint: the new name plus an optional initial recipe,
 * serialized by Gson.
 */
package com.zensavo.modrecipes.notebook.data.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NotebookCreationBody {

    @Expose(serialize = true)
    @SerializedName("name")
    private String name;

    @Expose(serialize = true)
    @SerializedName("recipes")
    private List<NotebookTopRecipeIdBody> recipes;

    /**
     * A null topRecipeId leaves the list empty, so the JSON carries an empty recipes array;
     * otherwise the list holds exactly one entry.
     */
    public NotebookCreationBody(String name, String topRecipeId) {
        this.recipes = new ArrayList<>();
        this.name = name;

        if (topRecipeId != null) {
            this.recipes.add(new NotebookTopRecipeIdBody(topRecipeId));
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<NotebookTopRecipeIdBody> getRecipes() {
        return recipes;
    }

    public void setRecipes(List<NotebookTopRecipeIdBody> recipes) {
        this.recipes = recipes;
    }
}
