/*
 * Adapts a list of module configurations to RecyclerView rows. Each row uses one layout whose
 * holder exposes five text views, and binding copies a configuration's name, base URL, language,
 * market and API key into them. A null list yields zero rows, and a null entry leaves its row's
 * text untouched.
 */
package com.zensavo.cookeat.debug.page.moduleconfig;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.debug.page.moduleconfig.bean.DebugModuleConfiguration;
import com.zensavo.cookeat.debug.page.moduleconfig.bean.ViewHolderModuleConfiguration;

import java.util.List;

class DebugModuleConfigurationRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<DebugModuleConfiguration> items;

    DebugModuleConfigurationRecyclerViewAdapter(List<DebugModuleConfiguration> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows nothing instead of failing on
        // size().
        if (items != null) return items.size();
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View v = inflater.inflate(R.layout.viewholder_debug_module_config, parent, false);
        return new ViewHolderModuleConfiguration(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int pos) {
        // The cast holds because onCreateViewHolder only ever creates
        // ViewHolderModuleConfiguration.
        configureViewHolder((ViewHolderModuleConfiguration) viewHolder, pos);
    }

    private void configureViewHolder(ViewHolderModuleConfiguration vh, int pos) {
        // Get the current object
        DebugModuleConfiguration debugModuleConfiguration = items.get(pos);

        // A null entry skips binding, so a recycled holder keeps the text it showed for its
        // previous item.
        if (debugModuleConfiguration != null) {
            // Configure the viewHolder
            vh.tvModuleName.setText(debugModuleConfiguration.getModuleName());
            vh.tvModuleBaseUrl.setText(debugModuleConfiguration.getBaseUrl());
            vh.tvModuleLang.setText(debugModuleConfiguration.getLang());
            vh.tvModuleMarket.setText(debugModuleConfiguration.getMarket());
            vh.tvModuleApiKey.setText(debugModuleConfiguration.getApiKey());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the same type, so all holders come from one pool and the cast in
        // onBindViewHolder always meets the single holder class.
        return -1;
    }
}
