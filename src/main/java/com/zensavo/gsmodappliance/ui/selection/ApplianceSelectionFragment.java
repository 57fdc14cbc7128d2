/*
 * Shows the appliances for one domain, or one family within it, in a list and lets the user pick
 * one before saving it. The fragment reads its domain and family from the arguments, builds an
 * AppliancesAdapter and an ApplianceSelectionPresenter in onCreate, and the presenter attaches
 * itself through setPresenter. Each onResume calls start, which loads the list into
 * showAppliances. The adapter calls back into onItemSelected and showCapacityDialog. The save
 * button passes the adapter's selection to the presenter. On success, it tells the parent fragment
 * the appliance group id.
 */
package com.zensavo.gsmodappliance.ui.selection;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.gsmodappliance.R;
import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;
import com.zensavo.gsmodappliance.data.userappliance.UserApplianceDataSource;
import com.zensavo.gsmodappliance.ui.product.appliances.ProductFragment;
import com.zensavo.gsmodappliance.util.ApplianceApiClickListener;
import com.zensavo.gsmodappliance.util.Preconditions;
import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.gsmodeventcollector.ui.GSTrackablePageLoadFragment;

import java.util.List;

public class ApplianceSelectionFragment extends GSTrackablePageLoadFragment implements ApplianceSelectionContract.View, ApplianceAdapterListener {
    private static final String TAG = ProductFragment.class.getSimpleName();
    private static final String KEY_APPLIANCE_DOMAIN = "KEY_APPLIANCE_DOMAIN";
    private static final String KEY_APPLIANCE_FAMILY = "KEY_APPLIANCE_FAMILY";
    /**
     * Both come from the arguments. The family stays null when newInstance(String) was used, and
     * the presenter then loads by domain.
     */
    private String mApplianceDomain;
    private String mApplianceFamily;
    private AppCompatButton mSelectApplianceButton;
    private ApplianceSelectionContract.Presenter mPresenter;
    private AppliancesAdapter mAppliancesAdapter;

    public static Fragment newInstance(String domain) {
        ApplianceSelectionFragment fragment = new ApplianceSelectionFragment();
        Bundle args = new Bundle();
        args.putString(KEY_APPLIANCE_DOMAIN, domain);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With a family set, the presenter loads the family's appliances instead of the whole
     * domain's.
     */
    public static Fragment newInstance(String domain, String family) {
        ApplianceSelectionFragment fragment = new ApplianceSelectionFragment();
        Bundle args = new Bundle();
        args.putString(KEY_APPLIANCE_DOMAIN, domain);
        args.putString(KEY_APPLIANCE_FAMILY, family);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mApplianceDomain = getArguments().getString(KEY_APPLIANCE_DOMAIN);
            mApplianceFamily = getArguments().getString(KEY_APPLIANCE_FAMILY);
        }

        // The adapter and presenter are created once per fragment instance, so the list and
        // selection survive a new onCreateView. The presenter's constructor calls setPresenter, so
        // mPresenter is set without keeping the new object here.
        mAppliancesAdapter = new AppliancesAdapter(this);
        //noinspection ResultOfObjectAllocationIgnored
        new ApplianceSelectionPresenter(ApplianceApi.getInstance().getApplianceDataSource(), this, mApplianceDomain, mApplianceFamily);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_appliance_selection, container, false);
        setHasOptionsMenu(true);

        mSelectApplianceButton = (AppCompatButton) view.findViewById(R.id.bt_appliance_selection);
        // The selection is read when the button is clicked, so it reflects the last row or
        // capacity the user chose.
        mSelectApplianceButton.setOnClickListener(v -> {
            UserAppliance selectedAppliance = mAppliancesAdapter.getSelectedAppliance();
            mPresenter.addUserAppliance(selectedAppliance, new UserApplianceDataSource.UserApplianceAddCallback() {
                // The parent fragment must implement ApplianceApiClickListener, or this cast
                // fails. It receives the group id of the appliance captured at click time.
                @Override
                public void onSuccess(UserAppliance userAppliance) {
                    ((ApplianceApiClickListener) getParentFragment()).onApplianceSelected(selectedAppliance.getAppliance().getApplianceGroup().getId());
                }

                @Override
                public void onFailure(Throwable cause) {
                    Log.e(TAG, "Failed to add appliance", cause);
                }
            });
        });
        // Stays disabled until the adapter calls onItemSelected, because getSelectedAppliance
        // indexes the list with selectedPosition, which is -1 until a row is chosen.
        mSelectApplianceButton.setEnabled(false);

        RecyclerView rvAppliances = (RecyclerView) view.findViewById(R.id.rv_appliances);
        rvAppliances.setHasFixedSize(true);
        rvAppliances.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvAppliances.setAdapter(mAppliancesAdapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the list is reloaded each time the page comes back to the
        // front.
        mPresenter.start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the system back button.
        if (item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showAppliances(List<UserAppliance> listAppliances) {
        mAppliancesAdapter.setAppliances(listAppliances);

        //Get default user select appliance from domain
        if (listAppliances != null) {
            // Preselects the first appliance the user already has for this domain. The adapter
            // matches it by appliance id and copies its chosen capacity, which also enables the
            // button.
            List<UserAppliance> userAppliancesFromDomain = ApplianceApi.getInstance().getUserAppliancesFromDomain(mApplianceDomain);
            if (!userAppliancesFromDomain.isEmpty()) {
                mAppliancesAdapter.setSelectedAppliance(userAppliancesFromDomain.get(0));
            }
        }
    }

    @Override
    public void showNoAppliance() {

    }

    @Override
    public void setPresenter(ApplianceSelectionContract.Presenter presenter) {
        // The presenter must be non-null, because every resume and click goes through it.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public boolean isActive() {
        // The presenter checks this before touching the view, so results that arrive after the
        // fragment is detached are dropped.
        return isAdded();
    }

    @Nullable
    @Override
    public GSPageLoadEvent createPageLoadEvent() {
        return new GSPageLoadEvent("ACCOUNT", "Account_My_Appliance");
    }

    @Nullable
    @Override
    public GSEventCollector getEventCollector() {
        return ApplianceApi.getInstance().getModuleConfiguration().getEventCollector();
    }

    @Override
    public void onItemSelected(UserAppliance appliance) {
        // The first selection of any row is all the button waits for. It is never turned off again
        // here.
        mSelectApplianceButton.setEnabled(true);
    }

    @Override
    public void showCapacityDialog(final List<String> capacities, final int position) {
        // The list starts with no item checked (-1). Cancelling leaves the current selection and
        // capacities as they were.
        new AlertDialog.Builder(getContext())
                .setTitle(getContext().getString(R.string.applianceselection_product_capacity_selection_title))
                .setSingleChoiceItems(capacities.toArray(new String[capacities.size()]), -1, (dialog, which) -> {
                    // The capacity is stored before the row is selected, so the rebind caused by
                    // setSelectedPosition already shows the chosen value.
                    mAppliancesAdapter.setCapacity(position, capacities.get(which));
                    mAppliancesAdapter.setSelectedPosition(position);
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.applianceselection_product_capacity_selection_cancel_button, (dialog, which) -> dialog.dismiss())
                .setCancelable(true)
                .show();
    }
}
