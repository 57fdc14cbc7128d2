/*
 * Stands in for a kitchenware source that holds nothing. Lookups return null or an empty list,
 * writes do nothing, and the asynchronous methods return without invoking their callbacks.
 */
package com.zensavo.gsmodappliance.data.debug.kitchenware;

import android.support.annotation.NonNull;

import com.zensavo.gsmodappliance.data.kitchenware.KitchenwareDataSource;
import com.zensavo.gsmodappliance.data.model.appliance.Appliance;
import com.zensavo.gsmodappliance.data.model.kitchenware.Kitchenware;
import com.zensavo.gsmodappliance.util.EnumKitchenwareType;

import java.util.ArrayList;
import java.util.List;

public class FakeKitchenwareRepository implements KitchenwareDataSource
{

    /**
     * The callback is never called, so a caller chaining its next step on onSuccess or onFailure
     * does not continue.
     */
    @Override
    public void getKitchenware(String applianceGroupId, Boolean isSelectable, EnumKitchenwareType type, KitchenwareListCallback callback)
    {
    }

    @Override
    public Kitchenware getKitchenwareByKey(String kitchenwareKey, String applianceGroupId)
    {
        return null;
    }

    @Override
    public List<Kitchenware> getAllKitchenware()
    {
        // A new empty list on each call, so callers may modify it without affecting later calls.
        return new ArrayList<>();
    }

    @Override
    public void saveKitchenware(@NonNull List<Kitchenware> kitchenware, KitchenwareSaveCallback callback)
    {
    }

    @Override
    public void removeKitchenware(@NonNull List<Kitchenware> kitchenware)
    {
    }

    @Override
    public void syncKitchenwareFromAppliances(@NonNull List<Appliance> appliances, @NonNull KitchenwareSyncFromApplianceCallback callback)
    {
    }
}
