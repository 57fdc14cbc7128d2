/*
 * Loads the kitchenware of one appliance group from the remote service, using the service,
 * language and market taken from the ApplianceApi singleton at construction. Only getKitchenware
 * is supported: it sends an asynchronous syncKitchenware request and passes either the response
 * list or a failure to the caller's callback. All other operations of the data source throw
 * UnsupportedOperationException.
 */
package com.zensavo.gsmodappliance.data.remote.kitchenware;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.api.RetrofitApplianceInterface;
import com.zensavo.gsmodappliance.data.kitchenware.KitchenwareDataSource;
import com.zensavo.gsmodappliance.data.model.appliance.Appliance;
import com.zensavo.gsmodappliance.data.model.kitchenware.Kitchenware;
import com.zensavo.gsmodappliance.util.EnumKitchenwareType;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KitchenwareRemoteDataSource implements KitchenwareDataSource {

    private final RetrofitApplianceInterface mService;
    private final String mLang;
    private final String mMarket;

    /**
     * Configuration is read once, so later changes are not picked up by this instance.
     */
    public KitchenwareRemoteDataSource() {
        mService = ApplianceApi.getInstance().getService();
        mLang = ApplianceApi.getInstance().getModuleConfiguration().getLang();
        mMarket = ApplianceApi.getInstance().getModuleConfiguration().getMarket();
    }

    @Override
    public List<Kitchenware> getAllKitchenware() {
        // No synchronous remote read exists here, and this always throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public void getKitchenware(@NonNull String applianceGroupId, @Nullable Boolean isSelectable, @Nullable EnumKitchenwareType kitchenwareType, final @NonNull KitchenwareListCallback callback) {
        // A null kitchenware type is sent as null rather than dereferenced. isSelectable may also
        // be null and is forwarded as given.
        mService.syncKitchenware(mLang, mMarket, applianceGroupId, isSelectable, (kitchenwareType == null) ? null : kitchenwareType.getValue()).enqueue(new Callback<List<Kitchenware>>() {
            @Override
            public void onResponse(Call<List<Kitchenware>> call, Response<List<Kitchenware>> response) {
                // An empty list body still counts as success; only a non-2xx status or a null body
                // fails.
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body());
                } else {
                    // The same message is used whether the status was unsuccessful or the body was
                    // null.
                    callback.onFailure(new Exception("The body response is null"));
                }
            }

            @Override
            public void onFailure(Call<List<Kitchenware>> call, Throwable t) {
                // Network or conversion errors reach the caller unchanged.
                callback.onFailure(t);
            }
        });
    }

    @Override
    public Kitchenware getKitchenwareByKey(String kitchenwareKey, String applianceGroupId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void syncKitchenwareFromAppliances(@NonNull List<Appliance> appliances, @NonNull KitchenwareSyncFromApplianceCallback callback) {
        // Syncing, saving and removing are not done remotely, and each of these methods throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public void saveKitchenware(@NonNull List<Kitchenware> kitchenwareList, KitchenwareSaveCallback callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void removeKitchenware(@NonNull List<Kitchenware> kitchenwareList) {
        throw new UnsupportedOperationException();
    }
}
