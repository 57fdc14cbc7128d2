/*
 * Shows a bottom-anchored, full-size dialog with one pager page per dashboard container returned
 * by the addon manager, each wrapped in a DashboardView and served by DashboardPagerAdapter.
 * onViewCreated builds the views and can jump to the page of an addon id passed through
 * newInstance arguments, and the lifecycle callbacks forward resume, pause, start and stop to each
 * non-null container. While started, the fragment is registered on the default EventBus and routes
 * sticky BLE and alert events to the matching page through the adapter. Clicks reported by the
 * views open or scroll to the running recipe, ask an appliance to connect, or dismiss the dialog.
 */
package com.zensavo.modrecipes.recipe.sbs.dashboard;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.mod.imageloader.ImageLoaderUtils;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.beans.Appliance;
import com.zensavo.modrecipes.events.AlertEvent;
import com.zensavo.modrecipes.events.BleEvent;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;
import com.zensavo.modrecipes.recipe.detail.RecipeDetailActivity;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsRecipeHolder;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment handling Dashboard
 */
public class DashboardFragment extends DialogFragment implements DashboardContainersClickInterface {

    /**
     * Argument key for the addon id whose page is selected first; a missing key is read as -1,
     * meaning no page was requested.
     */
    private static final String EXTRA_DASHBOARD_ADDON_ID_TO_DISPLAY = "DASHBOARD_ADDON_ID_TO_DISPLAY";

    /**
     * One view per dashboard container, built in onViewCreated; the adapter holds this same list,
     * so its order fixes the page positions.
     */
    private List<DashboardView> mDashboardViews;
    /**
     * Adapter over mDashboardViews; the event handlers use it to find the page for an addon id.
     */
    private DashboardPagerAdapter mPagerAdapter;

    /**
     * Instantiates a new Dashboard fragment.
     *
     * @return the dashboard fragment
     */
    public static DashboardFragment newInstance() {
        // No arguments are set, so onViewCreated reads -1 and leaves the pager on its first page.
        return new DashboardFragment();
    }

    /**
     * Instantiates a new Dashboard fragment.
     *
     * @param addonIdToDisplay addonId of the default dashboard to display
     * @return the dashboard fragment
     */
    public static DashboardFragment newInstance(long addonIdToDisplay) {
        DashboardFragment fragment = new DashboardFragment();

        Bundle bundle = new Bundle();
        // Kept in the fragment arguments so the id is still there when the fragment is recreated
        // and is read back in onViewCreated.
        bundle.putLong(EXTRA_DASHBOARD_ADDON_ID_TO_DISPLAY, addonIdToDisplay);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate main view
        View mainView = inflater.inflate(R.layout.fragment_dashboard_viewpager, container, false);

        // The transparent window background leaves only the inflated layout visible, and the
        // gravity anchors the window at the bottom, centred horizontally.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

        return mainView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // -1 means no page was requested; it is also the default when the key is absent.
        long addonIdToDisplay = -1;
        Bundle bundle = getArguments();
        if (bundle != null) {
            addonIdToDisplay = bundle.getLong(EXTRA_DASHBOARD_ADDON_ID_TO_DISPLAY, -1);
        }

        // Init views
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.vp_dashboard_widget);

        // Rebuilt on every view creation, so a recreated view reflects the current container list.
        mDashboardViews = new ArrayList<>();

        // Create dash views from active addons list
        for (AbsDashboardContainer absDashboardContainer : AddonManager.getInstance().getAllDashboardContainers()) {
            // The appliance for each page is matched by domain in getAppliance, and refresh() is
            // called on the addon's connection holder once per container as its page is built.
            AbsAddon absAddon = AddonManager.getInstance().getAddonForId(absDashboardContainer.getAddonId());
            DashboardView dashboardView = new DashboardView(getActivity(), absDashboardContainer, getAppliance(absDashboardContainer.getAddonId()), this);
            mDashboardViews.add(dashboardView);
            absAddon.getConnectionHolder().refresh();
        }

        // The adapter gets the same list, not a copy, and this fragment as the handler for clicks
        // on a page outside its card.
        mPagerAdapter = new DashboardPagerAdapter(getActivity(), mDashboardViews, this);

        viewPager.setAdapter(mPagerAdapter);

        // Leaves a 10 dp gap, converted to pixels, between adjacent pages.
        viewPager.setPageMargin(ImageLoaderUtils.dpToPx(10f));

        // The dot indicator is bound only when there are at least two pages; with zero or one page
        // it stays unbound.
        if (mDashboardViews.size() > 1) {
            CirclePageIndicator circlePageIndicator = (CirclePageIndicator) view.findViewById(R.id.cpi_dashboard_widget);
            circlePageIndicator.setViewPager(viewPager);
        }

        // A click on the rl_dashboard_widget view closes the dialog.
        view.findViewById(R.id.rl_dashboard_widget).setOnClickListener(view1 -> dismiss());

        // Selects the first page whose container has the requested id, e.g. id 7 on the second
        // page gives setCurrentItem(1); an id with no page leaves the pager on page 0.
        if (addonIdToDisplay != -1) {
            for (int i = 0; i < mDashboardViews.size(); i++) {
                if (mDashboardViews.get(i).getDashboardContainer().getAddonId() == addonIdToDisplay) {
                    viewPager.setCurrentItem(i);
                    return;
                }
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog content is set, so it is done
        // here while the dialog is created; the window is then sized to fill the screen.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the resume to each container together with the host activity; null containers
        // are skipped.
        for (DashboardView dashboardView : mDashboardViews) {
            if (dashboardView.getDashboardContainer() != null) {
                dashboardView.getDashboardContainer().onResume(getActivity());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (DashboardView dashboardView : mDashboardViews) {
            if (dashboardView.getDashboardContainer() != null) {
                dashboardView.getDashboardContainer().onPause();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registering here and unregistering in onStop limits delivery to the started period;
        // sticky BLE and alert events posted earlier are delivered at registration.
        EventBus.getDefault().register(this);

        for (DashboardView dashboardView : mDashboardViews) {
            if (dashboardView.getDashboardContainer() != null) {
                dashboardView.getDashboardContainer().onStart();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Posts a sticky NONE alert before unregistering, so later subscribers to sticky alert
        // events receive the cleared state instead of the last alert.
        EventBus.getDefault().postSticky(new AlertEvent(AlertEvent.AlertState.NONE));
        EventBus.getDefault().unregister(this);

        for (DashboardView dashboardView : mDashboardViews) {
            if (dashboardView.getDashboardContainer() != null) {
                dashboardView.getDashboardContainer().onStop();
            }
        }
    }

    /**
     * Sticky and on the main thread: the last BLE event is replayed on registration and the page
     * widgets are updated on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBleEvent(final BleEvent bleEvent) {
        updateApplianceBleState(bleEvent);
    }

    private void updateApplianceBleState(final BleEvent pBleEvent) {
        // Picks the page whose container has the event's addon id and hands the whole event to it.
        DashboardView dashboardView = mPagerAdapter.getDashboardViewFromAddonId(pBleEvent.mAddonId);
        dashboardView.updateApplianceState(pBleEvent);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAlertEvent(final AlertEvent alertEvent) {
        updateApplianceAlertState(alertEvent.state, alertEvent.mAddonId);
    }

    /**
     * An addon id of -1 applies the state to every page; any other id targets only the page of
     * that addon.
     */
    private void updateApplianceAlertState(final AlertEvent.AlertState pAlertState, final long addonId) {
        if (addonId != -1) {
            mPagerAdapter.getDashboardViewFromAddonId(addonId).updateAlertState(pAlertState);
        } else {
            for (DashboardView dashboardView : mPagerAdapter.getDashboardViews()) {
                dashboardView.updateAlertState(pAlertState);
            }
        }
    }

    /**
     * Returns the first selected appliance whose domain equals the addon's domain, ignoring case;
     * null when no appliance is selected, the addon id is unknown or no domain matches.
     */
    @Nullable
    private Appliance getAppliance(final long addonId) {
        AbsAddon absAddon = AddonManager.getInstance().getAddonForId(addonId);

        Set<Appliance> appliances = RecipesApi.getInstance().getSelectedAppliances();

        if (!appliances.isEmpty() && absAddon != null) {
            for (Appliance appliance : appliances) {
                if (absAddon.getDomain().equalsIgnoreCase(appliance.getDomain())) {
                    return appliance;
                }
            }
        }

        return null;
    }

    /**
     * Only a started recipe with a non-null recipe and an attached activity leads anywhere; every
     * other case just dismisses. When the host is already RecipeDetailActivity showing the same
     * variant, compared case-insensitively, it scrolls to the current step instead of navigating;
     * otherwise it navigates to the recipe detail path with the variant functional id and domain
     * key, then dismisses.
     */
    @Override
    public void onClickOnCardView(long addonId) {

        AbsAddon addon = AddonManager.getInstance().getAddonForId(addonId);
        AbsRecipeHolder absRecipeHolder;
        if (addon != null) {
            absRecipeHolder = addon.getRecipeHolder();
        } else {
            absRecipeHolder = null;
        }

        if (absRecipeHolder != null && absRecipeHolder.isRecipeStarted() && absRecipeHolder.getRecipe() != null && getActivity() != null) {

            if (getActivity() instanceof RecipeDetailActivity) {
                String variantId = ((RecipeDetailActivity) getActivity()).getCurrentRecipeVariantId();
                if (!TextUtils.isEmpty(variantId) && variantId.equalsIgnoreCase(absRecipeHolder.getRecipe().getFunctionalId())) {
                    ((RecipeDetailActivity) getActivity()).scrollToCurrentStep();
                    // Returning right after this dismiss keeps the final dismiss below from
                    // running a second time.
                    dismiss();
                    return;
                }
            }

            // FLAG_ACTIVITY_SINGLE_TOP reuses the detail activity when it is already on top
            // instead of stacking another instance.
            NavigationManager.getInstance()
                             .goTo(getActivity(), RecipeNavigationDictionary.RecipeDetailPath.TAG, Intent.FLAG_ACTIVITY_SINGLE_TOP,
                                   new NavigationParameter("variantId", absRecipeHolder.getRecipe().getFid().getFunctionalId()),
                                   new NavigationParameter("EXTRA_DOMAIN", absRecipeHolder.getRecipe().getDomain().getKey()));

        }
        dismiss();
    }

    @Override
    public void onClickOnRootView() {
        dismiss();
    }

    @Override
    public void onClickOnStateApplianceView(long addonId) {
        // Asks the addon's connection holder to connect, passing false; an unknown addon id does
        // nothing.
        if (getAddon(addonId) != null) {
            getAddon(addonId).getConnectionHolder().connect(false);
        }
    }

    private AbsAddon getAddon(long addonId) {
        return AddonManager.getInstance().getAddonForId(addonId);
    }

}
