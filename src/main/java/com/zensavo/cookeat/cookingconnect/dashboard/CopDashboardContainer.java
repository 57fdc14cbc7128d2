/*
 * Draws the Cooking Connect part of the step-by-step dashboard: it inflates its own widget into
 * the shared container, then on each updateView reads the current step from the addon's
 * CopRecipeHolder and picks a title, icon, description and time row from the step's type key. The
 * remaining time does not come from the holder directly but from TimerEvents on EventBus, and the
 * last value is kept in mLastDuration so a redraw shows it again. onCreateView must run before
 * updateView draws step details, since the view fields are only assigned there.
 */
package com.zensavo.cookeat.cookingconnect.dashboard;

import static com.zensavo.cookeat.cookingconnect.CopConstants.COOKING;
import static com.zensavo.cookeat.cookingconnect.CopConstants.PREPARATION;
import static com.zensavo.cookeat.cookingconnect.CopConstants.REST;
import static com.zensavo.cookeat.cookingconnect.CopConstants.WEIGHING;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.utils.Utils;
import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.get.RecipesStep;
import com.zensavo.modrecipes.events.TimerEvent;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.recipe.sbs.dashboard.AbsDashboardContainer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Dashboard Container Implementation for Cooking Connect
 */
public class CopDashboardContainer extends AbsDashboardContainer {

    private View mLlTime;
    private TextView mTvProgramTitle;
    private TextView mTvProgramDescription;
    private TextView mTvProgramTimeValue;
    private TextView mTvProgramTimeStatus;
    private ImageView mIvProgramIcon;

    /**
     * Last remaining time in milliseconds received for this addon; starts at 0 and returns to 0
     * when the holder posts its end event.
     */
    private long mLastDuration = 0L;

    CopDashboardContainer(long addonId, long recipeHolderId) {
        super(addonId, recipeHolderId);
    }

    @Override
    protected String getApplianceName() {
        return getDashboardContext().getString(R.string.cop_appliance_name);
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);
        // The guard is needed because onResume can run many times, and EventBus throws if the same
        // subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(Context context) {
        super.onCreateView(context);

        // The specific layout is inflated into this container inside mView, so the lookups below,
        // which all search mView, find views from that layout.
        ViewGroup specificDashboardViewContainer = (ViewGroup) mView.findViewById(R.id.fl_dashboard_specific_widget_container);
        View.inflate(context, R.layout.content_cop_specific_view, specificDashboardViewContainer);

        setSpecificDashboardView(specificDashboardViewContainer);

        mTvProgramTitle = (TextView) mView.findViewById(R.id.tv_appliance_operations_cop_program_title);
        mLlTime = mView.findViewById(R.id.cl_appliance_operations_cop_program_time);

        mIvProgramIcon = (ImageView) mView.findViewById(R.id.iv_appliance_operations_cop_program_icon);
        mTvProgramTimeValue = (TextView) mView.findViewById(R.id.tv_appliance_operations_cop_program_time_value);
        mTvProgramTimeStatus = (TextView) mView.findViewById(R.id.tv_appliance_operations_cop_program_time_status);

        mTvProgramDescription = (TextView) mView.findViewById(R.id.tv_appliance_operations_cop_program_description);

        return mView;
    }

    @Override
    protected void updateView() {

        CopRecipeHolder copRecipeHolder = (CopRecipeHolder) AddonManager.getInstance().getAddonForId(getAddonId()).getRecipeHolder();
        RecipesRecipe recipe = copRecipeHolder.getRecipe();
        super.updateView();
        // Step details are drawn only in the NONE state; any other state, or a missing or empty
        // step list, keeps the base view and also skips the timer text below.
        if (mState != AbsDashboardContainer.STATE.NONE || recipe == null || recipe.getSteps() == null
                || recipe.getSteps().isEmpty()) {
            return;
        }

        final int stepIndex = copRecipeHolder.getStepIndex();

        // A negative index skips the step widgets but still falls through to redraw the cached
        // time.
        if (stepIndex >= 0) {
            RecipesStep currentDashboardStep = recipe.getSteps().get(stepIndex);

            String stepType = null;
            if (currentDashboardStep.getType() != null) {
                stepType = currentDashboardStep.getType().getKey();
            }
            // The time row is set even for a step with no type, where the null key hides it.
            setTimeLabel(stepType);

            // A typeless step shows the unavailable-step error instead of a title and icon.
            if (currentDashboardStep.getType() == null) {
                setStepNotAvailableError();
            } else {
                setTitleText(currentDashboardStep.getType().getKey());
                setStepIcon(currentDashboardStep.getType().getKey());
            }
        }

        // Redraws the cached time so a rebuilt or refreshed view shows the last tick instead of
        // its layout default.
        updateTimerText(mLastDuration);
    }

    private void setTitleText(String stepType) {
        // stepType must be non-null, as a switch on a null String throws NullPointerException.
        // Only COOKING sets a title, and the text is the key string itself; any other key hides
        // it, and this method never makes it visible.
        switch (stepType) {
            case COOKING:
                mTvProgramTitle.setText(stepType);
                break;
            default:
                mTvProgramTitle.setVisibility(View.GONE);
                break;
        }
    }

    private void setStepIcon(String stepType) {
        // The icon is shown and the description hidden at the start of each call so the previous
        // step's description does not stay; the cases below show what their type needs.
        mIvProgramIcon.setVisibility(View.VISIBLE);
        mTvProgramDescription.setVisibility(View.GONE);

        switch (stepType) {
            case PREPARATION:
            case REST:
                // getApplianceName fills the template's placeholder, so the text names this
                // addon's appliance.
                mTvProgramDescription.setText(String.format(getDashboardContext().getString(R.string.common_dashboardcontainer_preparation_step_description), getApplianceName()));
                mTvProgramDescription.setVisibility(View.VISIBLE);
                mIvProgramIcon.setImageDrawable(CharteUtils.getTintedDrawable(mView.getContext(), R.drawable.ic_preparation,
                        R.attr.gs_content_color_main));
                break;
            case WEIGHING:
                mTvProgramDescription.setText(R.string.common_dashboardcontainer_weighing_step_description);
                mTvProgramDescription.setVisibility(View.VISIBLE);
                mIvProgramIcon.setImageDrawable(CharteUtils.getTintedDrawable(mView.getContext(), R.drawable.ic_weight,
                        R.attr.gs_content_color_main));
                break;
            default:
                // The icon is hidden for steps of other types and shown again for a later
                // preparation, rest or weighing step.
                mIvProgramIcon.setVisibility(View.GONE);
                break;
        }
    }


    private void setTimeLabel(String stepType) {

        // TextUtils.isEmpty covers both a typeless step, passed in as null, and an empty key; both
        // hide the time row.
        if (TextUtils.isEmpty(stepType)) {
            mLlTime.setVisibility(View.GONE);
            return;
        }

        // Only COOKING shows the time row, labelled as a duration; every other type hides it.
        switch (stepType) {
            case COOKING:
                mTvProgramTimeStatus.setText(R.string.common_dashboardcontainer_duration_label);
                mLlTime.setVisibility(View.VISIBLE);
                break;
            default:
                mLlTime.setVisibility(View.GONE);
                break;
        }
    }

    // Event Handling

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimerEvent(TimerEvent event) {
        // TimerEvents from every addon share the default bus, so only those carrying this addon's
        // id are cached and drawn; they are delivered on the main thread because the view is
        // touched.
        if (event.mAddonId == getAddonId()) {
            mLastDuration = event.milliseconds;
            updateTimerText(mLastDuration);
        }
    }

    private void updateTimerText(long milliseconds) {
        // A tick can arrive before onCreateView has assigned the view. The value is then still
        // kept in mLastDuration for updateView to draw later.
        if (mTvProgramTimeValue != null) {
            mTvProgramTimeValue.setText(Utils.formatDuration(milliseconds));
        }
    }
}
