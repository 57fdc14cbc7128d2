/*
 * Debug page shown as a RecyclerView of title/subtitle rows. onCreateView builds the list in code
 * and fills it from getItems, which subclasses override with their own rows. The base rows open
 * the configuration screen and toggle the network inspector notification. After a toggle the list
 * is rebuilt, so the status row shows the new value.
 */
package com.zensavo.cookeat.debug.page.common;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.cookeat.configuration.service.ConfigurationManager;
import com.zensavo.cookeat.debug.page.common.adapter.GenericAdapter;
import com.zensavo.cookeat.debug.page.common.adapter.GenericItem;
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary;
import com.zensavo.gsmodnavigation.service.NavigationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Debug page listing rows from {@link #getItems()}: here the configuration screen and the network
 * inspector's notification; the other common pages list their own rows.
 */
public class CommonDebugFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The RecyclerView is the fragment's whole view, which the toggle relies on when it casts
        // getView().
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(new GenericAdapter(getItems()));
        return recyclerView;
    }

    protected List<GenericItem> getItems() {
        List<GenericItem> items = new ArrayList<>();
        items.add(new GenericItem("Configuration", "Environment, domain, CDN, theme",
                v -> NavigationManager.getInstance().goTo(getActivity(), CookeatNavigationDictionary.ConfigurationPath.TAG)));
        // A click flips the setting, then sets a new adapter with fresh items. The status row's
        // text is read only when the items are built.
        items.add(new GenericItem("Network inspector", "Show or hide its notification", v -> {
            ConfigurationManager.getInstance().toggleChuckNotification();
            ((RecyclerView) getView()).setAdapter(new GenericAdapter(getItems()));
        }));
        // This row has no listener, so it only shows the value.
        items.add(new GenericItem("Network inspector notification", String.valueOf(ConfigurationManager.getInstance().isChuckEnabled())));
        return items;
    }
}
