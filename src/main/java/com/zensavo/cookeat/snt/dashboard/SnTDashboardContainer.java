/*
 * Renders the SnT part of the recipe dashboard: the program name, its icon and the remaining time.
 * onCreateView inflates the SnT widgets into the shared container and keeps references to them.
 * updateView finds the addon's recipe holder through the addon manager and reads its active step
 * to fill the program fields. Once onResume has registered the container on the event bus, timer
 * values arrive as TimerEvents on the main thread. The last value is kept so each redraw shows it.
 * The recipe holder also calls setStepPreparation to show a preparation alert.
 */
package com.zensavo.cookeat.snt.dashboard;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.snt.SnTConstants;
import com.zensavo.cookeat.snt.utils.SnTParameters;
import com.zensavo.cookeat.utils.DashboardUtils;
import com.zensavo.cookeat.utils.RecipeUtils;
import com.zensavo.modrecipes.beans.get.RecipesStep;
import com.zensavo.modrecipes.events.TimerEvent;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.recipe.sbs.dashboard.AbsDashboardContainer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SnTDashboardContainer extends AbsDashboardContainer {

    private TextView mTvSntProgram;
    private TextView mTvSntTime;
    private ImageView mIvSntProgramIcon;
    /**
     * This is the last remaining time received, in milliseconds. It stays 0 until the first timer
     * event.
     */
    private long mLastDuration = 0L;

    SnTDashboardContainer(long addonId, long recipeHolderId) {
        super(addonId, recipeHolderId);
    }

    @Override
    protected String getApplianceName() {
        return getDashboardContext().getString(R.string.snt_appliance_name);
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);
        // The check stops repeated resumes from registering the same subscriber twice, which
        // EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(final Context context) {
        super.onCreateView(context);

        final ViewGroup dashboardExtraContainer =
                mView.findViewById(R.id.fl_dashboard_specific_widget_container);
        View.inflate(context, R.layout.content_snt_specific_view, dashboardExtraContainer);
        setSpecificDashboardView(dashboardExtraContainer);

        // These lookups run after the inflate above has added the SnT views under mView.
        mTvSntProgram = mView.findViewById(R.id.tv_dashboard_snt_program);
        mTvSntTime = mView.findViewById(R.id.tv_dashboard_snt_time);
        mIvSntProgramIcon = mView.findViewById(R.id.iv_dashboard_snt_program_icon);
        return mView;
    }

    @Override
    protected void updateView() {
        super.updateView();

        SnTRecipeHolder recipeHolder = (SnTRecipeHolder) AddonManager.getInstance()
                                                                     .getAddonForId(getAddonId())
                                                                     .getRecipeHolder();
        // No step is active before the recipe starts, so the parameters are then built from a null
        // step.
        RecipesStep activeStep =
                recipeHolder.isRecipeStarted() ? recipeHolder.getRecipe().getSteps().get(recipeHolder.getStepIndex()) : null;
        SnTParameters parameters = SnTParameters
                .createSnTParameters(activeStep, RecipeUtils.getApplianceGroup(getAddonId()));
        // The program text and icon are left unchanged while paused or when there is no context.
        if (getDashboardContext() != null && !mIsPaused) {
            if (!TextUtils.isEmpty(parameters.getProgramName())) {
                mTvSntProgram.setText(parameters.getProgramName());
            } else {
                // When the step gives no program name, a generic cooking-in-progress label is
                // shown instead.
                mTvSntProgram.setText(
                        R.string.snt_dashboardcontainer_cookinginprogress_label);
            }
            // Only a program id that exactly matches a PROGRAMS constant name gets its icon.
            if (SnTConstants.PROGRAMS.isValidEnum(parameters.getProgramId())) {
                mIvSntProgramIcon.setImageResource(SnTConstants.PROGRAMS.valueOf(parameters.getProgramId()).getIconDrawableResId());
            }
        }
        // This runs even when paused, because updateTimerText checks only for its view and a
        // context.
        updateTimerText(mLastDuration);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimerEvent(final TimerEvent timerEvent) {
        // Timer events for other addons travel on the same bus, so only events carrying this
        // addon's id are taken.
        if (timerEvent.mAddonId == getAddonId()) {
            mLastDuration = timerEvent.milliseconds;
            updateTimerText(mLastDuration);
        }
    }

    void setStepPreparation() {
        if (getDashboardContext() != null) {
            setSilentStepAlert(R.drawable.ic_preparation, String.format(getDashboardContext().getString(R.string.common_dashboardcontainer_preparation_step_description), getApplianceName()), true, false);
        }
    }

    private void updateTimerText(long milliseconds) {
        // The checks cover events that arrive before onCreateView has set the view, or when there
        // is no context.
        if (mTvSntTime != null && getDashboardContext() != null) {
            mTvSntTime.setText(DashboardUtils.formatDashboardTime(getDashboardContext(), milliseconds));
        }
    }
}
