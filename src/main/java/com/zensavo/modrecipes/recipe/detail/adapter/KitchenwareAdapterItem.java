/*
 * Row model that pairs a kitchenware bean with an appliance id, an appliance group and a selected
 * flag, and has no setters. The flag decides in KitchenwareViewHolder whether the row shows its
 * translucent overlay and takes clicks.
 */
package com.zensavo.modrecipes.recipe.detail.adapter;

import com.zensavo.modrecipes.beans.get.RecipesKitchenware;

public class KitchenwareAdapterItem {
    private RecipesKitchenware mRecipesKitchenware;
    /**
     * False marks the item unselected, which gives the row its overlay and click handler.
     */
    private boolean mIsSelected;
    private String mApplianceId;
    private String mApplianceGroup;

    public KitchenwareAdapterItem(RecipesKitchenware recipesKitchenware, String applianceId, String applianceGroup,
                                  boolean selected) {
        mRecipesKitchenware = recipesKitchenware;
        mIsSelected = selected;
        mApplianceId = applianceId;
        mApplianceGroup = applianceGroup;
    }

    public RecipesKitchenware getRecipesKitchenware() {
        return mRecipesKitchenware;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public String getApplianceId() {
        return mApplianceId;
    }

    public String getApplianceGroup() {
        return mApplianceGroup;
    }
}
