/*
 * Builds the screen that lists the application's palette. onCreateView inflates the layout, gives
 * its RecyclerView a vertical linear layout manager and builds an ordered list of ItemColor
 * entries pairing theme attribute ids with labels. It then hands these to ColorsAdapter as an
 * array, and the adapter paints each row with the resolved color. The list is rebuilt on every
 * view creation, and only the three view fields outlive the call.
 */
package com.zensavo.mod_android_cookeat_charte.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.mod_android_cookeat_charte.R;
import com.zensavo.mod_android_cookeat_charte.adapter.ColorsAdapter;
import com.zensavo.mod_android_cookeat_charte.adapter.ItemColor;

import java.util.ArrayList;

/**
 * This Fragment displays present the section of the activity
 * that has the color codes of the application
 */
public class DemoColorsFragment extends Fragment {

    /**
     * These fields are reassigned on each onCreateView to the hierarchy just inflated, and stay
     * null before the first call.
     */
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;


    /**
     * Takes no arguments and attaches no Bundle, since onCreateView builds everything the fragment
     * shows.
     */
    public static DemoColorsFragment newInstance() {
        return new DemoColorsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing attachToRoot as false leaves adding the view to the container to the fragment
        // manager.
        View view = inflater.inflate(R.layout.fragment_demo_colors, container, false);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_fragment_demo_colors);

        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Rows appear in insertion order. The ids are R.attr theme attributes, passed unchanged to
        // ColorsAdapter, which resolves each through CharteUtils.getColor with the fragment's
        // Context.
        ArrayList<ItemColor> itemColors = new ArrayList<>();
        itemColors.add(new ItemColor(R.attr.gs_primary_color, "primary color"));
        itemColors.add(new ItemColor(R.attr.gs_primary_color_dark, "primary color dark"));
        itemColors.add(new ItemColor(R.attr.gs_accent_color_main, "accent color main"));
        itemColors.add(new ItemColor(R.attr.gs_accent_color_dark, "accent color dark"));
        itemColors.add(new ItemColor(R.attr.gs_accent_color_medium, "accent color medium"));
        itemColors.add(new ItemColor(R.attr.gs_accent_color_light, "accent color light"));
        itemColors.add(new ItemColor(R.attr.gs_accent_color_reverse, "accent color reverse"));
        itemColors.add(new ItemColor(R.attr.gs_content_color_main, "content color main"));
        itemColors.add(new ItemColor(R.attr.gs_content_color_medium, "content color medium"));
        itemColors.add(new ItemColor(R.attr.gs_content_color_light, "content color light"));
        itemColors.add(new ItemColor(R.attr.gs_content_color_dark, "content color dark"));
        itemColors.add(new ItemColor(R.attr.gs_content_color_reverse, "content color reverse"));
        itemColors.add(new ItemColor(R.attr.gs_background_color_complementary, "primary background color"));
        itemColors.add(new ItemColor(R.attr.gs_background_color_main, "secondary background color"));

        // creating the recycler view adapter
        mAdapter = new ColorsAdapter(getContext(), itemColors.toArray(new ItemColor[itemColors.size()]));

        // set the adapter
        mRecyclerView.setAdapter(mAdapter);

        return view;
    }
}
