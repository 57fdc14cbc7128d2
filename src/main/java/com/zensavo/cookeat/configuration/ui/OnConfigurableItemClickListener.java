/*
 * Callback that receives the ConfigurableItem of a tapped configuration row.
 */
package com.zensavo.cookeat.configuration.ui;

import com.zensavo.cookeat.configuration.service.bean.ConfigurableItem;

public interface OnConfigurableItemClickListener {
    void onConfigurableItemClick(ConfigurableItem item);
}
