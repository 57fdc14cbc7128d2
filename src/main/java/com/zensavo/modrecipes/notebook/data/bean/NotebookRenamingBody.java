package com.zensavo.modrecipes.notebook.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for renaming a notebook.
 */
public class NotebookRenamingBody {

    @SerializedName("name")
    private String name;

    public NotebookRenamingBody(String name) {
        this.name = name;
    }
}
