package com.zensavo.modrecipes.foodcooking.list;

/**
 * One cell of an image grid (food cooking list, packs list): an image, a title and the key that
 * the detail screen is opened with.
 */
public class ImageCellItem {

    private final String mImageUrl;
    private final String mTitle;
    private final String mKey;

    public ImageCellItem(String imageUrl, String title, String key) {
        mImageUrl = imageUrl;
        mTitle = title;
        mKey = key;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getKey() {
        return mKey;
    }
}
