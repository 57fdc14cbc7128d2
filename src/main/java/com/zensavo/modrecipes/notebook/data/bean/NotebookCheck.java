package com.zensavo.modrecipes.notebook.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the "is this recipe in one of my notebooks" check.
 */
public class NotebookCheck {

    @SerializedName("value")
    private boolean value;

    public boolean isValue() {
        return value;
    }
}
