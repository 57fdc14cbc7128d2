/*
 * Builds the products screen by hand in two LinearLayouts. onResume first redraws the owned
 * appliances from ApplianceApi, then requests the catalogue. If the fragment is still attached
 * when the catalogue arrives, it redraws one button per domain. Every click is forwarded to the
 * parent fragment, which is looked up at click time and cast to ApplianceApiClickListener.
 */
package com.zensavo.gsmodappliance.ui.product.appliances;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavo.gsmodappliance.R;
import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.data.appliance.ApplianceDataSource;
import com.zensavo.gsmodappliance.data.model.appliance.Appliance;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;
import com.zensavo.gsmodappliance.util.ApplianceApiClickListener;
import com.zensavo.gsmodappliance.util.ApplianceUtils;
import com.zensavo.gsmodappliance.util.DomainUtils;

import java.util.List;
import java.util.Map;

/**
 * The user's products: their appliances, each with its kitchenware and manual, and the domains of the
 * catalogue where they have none yet. A domain of one appliance adds it at once; otherwise its
 * families or appliances are shown. Actions go to the parent fragment, an
 * {@link ApplianceApiClickListener}.
 */
public class ProductFragment extends Fragment {

    /**
     * Set in onCreateView, then cleared and refilled on each redraw.
     */
    private LinearLayout mUserAppliancesLayout;
    private LinearLayout mDomainsLayout;

    public static ProductFragment newInstance() {
        return new ProductFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product, container, false);
        mUserAppliancesLayout = view.findViewById(R.id.ll_user_appliances);
        mDomainsLayout = view.findViewById(R.id.ll_domains);
        view.findViewById(R.id.bt_discover_mode).setOnClickListener(v -> getListener().onDiscoverModeClicked());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        showUserAppliances();
        ApplianceApi.getInstance().getApplianceDataSource().getAppliances(new ApplianceDataSource.ApplianceListCallback() {
            @Override
            public void onSuccess(List<Appliance> appliances) {
                // The catalogue answers asynchronously. Once the fragment is detached, getString
                // and getContext in showDomains would fail, so the result is dropped.
                if (isAdded()) {
                    showDomains(ApplianceUtils.groupAppliancesByDomainAndFilter(appliances,
                            ApplianceApi.getInstance().getUserAppliances()));
                }
            }

            // The domain buttons from an earlier resume stay as they were, since only showDomains
            // clears them.
            @Override
            public void onFailure(Throwable throwable) {
                // the domains stay empty: the user keeps the appliances they have
            }
        });
    }

    /**
     * Throws ClassCastException if the parent is not an ApplianceApiClickListener, and
     * NullPointerException on use if there is no parent fragment.
     */
    private ApplianceApiClickListener getListener() {
        return (ApplianceApiClickListener) getParentFragment();
    }

    private void showUserAppliances() {
        // onResume runs each time the fragment returns to the foreground, so without clearing,
        // every resume would append another copy of each row.
        mUserAppliancesLayout.removeAllViews();
        for (UserAppliance userAppliance : ApplianceApi.getInstance().getUserAppliances()) {
            final Appliance appliance = userAppliance.getAppliance();
            TextView name = new TextView(getContext());
            name.setText(appliance.getName());
            mUserAppliancesLayout.addView(name);
            Button kitchenware = new Button(getContext());
            kitchenware.setText(R.string.applianceselection_kitchenwareselection_title);
            // The appliance must have an applianceGroup, or the click throws when reading its id.
            kitchenware.setOnClickListener(v -> getListener().onAddKitchenwareClicked(appliance.getId(), appliance.getApplianceGroup().getId()));
            mUserAppliancesLayout.addView(kitchenware);
            Button manual = new Button(getContext());
            manual.setText(R.string.contents_manualslist_title);
            manual.setOnClickListener(v -> getListener().onApplianceManualSelected(appliance.getFirstDomain()));
            mUserAppliancesLayout.addView(manual);
        }
    }

    private void showDomains(Map<String, List<Appliance>> appliancesByDomain) {
        mDomainsLayout.removeAllViews();
        for (final Map.Entry<String, List<Appliance>> domain : appliancesByDomain.entrySet()) {
            Button button = new Button(getContext());
            // The label is the domain's name string, a line break, then the formatted list of its
            // appliances.
            button.setText(getString(DomainUtils.getDomainName(domain.getKey())) + "\n"
                    + DomainUtils.getAppliancesListForDomainFormatted(domain.getValue()));
            button.setOnClickListener(v -> {
                // Exactly one appliance skips the next screen: it is wrapped in a new
                // UserAppliance with no capacity chosen. Two or more appliances, and also an empty
                // list, go to onDomainSelected with the hasFamily flag computed from the list.
                if (domain.getValue().size() == 1) {
                    getListener().onApplianceAutomaticallySelected(new UserAppliance(domain.getValue().get(0)));
                } else {
                    getListener().onDomainSelected(domain.getKey(), ApplianceUtils.hasFamily(domain.getValue()));
                }
            });
            mDomainsLayout.addView(button);
        }
    }
}
