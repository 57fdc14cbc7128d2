/*
 * Builds a debug screen listing the live configuration of each feature module. When the view is
 * created, getModuleConfigurationList asks each module's singleton for its configuration in a
 * fixed order and wraps each answer as a row. The list is handed once to
 * DebugModuleConfigurationRecyclerViewAdapter, laid out by a vertical LinearLayoutManager. A
 * module whose read throws a caught exception is logged and appears as a single row carrying only
 * a message, so one uninitialised module does not hide the others. The list is rebuilt each time
 * the fragment's view is recreated.
 */
package com.zensavo.cookeat.debug.page.moduleconfig;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.debug.page.moduleconfig.bean.DebugModuleConfiguration;
import com.zensavo.languageselector.api.SettingApi;
import com.zensavo.mod.comment.api.CommentsApi;
import com.zensavo.mod.content.api.ContentApi;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod_android_legal.api.LegalApi;
import com.zensavo.mod_android_sav.api.SavApi;
import com.zensavo.modnews.api.NewsApi;
import com.zensavo.modpairing.api.GSPairingApi;
import com.zensavo.modrecipes.api.RecipesApi;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ModuleConfigurationDebugFragment extends Fragment {

    /**
     * Assigned in onCreateView; null before the view exists.
     */
    RecyclerView mRecyclerViewModuleConfig;

    public ModuleConfigurationDebugFragment() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments, so no bundle is set; the fragment reads nothing from getArguments.
     */
    public static ModuleConfigurationDebugFragment newInstance() {
        return new ModuleConfigurationDebugFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_debug_module_config, container, false);

        mRecyclerViewModuleConfig = (RecyclerView) v.findViewById(R.id.rv_module_config);

        // The list is built synchronously while the view is inflated on the main thread, so a slow
        // module getter delays the screen.
        DebugModuleConfigurationRecyclerViewAdapter adapter = new DebugModuleConfigurationRecyclerViewAdapter(getModuleConfigurationList());
        mRecyclerViewModuleConfig.setAdapter(adapter);
        mRecyclerViewModuleConfig.setLayoutManager(
                new LinearLayoutManager(getActivity()));

        return v;
    }

    /**
     * Returns one row per module, nine in all, in a fixed order. Each try block catches only
     * IllegalArgumentException and IllegalStateException, and the pairing block also catches
     * NullPointerException. Any other runtime exception escapes and aborts onCreateView.
     */
    private List<DebugModuleConfiguration> getModuleConfigurationList() {
        List<DebugModuleConfiguration> debugModuleConfigurations = new ArrayList<>();

        try {
            // recipe module
            debugModuleConfigurations.add(new DebugModuleConfiguration("Recipe", RecipesApi.getInstance().getModuleConfiguration()));
        } catch (IllegalArgumentException | IllegalStateException e) {
            // Logged at warning level so the stack trace reaches the log while the screen still
            // gets a row for the module.
            Timber.w(e);
            // The fallback uses the one-argument constructor, so the message takes the place of
            // the module name and the other columns get no values from this code.
            debugModuleConfigurations.add(new DebugModuleConfiguration("Recipe is not initialize"));
        }

        try {
            // user module
            DebugModuleConfiguration debugModuleConfiguration = new DebugModuleConfiguration("User");
            // User is copied field by field instead of through the two-argument constructor.
            // getModuleConfiguration is called once per field, so a failure at any of them drops
            // the partly filled object and adds the fallback row instead.
            debugModuleConfiguration.setBaseUrl(GSUserManager.getInstance().getModuleConfiguration().getBaseUrl());
            debugModuleConfiguration.setLang(GSUserManager.getInstance().getModuleConfiguration().getLang());
            debugModuleConfiguration.setMarket(GSUserManager.getInstance().getModuleConfiguration().getMarket());
            debugModuleConfiguration.setApiKey(GSUserManager.getInstance().getModuleConfiguration().getApiKey());

            debugModuleConfigurations.add(debugModuleConfiguration);
        } catch (IllegalArgumentException | IllegalStateException e) {
            Timber.w(e);
            debugModuleConfigurations.add(new DebugModuleConfiguration("User is not initialize"));
        }

        try {
            // SAV module
            debugModuleConfigurations.add(new DebugModuleConfiguration("SAV", SavApi.getInstance().getModuleConfiguration()));
        } catch (IllegalArgumentException | IllegalStateException e) {
            Timber.w(e);
            debugModuleConfigurations.add(new DebugModuleConfiguration("SAV is not initialize"));
        }

        try {
            // Pairing module
            DebugModuleConfiguration pairingDebugModuleConfiguration = new DebugModuleConfiguration("Pairing");
            // Only language and market are filled for pairing, so its base URL and API key are
            // never set here. NullPointerException is caught too, so a null from these getters
            // also yields the fallback row.
            pairingDebugModuleConfiguration.setLang(GSPairingApi.getInstance().getPairingConfiguration().getLang());
            pairingDebugModuleConfiguration.setMarket(GSPairingApi.getInstance().getPairingConfiguration().getMarket());

            debugModuleConfigurations.add(pairingDebugModuleConfiguration);
        } catch (NullPointerException | IllegalArgumentException | IllegalStateException e) {
            Timber.w(e);
            debugModuleConfigurations.add(new DebugModuleConfiguration("Pairing is not initialize"));
        }

        try {
            // News module
            debugModuleConfigurations.add(new DebugModuleConfiguration("News", NewsApi.getInstance().getModuleConfiguration()));
        } catch (IllegalArgumentException | IllegalStateException e) {
            Timber.w(e);
            debugModuleConfigurations.add(new DebugModuleConfiguration("News is not initialize"));
        }

        try {
            // Legal module
            debugModuleConfigurations.add(new DebugModuleConfiguration("Legal", LegalApi.getInstance().getModuleConfiguration()));
        } catch (IllegalArgumentException | IllegalStateException e) {
            Timber.w(e);
            debugModuleConfigurations.add(new DebugModuleConfiguration("Legal is not initialize"));
        }

        try {
            // Language module
            debugModuleConfigurations.add(new DebugModuleConfiguration("Language", SettingApi.getInstance().getModuleConfiguration()));
        } catch (IllegalArgumentException | IllegalStateException e) {
            Timber.w(e);
            debugModuleConfigurations.add(new DebugModuleConfiguration("Language is not initialize"));
        }

        try {
            // Content module
            debugModuleConfigurations.add(new DebugModuleConfiguration("Content", ContentApi.getInstance().getModuleConfiguration()));
        } catch (IllegalArgumentException | IllegalStateException e) {
            Timber.w(e);
            debugModuleConfigurations.add(new DebugModuleConfiguration("Content is not initialize"));
        }

        try {
            // Comment module
            debugModuleConfigurations.add(new DebugModuleConfiguration("Comment", CommentsApi.getInstance().getModuleConfiguration()));
        } catch (IllegalArgumentException | IllegalStateException e) {
            Timber.w(e);
            debugModuleConfigurations.add(new DebugModuleConfiguration("Comment is not initialize"));
        }

        // Never empty: each of the nine blocks adds exactly one entry, either on success or in its
        // catch.
        return debugModuleConfigurations;
    }
}
