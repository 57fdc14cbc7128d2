/*
 * Holds one add-on's recipe dashboard, built from the dashboard_wrapper layout, and shows one of
 * three states: a transfer in progress, an alert, or the idle view. The idle view is the
 * subclass's specific view if a recipe is started, and the no-recipe widget otherwise. Public
 * setters record the progress or alert in fields and go through setState, which only changes
 * widget visibility while the container is resumed. onResume builds the view if needed, and
 * updateView then redraws the title and step counter and replays the recorded state. onPause drops
 * any alert that is not sticky.
 */
package com.zensavo.modrecipes.recipe.sbs.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.CallSuper;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsRecipeHolder;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.utils.DashboardAlertUtils;

public abstract class AbsDashboardContainer {
    /**
     * Identifies the add-on whose recipe holder is looked up through AddonManager on every
     * refresh.
     */
    protected final long mAddonId;
    protected final long mRecipeHolderId;

    /**
     * Starts true so no widget is touched before the first onResume. While it is true, setState
     * only records the state.
     */
    protected boolean mIsPaused = true;
    protected TextView mRecipeTitleView;
    protected TextView mStepIndicatorView;
    protected View mSpecificDashboardView;
    protected DashboardTransferWidget mDashboardTransferWidget;
    protected DashboardAlertWidget mDashboardAlertWidget;
    protected DashboardNoRecipeWidget mDashboardNoRecipeWidget;
    /**
     * The last alert shown. It is replayed by updateView and checked for stickiness in onPause.
     */
    protected DashboardAlertWidget.ALERT_TYPE mLastAlert;
    protected View mView;
    protected String mRecipeTitle;
    protected STATE mState = STATE.NONE;
    /**
     * Transfer values are cached so that updateView can replay an ongoing transfer after a resume.
     */
    private int mBinaryTransferProgress;
    private DashboardTransferWidget.TRANSFER_TYPE mTransferType;
    private String mTransferedContentName;

    /**
     * Custom alert text, icon and accent flag are cached so that a custom alert replayed through
     * setAlert(type, show) keeps its content.
     */
    private String mCustomAlertMessage;
    @DrawableRes
    private int mCustomAlertResId;
    private boolean mCustomAlertAccentColorEnable;
    public AbsDashboardContainer(long pAddonId, long pRecipeHolderId) {
        mAddonId = pAddonId;
        mRecipeHolderId = pRecipeHolderId;
    }

    public long getAddonId() {
        return mAddonId;
    }

    @CallSuper
    public void onStart() {

    }

    /**
     * Inflates the wrapper and binds its title, step counter and three state widgets. The Show me
     * button closes the dashboard and, only if a navigation tag is configured, navigates with
     * FLAG_ACTIVITY_SINGLE_TOP. That requires pContext to be an Activity, because it is cast.
     */
    public View onCreateView(final Context pContext) {
        mView = View.inflate(pContext, R.layout.dashboard_wrapper, null);
        mRecipeTitleView = (TextView) mView.findViewById(R.id.tv_dashboard_recipe_title);
        mStepIndicatorView = (TextView) mView.findViewById(R.id.tv_dashboard_step_indicator);
        mDashboardTransferWidget = (DashboardTransferWidget) mView.findViewById(R.id.fl_dashboard_transfer_widget);
        mDashboardAlertWidget = (DashboardAlertWidget) mView.findViewById(R.id.fl_dashboard_error_widget);
        mDashboardNoRecipeWidget = (DashboardNoRecipeWidget) mView.findViewById(R.id.fl_dashboard_no_recipe_widget);
        mDashboardNoRecipeWidget.setOnShowMeButtonClickListener(view -> {
            DashboardManager.getInstance().closeDashBoard();
            if(RecipesApi.getInstance().getNavigationTagForDashboardShowMeRedirection()!=null) {
                NavigationManager.getInstance().goTo((Activity)pContext,RecipesApi.getInstance().getNavigationTagForDashboardShowMeRedirection(),Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
        });
        return mView;
    }

    @CallSuper
    public void onStop() {
    }

    @CallSuper
    public void onResume(final Context pContext) {
        // The flag is cleared before updateView, which only draws while the container is not
        // paused.
        mIsPaused = false;
        if (mView == null) {
            onCreateView(pContext);
        }
        updateView();
    }

    @CallSuper
    public void onPause() {
        mIsPaused = true;
        // Only sticky alerts survive a pause; any other alert is replaced by NONE, so the idle
        // view shows on resume. setState is not needed here because visibility is recomputed on
        // resume.
        if(mState==STATE.ALERT && !mLastAlert.isStickyAlert()){
            mState=STATE.NONE;
        }
    }

    public View getSpecificDashboardView() {
        return mSpecificDashboardView;
    }

    public void setSpecificDashboardView(View pSpecificDashboardView) {
        mSpecificDashboardView = pSpecificDashboardView;
    }

    /**
     * The title is cached even while paused. Drawing happens only with a view and while resumed.
     * The title and step counter are shown only once the recipe has started.
     */
    protected void updateView() {
        final AbsRecipeHolder recipeHolder = AddonManager.getInstance().getAddonForId(getAddonId()).getRecipeHolder();
        mRecipeTitle = recipeHolder.getRecipe() == null ? null : recipeHolder.getRecipe().getTitle();

        if (mView != null && !mIsPaused) {
            boolean recipeStarted = recipeHolder.isRecipeStarted();
            mRecipeTitleView.setVisibility(recipeStarted ? View.VISIBLE : View.GONE);
            mStepIndicatorView.setVisibility(recipeStarted ? View.VISIBLE : View.GONE);

            if (recipeStarted) {
                mRecipeTitleView.setText(mRecipeTitle);
                if (getDashboardContext() != null) {
                    String stepText = "";
                    if (recipeHolder.getRecipe() != null && recipeHolder.getRecipe().getSteps() != null) {
                        // In right-to-left layouts the step count comes first
                        if (getDashboardContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                            stepText = getDashboardContext()
                                    .getString(R.string.recipes_detail_step_number, String.valueOf(recipeHolder.getRecipe().getSteps().size()), String.valueOf(recipeHolder.getStepIndex() + 1));
                        } else {
                            stepText = getDashboardContext()
                                    .getString(R.string.recipes_detail_step_number, String.valueOf(recipeHolder.getStepIndex() + 1), String.valueOf(recipeHolder.getRecipe().getSteps().size()));
                        }
                    }
                    // A negative step index, or a missing recipe or step list, clears the counter.
                    mStepIndicatorView.setText(recipeHolder.getStepIndex() < 0 || recipeHolder.getRecipe() == null || recipeHolder.getRecipe().getSteps() == null ? "" : stepText);
                }
            }
        }
        // Re-applies the recorded state so the visible widget matches it. An alert is re-sent with
        // the default of bringing the dashboard up.
        switch (mState){
            case TRANSFERRING:
                setBinaryTransferProgress(mBinaryTransferProgress, mTransferType, mTransferedContentName);
                break;
            case ALERT:
                setAlert(mLastAlert);
                break;
            case NONE:
                setState(STATE.NONE);
        }
    }

    public void reset(){
        setState(STATE.NONE);
    }

    /**
     * A progress of 0 only asks DashboardManager to show this dashboard and leaves the state
     * unchanged. A negative progress just stores the values.
     */
    public void setBinaryTransferProgress(int pProgress, DashboardTransferWidget.TRANSFER_TYPE pTransferType, String pTransferedContentName) {
        mBinaryTransferProgress = pProgress;
        mTransferType = pTransferType;
        mTransferedContentName = pTransferedContentName;
        if(mBinaryTransferProgress==0){
            DashboardManager.getInstance().showDashboard(mAddonId);
        }else if(mBinaryTransferProgress>0){
            setState(STATE.TRANSFERRING);
            if(!mIsPaused) {
                mRecipeTitleView.setVisibility(View.VISIBLE);
                mRecipeTitleView.setText(mTransferedContentName);
                mDashboardTransferWidget.setBinaryTransferProgress(mBinaryTransferProgress, mTransferType);
            }
            // At 100 the transfer widget keeps showing success, but the state is set to NONE
            // directly. The next updateView therefore switches to the idle view instead of
            // replaying the transfer.
            if (mBinaryTransferProgress==100){
                mState=STATE.NONE;
                if(!mIsPaused) {
                    mDashboardTransferWidget.setBinaryTransferSuccess();
                }
            }
        }
    }


    public void setAskStopRecipe() {
        setAlert(DashboardAlertWidget.ALERT_TYPE.ASK_STOP_RECIPE);
    }

    public void setBinaryTransferFail() {
        // Clears the stored progress before the alert replaces the transfer state.
        mBinaryTransferProgress = 0;
        setAlert(DashboardAlertWidget.ALERT_TYPE.TRANSFER_FAIL);
    }

    public void setBinaryMissingError() {
        mBinaryTransferProgress = 0;
        setAlert(DashboardAlertWidget.ALERT_TYPE.BINARY_MISSING);
    }

    public void setApplianceBusyError() {
        setAlert(DashboardAlertWidget.ALERT_TYPE.BUSY);
    }

    public void setApplianceMemoryFullError() {
        setAlert(DashboardAlertWidget.ALERT_TYPE.MEMORY_FULL);
    }

    public void setRecipeNotAvailableError() {
        setAlert(DashboardAlertWidget.ALERT_TYPE.RECIPE_NOT_AVAILABLE);
    }

    public void setStepNotAvailableError() {
        // Passes false so that a paused dashboard is not brought forward for this alert.
        setAlert(DashboardAlertWidget.ALERT_TYPE.STEP_DESCRIPTION_NOT_AVAILABLE,false);
    }

    public void setObsoleteRecipeError() {
        setAlert(DashboardAlertWidget.ALERT_TYPE.OBSOLETE_RECIPE);
    }

    public void setObsoletePackError() {
        setAlert(DashboardAlertWidget.ALERT_TYPE.OBSOLETE_PACK);
    }

    public void setLangMissingError() {
        setAlert(DashboardAlertWidget.ALERT_TYPE.LANG_MISSING);
    }

    public void setLangIncompatibleError() {
        setAlert(DashboardAlertWidget.ALERT_TYPE.LANG_INCOMPATIBLE);
    }

    public void setGenericError() {
        setAlert(DashboardAlertWidget.ALERT_TYPE.GENERIC_ERROR);
    }

    public void setAlarmWarning(String pMessage) {
        // A custom, non-sticky-looking alert with the alarm icon and accent color that always
        // requests the dashboard.
        setAlert(DashboardAlertWidget.ALERT_TYPE.CUSTOM_ALERT,pMessage,R.drawable.ic_alarm,true,true);
    }

    public void setStepAlert(@DrawableRes int pResourceId,String pMessage, boolean isStickyAlert,boolean pAccentColorEnable) {
        // DashboardAlertUtils picks the custom alert type from the sticky flag. The silent variant
        // below differs only in not bringing up a paused dashboard.
        setAlert(DashboardAlertUtils.getCustomAlertType(isStickyAlert),pMessage, pResourceId,true,pAccentColorEnable);
    }

    public void setSilentStepAlert(@DrawableRes int pResourceId,String pMessage, boolean isStickyAlert,boolean pAccentColorEnable) {
        setAlert(DashboardAlertUtils.getCustomAlertType(isStickyAlert),pMessage, pResourceId,false,pAccentColorEnable);
    }

    protected void setAlert(DashboardAlertWidget.ALERT_TYPE pAlertType) {
        setAlert(pAlertType,true);
    }

    protected void setAlert(DashboardAlertWidget.ALERT_TYPE pAlertType, boolean pShowDashboard){
        // Custom types reuse the cached message, icon and accent. Other types pass no message, an
        // icon id of -1 and no accent.
        if(DashboardAlertUtils.isCustomAlert(pAlertType)){
            setAlert(pAlertType,mCustomAlertMessage,mCustomAlertResId,pShowDashboard,mCustomAlertAccentColorEnable);
        }else {
            setAlert(pAlertType, null, -1, pShowDashboard,false);
        }
    }
    protected void setAlert(DashboardAlertWidget.ALERT_TYPE pAlertType, @Nullable String pCustomMessage,
                            @DrawableRes int pCustomAlertResId, boolean pShowDashboard,boolean pCustomAlertAccentColorEnable) {


        // The custom fields are overwritten on every alert, including non-custom ones.
        mCustomAlertMessage = pCustomMessage;
        mCustomAlertResId = pCustomAlertResId;
        mCustomAlertAccentColorEnable = pCustomAlertAccentColorEnable;
        if (mIsPaused && pShowDashboard) {
            DashboardManager.getInstance().showDashboard(mAddonId);
        }
        // The alert widget exists only after onCreateView. Before that, only the fields and state
        // are recorded, and onResume redraws them.
        if (mDashboardAlertWidget != null) {
            mDashboardAlertWidget.setAlert(pAlertType, getApplianceName(), pCustomMessage,pCustomAlertResId,mCustomAlertAccentColorEnable);
        }
        // For a failed pack transfer with a known name, the title shows that name instead of the
        // recipe title.
        if (mRecipeTitleView != null && pAlertType == DashboardAlertWidget.ALERT_TYPE.TRANSFER_FAIL && mTransferType == DashboardTransferWidget.TRANSFER_TYPE.PACK
                && !TextUtils.isEmpty(mTransferedContentName)) {
            mRecipeTitleView.setVisibility(View.VISIBLE);
            mRecipeTitleView.setText(mTransferedContentName);
        }
        mLastAlert=pAlertType;
        setState(STATE.ALERT);
    }

    /**
     * Records the state in every case, but applies visibility only while resumed. A paused
     * container gets its visibility on the next updateView. TRANSFERRING and ALERT hide the
     * specific view and show their own widget.
     */
    private void setState(STATE pState) {
        mState = pState;
        if(mIsPaused){
            return;
        }
        switch (mState){
            case TRANSFERRING:
                if (getSpecificDashboardView() != null) {
                    getSpecificDashboardView().setVisibility(View.GONE);
                }
                mDashboardTransferWidget.setVisibility(View.VISIBLE);
                mDashboardAlertWidget.setVisibility(View.GONE);
                mDashboardNoRecipeWidget.setVisibility(View.GONE);
                break;
            case ALERT:
                if (getSpecificDashboardView() != null) {
                    getSpecificDashboardView().setVisibility(View.GONE);
                }
                mDashboardTransferWidget.setVisibility(View.GONE);
                mDashboardAlertWidget.setVisibility(View.VISIBLE);
                mDashboardNoRecipeWidget.setVisibility(View.GONE);
                break;
            case NONE:
                // In NONE, both overlay widgets are hidden. The no-recipe widget and the specific
                // view swap depending on whether the add-on's recipe has started.
                boolean recipeStarted=AddonManager.getInstance().getAddonForId(getAddonId()).isRecipeStarted();
                mDashboardTransferWidget.setVisibility(View.GONE);
                mDashboardAlertWidget.setVisibility(View.GONE);
                mDashboardNoRecipeWidget.setVisibility(recipeStarted ? View.GONE : View.VISIBLE);
                if (getSpecificDashboardView() != null) {
                    getSpecificDashboardView().setVisibility(recipeStarted ? View.VISIBLE : View.GONE);
                }
                break;
        }
    }

    protected Context getDashboardContext(){
        return DashboardManager.getInstance().getDashboardContext();
    }

    /**
     * Ignored while paused, since onResume calls updateView anyway.
     */
    public void refreshView() {
        if (!mIsPaused) {
            updateView();
        }
    }

    /**
     * Inserted into the alert messages that name the appliance, such as BUSY or OBSOLETE_PACK.
     */
    protected abstract String getApplianceName();

    public enum STATE{
        NONE,
        TRANSFERRING,
        ALERT
    }
}
