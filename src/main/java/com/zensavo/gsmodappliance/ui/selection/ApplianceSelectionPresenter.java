/*
 * Loads the appliances for the fragment and forwards the user's choice to be saved. start calls
 * loadAppliances, which asks the data source by family when one was given and otherwise by domain.
 * It wraps each result in a UserAppliance and hands the list to the view only while the view is
 * still added. Saving goes through the ApplianceApi singleton, not the injected data source.
 */
package com.zensavo.gsmodappliance.ui.selection;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.data.appliance.ApplianceDataSource;
import com.zensavo.gsmodappliance.data.model.appliance.Appliance;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;
import com.zensavo.gsmodappliance.data.userappliance.UserApplianceDataSource;
import com.zensavo.gsmodappliance.util.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class ApplianceSelectionPresenter implements ApplianceSelectionContract.Presenter {
    private static final String TAG = ApplianceSelectionPresenter.class.getSimpleName();

    @NonNull
    private ApplianceDataSource mApplianceDataSource;
    @NonNull
    private ApplianceSelectionContract.View mView;
    @NonNull
    private String mApplianceDomain;

    @Nullable
    private String mApplianceFamily;

    public ApplianceSelectionPresenter(@NonNull ApplianceDataSource applianceDataSource,
                                       @NonNull ApplianceSelectionContract.View view,
                                       @NonNull String domain,
                                       @Nullable String family) {
        // The data source, view and domain must be non-null, while the family may be null.
        // Registering with the view last means the view only sees a fully built presenter.
        this.mApplianceDataSource = Preconditions.checkNotNull(applianceDataSource);
        this.mView = Preconditions.checkNotNull(view);
        this.mApplianceDomain = Preconditions.checkNotNull(domain);
        this.mApplianceFamily = family;
        this.mView.setPresenter(this);
    }

    @Override
    public void start () {
        loadAppliances();
    }

    private void loadAppliances() {
        ApplianceDataSource.ApplianceListCallback callback = new ApplianceDataSource.ApplianceListCallback() {
            @Override
            public void onSuccess(List<Appliance> appliances) {
                // Data arrives through a callback, so the view may be gone by then. Both branches
                // check isActive first.
                if (mView.isActive()) {
                    //Transform Appliance to UserAppliance
                    List<UserAppliance> userAppliances = new ArrayList<>();
                    // Each Appliance becomes a new UserAppliance, keeping the order of the data
                    // source's list.
                    for (Appliance appliance : appliances) {
                        userAppliances.add(new UserAppliance(appliance));
                    }

                    //Showing appliances
                    mView.showAppliances(userAppliances);
                }
            }

            @Override
            public void onFailure(Throwable cause) {
                Log.e(TAG, "Could not get appliances : " + cause);
                if (mView.isActive()) {
                    mView.showNoAppliance();
                }
            }
        };
        // The family narrows the query and takes precedence over the domain, which is then not
        // used for loading.
        if (mApplianceFamily != null) {
            mApplianceDataSource.getAppliancesForFamily(mApplianceFamily, callback);
        } else {
            mApplianceDataSource.getAppliancesForDomain(mApplianceDomain, callback);
        }

    }

    @Override
    public void addUserAppliance(UserAppliance appliance, UserApplianceDataSource.UserApplianceAddCallback userApplianceAddCallback) {
        // The caller's callback is passed straight on, so success and failure are handled by the
        // fragment.
        ApplianceApi.getInstance().addUserAppliance(appliance, userApplianceAddCallback);
    }
}
