/*
 * Gson fills both counts from the paging block; a missing key leaves its int at 0.
 */
package com.zensavo.modrecipes.notebook.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Paging block of a notebook recipe search response.
 */
public class NotebookRecipesPage {

    /**
     * Number of pages, not of recipes; totalElements holds the element count.
     */
    @SerializedName("totalPages")
    private int totalPages;

    @SerializedName("totalElements")
    private int totalElements;

    public int getTotalPages() {
        return totalPages;
    }

    public int getTotalElements() {
        return totalElements;
    }
}
