/*
 * Drives the pack detail screen: start checks that a domain and pack key were supplied, and
 * loadPackDetail then fires two independent asynchronous requests through the data source. One
 * searches for the recipes of this pack and hands their titles to the view. The other runs only
 * when a selected appliance is connectable: it fetches the pack's binaries, downloads the one for
 * the domain's startup addon appliance group and then enables the transfer action. The binary list
 * and downloaded bytes live in fields written by those callbacks, so transferPackToAppliance acts
 * only once a binary for the current group has arrived. Each call that shows results, shows an
 * error, enables transfer or goes back first checks the view's isActive.
 */
package com.zensavo.modrecipes.pack.detail;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.modrecipes.PacksHelper;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.beans.Appliance;
import com.zensavo.modrecipes.beans.get.RecipesPackBinary;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.search.RecipesPage;
import com.zensavo.modrecipes.beans.search.body.RecipesSearchBody;
import com.zensavo.modrecipes.core.Preconditions;
import com.zensavo.modrecipes.data.recipes.RecipesDataSource;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.search.recipes.filters.beans.FilterType;
import com.zensavo.modrecipes.search.recipes.filters.beans.RecipesSearchSortType;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter half of PackDetailContract; the constructor registers this instance with its view.
 */
public class PackDetailPresenter implements PackDetailContract.Presenter {

    @NonNull
    private final PackDetailContract.View mRecipeView;

    @NonNull
    private RecipesApi mRecipesApi;

    @NonNull
    private RecipesDataSource mRecipesRepo;

    @NonNull
    private RecipesSearchApi mRecipesSearchApi;

    @NonNull
    private AddonManager mAddonManager;

    private String mPackKey;

    private String mPackName;

    private String mDomain;

    /**
     * Null until getPackBinaries answers successfully with a list, and set back to null on a
     * failed request; processDownloadedBinary attaches downloaded bytes to one of its entries.
     */
    private List<RecipesPackBinary> mRecipesBinaries;

    /**
     * Raw bytes of the last processed download, returned by getPackBinary; null before any
     * download is processed and after a failed one.
     */
    private byte[] mPackBinaryData;

    public PackDetailPresenter(@NonNull PackDetailContract.View recipeView,
                               @NonNull RecipesApi recipesApi,
                               @NonNull RecipesDataSource dataSource,
                               @NonNull RecipesSearchApi recipesSearchApi,
                               @NonNull AddonManager addonManager,
                               String domain, String packName, String packKey) {

        // Each collaborator is passed through Preconditions.checkNotNull with its own message,
        // while domain, pack name and pack key are stored unchecked and may be null, a case start
        // handles.
        mRecipeView = Preconditions.checkNotNull(recipeView, "View cannot be null!");
        mRecipesApi = Preconditions.checkNotNull(recipesApi, "RecipesApi cannot be null!");

        mRecipesRepo = Preconditions.checkNotNull(dataSource, "RecipesRepository cannot be null!");
        mRecipesApi = Preconditions.checkNotNull(recipesApi, "RecipesApi cannot be null!");
        mRecipesSearchApi = Preconditions.checkNotNull(recipesSearchApi, "RecipesSearchApi cannot be null!");

        mAddonManager = Preconditions.checkNotNull(addonManager, "AddonManager cannot be null!");
        mDomain = domain;
        mPackKey = packKey;
        mPackName = packName;
        // No binaries are known until getBinaries gets an answer.
        mRecipesBinaries = null;

        // The view receives the presenter last, once every field is assigned.
        mRecipeView.setPresenter(this);
    }

    @Override
    public void start() {
        // Without a domain or pack key there is nothing to search or fetch, so the error is shown
        // instead of loading.
        if (mDomain == null || mPackKey == null) {
            if (mRecipeView.isActive()) {
                mRecipeView.showLoadPackDetailError();
            }
        } else {
            loadPackDetail();
        }
    }

    @Override
    public void loadPackDetail() {
        // The binary fetch and the recipe search run side by side; neither waits for the other or
        // depends on its result.
        getBinaries();

        // Default search body in alphabetical order, narrowed by PACK_FILTER to recipes of this
        // pack key.
        RecipesSearchBody body = mRecipesSearchApi.getDefaultSearchBody(RecipesSearchSortType.ALPHABETICALLY);

        body.addFilterValue(FilterType.PACK_FILTER, mPackKey);

        mRecipesRepo.searchRecipes(0, 100, "", body, false,
                new RecipesApi.RecipeListCallback<List<RecipesRecipe>>() {

                    @Override
                    public void onResponse(List<RecipesRecipe> data, RecipesPage page,
                                           boolean success, int httpCode) {

                        // The response may arrive after the screen has gone, in which case nothing
                        // is touched.
                        if (!mRecipeView.isActive()) {
                            return;
                        }

                        // Only the list is consulted here, not the page, success flag or HTTP
                        // code, so a null list is the only response treated as an error.
                        if (data != null) {
                            // Titles keep the returned order, e.g. recipes titled A then B become
                            // the list [A, B].
                            List<String> recipeNames = new ArrayList<String>();
                            for (RecipesRecipe rec : data) {
                                recipeNames.add(rec.getTitle());
                            }
                            mRecipeView.showRecipesInPack(recipeNames);
                        } else {
                            if (!mRecipeView.isActive()) {
                                return;
                            }
                            mRecipeView.showLoadPackDetailError();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (!mRecipeView.isActive()) {
                            return;
                        }
                        mRecipeView.showLoadPackDetailError();
                    }
                });
    }

    private void getBinaries() {
        //If there is no connectable appliance, don't try to get binaries
        if (!hasAtLeastOneConnectableAppliance()) {
            return;
        }

        mRecipesRepo.getPackBinaries(mPackKey, new RecipesApi.RecipeCallback<List<RecipesPackBinary>>() {

            @Override
            public void onResponse(List<RecipesPackBinary> data, boolean success, int httpCode) {
                // An unsuccessful or empty response keeps whatever list was there before; a usable
                // list immediately triggers the download.
                if (success && data != null) {
                    mRecipesBinaries = data;
                    downloadBinary();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                mRecipesBinaries = null;
            }
        });
    }

    private boolean hasAtLeastOneConnectableAppliance() {
        // Returns true at the first connectable appliance; an empty selection gives false.
        for (Appliance appliance: mRecipesApi.getSelectedAppliances()) {
            if (appliance.isConnectable()) {
                return true;
            }
        }
        return false;
    }

    private void downloadBinary() {

        if (mRecipesBinaries != null) {
            // The group is captured once so the same value picks the URL and later tags the
            // downloaded bytes.
            final String currentApplianceGroup = getApplianceGroup();
            String binaryUrl = PacksHelper.getBinaryUrl(mRecipesBinaries, currentApplianceGroup);

            // An empty or null URL means there is nothing to download for this group, and transfer
            // stays disabled.
            if (TextUtils.isEmpty(binaryUrl)) {
                return;
            }

            mRecipesRepo.downloadBinary(binaryUrl, new RecipesApi.RecipeCallback<byte[]>() {

                @Override
                public void onResponse(byte[] data, boolean success, int httpCode) {
                    // An unsuccessful or empty response leaves mPackBinaryData unchanged.
                    if (!success || data == null) {
                        return;
                    }
                    processDownloadedBinary(data, currentApplianceGroup);
                }

                @Override
                public void onFailure(Throwable t) {
                    mPackBinaryData = null;
                }
            });
        }
    }

    private String getApplianceGroup() {
        // The appliance group comes from the startup addon registered for this screen's domain.
        return mAddonManager.getStartupAddonForDomain(mDomain).getApplianceGroupId();
    }

    private void processDownloadedBinary(byte[] packBinaryData, String applianceGroup) {

        // Cleared first so an empty binary list leaves no stale bytes behind.
        mPackBinaryData = null;

        // The bytes go to the first binary whose group equals the current one under
        // TextUtils.equals, which is case-sensitive; transfer is enabled even if no entry matches.
        if (!mRecipesBinaries.isEmpty()) {
            mPackBinaryData = packBinaryData;
            // Adding data into the matching binary
            for (RecipesPackBinary binary : mRecipesBinaries) {
                if (TextUtils.equals(binary.getApplianceGroup(), applianceGroup)) {
                    binary.setData(mPackBinaryData);
                    break;
                }
            }

            if (mRecipeView.isActive()) {
                mRecipeView.enableTransferPack();
            }
        }
    }

    @Override
    public byte[] getPackBinary() {
        // May be null if no download has been processed yet or the last one failed.
        return mPackBinaryData;
    }

    @Override
    public String getPackId() {
        return mPackKey;
    }

    @Override
    public String getPackName() {
        return mPackName;
    }

    @Override
    public void goToRecipesList(Activity currentActivity) {
        // Opens the recipes list for this pack, passing the pack key as EXTRA_PACK_ID.
        NavigationManager.getInstance().goTo(currentActivity, RecipeNavigationDictionary.RecipesPath.TAG,
                new NavigationParameter[]{new NavigationParameter("EXTRA_PACK_ID", getPackId())});
    }

    @Override
    public void transferPackToAppliance() {
        // An index of -1 (no group, no binaries, or no match) makes the transfer a no-op and keeps
        // the screen open.
        int index = getRecipeBinaryIndexForApplianceGroup(getApplianceGroup());
        if (index == -1) {
            return;
        } else {
            // Sends the matching binary, converted by PacksHelper, together with the pack key, the
            // module language and the pack name through the addon's connection holder.
            mAddonManager.getStartupAddonForDomain(mDomain).getConnectionHolder().transferPackBinary(
                    PacksHelper.getRecipesBinaryFromRecipesPackBinaries(mRecipesBinaries.get(index)),
                    mPackKey, mRecipesApi.getModuleConfiguration().getLang(),
                    mPackName,
                    null);

            if (mRecipeView.isActive()) {
                // The view leaves the screen once the transfer has been handed over.
                mRecipeView.backForBinaryTransfer();
            }
        }
    }

    private int getRecipeBinaryIndexForApplianceGroup(String applianceGroup) {
        // Any missing input yields -1, the same value as no match.
        if (applianceGroup == null || mRecipesBinaries == null || mRecipesBinaries.isEmpty()) {
            return -1;
        }

        for (int i = 0; i < mRecipesBinaries.size(); i++) {
            // Matching ignores case, so a group "Oven" matches a binary tagged "oven"; the first
            // match wins.
            if (applianceGroup.equalsIgnoreCase(mRecipesBinaries.get(i).getApplianceGroup())) {
                return i;
            }
        }

        return -1;
    }
}
