/*
 * A ListView adapter that shows each Region as "language (country)". The selected region gets a
 * tinted check icon and a "selected" card background taken from a theme attribute.
 */
package com.zensavo.languageselector.presenter.selection;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensavo.languageselector.R;
import com.zensavo.languageselector.presenter.selection.beans.Region;
import com.zensavo.languageselector.presenter.utils.CharteUtils;

import java.util.List;

public class LanguageSelectionAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The list is held by reference, and getData returns that same list, so outside changes show
     * up on the next redraw.
     */
    private List<Region> mRegions;

    public LanguageSelectionAdapter(Context context, List<Region> regions) {
        mContext = context;
        mRegions = regions;
    }

    @Override
    public int getCount() {
        return mRegions.size();
    }

    @Override
    public Region getItem(int position) {
        return mRegions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not identify a region once the data is replaced.
        return position;
    }

    public List<Region> getData() {
        return mRegions;
    }

    /**
     * Replaces the whole list and makes the ListView redraw every row.
     */
    public void updateLanguageData(List<Region> regions) {
        mRegions = regions;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on each call rather than reusing convertView. Passing false
        // attaches the row to the parent only for layout params.
        View rowView = inflater.inflate(R.layout.row_language_selection, parent, false);
        // Get views
        ImageView checkIconImageView = (ImageView) rowView.findViewById(R.id.iv_check_part);
        TextView languageTextView = (TextView) rowView.findViewById(R.id.tv_language_part);
        RelativeLayout languageRelativeLayout = (RelativeLayout) rowView.findViewById(R.id.rl_language_item);

        // Set language text
        languageTextView.setText(buildLanguageToDisplay(mRegions.get(position)));

        // Set check image view
        checkIconImageView.setImageDrawable(CharteUtils.getTintedDrawable(mContext, R.drawable.ic_check_black_36dp,
                R.attr.gs_primary_color));

        // Display or not selected item
        TypedArray typedArray;
        // The region's selected flag decides both whether the check icon is shown and which theme
        // attribute supplies the card background.
        if (mRegions.get(position).isSelected()) {
            checkIconImageView.setVisibility(View.VISIBLE);
            typedArray = mContext.getTheme().obtainStyledAttributes(new int[]{
                    R.attr.gs_shape_card_item_selected});
        } else {
            checkIconImageView.setVisibility(View.GONE);
            typedArray = mContext.getTheme().obtainStyledAttributes(new int[]{
                    R.attr.gs_shape_card_item_normal});
        }

        // Set background
        int backgroundResource = typedArray.getResourceId(0, 0);
        languageRelativeLayout.setBackground(ContextCompat.getDrawable(mContext,
                backgroundResource));
        // Styled attributes must be recycled once the value has been read.
        typedArray.recycle();

        return rowView;
    }

    private String buildLanguageToDisplay(Region region) {
        // For example, language "English" and country "Canada" give "English (Canada)".
        return region.getLanguageName() + " (" + region.getCountryName() + ")";
    }
}
