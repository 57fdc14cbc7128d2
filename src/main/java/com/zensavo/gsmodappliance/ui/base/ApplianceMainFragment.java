/*
 * Hosts the appliance selection flow as a stack of child fragments and is the router every child
 * calls back into. Creating the view reads the first-selection flag, installs the toolbar as the
 * activity's action bar and starts at the product screen. Each callback replaces the single
 * container with the next screen and sets the title. Picking an appliance, or a kitchenware choice
 * that does not end the activity, clears the child stack and returns to the product screen. The
 * discover callback, and a final kitchenware choice during first selection, set a result and
 * finish the activity.
 */
package com.zensavo.gsmodappliance.ui.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.gsmodappliance.R;
import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.data.model.appliance.Appliance;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;
import com.zensavo.gsmodappliance.data.userappliance.UserApplianceDataSource;
import com.zensavo.gsmodappliance.navigation.ApplianceSelectionNavigationDictionary;
import com.zensavo.gsmodappliance.ui.family.FamilyFragment;
import com.zensavo.gsmodappliance.ui.product.appliances.ProductFragment;
import com.zensavo.gsmodappliance.ui.product.kitchenware.KitchenwareFragment;
import com.zensavo.gsmodappliance.ui.product.kitchenware.KitchenwarePresenter;
import com.zensavo.gsmodappliance.ui.selection.ApplianceSelectionFragment;
import com.zensavo.gsmodappliance.util.ApplianceApiClickListener;
import com.zensavo.gsmodappliance.util.DomainUtils;
import com.zensavo.modcore.component.CompatibilityUtil;

/**
 * Main fragment containing all the fragments of the appliance workflow.
 * It also conforms with the routing propose in {@link ApplianceApiClickListener}
 * <p>
 * This fragment is defaulted with the {@link ProductFragment} which allows
 * the user to select its product domain which can be {@link #onDomainSelected(String, boolean)}
 * either electrical appliances or kitchenware.
 */
public class ApplianceMainFragment extends DialogFragment implements ApplianceApiClickListener {

    public static final String TAG = ApplianceMainFragment.class.getSimpleName();
    private Toolbar mToolbar;
    /**
     * Stays false when no arguments are set; when true, the up arrow is hidden, the toolbar stays
     * visible on tablets and a final kitchenware choice ends the activity.
     */
    private boolean mIsFirstSelection = false;

    public static ApplianceMainFragment newInstance(boolean isFirstSelection) {
        ApplianceMainFragment fragment = new ApplianceMainFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ApplianceSelectionNavigationDictionary.ApplianceSelectionPath.EXTRA_IS_FIRST_SELECTION,
                isFirstSelection);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            mIsFirstSelection = bundle.getBoolean(ApplianceSelectionNavigationDictionary.ApplianceSelectionPath.EXTRA_IS_FIRST_SELECTION);
        }

        mToolbar = view.findViewById(R.id.tb_main_fragment);

        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        // Goes through the activity's onBackPressed, which for ApplianceSelectionActivity first
        // asks onBackPressed below to pop one child level.
        mToolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());

        ((AppCompatActivity) getActivity())
                .getSupportActionBar().setDisplayHomeAsUpEnabled(!mIsFirstSelection);

        if (CompatibilityUtil.isTablet(getContext()) && !mIsFirstSelection) {
            mToolbar.setVisibility(View.GONE);
        }

        // Runs each time the view is created, so the child stack is cleared and the flow restarts
        // at the product screen; true makes that screen the single back stack entry, which
        // onBackPressed never pops.
        goToProductFragment(true);
        return view;
    }

    @Override
    public void onDomainSelected(String selectedDomain, boolean showFamilies) {
        // For example, a domain with families goes product, family, appliance list: three entries,
        // so back from the list pops to the family screen.
        if (showFamilies) {
            setToolbarTitle(R.string.applianceselection_family_selection_view_title);
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fl_appliance_main_container,
                            FamilyFragment.newInstance(selectedDomain))
                    .addToBackStack(null)
                    .commit();
        } else {
            // DomainUtils gives a string resource id for the domain; its text fills the
            // placeholder of the appliance selection title.
            String domainName = mToolbar.getResources().getString(DomainUtils.getDomainName(selectedDomain));
            ((AppCompatActivity) getActivity())
                    .getSupportActionBar()
                    .setTitle(getString(R.string.applianceselection_appliance_selection_view_title,
                            domainName));
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_appliance_main_container, ApplianceSelectionFragment.newInstance(selectedDomain))
                    .addToBackStack(null)
                    .commit();
        }
    }

    @Override
    public void onApplianceSelected(@NonNull String applianceGroupId) {
        // Passing false leaves the stack empty once the product screen shows, so the next back
        // press falls through to the activity.
        goToProductFragment(false);
    }

    @Override
    public void onDiscoverModeClicked() {
        getActivity().setResult(ApplianceSelectionActivity.RESULT_APPLIANCE_OK);
        getActivity().finish();
    }

    @Override
    public void onKitchenwareSelected(boolean isFinalSelection) {
        // Only a final choice during first selection ends the activity; every other case,
        // including a final choice later on, returns to the product screen with an emptied stack.
        if (mIsFirstSelection && isFinalSelection) {
            getActivity().setResult(ApplianceSelectionActivity.RESULT_KITCHENWARE_OK);
            getActivity().finish();
        } else {
            goToProductFragment(false);
        }
    }

    /**
     * Replace the current view by the {@link ProductFragment} which allows
     * the user to choose its product type
     *
     * @param finishHost whether the transaction is added to the back stack
     */
    private void goToProductFragment(boolean finishHost) {
        // Pops every entry, the oldest included; the pop is queued before the replace is
        // committed, so the new transaction starts from an empty stack.
        getChildFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        setToolbarTitle(R.string.applianceselection_product_view_title);
        FragmentTransaction transaction = getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_appliance_main_container, ProductFragment.newInstance());
        // With true the product screen becomes entry one; with false it has no entry and
        // onBackPressed sees a count of zero.
        if (finishHost) {
            transaction
                    .addToBackStack(null);
        }
        transaction.commit();
    }

    @Override
    public void onAddKitchenwareClicked(@NonNull String applianceId, @NonNull String applianceGroupId) {
        onDisplayKitchenware(applianceId, applianceGroupId, false);
    }

    @Override
    public void onFamilySelected(String selectedDomain, String applianceFamilyId) {
        setToolbarTitle(R.string.applianceselection_product_view_title);
        // Pushes the appliance list for the domain and family on top of the family screen, so back
        // returns to the family list.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_appliance_main_container,
                        ApplianceSelectionFragment.newInstance(selectedDomain, applianceFamilyId))
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onApplianceManualSelected(String applianceId) {
        ApplianceApi.getInstance().getManualRouter().goToApplianceManual(applianceId, getActivity());
    }

    @Override
    public void onApplianceAutomaticallySelected(@NonNull UserAppliance appliance) {
        // Once the appliance is stored, the kitchenware list for it and its group opens in
        // automatic mode.
        ApplianceApi.getInstance().addUserAppliance(appliance, new UserApplianceDataSource.UserApplianceAddCallback() {
            @Override
            public void onSuccess(UserAppliance data) {
                Appliance appliance = data.getAppliance();
                onDisplayKitchenware(appliance.getId(), appliance.getApplianceGroup().getId(), true);
            }

            @Override
            public void onFailure(Throwable e) {
                // On failure the error is only logged and the current screen stays as it is.
                Log.e(TAG, "Failed to add appliance", e);
            }
        });
    }

    @Override
    public void onDisplayKitchenware(@NonNull String applianceId, @NonNull String applianceGroupId,
                                     boolean isAutomaticListOnGoing) {
        setToolbarTitle(R.string.applianceselection_kitchenwareselection_title);
        // The fragment receives both the first-selection and automatic flags; the presenter built
        // below receives it together with the ids.
        KitchenwareFragment kitchenwareFragment = KitchenwareFragment.newInstance(mIsFirstSelection,
                isAutomaticListOnGoing);
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_appliance_main_container, kitchenwareFragment)
                .addToBackStack(null)
                .commit();
        // Created after the commit is queued; this class keeps no reference to the presenter,
        // which gets the fragment, the two ApplianceApi data sources and both ids.
        new KitchenwarePresenter(kitchenwareFragment,
                ApplianceApi.getInstance().getKitchenwareDataSource(),
                ApplianceApi.getInstance().getUserKitchenwareRepository(),
                applianceId,
                applianceGroupId);
    }

    /**
     * Called when back button is pressed.
     * If there is more than one fragment in the child back stack,
     * then we handle the routing ourselves by returning <code>true</code>
     * otherwise we let the host activity do the routing
     * by returning <code>false</code>
     *
     * @return <code>true</code> if the routing has already been done and <code>false</code> to let
     * the host activity handle this.
     */
    public boolean onBackPressed() {
        boolean routingHandled = false;
        // For example, with product and family on the stack (count 2) back pops to product and
        // returns true; with product alone (count 1) or an empty stack it returns false.
        if (getChildFragmentManager().getBackStackEntryCount() > 1) {
            getChildFragmentManager().popBackStack();
            routingHandled = true;
        }

        return routingHandled;
    }

    /**
     * Relies on the support action bar installed in onCreateView.
     */
    private void setToolbarTitle(@StringRes int resId) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(resId));
    }
}
