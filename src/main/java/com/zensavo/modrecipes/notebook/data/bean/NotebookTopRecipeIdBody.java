/*
 * Wraps one recipe id as a JSON object with a topRecipeId field; used as a list item in
 * NotebookCreationBody and as the body of addRecipeToNotebook.
 */
package com.zensavo.modrecipes.notebook.data.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotebookTopRecipeIdBody {

    @Expose(serialize = true)
    @SerializedName("topRecipeId")
    private String topRecipeId;

    public NotebookTopRecipeIdBody(String topRecipeId) {
        this.topRecipeId = topRecipeId;
    }

    public String getTopRecipeId() {
        return topRecipeId;
    }

    public void setTopRecipeId(String topRecipeId) {
        this.topRecipeId = topRecipeId;
    }
}
