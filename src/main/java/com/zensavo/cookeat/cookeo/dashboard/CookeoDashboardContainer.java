/*
 * Drives the Cookeo-specific part of a recipe dashboard. onCreateView inflates a Cookeo layout
 * into the base container and caches its views. The state setters record a COOKEO_STATE and a
 * progress value, then call refreshView. updateView reads the addon's recipe holder and appliance
 * through AddonManager and redraws the program title, icon, time row and the preheating or
 * depressuring animation. Timer values arrive as EventBus TimerEvents, filtered by addon id and
 * kept in mLastDuration so each redraw can show the last value again; registration with EventBus
 * happens in onResume.
 */
package com.zensavo.cookeat.cookeo.dashboard;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.cookeo.CookeoConstants;
import com.zensavo.cookeat.cookeo.ble.beans.Cookeo;
import com.zensavo.cookeat.utils.Utils;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.get.RecipesStep;
import com.zensavo.modrecipes.events.TimerEvent;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.recipe.sbs.dashboard.AbsDashboardContainer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CookeoDashboardContainer extends AbsDashboardContainer {

    private TextView mTvProgramTitle;
    private LinearLayout mLlProgram, mLlPreheating, mLlTime;
    private ImageView mIvProgramIcon, mIvPreheatingProgress;
    private TextView mTvProgramTimeValue, mTvProgramTimeStatus, mTvProgramDescription, mTvPreheatingTitle;
    /**
     * Frame numbers for the preheating and depressuring animations, zero-padded into drawable
     * names by updateView; only setPreheating and setDepressuring change them.
     */
    private int mPreheatingProgress, mDepressuringProgress;
    /**
     * Starts as COOKING, so the program panel shows until a setter picks another state; updateView
     * applies it again on every redraw.
     */
    private COOKEO_STATE mCookeoState = COOKEO_STATE.COOKING;
    /**
     * Last value received in onTimerEvent, kept so updateView can redraw the time text after a
     * refresh without waiting for the next tick.
     */
    private long mLastDuration = 0L;

    CookeoDashboardContainer(long addonId, long applianceGroupId) {
        super(addonId, applianceGroupId);
    }

    @Override
    protected String getApplianceName() {
        return getDashboardContext().getString(R.string.cookeo_appliance_name);
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);
        // EventBus throws if the same subscriber registers twice, and onResume can run many times
        // over this object's life, so registration only happens once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Cette fonction permet d'afficher le squelette du Dashboard
     *
     * @param context Context
     * @return View
     */
    @Override
    public View onCreateView(Context context) {
        super.onCreateView(context);
        // mView is only set after super.onCreateView, so the Cookeo layout is inflated into the
        // base frame after that call.
        ViewGroup specificDashboardContainer = (ViewGroup) mView.findViewById(R.id.fl_dashboard_specific_widget_container);
        //Inflate de la vue spécifique au Cookeo
        View.inflate(context, R.layout.content_cookeo_specific_view, specificDashboardContainer);
        setSpecificDashboardView(specificDashboardContainer);
        //Affectation des différentes variables utiles pour l'affichage des informations du cookeo (Etape de recette, programme en cours, durée, preheating)
        mTvProgramTitle = (TextView) mView.findViewById(R.id.tv_appliance_operations_cookeo_program_title);
        mLlProgram = (LinearLayout) mView.findViewById(R.id.ll_appliance_operations_cookeo_program);
        mLlTime = (LinearLayout) mView.findViewById(R.id.ll_appliance_operations_cookeo_program_time);
        mIvProgramIcon = (ImageView) mView.findViewById(R.id.iv_appliance_operations_cookeo_program_icon);
        mTvProgramTimeValue = (TextView) mView.findViewById(R.id.tv_appliance_operations_cookeo_program_time_value);
        mTvProgramTimeStatus = (TextView) mView.findViewById(R.id.tv_appliance_operations_cookeo_program_time_status);
        mTvProgramDescription = (TextView) mView.findViewById(R.id.tv_appliance_operations_cookeo_program_description);
        mLlPreheating = (LinearLayout) mView.findViewById(R.id.ll_appliance_operations_cookeo_preheating);
        mTvPreheatingTitle = (TextView) mView.findViewById(R.id.tv_appliance_operations_cookeo_preheating_title);
        mIvPreheatingProgress = (ImageView) mView.findViewById(R.id.iv_appliance_operations_cookeo_preheating_progress);
        return mView;
    }

    public void setPreheating(int progress) {
        // The state is set before the progress and refresh so the preheating panel is already
        // visible when updateView draws the frame; a progress of 0 draws no frame.
        setCookeoState(COOKEO_STATE.PREHEATING);
        this.mPreheatingProgress = progress;
        refreshView();
    }

    public void setDepressuring(int progress) {
        // Unlike preheating, a progress of 0 still shows an image, because updateView maps it to
        // frame 01.
        setCookeoState(COOKEO_STATE.DEPRESSURING);
        this.mDepressuringProgress = progress;
        refreshView();
    }

    void setCookingOrBrowning() {
        setCookeoState(COOKEO_STATE.COOKING);
        refreshView();
    }

    void setOpenLid() {
        setCookeoState(COOKEO_STATE.OPEN_LID);
        refreshView();
    }

    void setCloseLid() {
        setCookeoState(COOKEO_STATE.CLOSE_LID);
        refreshView();
    }

    /**
     * Cette fonction permet d'afficher les informations utiles pendant une recette, à partir du squelette du Dashboard
     */
    @Override
    protected void updateView() {
        // The casts expect the addon to carry a CookeoRecipeHolder and a Cookeo appliance; any
        // other type throws ClassCastException here.
        AbsAddon addon = AddonManager.getInstance().getAddonForId(getAddonId());
        CookeoRecipeHolder recipeHolder = (CookeoRecipeHolder) addon.getRecipeHolder();
        RecipesRecipe recipe = recipeHolder.getRecipe();
        Cookeo appliance = (Cookeo) addon.getAppliance();
        // The base update runs first, so the Cookeo-specific changes below are applied last.
        super.updateView();

        // Manual mode on a ready appliance takes priority over any recipe display, even when a
        // recipe with steps is loaded.
        if (appliance.isReady() && appliance.isManualMode()) {
            setManualMode(appliance);
        } else if (mState == STATE.NONE && recipe != null && recipe.getSteps() != null && !recipe.getSteps().isEmpty()) {
            int stepIndex = recipeHolder.getStepIndex();
            //On place l'interface en preheating ou cooking
            setCookeoState(mCookeoState);
            // A negative index means no step is selected: title and icon are left as they are, but
            // the preheating frame and timer text are still updated.
            if (stepIndex >= 0) {
                RecipesStep step = recipe.getSteps().get(stepIndex);
                // The time row follows the step type even in the lid states, where the title and
                // icon show the lid message instead.
                setTimeLabel(step.getType() == null ? null : step.getType().getKey(), appliance);
                if (mCookeoState == COOKEO_STATE.OPEN_LID || mCookeoState == COOKEO_STATE.CLOSE_LID) {
                    mTvProgramTitle.setText(mCookeoState == COOKEO_STATE.OPEN_LID ? R.string.cookeo_dashboardcontainer_open_lid : R.string.cookeo_dashboardcontainer_close_lid);
                    mTvProgramDescription.setVisibility(View.GONE);
                    mIvProgramIcon.setImageResource(mCookeoState == COOKEO_STATE.OPEN_LID ? R.drawable.ic_open_lid : R.drawable.ic_close_lid);
                } else {
                    //On affiche la bonne étape de la recette
                    if (step.getType() == null) {
                        setStepNotAvailableError();
                    } else {
                        // Both pressure keys share one fixed title; a plain COOKING step shows the
                        // type name from the recipe.
                        if ("COOKING_HIGH_PRESSURE".equalsIgnoreCase(step.getType().getKey()) || "COOKING_LOW_PRESSURE".equalsIgnoreCase(step.getType().getKey())) {
                            mTvProgramTitle.setText(R.string.cookeo_dashboardcontainer_cooking_pressure);
                        } else {
                            mTvProgramTitle.setText(step.getType().getName());
                        }
                        setStepIcon(step.getType().getKey());
                    }
                }
            }
            // Example: a progress of 7 gives "preheating_07". getIdentifier returns 0 when no
            // drawable has that name.
            if (mCookeoState == COOKEO_STATE.PREHEATING && mPreheatingProgress > 0) {
                if (getDashboardContext() != null) {
                    String nameDrawable = "preheating_" + String.format("%02d", mPreheatingProgress);
                    int id = getDashboardContext().getResources().getIdentifier(nameDrawable, "drawable", getDashboardContext().getPackageName());
                    mIvPreheatingProgress.setImageResource(id);
                }
                mTvPreheatingTitle.setText(R.string.cookeo_dashboardcontainer_preheating_in_progress);
            } else if (mCookeoState == COOKEO_STATE.DEPRESSURING && mDepressuringProgress >= 0) {
                if (getDashboardContext() != null) {
                    // Example: a progress of 0 gives "depressure_01" and a progress of 12 gives
                    // "depressure_12"; values above 99 give three digits.
                    String nameDrawable = "depressure_" + String.format("%02d", mDepressuringProgress != 0 ? mDepressuringProgress : 1);
                    int id = getDashboardContext().getResources().getIdentifier(nameDrawable, "drawable", getDashboardContext().getPackageName());
                    mIvPreheatingProgress.setImageResource(id);
                }
                mTvPreheatingTitle.setText(R.string.cookeo_dashboardcontainer_depressuring_in_progress_android);
            }
            // Shows the last received duration so a refresh does not blank the time value.
            updateTimerText(mLastDuration);
        }
    }

    /**
     * Hides every dashboard widget except the recipe title, which is reused to show the
     * manual-mode heading.
     */
    private void setManualMode(final Cookeo appliance) {
        mDashboardTransferWidget.setVisibility(View.GONE);
        mDashboardAlertWidget.setVisibility(View.GONE);
        mDashboardNoRecipeWidget.setVisibility(View.GONE);
        // The specific view is only set in onCreateView, so it can still be null here.
        if (getSpecificDashboardView() != null) {
            getSpecificDashboardView().setVisibility(View.GONE);
        }
        mRecipeTitleView.setVisibility(View.VISIBLE);
        mStepIndicatorView.setVisibility(View.GONE);
        mRecipeTitleView.setText(R.string.common_dashboardcontainer_manual_mode_title);
    }

    /**
     * @param key Key/ID de l'action de cookeo en cours
     */
    private void setStepIcon(String key) {
        // The description is hidden by default; PREPARATION is the only key that shows it again.
        mTvProgramDescription.setVisibility(View.GONE);
        switch (key) {
            case "COOKING":
            case "COOKING_HIGH_PRESSURE":
            case "COOKING_LOW_PRESSURE":
                mIvProgramIcon.setImageResource(R.drawable.ic_pressure);
                break;

            case "ADD_INGREDIENT":
                mIvProgramIcon.setImageResource(R.drawable.ic_add_ingredient);
                break;

            case "BROWNING":
                mIvProgramIcon.setImageResource(R.drawable.ic_inthewater);
                break;

            case "KEEP_WARM":
                mIvProgramIcon.setImageResource(R.drawable.ic_keep_warm);
                break;

            case "PREPARATION":
                // The localized template gets the appliance name inserted by String.format.
                mTvProgramDescription.setText(String.format(getDashboardContext().getString(R.string.common_dashboardcontainer_preparation_step_description), getApplianceName()));
                mTvProgramDescription.setVisibility(View.VISIBLE);
                mIvProgramIcon.setImageResource(R.drawable.ic_preparation);
                break;

            default:
                mIvProgramIcon.setImageResource(R.drawable.ic_cookeo);
                break;
        }
    }

    /**
     * @param key    Key/ID de l'action de cookeo en cours
     * @param cookeo Cookeo
     */
    private void setTimeLabel(String key, Cookeo cookeo) {
        // A null or empty key, as passed for a step without a type, hides the whole time row.
        if (TextUtils.isEmpty(key)) {
            mLlTime.setVisibility(View.GONE);
            return;
        }
        switch (key) {
            case "COOKING":
            case "COOKING_HIGH_PRESSURE":
            case "COOKING_LOW_PRESSURE":
                // The status reads "remaining" only when the appliance is ready and reports the
                // cooking state. Otherwise the generic duration label is used.
                if (cookeo.isReady() && cookeo.getState() == CookeoConstants.DATA_2_STATE_COOKING) {
                    mTvProgramTimeStatus.setText(R.string.cookeo_dashboardcontainer_time_status_remaining);
                } else {
                    mTvProgramTimeStatus.setText(R.string.common_dashboardcontainer_duration_label);
                }
                mLlTime.setVisibility(View.VISIBLE);
                break;

            case "BROWNING":
                mTvProgramTimeStatus.setText(R.string.cookeo_dashboardcontainer_time_status_elapsed);
                // Elapsed time for browning is visible only when the appliance is ready and
                // reports the browning step state.
                mLlTime.setVisibility(cookeo.isReady() && cookeo.getState() == CookeoConstants.DATA_2_STATE_STEP_BROWNING ? View.VISIBLE : View.GONE);
                break;

            case "KEEP_WARM":
                mTvProgramTimeStatus.setText(R.string.cookeo_dashboardcontainer_time_status_elapsed);
                // Unlike browning, keep-warm shows elapsed time whenever the appliance is ready,
                // whatever state it reports.
                mLlTime.setVisibility(cookeo.isReady() ? View.VISIBLE : View.GONE);
                break;

            default:
                // Every other step type, PREPARATION and ADD_INGREDIENT included, shows no time.
                mLlTime.setVisibility(View.GONE);
                break;
        }
    }

    private void setCookeoState(COOKEO_STATE cookeoState) {
        // The state is stored even while paused, so the next updateView after resume can apply the
        // panel visibility that was skipped here.
        mCookeoState = cookeoState;
        if (mIsPaused) {
            return;
        }
        // The three program states share the program panel; the two progress states swap it for
        // the preheating panel. The title stays visible in every case.
        switch (cookeoState) {
            case OPEN_LID:
            case COOKING:
            case CLOSE_LID:
                mTvProgramTitle.setVisibility(View.VISIBLE);
                mLlProgram.setVisibility(View.VISIBLE);
                mLlPreheating.setVisibility(View.GONE);
                break;

            case PREHEATING:
            case DEPRESSURING:
                mTvProgramTitle.setVisibility(View.VISIBLE);
                mLlProgram.setVisibility(View.GONE);
                mLlPreheating.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Cette fonction permet de récuperer un Timer
     *
     * @param timerEvent TimerEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimerEvent(TimerEvent timerEvent) {
        // Holders of other addons post TimerEvents on the same bus, so only events carrying this
        // container's addon id are used.
        if (timerEvent.mAddonId == getAddonId()) {
            mLastDuration = timerEvent.milliseconds;
            updateTimerText(mLastDuration);
        }
    }

    private void updateTimerText(long milliseconds) {
        // A tick can arrive before onCreateView has cached the view, so the text is only set once
        // the view exists.
        if (mTvProgramTimeValue != null) {
            mTvProgramTimeValue.setText(Utils.formatDuration(milliseconds));
        }
    }

    enum COOKEO_STATE {
        COOKING, PREHEATING, DEPRESSURING, OPEN_LID, CLOSE_LID
    }
}
