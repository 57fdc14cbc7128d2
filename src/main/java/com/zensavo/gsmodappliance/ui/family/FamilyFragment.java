/*
 * Lists the appliance families of one domain and passes the chosen family up to the parent
 * fragment. onCreate reads the domain, builds the adapter and creates a FamilyPresenter, whose
 * constructor hands itself back through setPresenter. onResume then asks that presenter to load,
 * and the presenter fills the adapter through showAppliances.
 */
package com.zensavo.gsmodappliance.ui.family;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.gsmodappliance.R;
import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.data.model.appliance.Appliance;
import com.zensavo.gsmodappliance.ui.base.OnFamilyClickListener;
import com.zensavo.gsmodappliance.util.ApplianceApiClickListener;
import com.zensavo.gsmodappliance.util.Preconditions;
import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.gsmodeventcollector.ui.GSTrackablePageLoadFragment;

import java.util.List;
import java.util.Map;

/**
 * This fragment displays the appliance families for a given appliance domain
 */
public class FamilyFragment extends GSTrackablePageLoadFragment implements FamilyContract.View {

    private static final String KEY_APPLIANCE_DOMAIN = "KEY_APPLIANCE_DOMAIN";
    private AppliancesFamilyAdapter mAppliancesFamilyAdapter;
    private String mApplianceDomain;
    private FamilyContract.Presenter mPresenter;

    public static Fragment newInstance(String applianceDomain) {
        Fragment fragment = new FamilyFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_APPLIANCE_DOMAIN, applianceDomain);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            mApplianceDomain = bundle.getString(KEY_APPLIANCE_DOMAIN);
        }

        // The parent fragment must implement ApplianceApiClickListener, as ApplianceMainFragment
        // does; the click sends the stored domain with the family id.
        OnFamilyClickListener onFamilyClickListener =
                family -> ((ApplianceApiClickListener) getParentFragment())
                        .onFamilySelected(mApplianceDomain, family.getId());

        // Sets the AppliancesFamilyAdapter with a click listener defining the behavior
        // when a family of the given domain is selected.
        mAppliancesFamilyAdapter = new AppliancesFamilyAdapter(onFamilyClickListener);

        // Not kept here: the presenter's constructor calls setPresenter, which fills mPresenter
        // before onResume needs it.
        new FamilyPresenter(ApplianceApi.getInstance().getApplianceDataSource(),
                this, mApplianceDomain);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_family_selection, container, false);
        // Needed for onOptionsItemSelected below to receive the up button.
        setHasOptionsMenu(true);

        RecyclerView appliancesRecyclerView = view.findViewById(R.id.rv_appliances);
        appliancesRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        appliancesRecyclerView.setLayoutManager(layoutManager);

        // The adapter already exists from onCreate, so a recreated view reuses it with the rows it
        // last held.
        appliancesRecyclerView.setAdapter(mAppliancesFamilyAdapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads on every resume, so coming back from the appliance list refreshes the families.
        mPresenter.start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up goes through the activity's back handling, which pops one child level in
            // ApplianceMainFragment; the super result is still returned.
            getActivity().onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showAppliances(Map<String, List<Appliance>> applianceMap) {
        mAppliancesFamilyAdapter.setAppliancesMap(applianceMap);
    }

    @Override
    public void showNoAppliance() {
    }

    @Override
    public void setPresenter(FamilyContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public boolean isActive() {
        // The presenter checks this before touching the view, so results arriving after the
        // fragment is removed are dropped.
        return isAdded();
    }

    @Nullable
    @Override
    public GSPageLoadEvent createPageLoadEvent() {
        // Category and page name reported to the event collector for this screen's page load.
        return new GSPageLoadEvent("ACCOUNT", "Account_Appliance_Family_List");
    }

    @Nullable
    @Override
    public GSEventCollector getEventCollector() {
        return ApplianceApi.getInstance().getModuleConfiguration().getEventCollector();
    }
}
