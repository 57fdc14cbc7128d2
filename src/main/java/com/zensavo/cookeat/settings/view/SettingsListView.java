/*
 * Builds a titled settings section: a LinearLayout that inflates a ListView with a title above it
 * and lists the entries passed to addItem. The entries live in a list shared by reference with its
 * SettingsListViewAdapter. Highlighting the first entry and selecting a tapped one are both
 * delegated to that adapter.
 */
package com.zensavo.cookeat.settings.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.support.v7.content.res.AppCompatResources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zensavo.cookeat.R;
import com.zensavo.mod_android_cookeat_charte.CharteUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SettingsListView extends LinearLayout {

    private TextView mTitleView;

    private List<SettingsListViewAdapter.ViewHolderItem> mListItems = new ArrayList<>();
    private SettingsListViewAdapter mAdapter;

    public SettingsListView(Context context) {
        // The shorter constructors pass null for the missing title or click callback.
        this(context, null);
    }

    public SettingsListView(Context context, SettingsListViewAdapter.OnItemClick onItemClick) {
        this(context, null, onItemClick);
    }

    public SettingsListView(Context context, @Nullable String title, SettingsListViewAdapter.OnItemClick onItemClick) {

        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.view_settings_custom_list, this, true);

        ListView listView = findViewById(R.id.lv_settings_custom_list);
        listView.setDivider(AppCompatResources.getDrawable(context, CharteUtils.getResourceId(context, R.attr.gs_list_item_divider)));
        listView.setDividerHeight(convertDpToPixel(3f, getContext()));

        // The adapter gets mListItems itself, not a copy, so later addItem calls change what it
        // lists.
        mAdapter = new SettingsListViewAdapter(context, mListItems, onItemClick);
        listView.setAdapter(mAdapter);

        mTitleView = findViewById(R.id.tv_settings_custom_list_title);
        mTitleView.setText(title);
    }

    /**
     * Converts a value in density independent pixels to pixels.
     */
    private static int convertDpToPixel(float dpValue, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Scales by densityDpi over the 160 dpi baseline and rounds the result. For the 3 dp
        // divider at 480 dpi this gives 3 × 3 = 9 pixels.
        return Math.round(dpValue * (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
    }

    public void addItem(String text, View.OnClickListener onClickListener) {
        mListItems.add(new SettingsListViewAdapter.ViewHolderItem(text, onClickListener));
        // The title is shown once a second item exists and is never hidden here. No notify method
        // is called on the adapter.
        if (mListItems.size() > 1) {
            mTitleView.setVisibility(VISIBLE);
        }
    }

    public void highlightFirstElement() {
        mAdapter.highlightFirstElement();
    }

    public void onSettingsItemClick(UUID uuid) {
        mAdapter.updateIsSelectedItems(uuid);
    }
}
