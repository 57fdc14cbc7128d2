package com.zensavo.modrecipes.notebook.list.tile;

import java.util.List;

/**
 * One tile of the notebook grid: a notebook, or the tile that creates one (ADD).
 */
public class NotebookListItem {

    public enum TYPE {
        NOTEBOOK,
        ADD
    }

    private final TYPE mType;
    private String mId;
    private String mTitle;
    private int mRecipesCount;
    private List<String> mImageUrls;
    private boolean mDefaultType;
    private boolean mRecipeInNotebook;

    public NotebookListItem(TYPE type) {
        mType = type;
    }

    public NotebookListItem(String id, String title, int recipesCount, List<String> imageUrls,
                            boolean defaultType, boolean recipeInNotebook) {
        this(TYPE.NOTEBOOK);
        mId = id;
        mTitle = title;
        mRecipesCount = recipesCount;
        mImageUrls = imageUrls;
        mDefaultType = defaultType;
        mRecipeInNotebook = recipeInNotebook;
    }

    public TYPE getType() {
        return mType;
    }

    public String getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getRecipesCount() {
        return mRecipesCount;
    }

    public List<String> getImageUrls() {
        return mImageUrls;
    }

    public boolean isDefaultType() {
        return mDefaultType;
    }

    /**
     * Whether the recipe the list was asked for (topRecipeId) is already in this notebook.
     */
    public boolean isRecipeInNotebook() {
        return mRecipeInNotebook;
    }
}
