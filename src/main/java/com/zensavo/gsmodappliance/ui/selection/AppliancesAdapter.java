/*
 * Feeds the appliance list to a RecyclerView and keeps track of which row is selected. A click on
 * a row with capacities asks the listener to show a capacity dialog. That dialog then calls
 * setCapacity and setSelectedPosition. A row without capacities is selected at once. Every
 * selection change redraws the old and new rows and calls the listener's onItemSelected. The
 * selected row gets the theme's selected card shape and, when a capacity is set, a line showing
 * it.
 */
package com.zensavo.gsmodappliance.ui.selection;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.gsmodappliance.R;
import com.zensavo.gsmodappliance.data.model.appliance.ApplianceCapacity;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;
import com.zensavo.gsmodappliance.util.ApplianceUtils;
import com.zensavo.mod.imageloader.ImageLoaderUtils;
import com.zensavo.mod.imageloader.api.GSImageLoaderManager;

import java.util.List;

class AppliancesAdapter extends RecyclerView.Adapter<ApplianceViewHolder> {
    private List<UserAppliance> appliances;
    private ApplianceAdapterListener mApplianceAdapterListener;
    /**
     * -1 means no row is selected. getSelectedAppliance must not be called until a row is chosen.
     */
    private int selectedPosition = -1;

    public AppliancesAdapter(@NonNull ApplianceAdapterListener applianceAdapterListener) {
        mApplianceAdapterListener = applianceAdapterListener;
    }

    @NonNull
    @Override
    public ApplianceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View applianceView = inflater.inflate(R.layout.appliance_selection_viewholder, parent, false);
        ApplianceViewHolder applianceViewHolder = new ApplianceViewHolder(applianceView);
        return applianceViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ApplianceViewHolder holder, int position) {
        final UserAppliance appliance = appliances.get(position);
        holder.applianceName.setText(appliances.get(position).getAppliance().getName());

        TypedArray styledAttrs;
        Context context = holder.itemView.getContext();
        // Rows are reused, so the capacity line is hidden first and only shown again for the
        // selected row that has a capacity.
        holder.applianceCapacity.setVisibility(View.GONE);
        if (position == selectedPosition) {
            // The theme attribute resolves to a drawable resource. Index 0 of styledAttrs is read
            // below, and the array is recycled once the background is set.
            styledAttrs = holder.itemView.getContext().getTheme().obtainStyledAttributes(new int[]{R.attr.gs_shape_card_item_selected});
            if(appliance.getSelectedCapacity() != null){
                holder.applianceCapacity.setText(context.getString(R.string.applianceselection_product_capacity_selected, ApplianceUtils.getLiterFromLanguageAndMarket(context, appliance.getSelectedCapacity().getQuantity())));
                holder.applianceCapacity.setVisibility(View.VISIBLE);
            }
        } else {
            styledAttrs = context.getTheme().obtainStyledAttributes(new int[]{R.attr.gs_shape_card_item_normal});
        }

        Drawable cardBackground = ContextCompat.getDrawable(context, styledAttrs.getResourceId(0, 0));
        holder.cardview.setBackground(cardBackground);
        styledAttrs.recycle();

        float size = holder.applianceImage.getResources().getDimension(R.dimen.appliance_imageview_size);
        // The first media's thumbnail is used, or an empty string when there is none. The same
        // size, taken from the dimension resource, is used for width and height.
        GSImageLoaderManager.getInstance().loadImageWithSize(holder.applianceImage.getContext(), holder.applianceImage, (appliance.getAppliance().getMedias() != null && !appliance.getAppliance().getMedias().isEmpty()) ? appliance.getAppliance().getMedias().get(0).getThumbs() : "", ImageLoaderUtils.dpToPx(size), ImageLoaderUtils.dpToPx(size));

        holder.itemView.setOnClickListener(v ->
        {
            // The position is read at click time with getAdapterPosition, so it stays correct if
            // rows shifted after this bind.
            if (!appliance.getAppliance().getCapacities().isEmpty()) {
                // We show a dialog to chose the capacity
                List<String> capacitiesValues = ApplianceUtils.getCapacitiesValuesListFromCapacities(appliance.getAppliance().getCapacities());
                mApplianceAdapterListener.showCapacityDialog(capacitiesValues, holder.getAdapterPosition());
            } else {
                // No capacity to choose, select directly
                setSelectedPosition(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 before setAppliances is first called, so nothing is bound until data arrives.
        return appliances != null ? appliances.size() : 0;
    }

    public void setAppliances(List<UserAppliance> userAppliances) {
        appliances = userAppliances;
        notifyDataSetChanged();
    }

    UserAppliance getSelectedAppliance() {
        // Throws when selectedPosition is still -1. The fragment keeps its button disabled until a
        // row is chosen.
        return appliances.get(selectedPosition);
    }

    public void setSelectedAppliance(UserAppliance userAppliance) {
        if (appliances != null) {
            for (int i = 0; i < appliances.size(); i++) {
                final UserAppliance currentAppliance = appliances.get(i);
                // Matches on appliance id, since the given object comes from the user's saved
                // appliances and not from this list. The first match wins. With no match, the
                // selection is left as it was.
                if (currentAppliance.getAppliance().getId().equals(userAppliance.getAppliance().getId())) {
                    if (userAppliance.getAppliance().getCapacities() != null ) {
                        currentAppliance.setSelectedCapacity(userAppliance.getSelectedCapacity());
                    }
                    setSelectedPosition(i);
                    notifyDataSetChanged();
                    return ;
                }
            }
        }
    }

    public void setSelectedPosition(int position) {
        // The old row is notified before the index changes, so it loses its selected look. The new
        // row is notified after, so it gains it.
        notifyItemChanged(selectedPosition);
        selectedPosition = position;
        notifyItemChanged(selectedPosition);
        mApplianceAdapterListener.onItemSelected(appliances.get(selectedPosition));
    }

    public void setCapacity(int positionToBeChanged, String capacityValue) {
        appliances.get(positionToBeChanged).setSelectedCapacity(getApplianceCapacityFromValue(appliances.get(positionToBeChanged), capacityValue));
    }

    @Nullable
    private ApplianceCapacity getApplianceCapacityFromValue(UserAppliance userAppliance, String capacityValue) {
        // Parses the dialog's string and compares quantities with exact float equality. For
        // example, "5" parses to 5.0f and matches a capacity whose quantity is 5.0f. It returns
        // null when none match, which leaves the row with no selected capacity.
        float quantity = Float.parseFloat(capacityValue);
        for (ApplianceCapacity capacity : userAppliance.getAppliance().getCapacities()) {
            if (capacity.getQuantity() == quantity) {
                return capacity;
            }
        }
        return null;
    }
}
