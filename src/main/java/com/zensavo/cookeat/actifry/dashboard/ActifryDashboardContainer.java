/*
 * Fills an appliance dashboard panel from the addon's recipe holder and appliance state. Views are
 * bound once in onCreateView, and updateView must run after that. Each updateView looks up the
 * addon through AddonManager, derives the current step's parameters and picks a display mode. It
 * then writes the program, brewing, temperature and timer texts and sets which rows are visible.
 * The remaining time is kept in mLastDuration, which is written both by updateView and by
 * TimerEvent posts received between onResume and onStop; while mIsPaused is set, only the timer
 * text changes.
 */
package com.zensavo.cookeat.actifry.dashboard;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.actifry.ActifryConstants;
import com.zensavo.cookeat.actifry.ble.beans.Actifry;
import com.zensavo.cookeat.actifry.utils.ActifryParameters;
import com.zensavo.cookeat.utils.DashboardUtils;
import com.zensavo.modrecipes.beans.get.RecipesStep;
import com.zensavo.modrecipes.events.TimerEvent;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.recipe.sbs.dashboard.AbsDashboardContainer;
import com.zensavo.modrecipes.recipe.sbs.dashboard.DashboardAlertWidget;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActifryDashboardContainer extends AbsDashboardContainer {

    private TextView mTvActifryTime;
    private TextView mTvActifryProgram;
    private TextView mTvActifryBrewingStatus;
    private TextView mTvActifryTemperature;
    private ImageView mIvActifryProgramIcon;

    private LinearLayout mLlActifryBrewingStatus;
    private LinearLayout mLlActifryTemperature;
    private LinearLayout mLlActifryTime;
    private LinearLayout mLlActifryProgramIcon;
    /**
     * Last known remaining time in milliseconds. It is shown whenever the timer text is redrawn,
     * including while paused, and keeps its previous value when the appliance is not ready.
     */
    private long mLastDuration = 0;

    ActifryDashboardContainer(long addonId, long recipeHolderId) {
        super(addonId, recipeHolderId);
    }

    @Override
    protected String getApplianceName() {
        return getDashboardContext().getString(R.string.actifry_appliance_name);
    }

    /**
     * Display modes chosen in updateView. Later checks there override earlier ones, and
     * setWidgetVisibility maps each mode to a fixed set of visible rows.
     */
    private enum ACTIFRY_MODE {
        NOT_CONNECTED,
        CONNECTED,
        RECIPE_IN_PROGRESS,
        GENIUS_WITH_PROGRAM,
        GENIUS_MANUAL
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);

        // EventBus throws if a subscriber registers twice, so repeated onResume calls must check
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        // Unregistering before super.onStop means no TimerEvent reaches this container once
        // stopping begins.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onStop();
    }

    @Override
    public View onCreateView(Context context) {
        super.onCreateView(context);

        ViewGroup viewGroup = (ViewGroup) mView
                .findViewById(R.id.fl_dashboard_specific_widget_container);
        // The appliance-specific layout is inflated into the shared container first; every
        // findViewById below depends on these children being present.
        View.inflate(context, R.layout.content_actifry_specific_view, viewGroup);
        setSpecificDashboardView(viewGroup);

        mLlActifryBrewingStatus = (LinearLayout) mView
                .findViewById(R.id.ll_dashboard_actifry_brewing_status);
        mLlActifryTemperature = (LinearLayout) mView
                .findViewById(R.id.ll_dashboard_actifry_temperature);
        mLlActifryTime = (LinearLayout) mView.findViewById(R.id.ll_dashboard_actifry_time);
        mLlActifryProgramIcon = (LinearLayout) mView
                .findViewById(R.id.ll_dashboard_actifry_program_icon);
        mTvActifryProgram = (TextView) mView.findViewById(R.id.tv_dashboard_actifry_program);
        mTvActifryBrewingStatus = (TextView) mView.findViewById(R.id.tv_dashboard_actifry_brewing_status);
        mTvActifryTemperature = (TextView) mView.findViewById(R.id.tv_dashboard_actifry_temperature);
        mTvActifryTime = (TextView) mView.findViewById(R.id.tv_dashboard_actifry_time);
        mIvActifryProgramIcon = (ImageView) mView
                .findViewById(R.id.iv_dashboard_actifry_program_icon);

        return mView;
    }

    @Override
    protected void updateView() {
        super.updateView();

        AbsAddon actifryAddon = AddonManager.getInstance().getAddonForId(getAddonId());
        ActifryRecipeHolder actifryRecipeHolder =
                (ActifryRecipeHolder) actifryAddon.getRecipeHolder();
        Actifry actifry = (Actifry) actifryAddon.getAppliance();

        // The step is null when no recipe is started, and createActifryParameters is then called
        // with a null step.
        RecipesStep step = actifryRecipeHolder.isRecipeStarted() ?
                actifryRecipeHolder.getRecipe().getSteps().get(actifryRecipeHolder.getStepIndex()) : null;
        ActifryParameters actifryParameters =
                ActifryParameters.createActifryParameters(step, actifry.getApplianceGroupId());
        int temperature;
        // The temperature comes back as a string, so any parse failure (null, empty or
        // non-numeric) falls back to 0.
        try {
            temperature = Integer.parseInt(actifryParameters.getTemperature());
        } catch (Exception e) {
            temperature = 0;
        }
        boolean isBrewing = false;
        // Only a ready appliance overwrites the timer, converting seconds to milliseconds (90 s
        // gives 90000 ms). Brewing means a blade speed above zero.
        if (actifry.isReady()) {
            mLastDuration = TimeUnit.SECONDS.toMillis(actifry.getTotalRemainingTime());
            isBrewing = actifry.getBladeSpeed() > 0;
        }
        // The no-recipe widget is swapped for the specific view only when the dashboard is
        // unpaused, in STATE.NONE, and the appliance is ready with time remaining.
        if (!mIsPaused && mState == STATE.NONE
                && actifry != null && actifry.isReady() && actifry.getTotalRemainingTime() > 0) {
            mDashboardNoRecipeWidget.setVisibility(View.GONE);
            getSpecificDashboardView().setVisibility(View.VISIBLE);
        }

        // NOT_CONNECTED becomes CONNECTED when the appliance is ready. A started recipe whose
        // program id is a valid Genius program then overrides this with GENIUS_WITH_PROGRAM,
        // whatever the connection state, and manual-mode ids narrow it further to GENIUS_MANUAL.
        ACTIFRY_MODE mode = ACTIFRY_MODE.NOT_CONNECTED;
        if (actifry.isReady()) {
            mode = ACTIFRY_MODE.CONNECTED;
        }
        if (actifryRecipeHolder.isRecipeStarted()
                && ActifryConstants.GeniusPrograms.isValidEnum(actifryParameters.getProgramId())) {
            mode = ACTIFRY_MODE.GENIUS_WITH_PROGRAM;
            if (ActifryConstants.GeniusPrograms.isGeniusManualMode(actifryParameters.getProgramId())) {
                mode = ACTIFRY_MODE.GENIUS_MANUAL;
            }
        }
        // Without a context, or while paused, only the timer text and row visibility are touched.
        // Both helpers return early in those cases, so the label texts below keep their old
        // values.
        if (getDashboardContext() == null || mIsPaused ) {
            updateTimerText(mLastDuration);
            setWidgetVisibility(mode);
            return;
        }

        mTvActifryTemperature.setText(DashboardUtils.formatDashboardTemperature(
                getDashboardContext(), temperature));

        mTvActifryBrewingStatus.setText(getDashboardContext().getString(isBrewing ? R.string
                .actifry_dashboardcontainer_brewing_active_label : R
                .string.actifry_dashboardcontainer_brewing_inactive_label));

        // The step's program name wins; otherwise the label depends on whether a ready appliance
        // reports paused cooking.
        if (!TextUtils.isEmpty(actifryParameters.getProgramName())) {
            mTvActifryProgram.setText(actifryParameters.getProgramName());
        } else {
            if (actifry.isReady() && actifry.isPauseCooking()) {
                mTvActifryProgram.setText(R.string.actifry_dashboardcontainer_cookinginpreparation_label);
            } else {
                mTvActifryProgram.setText(R.string.actifry_dashboardcontainer_cookinginprogress_label);
            }
        }

        // The icon is only set in GENIUS_WITH_PROGRAM, where the program id has already passed
        // isValidEnum, so the valueOf lookup has a matching constant.
        if (mode == ACTIFRY_MODE.GENIUS_WITH_PROGRAM) {
            mIvActifryProgramIcon.setImageResource(
                    ActifryConstants.GeniusPrograms.valueOf(actifryParameters.getProgramId()).getIconDrawableResId());
        }

        updateTimerText(mLastDuration);
        setWidgetVisibility(mode);

    }

    @Override
    protected void setAlert(DashboardAlertWidget.ALERT_TYPE alertType) {
        // While a custom sticky alert is showing, it is re-applied with false instead of being
        // replaced by the incoming alert type.
        if (mState == AbsDashboardContainer.STATE.ALERT && mLastAlert != null && mLastAlert == DashboardAlertWidget.ALERT_TYPE.CUSTOM_STICKY_ALERT) {
            // Do not override sticky alert timer alert
            setAlert(mLastAlert, false);
        } else {
            super.setAlert(alertType);
        }
    }

    /**
     * The time row is visible in every mode; the other three rows depend on the mode. Nothing
     * changes while paused.
     */
    private void setWidgetVisibility(ACTIFRY_MODE mode) {

        if (mIsPaused) {
            return;
        }

        switch (mode) {
            case NOT_CONNECTED:
                mLlActifryProgramIcon.setVisibility(View.GONE);
                mLlActifryBrewingStatus.setVisibility(View.GONE);
                mLlActifryTemperature.setVisibility(View.GONE);
                mLlActifryTime.setVisibility(View.VISIBLE);
                break;
            case CONNECTED:
                mLlActifryProgramIcon.setVisibility(View.GONE);
                mLlActifryBrewingStatus.setVisibility(View.VISIBLE);
                mLlActifryTemperature.setVisibility(View.GONE);
                mLlActifryTime.setVisibility(View.VISIBLE);
                break;
            case RECIPE_IN_PROGRESS:
            case GENIUS_MANUAL:
                mLlActifryProgramIcon.setVisibility(View.GONE);
                mLlActifryBrewingStatus.setVisibility(View.GONE);
                mLlActifryTemperature.setVisibility(View.VISIBLE);
                mLlActifryTime.setVisibility(View.VISIBLE);
                break;
            case GENIUS_WITH_PROGRAM:
                mLlActifryProgramIcon.setVisibility(View.VISIBLE);
                mLlActifryBrewingStatus.setVisibility(View.GONE);
                mLlActifryTemperature.setVisibility(View.GONE);
                mLlActifryTime.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimerEvent(TimerEvent timerEvent) {
        // Events for other addons are ignored. Delivery on the main thread lets the text view be
        // updated directly.
        if (timerEvent.mAddonId == getAddonId()) {
            mLastDuration = timerEvent.milliseconds;
            updateTimerText(mLastDuration);
        }
    }

    /**
     * Called by the recipe holder on preparation steps. The preparation label is formatted with
     * the appliance name and shown as a silent step alert.
     */
    void setStepPreparation() {
        if (getDashboardContext() == null) {
            return;
        }

        String labelText = getDashboardContext().getString(R.string.common_dashboardcontainer_preparation_step_description);
        setSilentStepAlert(R.drawable.ic_preparation, String.format(labelText, getApplianceName()), true, false);
    }

    /**
     * The null checks make calls before onCreateView, or without a context, do nothing.
     */
    private void updateTimerText(long duration) {
        if (mTvActifryTime != null && getDashboardContext() != null) {
            mTvActifryTime.setText(DashboardUtils.formatDashboardTime(getDashboardContext(), duration));
        }
    }
}
