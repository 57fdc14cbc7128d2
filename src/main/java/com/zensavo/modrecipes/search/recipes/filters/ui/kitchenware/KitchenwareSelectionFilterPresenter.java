/*
 * Builds the kitchenware selection list from the selected appliances and writes the user's choices
 * back as an exclusion filter on one search body. start loads items only once per presenter. Each
 * item starts selected unless its key is already in the body's kitchenware filter.
 * validateKitchenwareFilters stores the keys of unselected items, then closes the view.
 */
package com.zensavo.modrecipes.search.recipes.filters.ui.kitchenware;

import android.support.annotation.NonNull;

import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RecipesModuleConfig;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.beans.ApplianceUtils;
import com.zensavo.modrecipes.beans.Kitchenware;
import com.zensavo.modrecipes.beans.KitchenwareUtils;
import com.zensavo.modrecipes.core.Preconditions;
import com.zensavo.modrecipes.search.recipes.filters.beans.FilterType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class KitchenwareSelectionFilterPresenter implements KitchenwareSelectionFilterContract.Presenter {
    public static final String TAG = "KitchenwareSelectionFilterPresenter";

    private RecipesApi mRecipesApi;
    private RecipesModuleConfig mRecipesModuleConfig;
    private RecipesSearchApi mRecipesSearchApi;
    private KitchenwareSelectionFilterContract.View mView;
    private RecipesSearchApi.SEARCH_BODY_TYPE mSearchBodyType;
    /**
     * Set by the first load, so later start calls neither rebuild nor redisplay the list.
     */
    private boolean mIsAlreadyLoaded = false;


    public KitchenwareSelectionFilterPresenter(@NonNull KitchenwareSelectionFilterContract.View view, @NonNull RecipesApi recipesApi, @NonNull RecipesSearchApi recipesSearchApi, @NonNull RecipesModuleConfig recipesModuleConfig, @NonNull RecipesSearchApi.SEARCH_BODY_TYPE searchBodyType) {
        mView = Preconditions.checkNotNull(view, "view cannot be null!");
        mRecipesApi = Preconditions.checkNotNull(recipesApi, "RecipesApi cannot be null");
        mRecipesSearchApi = Preconditions.checkNotNull(recipesSearchApi, "RecipesSearchApi cannot be null");
        mRecipesModuleConfig = Preconditions.checkNotNull(recipesModuleConfig, "RecipesModuleConfig cannot be null");
        mSearchBodyType = Preconditions.checkNotNull(searchBodyType, "SEARCH_BODY_TYPE cannot be null");
    }

    @Override
    public void start() {
        if(!mIsAlreadyLoaded) {
            loadKitchenware();
        }
    }

    private void loadKitchenware() {
        List<KitchenwareSelectionFilterAdapterItem> kitchenwareItems = new ArrayList<>();
        Set<String> applianceKeys = ApplianceUtils.extractApplianceGroups(mRecipesApi.getSelectedAppliances());
        Set<Kitchenware> applianceKitchenware;
        String name;
        String externalKey;
        String imageUrl;

        for (String applianceKey : applianceKeys) {
            applianceKitchenware = KitchenwareUtils.getKitchenwareFromApplianceGroup(mRecipesApi.getKitchenware(), applianceKey);

            for (Kitchenware kitchenwareItem : applianceKitchenware) {
                // Only kitchenware marked selectable becomes a row.
                if (kitchenwareItem.isSelectable()) {
                    name = kitchenwareItem.getName();
                    externalKey = kitchenwareItem.getKey();
                    // For example, base URL B and key K give B/statics/{size}/K; the {size}
                    // segment is left as literal text in the string built here.
                    imageUrl = mRecipesModuleConfig.getBaseUrl() + "/statics/{size}/" +
                            externalKey;

                    kitchenwareItems.add(new KitchenwareSelectionFilterAdapterItem(externalKey, name, imageUrl));
                }
            }
        }

        // The stored keys are exclusions. An item is selected when no filter exists or its key is
        // not among them, compared ignoring case. For example, with stored keys {k1} and items k1
        // and k2, only k2 starts selected.
        Set<String> excludedKitchenwareKeys = mRecipesSearchApi.getFilterValues(mSearchBodyType, FilterType.KITCHENWARE);
        for (KitchenwareSelectionFilterAdapterItem kitchenwareItem : kitchenwareItems) {
            kitchenwareItem.setSelected(excludedKitchenwareKeys == null || !isItemInList(kitchenwareItem, excludedKitchenwareKeys));
        }

        // Rows are ordered by translated name, ignoring case.
        Collections.sort(kitchenwareItems, (adapterItem1, adapterItem2) -> adapterItem1.getTranslatedName().compareToIgnoreCase(adapterItem2.getTranslatedName()));

        // Items are dropped, not queued, when the view is not active.
        if(mView.isActive()) {
            mView.displayKitchenware(kitchenwareItems);
        }

        mIsAlreadyLoaded = true;
    }

    /**
     * Scans the set because keys are compared ignoring case, which Set.contains would not do.
     */
    private static boolean isItemInList(KitchenwareSelectionFilterAdapterItem item, Set<String> itemList) {
        for (String listItem : itemList) {
            if (listItem.equalsIgnoreCase(item.getExternalKey())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void validateKitchenwareFilters(List<KitchenwareSelectionFilterAdapterItem> kitchenwareItems) {
        // The exclusion set holds only unselected keys, and the HashSet collapses duplicates. If
        // every item is selected, an empty set is passed on.
        Set<String> itemsToExclude = new HashSet<>();
        for (KitchenwareSelectionFilterAdapterItem item : kitchenwareItems) {
            if (!item.isSelected()) {
                itemsToExclude.add(item.getExternalKey());
            }
        }

        mRecipesSearchApi.setKitchenwareKeysFilter(mSearchBodyType, itemsToExclude);

        if(mView.isActive()) {
            // The view finishes only after the filter has been stored.
            mView.finish();
        }
    }
}
