/*
 * Draws the cake-factory panel of the recipe dashboard. It inflates a specific layout into the
 * shared widget container and fills in the program name, the program icon and the remaining time
 * from the current step. It can also show a preparation alert. Remaining time arrives as
 * TimerEvent posts on the main thread, filtered by addon id, and the last value is cached so
 * updateView can redraw it. The container subscribes itself on the default EventBus in onResume,
 * and the text and image fields stay null until onCreateView has run.
 */
package com.zensavo.cookeat.cakefactory.dashboard;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.cakefactory.utils.CakeFactoryParameters;
import com.zensavo.cookeat.utils.DashboardUtils;
import com.zensavo.cookeat.utils.RecipeUtils;
import com.zensavo.mod.imageloader.api.GSImageLoaderManager;
import com.zensavo.mod.imageloader.bean.Resolution;
import com.zensavo.modrecipes.beans.get.RecipesStep;
import com.zensavo.modrecipes.events.TimerEvent;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.recipe.sbs.dashboard.AbsDashboardContainer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CakeFactoryDashboardContainer extends AbsDashboardContainer {
    /**
     * Last remaining time in milliseconds received for this addon. It starts at 0 and is redrawn
     * on every updateView.
     */
    private long mLastDuration = 0;
    private ImageView mIvCakeFactoryProgramIcon;
    private TextView mTvCakeFactoryProgram;
    private TextView mTvCakeFactoryTime;

    CakeFactoryDashboardContainer(long idAddon, long recipeHolderId) {
        super(idAddon, recipeHolderId);
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);
        // onResume can run many times, and EventBus throws if the same subscriber registers twice,
        // so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected String getApplianceName() {
        return getDashboardContext().getString(R.string.cakefactory_appliance_name);
    }

    @Override
    public View onCreateView(Context context) {
        super.onCreateView(context);
        ViewGroup widgetContainer = (ViewGroup) mView.findViewById(R.id.fl_dashboard_specific_widget_container);
        // The later findViewById calls go through mView, so they find these views only because the
        // layout is attached to the container inside mView.
        View.inflate(context, R.layout.content_cakefactory_specific_view, widgetContainer);
        setSpecificDashboardView(widgetContainer);
        mTvCakeFactoryProgram = (TextView) mView.findViewById(R.id.tv_dashboard_cakefactory_program);
        mTvCakeFactoryTime = (TextView) mView.findViewById(R.id.tv_dashboard_cakefactory_time);
        mIvCakeFactoryProgramIcon = (ImageView) mView.findViewById(R.id.iv_dashboard_cakefactory_program_icon);

        return mView;
    }

    @Override
    protected void updateView() {
        super.updateView();

        //Update Program Data
        CakeFactoryRecipeHolder cakeFactoryRecipeHolder = (CakeFactoryRecipeHolder) AddonManager.getInstance().getAddonForId(getAddonId()).getRecipeHolder();
        // Before the recipe starts there is no current step, so null is passed in place of a step.
        RecipesStep currentStep = cakeFactoryRecipeHolder.isRecipeStarted() ? cakeFactoryRecipeHolder.getRecipe().getSteps().get(cakeFactoryRecipeHolder.getStepIndex()) : null;
        CakeFactoryParameters cakeFactoryParameters = CakeFactoryParameters.createCakeFactoryParameters(currentStep, RecipeUtils.getApplianceGroup(getAddonId()));
        // The name and icon are touched only with a live context and while not paused. The timer
        // line below is redrawn in every case, under its own checks.
        if (getDashboardContext() != null && !mIsPaused) {
            // A null or empty program name falls back to the generic cooking-in-progress label.
            if (!TextUtils.isEmpty(cakeFactoryParameters.getProgramName())) {
                mTvCakeFactoryProgram.setText(cakeFactoryParameters.getProgramName());
            } else {
                mTvCakeFactoryProgram.setText(R.string.cakefactory_dashboardcontainer_cookinginprogress_label);
            }

            // Without an icon URL the image view is left as it was.
            if (cakeFactoryParameters.getProgramResUrl() != null) {
                GSImageLoaderManager.getInstance().loadImage(mIvCakeFactoryProgramIcon.getContext(), mIvCakeFactoryProgramIcon, cakeFactoryParameters.getProgramResUrl(), Resolution.RESOLUTION_TYPE.LOW);
            }
        }

        updateTimerText(mLastDuration);
    }

    /**
     * Called by the recipe holder on preparation steps. The appliance name is placed into the
     * preparation description format string.
     */
    void setStepPreparation() {
        if (getDashboardContext()!=null) {
            setSilentStepAlert(R.drawable.ic_preparation,
                    String.format(getDashboardContext().getString(R.string.common_dashboardcontainer_preparation_step_description), getApplianceName()),
                    true, false);
        }
    }

    /*** EVENTS ***/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimerEvent(TimerEvent event) {
        // Every subscribed container receives every TimerEvent, so only events for this addon
        // change the cache. For example, a tick of 90000 for another addon id is ignored.
        if (event.mAddonId == getAddonId()) {
            mLastDuration = event.milliseconds;
            updateTimerText(mLastDuration);
        }
    }

    private void updateTimerText(long milliseconds) {
        // Ticks can arrive before onCreateView has looked up the view or after the context is
        // gone. Both cases skip drawing, while the caller has still cached the value.
        if (mTvCakeFactoryTime != null && getDashboardContext() != null) {
            mTvCakeFactoryTime.setText(DashboardUtils.formatDashboardTime(getDashboardContext(), milliseconds));
        }
    }

}
