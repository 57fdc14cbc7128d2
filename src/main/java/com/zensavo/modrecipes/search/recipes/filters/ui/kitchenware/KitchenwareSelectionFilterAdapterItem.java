/*
 * Mutable row model for one kitchenware choice: the key used in the filter, the display name, the
 * image URL, and a selection flag that starts false and is flipped by the row view.
 */
package com.zensavo.modrecipes.search.recipes.filters.ui.kitchenware;

public class KitchenwareSelectionFilterAdapterItem {
    private String mExternalKey;
    private String mTranslatedName;
    private String mImageUrl;
    /**
     * True means the kitchenware is kept. When the selection is validated, the key of each
     * unselected item becomes an excluded key.
     */
    private boolean mIsSelected;

    public KitchenwareSelectionFilterAdapterItem(String externalKey, String translatedName, String imageUrl) {
        mExternalKey = externalKey;
        mTranslatedName = translatedName;
        mImageUrl = imageUrl;
        mIsSelected = false;
    }

    public String getTranslatedName() {
        return mTranslatedName;
    }

    public void setTranslatedName(String translatedName) {
        mTranslatedName = translatedName;
    }

    public String getExternalKey() {
        return mExternalKey;
    }

    public void setExternalKey(String externalKey) {
        mExternalKey = externalKey;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setSelected(boolean isSelected) {
        mIsSelected = isSelected;
    }
}
