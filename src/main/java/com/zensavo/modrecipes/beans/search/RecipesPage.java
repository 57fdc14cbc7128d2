/*
 * Carries the paging data of a search response as four ints: size, number, totalPages and
 * totalElements. Nothing here derives one value from another. For example, totalPages is stored as
 * received and is not computed from totalElements and size. Unlike most beans in this package, the
 * setters return void, so calls cannot be chained.
 */
package com.zensavo.modrecipes.beans.search;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class RecipesPage extends RealmObject {

    public static final String SIZE = "size";
    public static final String NUMBER = "number";
    public static final String TOTAL_PAGES = "totalPages";
    public static final String TOTAL_ELEMENTS = "totalElements";

    /**
     * The literal keys repeat the constants, so changing a constant alone leaves the JSON mapping
     * unchanged. A missing key leaves the int at 0.
     */
    @SerializedName("size")
    private int size;

    @SerializedName("number")
    private int number;

    @SerializedName("totalPages")
    private int totalPages;

    @SerializedName("totalElements")
    private int totalElements;

    public int getSize() {
        return size;
    }

    public void setSize(final int size) {
        this.size = size;
    }

    public int getTotalElements() {
        return totalElements;
    }

    public void setTotalElements(final int totalElements) {
        this.totalElements = totalElements;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(final int totalPages) {
        this.totalPages = totalPages;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(final int number) {
        this.number = number;
    }
}
