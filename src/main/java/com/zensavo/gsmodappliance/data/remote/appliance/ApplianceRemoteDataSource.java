/*
 * Fetches appliances from the remote service through the Retrofit interface held by the
 * ApplianceApi singleton, using the language and market from its module configuration.
 * getAppliances and getApplianceById both send the same asynchronous syncAppliances request and
 * report the outcome to the caller's callback. getAppliances returns the whole list, while
 * getApplianceById scans that list for one id. Every other data-source operation throws
 * UnsupportedOperationException, so only those two asynchronous reads can be used.
 */
package com.zensavo.gsmodappliance.data.remote.appliance;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.api.RetrofitApplianceInterface;
import com.zensavo.gsmodappliance.data.appliance.ApplianceDataSource;
import com.zensavo.gsmodappliance.data.model.appliance.Appliance;
import com.zensavo.gsmodappliance.data.model.appliance.ApplianceList;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApplianceRemoteDataSource implements ApplianceDataSource {

    private final RetrofitApplianceInterface mService;
    private final String mLang;
    private final String mMarket;

    /**
     * Service, language and market are captured once here, so a later configuration change is not
     * seen by an existing instance.
     */
    public ApplianceRemoteDataSource() {
        mService = ApplianceApi.getInstance().getService();
        mLang = ApplianceApi.getInstance().getModuleConfiguration().getLang();
        mMarket = ApplianceApi.getInstance().getModuleConfiguration().getMarket();
    }

    @Override
    public void addAppliances(@NonNull List<Appliance> appliances, @Nullable ApplianceListCallback callback) {
        // Writes have no remote counterpart here, and calling this always throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public void getApplianceById(@NonNull final String applianceId, @NonNull final ApplianceCallback callback) {
        // No per-id request is made: the full list for the language and market is downloaded and
        // filtered locally on each call.
        mService.syncAppliances(mLang, mMarket).enqueue(new Callback<ApplianceList>() {
            @Override
            public void onResponse(@NonNull Call<ApplianceList> call, @NonNull Response<ApplianceList> response) {
                // A non-2xx status, a missing body and a body without an appliance list all lead
                // to the same generic failure.
                if (response.isSuccessful() && response.body() != null && response.body().getAppliances() != null) {
                    // Get the appliance which matches with applianceId
                    for (Appliance appliance : response.body().getAppliances()) {
                        String id = appliance.getId();
                        // The comparison starts from applianceId, so an appliance whose id is null
                        // never matches. The first match wins and later duplicates are ignored.
                        if (applianceId.equals(id)) {
                            callback.onSuccess(appliance);
                            return;
                        }
                    }

                    // This is reached when the list arrived but no entry matched, e.g. asking for
                    // id "x" in a list whose ids are "a" and "b".
                    callback.onFailure(new Exception("No fetched appliance with id " + applianceId + " found"));
                } else {
                    callback.onFailure(new Exception("Something wrong happened when trying to get the appliances from the remote"));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ApplianceList> call, @NonNull Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    @Nullable
    @Override
    public Appliance getApplianceById(@NonNull String applianceId) {
        // Only the asynchronous lookup is supported; this synchronous variant always throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public void getAppliances(@NonNull final ApplianceListCallback callback) {
        mService.syncAppliances(mLang, mMarket).enqueue(new Callback<ApplianceList>() {
            @Override
            public void onResponse(@NonNull Call<ApplianceList> call, @NonNull Response<ApplianceList> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getAppliances() != null) {
                    callback.onSuccess(response.body().getAppliances());
                } else {
                    callback.onFailure(new Exception("Something wrong happened when trying to get the appliances from the remote"));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ApplianceList> call, @NonNull Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    @Override
    public void getAppliancesForDomain(@NonNull String domain, @NonNull ApplianceListCallback callback) {
        // Domain and family filtering are not offered remotely, and both methods throw.
        throw new UnsupportedOperationException();
    }

    @Override
    public void getAppliancesForFamily(@NonNull String family, @NonNull ApplianceListCallback callback) {
        throw new UnsupportedOperationException();
    }
}
