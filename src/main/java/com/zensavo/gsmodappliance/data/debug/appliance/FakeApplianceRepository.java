/*
 * Stands in for an appliance source with fixed data from FakeApplianceUtils. Every method ignores
 * stored input, answers from that helper, and invokes any callback on the calling thread before
 * returning.
 */
package com.zensavo.gsmodappliance.data.debug.appliance;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.gsmodappliance.data.appliance.ApplianceDataSource;
import com.zensavo.gsmodappliance.data.model.appliance.Appliance;

import java.util.List;

public class FakeApplianceRepository implements ApplianceDataSource
{

    @Override
    public void addAppliances(@NonNull List<Appliance> appliances, @Nullable ApplianceListCallback callback)
    {
        // The given appliances are discarded. The callback, when given, receives the fake list.
        if (callback != null)
        {
            callback.onSuccess(FakeApplianceUtils.getFakeAppliances());
        }
    }

    @Override
    public void getApplianceById(@NonNull String applianceId, @NonNull ApplianceCallback callback)
    {
        // The id is ignored: any id, even one not in the fake list, yields the same fake
        // appliance, so lookups never miss.
        callback.onSuccess(FakeApplianceUtils.getFakeAppliance());
    }

    @Nullable
    @Override
    public Appliance getApplianceById(@NonNull String applianceId)
    {
        return FakeApplianceUtils.getFakeAppliance();
    }

    @Override
    public void getAppliances(@NonNull ApplianceListCallback callback)
    {
        callback.onSuccess(FakeApplianceUtils.getFakeAppliances());
    }

    @Override
    public void getAppliancesForDomain(@NonNull String domain, @NonNull ApplianceListCallback callback)
    {
        // Filtering by domain is left to FakeApplianceUtils. What addAppliances was given plays no
        // part in the result.
        callback.onSuccess(FakeApplianceUtils.getFakeAppliancesForDomain(domain));
    }

    @Override
    public void getAppliancesForFamily(@NonNull String applianceFamily, @NonNull ApplianceListCallback callback)
    {
        callback.onSuccess(FakeApplianceUtils.getFakeAppliancesForFamily(applianceFamily));
    }
}
