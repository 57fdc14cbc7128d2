package com.zensavo.gsmodappliance.data.kitchenware;

import android.support.annotation.NonNull;

import com.zensavo.gsmodappliance.data.model.appliance.Appliance;
import com.zensavo.gsmodappliance.data.model.kitchenware.Kitchenware;
import com.zensavo.gsmodappliance.util.EnumKitchenwareType;

import java.util.List;

/**
 * Kitchenware is looked up by appliance group identifier. The same contract is implemented by the
 * local source, the remote source and KitchenwareRepository. In the repository, isSelectable and
 * type are nullable.
 */
public interface KitchenwareDataSource
{

    /**
     * Callback for kitchenware list retrieval.
     */
    interface KitchenwareListCallback
    {

        /**
         * Called when the kitchenware list has been loaded.
         *
         * @param kitchenware The loaded kitchenware list
         */
        void onSuccess(List<Kitchenware> kitchenware);

        /**
         * Triggered when an error occur during retrieval.
         *
         * @param throwable The error that occurred
         */
        void onFailure(Throwable throwable);
    }

    /**
     * Callback for kitchenware sync from appliances.
     */
    interface KitchenwareSyncFromApplianceCallback
    {

        /**
         * Called when the sync has finished.
         */
        void onSyncFinished();

        /**
         * Triggered when an error occur during sync.
         *
         * @param throwable The error that occurred
         */
        void onError(Throwable throwable);
    }

    /**
     * Callback for kitchenware list save.
     */
    interface KitchenwareSaveCallback
    {

        /**
         * Called when the kitchenware list has been save.
         *
         * @param kitchenware The kitchenware list saved.
         */
        void onSuccess(List<Kitchenware> kitchenware);

        /**
         * Triggered when an error occur during save.
         *
         * @param throwable The error that occurred
         */
        void onFailure(Throwable throwable);
    }

    /**
     * Get all kitchenware for appliance group identifier
     *
     * @param applianceGroupId Appliance group identifier
     * @param isSelectable     Return only the selectable kitchenware
     * @param type             Kitchenware type
     * @param callback         Called when kitchenware list has been loaded
     */
    void getKitchenware(final String applianceGroupId, final Boolean isSelectable, final EnumKitchenwareType type, final
    KitchenwareListCallback callback);

    /**
     * Get a kitchenware with its key and appliance group identifier
     *
     * @param kitchenwareKey   The kitchenware key
     * @param applianceGroupId Appliance group id
     * @return Kitchenware or null if couldn't find kitchenware
     */
    Kitchenware getKitchenwareByKey(String kitchenwareKey, String applianceGroupId);

    /**
     * Get all kitchenware
     *
     * @return All kitchenware
     */
    List<Kitchenware> getAllKitchenware();

    /**
     * Save all kitchenware
     *
     * @param kitchenware list of kitchenware
     */
    void saveKitchenware(@NonNull List<Kitchenware> kitchenware, KitchenwareSaveCallback callback);

    /**
     * Synchronous removal with no callback. The repository calls it just before saving a
     * replacement list.
     */
    void removeKitchenware(@NonNull List<Kitchenware> kitchenware);

    /**
     * Walks the given appliances and loads kitchenware for each appliance's group. Completion is
     * reported through onSyncFinished. An empty list finishes at once.
     */
    void syncKitchenwareFromAppliances(@NonNull final List<Appliance> appliances, @NonNull final KitchenwareSyncFromApplianceCallback
            kitchenwareListCallback);
}
