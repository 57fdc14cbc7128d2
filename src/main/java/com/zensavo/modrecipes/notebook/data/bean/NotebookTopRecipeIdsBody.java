/*
 * Gson holder for a list of recipe ids, serialized under the key topRecipeIds. The remote data
 * source builds one from a set of ids when removing recipes from a notebook.
 */
package com.zensavo.modrecipes.notebook.data.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A request body holding several recipe ids of a notebook
 */

public class NotebookTopRecipeIdsBody {
    @SerializedName("topRecipeIds")
    @Expose
    private List<String> topRecipeIds;

    public NotebookTopRecipeIdsBody(List<String> topRecipeIds) {
        this.topRecipeIds = topRecipeIds;
    }

    public List<String> getTopRecipeIds() {
        return topRecipeIds;
    }

    public void setTopRecipeId(List<String> topRecipeIds) {
        this.topRecipeIds = topRecipeIds;
    }
}
