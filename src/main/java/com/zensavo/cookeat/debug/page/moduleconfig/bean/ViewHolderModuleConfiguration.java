/*
 * Holds the five text views of one module configuration row. They are looked up once when the row
 * is created, so binding can set them directly without searching the view tree again.
 */
package com.zensavo.cookeat.debug.page.moduleconfig.bean;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zensavo.cookeat.R;

public class ViewHolderModuleConfiguration extends RecyclerView.ViewHolder {

    public TextView tvModuleName;
    public TextView tvModuleBaseUrl;
    public TextView tvModuleLang;
    public TextView tvModuleMarket;
    public TextView tvModuleApiKey;

    public ViewHolderModuleConfiguration(View v) {
        super(v);

        // These ids must exist in viewholder_debug_module_config. findViewById returns null for a
        // missing id, and setText would then fail at bind time.
        tvModuleName = (TextView) v.findViewById(R.id.tv_module_name);
        tvModuleBaseUrl = (TextView) v.findViewById(R.id.tv_module_base_url);
        tvModuleLang = (TextView) v.findViewById(R.id.tv_module_lang);
        tvModuleMarket = (TextView) v.findViewById(R.id.tv_module_market);
        tvModuleApiKey = (TextView) v.findViewById(R.id.tv_module_api_key);
    }

}
