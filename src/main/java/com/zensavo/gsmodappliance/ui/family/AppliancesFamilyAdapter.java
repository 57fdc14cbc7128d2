/*
 * Shows appliance families as rows, one per map entry, binding each through
 * AppliancesFamilyViewHolder with the shared click listener.
 */
package com.zensavo.gsmodappliance.ui.family;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.gsmodappliance.R;
import com.zensavo.gsmodappliance.data.model.appliance.Appliance;
import com.zensavo.gsmodappliance.ui.base.OnFamilyClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Adapter that allow the user to select an appliance family.
 */
class AppliancesFamilyAdapter extends RecyclerView.Adapter<AppliancesFamilyViewHolder> {

    private final OnFamilyClickListener mOnItemClickListener;
    /**
     * Null until setAppliancesMap first runs; getItemCount reports that as zero rows.
     */
    private List<Map.Entry<String, List<Appliance>>> mItems;

    public AppliancesFamilyAdapter(OnFamilyClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public AppliancesFamilyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.appliance_family_viewholder,
                parent, false);
        return new AppliancesFamilyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AppliancesFamilyViewHolder holder, int position) {
        // Each row gets the whole entry; the view holder reads only its appliance list.
        holder.bind(mItems.get(position), mOnItemClickListener);
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    /**
     * Copies the entries into a list so rows can be read by position; row order follows the map's
     * iteration order, and notifyDataSetChanged rebinds every row.
     */
    public void setAppliancesMap(Map<String, List<Appliance>> applianceMap) {
        List<Map.Entry<String, List<Appliance>>> datas = new ArrayList<>();
        datas.addAll(applianceMap.entrySet());
        mItems = datas;
        notifyDataSetChanged();
    }
}
