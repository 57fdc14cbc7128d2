/*
 * Shows one grill-specific panel inside the generic recipe dashboard, chosen from the appliance
 * state and whether a recipe is running. The set…Step methods other than setPreparationStep only
 * record mOptiGrillState. Nothing is redrawn until refresh(), when not paused, calls updateView,
 * which takes either the recipe path or the manual path. Both paths turn the state into a
 * LAYOUT_MODE for loadLayout, which hides all five panels, shows one and rebinds the widget fields
 * from it. setViewManual or setViewAutomatic then fills those widgets, so they must run after
 * loadLayout. Once onResume has registered the container, TimerEvents from EventBus keep the time
 * text current.
 */
package com.zensavo.cookeat.optigrill.dashboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.optigrill.ble.beans.OptiGrill;
import com.zensavo.cookeat.optigrill.ble.requests.DCPManualProgram;
import com.zensavo.cookeat.optigrill.utils.OptiGrillConstants;
import com.zensavo.cookeat.optigrill.utils.OptiGrillParameters;
import com.zensavo.cookeat.utils.DashboardUtils;
import com.zensavo.cookeat.utils.RecipeUtils;
import com.zensavo.mod.imageloader.api.GSImageLoaderManager;
import com.zensavo.mod.imageloader.bean.Resolution;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.get.RecipesStep;
import com.zensavo.modrecipes.beans.get.RecipesType;
import com.zensavo.modrecipes.events.TimerEvent;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.recipe.sbs.dashboard.AbsDashboardContainer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OptiGrillDashboardContainer extends AbsDashboardContainer {

    /**
     * Panel that loadLayout shows; NONE hides every grill panel, and only ALERT also recolours a
     * view.
     */
    enum LAYOUT_MODE
    {
        NONE,
        AUTOMATIC,
        MANUAL,
        PREHEATING,
        WAITING_FOOD,
        ALERT
    }

    /**
     * Appliance state written by the set…Step methods and read by both update paths; in manual
     * mode NONE and SLEEP both lead to an empty layout.
     */
    enum OPTIGRILL_STATE
    {
        NONE,
        COOKING,
        MANUAL_BACKING,
        PREHEATING,
        WAITING_FOOD,
        OPEN_LID,
        CLOSE_LID,
        SLEEP
    }

    /**
     * Starts at NONE, so until a setter runs the manual path shows no panel and leaves the
     * no-recipe widget as it was.
     */
    private OPTIGRILL_STATE mOptiGrillState = OPTIGRILL_STATE.NONE;

    //Containers
    private ViewGroup mViewGroupManual;
    private ViewGroup mViewGroupPreheating;
    private ViewGroup mViewGroupWaitingFood;
    private ViewGroup mViewGroupCooking;
    private ViewGroup mViewGroupCookingAlert;

    //Manual specifics
    private ImageView mIvOptiGrillProgramIcon;
    /**
     * loadLayout rebinds these from whichever panel it shows, so they point into the last panel
     * loaded; the time row and text are bound only in MANUAL mode and stay null until then.
     */
    private LinearLayout mLinearLayoutOptiGrillTime;
    private TextView mTvOptiGrillTime;
    private TextView mTvOptiGrillProgram;
    //In-recipe only
    private TextView mTvOptiGrillCookingStep;
    //Alert specifics
    private View mViewOptiGrillCookingAlert;

    /**
     * Last remaining time received for this addon, kept so updateView can redraw the time right
     * after a layout change instead of waiting for the next tick.
     */
    private long mLastDuration;

    OptiGrillDashboardContainer(long addonId, long recipeHolderId) {
        super(addonId, recipeHolderId);
    }

    @Override
    protected String getApplianceName() {
        return getDashboardContext().getString(R.string.optigrill_appliance_name);
    }

    @Override
    public View onCreateView(Context context) {
        super.onCreateView(context);

        // The grill layout is inflated into the generic container built by super.onCreateView.
        // loadLayout uses all five panels looked up below, so updateView must not run before this
        // method.
        ViewGroup specificWidgetContainer = (ViewGroup) mView.findViewById(R.id.fl_dashboard_specific_widget_container);
        View.inflate(context, R.layout.content_optigrill_main_view, specificWidgetContainer);

        //Add appliance specific view
        mViewGroupManual = (ViewGroup) mView.findViewById(R.id.v_dashboard_optigrill_manual_view);
        mViewGroupPreheating = (ViewGroup) mView.findViewById(R.id.v_dashboard_optigrill_preheating_view);
        mViewGroupWaitingFood = (ViewGroup) mView.findViewById(R.id.v_dashboard_optigrill_waiting_food_view);
        mViewGroupCooking = (ViewGroup) mView.findViewById(R.id.v_dashboard_optigrill_cooking_view);
        mViewGroupCookingAlert = (ViewGroup) mView.findViewById(R.id.v_dashboard_optigrill_cooking_alert_view);
        setSpecificDashboardView(specificWidgetContainer);

        return mView;
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);
        // Registering an already-registered subscriber makes EventBus throw, and onResume can run
        // many times.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void updateView() {
        super.updateView();

        // The addon is fetched by id on every update; without it the view keeps its current
        // content.
        AbsAddon currentAddon = AddonManager.getInstance().getAddonForId(getAddonId());

        if (currentAddon == null) {
            return;
        }

        OptiGrillRecipeHolder recipeHolder = (OptiGrillRecipeHolder) currentAddon.getRecipeHolder();

        // With a started recipe the current step drives the layout; otherwise the live appliance
        // state does.
        if (recipeHolder.isRecipeStarted()) {
            int stepIndex = recipeHolder.getStepIndex();
            RecipesRecipe recipe = recipeHolder.getRecipe();
            RecipesStep stepToCook = recipe.getSteps().get(stepIndex);
            if (stepToCook == null) {
                return;
            }
            manageDashboardForRecipeCooking(stepToCook);

            // The recipe path may have just bound a new time view, so the stored duration is
            // written at once.
            updateTimerText(mLastDuration);

        } else {
            manageDashboardForManualCooking((OptiGrill) currentAddon.getAppliance());
        }
    }

    private void manageDashboardForManualCooking(@NonNull OptiGrill optigrill) {
        // A live state brings the grill view forward over the no-recipe widget; NONE and SLEEP do
        // not hide it again here, they only empty the panels.
        if (mOptiGrillState != OPTIGRILL_STATE.NONE && mOptiGrillState != OPTIGRILL_STATE.SLEEP) {
            mDashboardNoRecipeWidget.setVisibility(View.GONE);
            getSpecificDashboardView().setVisibility(View.VISIBLE);
        }

        switch (mOptiGrillState) {
            case NONE:
            case SLEEP:
                loadLayout(LAYOUT_MODE.NONE);
                break;
            case PREHEATING:
                loadLayout(LAYOUT_MODE.PREHEATING);
                break;
            case WAITING_FOOD:
                loadLayout(LAYOUT_MODE.WAITING_FOOD);
                break;
            case COOKING:
                //Cooking manual heater
                OptiGrillParameters parameters = OptiGrillParameters.createOptiGrillParameters(getDashboardContext(), OptiGrill.PROGRAM.fromProgramId(optigrill.getState().getProgram().getProgramId()));
                loadLayout(LAYOUT_MODE.AUTOMATIC);
                setViewAutomatic(parameters);
                break;
            case MANUAL_BACKING:
                //Cooking manual backing
                OptiGrillParameters params = OptiGrillParameters.createOptiGrillParameters(getDashboardContext(), OptiGrill.PROGRAM.fromProgramId(optigrill.getState().getManualLevel().getManualId()));
                loadLayout(LAYOUT_MODE.MANUAL);
                setViewManual(params);
                break;
            default:
                break;
        }
    }

    private void manageDashboardForRecipeCooking(@NonNull RecipesStep stepToCook) {
        RecipesType type = stepToCook.getType();
        // Steps that are not cooking steps leave the layout unchanged.
        if (OptiGrillConstants.STEP_TYPE.COOKING.name().equals(type.getKey())) {

            // Preheating and waiting-for-food override the step's own program. Any other state,
            // NONE and SLEEP included, shows the step's program, and the layout depends on its
            // program id: for example, a manual program id gives MANUAL plus setViewManual.
            switch (mOptiGrillState) {
                case WAITING_FOOD:
                    loadLayout(LAYOUT_MODE.WAITING_FOOD);
                    break;
                case PREHEATING:
                    loadLayout(LAYOUT_MODE.PREHEATING);
                    break;
                default:
                    OptiGrillParameters parameters = OptiGrillParameters.createOptiGrillParameters(stepToCook, RecipeUtils.getApplianceGroup(getAddonId()));

                    if (DCPManualProgram.isManualProgram(parameters.getProgramId())) {
                        loadLayout(LAYOUT_MODE.MANUAL);
                        setViewManual(parameters);
                    } else {
                        loadLayout(LAYOUT_MODE.AUTOMATIC);
                        setViewAutomatic(parameters);
                    }
                    break;
            }
        }
    }

    /**
     * MAIN thread mode lets the handler touch the TextView directly; events carrying another addon
     * id are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimerEvent(TimerEvent timerEvent) {
        if (timerEvent.mAddonId == getAddonId()) {
            mLastDuration = timerEvent.milliseconds;
            updateTimerText(mLastDuration);
        }
    }

    private void updateTimerText(long milliseconds) {
        // The time view exists only after a MANUAL layout has been loaded, and the context may be
        // gone after detach; either way the tick is stored but not shown.
        if (mTvOptiGrillTime != null && getDashboardContext() != null) {
            mTvOptiGrillTime.setText(DashboardUtils.formatDashboardTime(getDashboardContext(), milliseconds));
        }
    }

    /**
     * Change dashboard step wordings to preparation step
     */
    void setPreparationStep() {

        if (getDashboardContext() == null) {
            return;
        }

        // Unlike the other step setters, this one changes the displayed alert right away and
        // leaves mOptiGrillState alone.
        setSilentStepAlert(R.drawable.ic_preparation,
                String.format(getDashboardContext().getString(R.string.common_dashboardcontainer_preparation_step_description), getApplianceName()),
                true, false);
    }

    /**
     * Change dashboard to preheating step
     */
    void setPreheatingStep() {
        if (getDashboardContext() == null) {
            return;
        }

        mOptiGrillState = OPTIGRILL_STATE.PREHEATING;
    }

    /**
     * Change dashboard to waiting for food step
     */
    void setWaitingFoodStep() {
        if (getDashboardContext() == null) {
            return;
        }

        mOptiGrillState = OPTIGRILL_STATE.WAITING_FOOD;
    }

    /**
     * Change dashboard to backing step
     */
    void setManualBackingStep() {
        if (getDashboardContext() == null) {
            return;
        }

        mOptiGrillState = OPTIGRILL_STATE.MANUAL_BACKING;
    }

    /**
     * Like the other state setters, this only records the state; the screen changes on the next
     * refresh, and nothing is recorded while the context is null.
     */
    void setCookingStep() {
        if (getDashboardContext() == null) {
            return;
        }

        mOptiGrillState = OPTIGRILL_STATE.COOKING;
    }

    void setSleepStep() {
        if (getDashboardContext() == null) {
            return;
        }

        mOptiGrillState = OPTIGRILL_STATE.SLEEP;
    }

    void setUnknownStep() {
        if (getDashboardContext() == null) {
            return;
        }

        mOptiGrillState = OPTIGRILL_STATE.NONE;
    }

    void refresh() {
        // While paused, refresh does nothing; the recorded state is still used on the next update.
        if (mIsPaused) {
            return;
        }
        updateView();
    }

    private void loadLayout(LAYOUT_MODE layoutMode) {
        // Hiding every panel first guarantees that at most one is visible after the switch.
        mViewGroupManual.setVisibility(View.GONE);
        mViewGroupPreheating.setVisibility(View.GONE);
        mViewGroupWaitingFood.setVisibility(View.GONE);
        mViewGroupCooking.setVisibility(View.GONE);
        mViewGroupCookingAlert.setVisibility(View.GONE);

        switch (layoutMode) {
            case NONE:
                break;
            case AUTOMATIC:
                mViewGroupCooking.setVisibility(View.VISIBLE);
                // Program text and icon are rebound from the cooking panel; the time field keeps
                // whatever it was last bound to.
                mTvOptiGrillCookingStep = (TextView) mViewGroupCooking.findViewById(R.id.tv_dashboard_optigrill_cooking_step);
                mTvOptiGrillProgram = (TextView) mViewGroupCooking.findViewById(R.id.tv_dashboard_optigrill_program);
                mIvOptiGrillProgramIcon = (ImageView) mViewGroupCooking.findViewById(R.id.iv_dashboard_optigrill_program_icon);
                break;
            case MANUAL:
                mViewGroupManual.setVisibility(View.VISIBLE);
                // The manual panel is the only one that binds the time row and time text.
                mLinearLayoutOptiGrillTime = (LinearLayout) mViewGroupManual.findViewById(R.id.ll_dashboard_optigrill_time);
                mTvOptiGrillTime = (TextView) mViewGroupManual.findViewById(R.id.tv_dashboard_optigrill_time);
                mTvOptiGrillProgram = (TextView) mViewGroupManual.findViewById(R.id.tv_dashboard_optigrill_program);
                mIvOptiGrillProgramIcon = (ImageView) mViewGroupManual.findViewById(R.id.iv_dashboard_optigrill_program_icon);
                break;
            case PREHEATING:
                mViewGroupPreheating.setVisibility(View.VISIBLE);
                break;
            case WAITING_FOOD:
                mViewGroupWaitingFood.setVisibility(View.VISIBLE);
                break;
            case ALERT:
                mViewGroupCookingAlert.setVisibility(View.VISIBLE);
                mViewOptiGrillCookingAlert = mViewGroupCookingAlert.findViewById(R.id.av_dashboard_optigrill_alert_view);
                mViewOptiGrillCookingAlert.setBackgroundColor(R.attr.gs_accent_color_dark);
                mTvOptiGrillProgram = (TextView) mViewGroupCookingAlert.findViewById(R.id.tv_dashboard_optigrill_program);
                break;
        }
    }

    /**
     * Needs the MANUAL layout, since it uses the time row bound only there. An empty program name
     * falls back to the generic in-progress label.
     */
    private void setViewManual(OptiGrillParameters params) {
        String programName = params.getProgramName();
        if (!TextUtils.isEmpty(programName)) {
            mTvOptiGrillProgram.setText(programName);
        } else {
            mTvOptiGrillProgram.setText(R.string.optigrill_dashboardcontainer_cookinginprogress_label);
        }

        final Context context = mIvOptiGrillProgramIcon.getContext();
        // Manual cooking hides the time row and takes its icon from the parameters. Otherwise the
        // row is shown and the icon comes from the DCPManualProgram found by the program id.
        if (params.isManualCooking()) {
            mLinearLayoutOptiGrillTime.setVisibility(View.GONE);
            int progIconResourceId = params.getProgramResId();
            mIvOptiGrillProgramIcon.setImageDrawable(ContextCompat.getDrawable(context, progIconResourceId));
        } else {
            mLinearLayoutOptiGrillTime.setVisibility(View.VISIBLE);
            DCPManualProgram manualProgram = DCPManualProgram.fromProgramKey(params.getProgramId());
            mIvOptiGrillProgramIcon.setImageDrawable(ContextCompat.getDrawable(context, manualProgram.getProgramIconResId()));
        }
    }

    @SuppressLint("ResourceType")
    private void setViewAutomatic(OptiGrillParameters params) {
        String programName = params.getProgramName();
        if (!TextUtils.isEmpty(programName)) {
            String dashboard = getDashboardContext().getString(R.string.optigrill_dashboardcontainer_cookinginprogress_program, programName);
            mTvOptiGrillProgram.setText(dashboard);
        } else {
            mTvOptiGrillProgram.setText(R.string.optigrill_dashboardcontainer_cookinginprogress_label);
        }

        String progIconUrl = params.getProgramResUrl();
        int progResourceId = params.getProgramResId();
        final Context context = mIvOptiGrillProgramIcon.getContext();
        if (progIconUrl != null) {
            GSImageLoaderManager.getInstance().loadImage(context, mIvOptiGrillProgramIcon, progIconUrl, Resolution.RESOLUTION_TYPE.LOW);
        } else if (progResourceId > -1) {
            GSImageLoaderManager.getInstance().loadResource(context, mIvOptiGrillProgramIcon, progResourceId);
        }

        // The cooking-step text is bound only in AUTOMATIC mode, so it can still be null.
        if (null != mTvOptiGrillCookingStep) {
            mTvOptiGrillCookingStep.setText(R.string.optigrill_dashboardcontainer_cooking_step);
        }
    }
}
