/*
 * Loads the appliances of one domain for the family screen and hands them over grouped. The
 * constructor passes each argument through Preconditions.checkNotNull and registers itself with
 * the view, which calls start when resumed; each start sends a new asynchronous request.
 */
package com.zensavo.gsmodappliance.ui.family;

import android.support.annotation.NonNull;
import android.util.Log;

import com.zensavo.gsmodappliance.data.appliance.ApplianceDataSource;
import com.zensavo.gsmodappliance.data.model.appliance.Appliance;
import com.zensavo.gsmodappliance.util.ApplianceUtils;
import com.zensavo.gsmodappliance.util.Preconditions;

import java.util.List;

public class FamilyPresenter implements FamilyContract.Presenter {

    private static final String TAG = FamilyPresenter.class.getSimpleName();

    private FamilyContract.View mView;
    private ApplianceDataSource mApplianceDataSource;
    private String mApplianceDomain;

    public FamilyPresenter(@NonNull ApplianceDataSource applianceDataSource,
                           @NonNull FamilyContract.View view, @NonNull String domain) {
        mApplianceDataSource = Preconditions.checkNotNull(applianceDataSource);
        mApplianceDomain = Preconditions.checkNotNull(domain);
        mView = Preconditions.checkNotNull(view);
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        loadFamilies();
    }

    /**
     * This method will fetch the list of {@link Appliance} for the appliance domain
     * and display them grouped by family
     */
    private void loadFamilies() {
        mApplianceDataSource.getAppliancesForDomain(mApplianceDomain, new ApplianceDataSource.ApplianceListCallback() {
            @Override
            public void onSuccess(List<Appliance> data) {
                // The view may have been removed while the request ran, so results are shown only
                // while it is still active.
                if (mView.isActive()) {
                    // ApplianceUtils groups the flat list into the map of string keys to appliance
                    // lists that the adapter turns into rows.
                    mView.showAppliances(ApplianceUtils.groupAppliancesByFamily(data));
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // The throwable is appended to the log message, then the empty state is requested.
                Log.e(TAG, "Could not get appliances : " + e);
                if (mView.isActive()) {
                    mView.showNoAppliance();
                }
            }
        });
    }
}
