package com.zensavo.gsmodappliance.data.userkitchenware;

import com.zensavo.gsmodappliance.data.model.appliance.UserKitchenware;

import io.realm.RealmResults;

import java.util.List;

/**
 * Main entry point to access user's Kitchenware
 */
public interface UserKitchenwareDataSource {

    /**
     * Add a {@link UserKitchenware}
     * @param kitchenwareId the id of {@link com.zensavo.gsmodappliance.data.model.kitchenware.Kitchenware}
     * @param applianceId   the id of {@link com.zensavo.gsmodappliance.data.model.appliance.Appliance}
     * @param applianceGroup the id of the appliance group
     * @param isSelectable whether the userKitchenware is selectable
     * @param callback      callback to handle success or failure
     */
    void addUserKitchenware(String kitchenwareId, String applianceId, String applianceGroup, boolean isSelectable, UserKitchenwareAddCallback callback);

    /**
     * Add list of {@link UserKitchenware}
     * @param userKitchenwares the list of UserKitchenware
     * @param callback      callback to handle success or failure
     */
    void addUserKitchenware(List<UserKitchenware> userKitchenwares, UserKitchenwareListAddCallback callback);

    /**
     * Get {@link UserKitchenware} from applianceGroup Id
     * @param applianceGroup the applianceGroup Id
     * @return a filtered list of UserKitchenware
     */
    RealmResults<UserKitchenware> getUserKitchenwareFromApplianceGroup(String applianceGroup);

    /**
     * Get {@link UserKitchenware} from applianceId
     * @param applianceId the applianceId
     * @return a filtered list of UserKitchenware
     */
    RealmResults<UserKitchenware> getUserKitchenwareFromApplianceId(String applianceId);


    /**
     * Get {@link UserKitchenware} from applianceId with isSelectable param.
     * @param applianceId the applianceId
     * @param isSelectable the isSelectable flag
     * @return a filtered list of UserKitchenware
     */
    RealmResults<UserKitchenware> getUserKitchenwareFromApplianceId(String applianceId, Boolean isSelectable);

    /**
     * Get the list of all {@link UserKitchenware}
     *
     * @return a list of UserKitchenware
     */
    RealmResults<UserKitchenware> getUserKitchenware();

    /**
     * Remove a {@link UserKitchenware}
     * @param kitchenwareId the id of {@link com.zensavo.gsmodappliance.data.model.kitchenware.Kitchenware}
     * @param applianceId   the id of {@link com.zensavo.gsmodappliance.data.model.appliance.Appliance}
     * @param callback      callback to handle success or failure
     */
    void removeUserKitchenware(String kitchenwareId, String applianceId, UserKitchenwareRemoveCallback callback);

    /**
     * Remove list of {@link UserKitchenware}
     * @param userKitchenwares the list of UserKitchenware to remove
     * @param callback      callback to handle success or failure
     */
    void removeUserKitchenware(List<UserKitchenware> userKitchenwares, UserKitchenwareListRemoveCallback callback);

    /**
     * Remove all {@link UserKitchenware} From one {@link com.zensavo.gsmodappliance.data.model.appliance.Appliance}
     *
     * @param applianceId the appliance id to remove
     * @param callback    callback to handle success or failure
     */
    void removeUserKitchenwareFromApplianceId(String applianceId, UserKitchenwareListRemoveCallback callback);

    /**
     * Clear list of {@link UserKitchenware}
     */
    void clearUserKitchenware();

    /**
     * Set the list of {@link UserKitchenware} for one appliance and set only userKitchenware param.
     *
     * @param applianceId      the applianceId to store in db
     * @param userKitchenwares the new list of user's kitchenware
     * @param callback         callback to handle success or failure
     */
    void setUserKitchenware(String applianceId, List<UserKitchenware> userKitchenwares, UserKitchenwareListAddCallback callback);

    /**
     * Used for single adds. onSuccess runs immediately when an identical entry is already stored.
     * Otherwise it runs after the asynchronous write.
     */
    interface UserKitchenwareAddCallback {
        /**
         * Receives either the stored entry that matched all four fields, or the new object that
         * was just written.
         */
        void onSuccess(UserKitchenware userKitchenware);
        /**
         * Receives the error raised by the write transaction. It is not called when an identical
         * entry already exists.
         */
        void onFailure(Throwable error);
    }

    /**
     * Used by the list add and by setUserKitchenware.
     */
    interface UserKitchenwareListAddCallback {
        /**
         * Receives the same list that was passed in, not the stored copies.
         */
        void onSuccess(List<UserKitchenware> userKitchenware);
        void onFailure(Throwable error);
    }

    /**
     * onSuccess is called without any write when no entry matches the kitchenware and appliance
     * ids.
     */
    interface UserKitchenwareRemoveCallback {
        /**
         * Receives null when no stored entry matched the kitchenware and appliance ids.
         */
        void onSuccess(UserKitchenware userKitchenware);
        void onFailure(Throwable error);
    }
    /**
     * With an empty input, or when an appliance has nothing stored, onSuccess runs immediately
     * with a new empty list.
     */
    interface UserKitchenwareListRemoveCallback {
        /**
         * Receives the requested list, including entries that were not found. For removal by
         * appliance id, it receives copies detached before deletion.
         */
        void onSuccess(List<UserKitchenware> userKitchenware);
        /**
         * Receives the error raised by the delete transaction.
         */
        void onFailure(Throwable error);
    }
}
