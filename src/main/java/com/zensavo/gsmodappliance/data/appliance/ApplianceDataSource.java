package com.zensavo.gsmodappliance.data.appliance;

import android.support.annotation.NonNull;

import com.zensavo.gsmodappliance.data.model.appliance.Appliance;

import java.util.List;

import javax.annotation.Nullable;

/**
 * Contract shared by the local source, the remote source and ApplianceRepository, which chains the
 * two. The callback methods report either one onSuccess or one onFailure. An empty result from a
 * lookup is reported through onSuccess with an empty list, not as a failure. The synchronous
 * getApplianceById is the only lookup that can return null. Callers must handle that null instead
 * of waiting for a callback.
 */
public interface ApplianceDataSource
{

    /**
     * Callback for appliance retrieval.
     */
    interface ApplianceCallback
    {

        /**
         * Called when the appliance has been loaded.
         *
         * @param appliance The loaded appliance
         */
        void onSuccess(Appliance appliance);

        /**
         * Triggered when an error occur during retrieval.
         *
         * @param throwable The error that occurred
         */
        void onFailure(Throwable throwable);
    }

    /**
     * Callback for appliance list retrieval.
     */
    interface ApplianceListCallback
    {

        /**
         * Called when the appliances list has been loaded.
         *
         * @param appliances The loaded appliances list
         */
        void onSuccess(List<Appliance> appliances);

        /**
         * Triggered when an error occur during retrieval.
         *
         * @param throwable The error that occurred
         */
        void onFailure(Throwable throwable);
    }

    /**
     * Try to add given appliances into the local repository.
     *
     * @param appliances The appliances to add
     * @param callback   The callback, might be null
     */
    void addAppliances(List<Appliance> appliances, ApplianceListCallback callback);

    /**
     * Retrieve an appliance from the data source.
     *
     * @param applianceId Identifier of the appliance to retrieve
     * @param callback    The callback.
     */
    void getApplianceById(String applianceId, ApplianceCallback callback);

    /**
     * Retrieve an appliance synchronously.
     * <p>
     * Warning / !\
     * This is a synchronous method which can return null.
     *
     * @param applianceId Identifier of the appliance to retrieve
     * @return The retrieved appliance if found, null otherwise
     */
    @Nullable
    Appliance getApplianceById(@NonNull String applianceId);

    /**
     * Retrieve all the required appliances.
     *
     * @param callback The callback.
     */
    void getAppliances(ApplianceListCallback callback);

    /**
     * Get all the appliances of a given domain.
     *
     * @param domain   The domain to search for
     * @param callback The callback.
     */
    void getAppliancesForDomain(String domain, ApplianceListCallback callback);

    /**
     * Get all the appliances of a given family.
     *
     * @param family   The appliance family to search for
     * @param callback The callback.
     */
    void getAppliancesForFamily(String family, ApplianceListCallback callback);
}
