/*
 * Maps two migration keys onto PrefHelper preferences: GRAMEEZ_MIGRATION holds a list of ids and
 * KITCHENWARE_AUTO_SELECTION holds a boolean flag. An unknown key reads as null, and set and
 * remove ignore it.
 */
package com.zensavo.gsmodappliance.migration;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.gsmodappliance.util.PrefHelper;

import java.util.ArrayList;
import java.util.Set;

import timber.log.Timber;

public class MigrationDataSourceImpl implements MigrationDataSource {

    // Migration keys
    public static final String GRAMEEZ_MIGRATION = "GRAMEEZ_MIGRATION";
    public static final String KITCHENWARE_AUTO_SELECTION = "KITCHENWARE_AUTO_SELECTION";

    /**
     * Returns whatever PrefHelper holds for the key, and its type differs per key, so a caller
     * must know which key it is reading.
     */
    @Nullable
    @Override
    public Object get(@NonNull String key) {
        switch (key) {
            case GRAMEEZ_MIGRATION:
                return PrefHelper.getKitchenwarePreviouslyAsUserApplianceIds();
            case KITCHENWARE_AUTO_SELECTION:
                return PrefHelper.isAutoKitchenwareSelectionForMajV9Done();
            default:
                return null;
        }
    }

    @Override
    public void set(@NonNull String key, Object data) {
        // Null is never stored, so remove is the way to clear a key.
        if (data == null) {
            return;
        }
        switch (key) {
            case GRAMEEZ_MIGRATION:
                try {
                    // A value that is not a Set makes this cast fail, and the failure is only
                    // logged as a warning with nothing stored. The set is copied into a list for
                    // storage, so the stored order follows the set's iteration order.
                    Set<String> idSet = (Set<String>) data;
                    ArrayList<String> idList = new ArrayList<>(idSet);
                    PrefHelper.setKitchenwarePreviouslyAsUserApplianceIds(idList);
                } catch (ClassCastException ex) {
                    Timber.w(ex);
                }
                break;
            case KITCHENWARE_AUTO_SELECTION:
                // Any value that is not a Boolean is dropped without a log entry.
                if (data instanceof Boolean) {
                    PrefHelper.setAutoKitchenwareSelectionForMajV9Done((Boolean) data);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void remove(@NonNull String key) {
        switch (key) {
            case GRAMEEZ_MIGRATION:
                PrefHelper.removeKitchenwarePreviouslyAsUserApplianceIds();
                break;
            case KITCHENWARE_AUTO_SELECTION:
                PrefHelper.removeAutoKitchenwareSelectionForMajV9Done();
                break;
            default:
                break;
        }
    }

}
