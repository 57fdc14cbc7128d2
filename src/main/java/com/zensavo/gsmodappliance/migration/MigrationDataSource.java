/*
 * Keyed store for migration data, whose values are read, written and removed by string key.
 */
package com.zensavo.gsmodappliance.migration;

import android.support.annotation.NonNull;

public interface MigrationDataSource {

    Object get(@NonNull String key);

    void set(@NonNull String key, Object data);

    void remove(@NonNull String key);

}
