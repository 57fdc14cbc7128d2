/*
 * The list view of the language selection MVP pair. It shows regions through
 * LanguageSelectionAdapter and passes each clicked region, with the current connectivity, to the
 * presenter. It also shows the no-data and no-connectivity dialogs when asked. The host must call
 * setPresenter before onResume, because onResume calls start(). While resumed it listens on
 * SettingApi and reloads the regions when the language actually changes.
 */
package com.zensavo.languageselector.presenter.selection;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.gsmodeventcollector.ui.GSTrackablePageLoadFragment;
import com.zensavo.languageselector.R;
import com.zensavo.languageselector.api.SettingApi;
import com.zensavo.languageselector.api.SettingApiUtils;
import com.zensavo.languageselector.api.interfaces.OnLanguageSelectionChanged;
import com.zensavo.languageselector.components.ConnectivityUtil;
import com.zensavo.languageselector.presenter.dialog.LanguageDialogNoConnectivity;
import com.zensavo.languageselector.presenter.selection.beans.Region;

import java.util.List;

public class LanguageSelectionFragment extends GSTrackablePageLoadFragment implements AdapterView.OnItemClickListener,
        OnLanguageSelectionChanged, LanguageSelectionContract.View {

    public static final String TAG = LanguageSelectionFragment.class.getSimpleName();

    private ListView mListView;
    /**
     * Created on the first updateRegionsList call, and reused for later updates.
     */
    private LanguageSelectionAdapter mLanguageAdapter;
    private LanguageSelectionContract.Presenter mPresenter;

    public LanguageSelectionFragment() {
    }

    /**
     * LanguageSelectionFragment factory method
     */
    public static LanguageSelectionFragment newInstance() {
        return new LanguageSelectionFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_language_selection, container, false);

        // Init list view
        mListView = (ListView) view.findViewById(R.id.modlang_selection_activity_listview);
        // Row taps go to onItemClick below.
        mListView.setOnItemClickListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // add listener to detect change of language
        SettingApi.getInstance().addOnLanguageChangedListener(this);

        // This throws if no presenter has been set, so hosts set it in onCreate or onCreateView.
        mPresenter.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // remove listener to stop detecting change of language
        SettingApi.getInstance().removeOnLanguageChangedListener(this);
    }

    @Override
    public void displayDialogNoDataAvailable(Exception exception) {
        // The error is always logged, but the dialog appears only while the fragment is attached
        // to an activity.
        Log.e(TAG, "no data available", exception);
        if (isActive()) {
            new AlertDialog.Builder(getActivity()).setTitle(R.string.languageselector_not_data_available_title_android)
                    .setMessage(R.string.languageselector_not_data_available_msg_android)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        // Pressing OK passes null for both values of the selected language to
                        // SettingApi.
                        SettingApi.getInstance().setSelectedLanguage(null, null);
                    }).setCancelable(false).create().show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked region and the network state at click time go to the presenter, which
        // decides what to do.
        mPresenter.onRegionItemClick(mLanguageAdapter.getItem(position),
                ConnectivityUtil.isConnected(getActivity()));
    }

    @Override
    public void displayDialogFragmentNoConnectivity() {
        // Guarded by isActive so the dialog is shown only when the fragment is attached and
        // getFragmentManager() has a manager.
        if (isActive()) {
            LanguageDialogNoConnectivity languageDialogNoConnectivity = LanguageDialogNoConnectivity.newInstance();
            languageDialogNoConnectivity.show(getFragmentManager(), LanguageDialogNoConnectivity.TRANSACTION_TAG);
        }
    }

    @Override
    public void updateRegionsList(List<Region> regions) {
        // The first call creates the adapter and binds it to the list, and later calls swap the
        // data inside the same adapter.
        if (mLanguageAdapter == null) {
            mLanguageAdapter = new LanguageSelectionAdapter(getContext(), regions);
            mListView.setAdapter(mLanguageAdapter);
        } else {
            mLanguageAdapter.updateLanguageData(regions);
        }
    }

    @Override
    public void onLanguageSelectionChanged(boolean isLanguageChanged) {
        // Notifications reporting no change are ignored. A real change reloads the list and
        // re-applies the language to the host activity's context.
        if (isLanguageChanged) {
            // refresh list
            mPresenter.getRegionsList();
            SettingApiUtils.updateContextWithLanguage(getActivity());
        }
    }

    @Override
    public void setPresenter(LanguageSelectionContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Active means added to an activity, the check used before showing any dialog.
        return isAdded();
    }

    @Nullable
    @Override
    public GSPageLoadEvent createPageLoadEvent() {
        return new GSPageLoadEvent("SETTINGS", "Lang_Market_Select");
    }

    @Nullable
    @Override
    public GSEventCollector getEventCollector() {
        return SettingApi.getInstance().getModuleConfiguration().getEventCollector();
    }

}
