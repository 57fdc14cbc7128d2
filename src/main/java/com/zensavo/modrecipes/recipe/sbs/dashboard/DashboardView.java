/*
 * Binds one dashboard container to a pager page: it is built with the container, the appliance
 * matched to it and a click handler, and gets widgets only when the adapter calls
 * createAndInitView. That call puts the container's own view into the page's card, looks up the
 * appliance widgets inside the card, fills the name, image and state visibility, and reports card
 * and state-row clicks to the handler with the container's addon id. updateAlertState and
 * updateApplianceState do nothing until that call has set mView.
 */
package com.zensavo.modrecipes.recipe.sbs.dashboard;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zensavo.mod.imageloader.ImageLoaderUtils;
import com.zensavo.mod.imageloader.api.GSImageLoaderManager;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.beans.Appliance;
import com.zensavo.modrecipes.events.AlertEvent;
import com.zensavo.modrecipes.events.BleEvent;

/**
 * View to handle dashboard display
 */
public class DashboardView {

    private Context mContext;

    private DashboardContainersClickInterface mClickDashboardContainerInterface;

    private AppCompatImageView mApplianceStateImage;
    private AppCompatTextView mApplianceStateText;
    private AppCompatImageView mApplianceImage;
    private AppCompatTextView mApplianceStateName;
    private ImageView mIvPictoApplianceError;
    /**
     * Card of the page, set by createAndInitView; it stays null until then, which the update
     * methods use as their guard.
     */
    private View mView;

    /**
     * Appliance matched by domain; when null, the name and image are left untouched and the state
     * text and icon are hidden.
     */
    private Appliance mRecipesAppliance;

    private AbsDashboardContainer mDashContainer;

    public DashboardView(Context pContext, AbsDashboardContainer dashboardContainer, Appliance recipesAppliance, DashboardContainersClickInterface clickInterface) {
        mContext = pContext;
        mDashContainer = dashboardContainer;
        mRecipesAppliance = recipesAppliance;
        mClickDashboardContainerInterface = clickInterface;
    }

    public AbsDashboardContainer getDashboardContainer() {
        return mDashContainer;
    }

    /**
     * Creates and initializes the view
     *
     * @param singlePageView The view to initialize into basic view container
     * @return The complete inflated view
     */
    public View createAndInitView(ViewGroup singlePageView) {
        // Get dash container view
        View dashboardContainerView = mDashContainer.onCreateView(mContext);

        // The card must exist in the page layout; the container's view goes inside it, and the
        // card becomes the root for every later widget lookup.
        CardView containerCardView = singlePageView.findViewById(R.id.cv_dashboard_widget_container);
        containerCardView.addView(dashboardContainerView);
        mView = containerCardView;

        initView();

        // The card's own listener takes clicks on the card, so they report this addon id rather
        // than reaching the page root listener that only dismisses.
        containerCardView.setOnClickListener(v -> mClickDashboardContainerInterface.onClickOnCardView(mDashContainer.getAddonId()));

        return mView;
    }

    /**
     * Initialize the view
     */
    private void initView() {
        // Looked up inside the card, so these widgets must come from the card layout or the
        // container's view.
        ViewGroup llApplianceState = mView.findViewById(R.id.ll_dashboard_appliance_state);
        mApplianceStateText = mView.findViewById(R.id.tv_dashboard_appliance_state_text);
        mApplianceStateImage = mView.findViewById(R.id.iv_dashboard_appliance_state_icon);
        mApplianceImage = mView.findViewById(R.id.iv_dashboard_appliance_image);
        mApplianceStateName = mView.findViewById(R.id.tv_dashboard_appliance_state_name);
        mIvPictoApplianceError = mView.findViewById(R.id.iv_dashboard_appliance_error_icon);

        llApplianceState.setOnClickListener(v -> mClickDashboardContainerInterface.onClickOnStateApplianceView(mDashContainer.getAddonId()));

        setApplianceView();
        setBleState();

        // Called last, after the appliance widgets are filled, so the container updates its
        // content over a complete page.
        mDashContainer.updateView();
    }

    private void setApplianceView() {
        // Does nothing when no appliance matched; the image is loaded only when a URL is present,
        // at 180 dp square converted to pixels.
        if (mApplianceStateName != null && mRecipesAppliance != null) {
            mApplianceStateName.setText(mRecipesAppliance.getName());
            if (mRecipesAppliance.getImageUrl() != null) {
                GSImageLoaderManager.getInstance().loadImageWithSize(mContext, mApplianceImage, mRecipesAppliance.getImageUrl(),
                        ImageLoaderUtils.dpToPx(180f), ImageLoaderUtils.dpToPx(180f));
            }
        }
    }

    public void setBleState() {
        if (mApplianceStateText != null && mApplianceStateImage != null) {
            // State text and icon are shown only for a connectable appliance; otherwise INVISIBLE
            // hides them while keeping their space in the layout.
            mApplianceStateText.setVisibility(mRecipesAppliance != null && mRecipesAppliance.isConnectable() ? View.VISIBLE : View.INVISIBLE);
            mApplianceStateImage.setVisibility(mRecipesAppliance != null && mRecipesAppliance.isConnectable() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void updateAlertState(AlertEvent.AlertState pAlertState) {

        if (mView == null) {
            return;
        }

        // NONE hides the error icon and ERROR shows it; other states leave it as it is.
        switch (pAlertState) {
            case NONE:
                mIvPictoApplianceError.setVisibility(View.GONE);
                break;
            case ERROR:
                mIvPictoApplianceError.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    public void updateApplianceState(final BleEvent pBleEvent) {

        if (mView == null) {
            return;
        }

        // A null state leaves the labels unchanged. Scanning, bonding and connecting share the
        // connecting text with the disconnected icon, and READY also clears compound drawables
        // from the appliance name.
        if (pBleEvent.bleState != null) {
            switch (pBleEvent.bleState) {
                case SCANNING:
                case BONDING:
                case CONNECTING:
                    // Display connection in progress text
                    mApplianceStateText.setText(R.string.recipes_onair_appliance_state_connecting_android);
                    // Display disconnected picto
                    mApplianceStateImage.setImageResource(R.drawable.ic_bluetooth_off);
                    break;
                case READY:
                    // Display connected text
                    mApplianceStateText.setText(R.string.recipes_onair_appliance_state_connected_android);
                    // Display connected picto
                    mApplianceStateImage.setImageResource(R.drawable.ic_bluetooth_on);
                    // Remove compound drawables from the appliance name
                    mApplianceStateName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    break;
                case DISCONNECTED:
                    // Display disconnection text
                    mApplianceStateText.setText(R.string.recipes_onair_appliance_state_disconnected_android);
                    // Display disconnected picto
                    mApplianceStateImage.setImageResource(R.drawable.ic_bluetooth_off);
                    break;
                default:
                    break;
            }
        }
    }
}
