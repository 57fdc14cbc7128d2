/*
 * Response of the notebook recipe search endpoint: a page descriptor and the recipes on that page.
 * It is not itself a Realm object.
 */
package com.zensavo.modrecipes.notebook.data.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zensavo.modrecipes.beans.search.RecipesSearchRecipe;

import io.realm.RealmList;

public class NotebookRecipesBody {

    @Expose(deserialize = true)
    @SerializedName("page")
    private NotebookRecipesPage page;

    /**
     * An unmanaged RealmList, which behaves like an ordinary in-memory list.
     */
    @Expose(deserialize = true)
    @SerializedName("content")
    private RealmList<RecipesSearchRecipe> content;

    public NotebookRecipesPage getPage() {
        return page;
    }

    public void setPage(NotebookRecipesPage page) {
        this.page = page;
    }

    public RealmList<RecipesSearchRecipe> getContent() {
        return content;
    }

    public void setContent(RealmList<RecipesSearchRecipe> content) {
        this.content = content;
    }

    /**
     * content starts empty, so it is not null when the JSON omits it.
     */
    public NotebookRecipesBody() {
        this.content = new RealmList<>();
    }
}
