/*
 * Binds one step of the step-by-step recipe list to its card: instructions, ingredients, wares,
 * images, appliance details and the action, timer, alarm, weighing and cooking-preferences
 * buttons. The adapter calls bindData for each bind, and it records the step's index and the index
 * of the step in progress. refreshData later updates only the parts that depend on progress and
 * state: the main button, the card highlight, the instruction strike-through and the
 * cooking-preferences button. Every click is forwarded to the StepsOnClickListener stored by
 * bindData. Appliance-related parts look up the step's addon through AddonManager by its addon id
 * on each use.
 */
package com.zensavo.modrecipes.recipe.sbs.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensavo.mod.imageloader.api.GSImageLoaderManager;
import com.zensavo.mod.imageloader.bean.Resolution;
import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.core.Utils;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsRecipeHolder;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.recipe.sbs.addon.ble.ConnectionHolder;
import com.zensavo.modrecipes.utils.RecipeApplianceUtils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class StepViewHolder extends RecyclerView.ViewHolder {

    /**
     * Placed between items by formatItems, so ["flour", "sugar"] becomes "flour - sugar".
     */
    private static final String TEXT_SEPARATOR = " - ";

    private Context mContext;
    private AppCompatTextView mStepIndicator;
    /**
     * Zero-based index of the bound step. It is compared with mCurrentStepInProgress to decide
     * activation, and it is passed to the weighing and redo callbacks.
     */
    private int mIndex;
    private StepsAdapter.StepsOnClickListener mOnClickListener;
    private AppCompatTextView mInstructions;
    private AppCompatTextView mIngredients;
    private RelativeLayout mInApplianceInformationLayout;
    private RelativeLayout mIngredientsLayout;
    private RelativeLayout mWareLayout;
    private AppCompatTextView mWares;
    private AppCompatTextView mApplianceInformation;
    private AppCompatImageView mApplianceInformationImage;
    private AppCompatImageView mStepImage;
    private AppCompatImageView mApplianceImage;
    private CardView mCardView;

    /**
     * Index of the step the user is currently on. A negative value is shown as "recipe not
     * started" by showProgress.
     */
    private int mCurrentStepInProgress;

    private LinearLayoutCompat mProgressLayout;
    private TextView mTvProgressDescription;

    private Button mStepButton;
    private Button mTimerButton;
    private Button mAlarmButton;
    private Button mCookingPreferencesButton;
    private ImageButton mWeighingButton;

    /**
     * ViewHolder.
     *
     * @param context  context
     * @param itemView item view
     */
    public StepViewHolder(Context context, View itemView) {
        super(itemView);

        mCardView = itemView.findViewById(R.id.cv_step_container);
        mStepIndicator = itemView.findViewById(R.id.tv_sbs_number);
        mInstructions = itemView.findViewById(R.id.tv_sbs_instructions);
        mIngredients = itemView.findViewById(R.id.tv_sbs_ingredients);
        mInApplianceInformationLayout = itemView.findViewById(R.id.rl_sbs_appliance_information);
        mIngredientsLayout = itemView.findViewById(R.id.rl_sbs_ingredients);
        mWareLayout = itemView.findViewById(R.id.rl_sbs_wares);
        mWares = itemView.findViewById(R.id.tv_sbs_wares);
        mApplianceInformation = itemView.findViewById(R.id.tv_sbs_appliance_information);
        mApplianceInformationImage = itemView.findViewById(R.id.iv_sbs_appliance_information);
        mStepImage = itemView.findViewById(R.id.iv_sbs_image);
        mApplianceImage = itemView.findViewById(R.id.iv_appliance);

        mProgressLayout = itemView.findViewById(R.id.ll_sbs_progress);
        mTvProgressDescription = itemView.findViewById(R.id.tv_sbs_progress);

        mStepButton = itemView.findViewById(R.id.bt_sbs_next);
        // A placeholder handler. setNextButton replaces it with a state-specific action on each
        // bind or refresh that shows the button.
        mStepButton.setOnClickListener(view -> mOnClickListener.onNextButtonClicked());

        mTimerButton = itemView.findViewById(R.id.btn_sbs_timer);
        // The activated flag comes from handleTimerViewDisplay, which sets it only for RUNNING and
        // TRIGGERED. A click on an activated button stops the timer, and any other click starts
        // it.
        mTimerButton.setOnClickListener(view -> {
            if (mTimerButton.isActivated()) {
                mOnClickListener.onStopTimerButtonClicked();
            } else {
                mOnClickListener.onStartTimerButtonClicked();
            }
        });

        mAlarmButton = itemView.findViewById(R.id.btn_sbs_alarm);
        // Follows the same rule as the timer button, with the activated flag set by
        // handleAlertsViewDisplay.
        mAlarmButton.setOnClickListener(view -> {
            if (mAlarmButton.isActivated()) {
                mOnClickListener.onStopAlarmsButtonClicked();
            } else {
                mOnClickListener.onStartAlarmsButtonClicked();
            }
        });

        mCookingPreferencesButton = itemView.findViewById(R.id.btn_sbs_cooking_preferences);
        mCookingPreferencesButton.setOnClickListener(view -> mOnClickListener.onCookingPreferencesClicked());

        mWeighingButton = itemView.findViewById(R.id.ib_weighing_step);
        // mIndex is read when the click happens, so the callback gets the index of the step most
        // recently bound to this recycled holder.
        mWeighingButton.setOnClickListener(v -> mOnClickListener.onWeighingButtonClicked(mIndex));

        mContext = context;
    }



    /**
     * Set the step indicator for the step item.
     *
     * @param step     the step to bind data for
     * @param listener listener for actions
     */
    public void bindData(final StatefulStep step, StepsAdapter.StepsOnClickListener listener, boolean isInAccessibilityMode) {
        // Both indexes must be stored before setNextButton, showProgress and setActivated read
        // them further down.
        mIndex = step.getStepIndex();
        mCurrentStepInProgress = step.getCurrentStepIndex();
        // In right-to-left layouts the format arguments are swapped. For step index 2 of 5, LTR
        // passes ("3", "5") and RTL passes ("5", "3"). The content description below always uses
        // the LTR order.
        if (mContext.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            mStepIndicator.setText(mContext.getResources().getString(R.string.recipes_detail_step_number, String.valueOf(step.getTotalStep()), String.valueOf(step.getStepIndex() + 1)));//RTL
        } else {
            mStepIndicator.setText(mContext.getResources().getString(R.string.recipes_detail_step_number, String.valueOf(step.getStepIndex() + 1), String.valueOf(step.getTotalStep())));
        }
        mStepIndicator.setContentDescription(mContext.getResources().getString(R.string.recipes_detail_step_number_android, String.valueOf(step.getStepIndex() + 1), String.valueOf(step.getTotalStep())));
        // Registers this holder on the step object.
        step.setViewHolder(this);
        setInstructions(step);
        setApplianceImage(step);
        setIngredients(step);
        setWares(step);
        loadStepProgramImage(step);
        // In accessibility mode the step photo is not loaded.
        if (!isInAccessibilityMode) {
            loadStepImage(step);
        }
        // The listener is stored before setNextButton. The click lambdas read mOnClickListener
        // only when clicked.
        setOnClickListener(listener);
        setNextButton(step);

        final long addonId = step.getAddonId();
        setWeighingButton(addonId, mIndex);
        setApplianceInformation(mApplianceInformation.getContext(), addonId, mIndex);


        setCookingPreferencesBehavior(step);

        // Highlights the card only when this step is the one in progress.
        setActivated(isStepActivated());
    }

    /**
     * The button is shown only when the step's addon has a connectable appliance and the step has
     * cooking preferences. It is enabled only when the appliance is paired, the step is not
     * cooking, and this is the current step. For example, with a connectable appliance, paired,
     * non-empty preferences and state COOKING_STATE, the button is visible but disabled. -1 marks
     * that no appliance image was found.
     */
    private void setCookingPreferencesBehavior(StatefulStep step) {
        boolean isConnectable = false;
        boolean isConnected = false;
        int applianceImage = -1;

        AbsAddon addonForId = getAddon(step.getAddonId());
        if (addonForId != null) {
            isConnectable = addonForId.isApplianceConnectable();

            ConnectionHolder connectionHolder = addonForId.getConnectionHolder();
            if (connectionHolder != null) {
                isConnected = connectionHolder.isAppliancePaired();
            }

            AbsRecipeHolder absRecipeHolder = addonForId.getRecipeHolder();

            if (absRecipeHolder != null) {
                applianceImage = RecipeApplianceUtils.getApplianceImage(absRecipeHolder.getDomain());
            }
        }
        boolean isCooking = step.getState() == StatefulStep.State.COOKING_STATE;

        boolean needAREConfiguration = !step.getCookingPreferences().isEmpty();
        setButtonState(mCookingPreferencesButton, isConnectable && needAREConfiguration, isConnected && !isCooking && isStepActivated(), false);
        // Without an addon or recipe holder, the button keeps its previous icon.
        if(applianceImage != -1){
            showButtonDrawable(mCookingPreferencesButton,applianceImage);
        }
    }

    private void setInstructions(StatefulStep step) {
        String instructions = step.getInstructions();
        // Null or empty instructions hide the text view.
        boolean isInstructionsDisplayed = (instructions != null) && (!instructions.isEmpty());
        mInstructions.setVisibility(isInstructionsDisplayed ? View.VISIBLE : View.GONE);
        mInstructions.setText(instructions);

        // The strike-through bit is both set and cleared because holders are recycled: a card that
        // showed a REDO_STEP would otherwise keep the line on a later step.
        int flag = mInstructions.getPaintFlags();
        if (step.getState() == StatefulStep.State.REDO_STEP) {
            mInstructions.setPaintFlags(flag | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            mInstructions.setPaintFlags(flag & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    private void setOnClickListener(StepsAdapter.StepsOnClickListener listener) {
        mOnClickListener = listener;
    }

    /**
     * Refresh data of a given step.
     *
     * @param step the step to change data
     */
    public void refreshData(StatefulStep step) {
        mCurrentStepInProgress = step.getCurrentStepIndex();
        setNextButton(step);
        setActivated(isStepActivated());

        setInstructions(step);

        setCookingPreferencesBehavior(step);
    }

    /**
     * For example, mIndex 2 with current step 2 gives true, and with current step -1 gives false.
     */
    private boolean isStepActivated() {
        return mCurrentStepInProgress == mIndex;
    }

    /**
     * Chooses between the action button and the progress text according to the step state. Enabled
     * states show the button with a state-specific label and click action. Disabled, cooking and
     * transferring states hide it and show progress text instead. Unknown states leave both views
     * untouched. The timer and alarm buttons are refreshed for every state.
     */
    private void setNextButton(StatefulStep step) {
        switch (step.getState()) {
            case START_RECIPE:
                showButton();
                mStepButton.setEnabled(true);
                mStepButton.setText(R.string.recipes_detail_sbs_step_start_recipe);
                // The click listener is replaced for each state, so one button serves start,
                // finish, next and redo.
                mStepButton.setOnClickListener(view -> mOnClickListener.onStartRecipeClicked());
                break;
            case FINISH_RECIPE:
                showButton();
                mStepButton.setEnabled(true);
                mStepButton.setText(R.string.recipes_detail_sbs_step_finish_recipe);
                mStepButton.setOnClickListener(view -> mOnClickListener.onFinishRecipeClicked());
                break;
            // The previous click listener stays attached, but a disabled button does not deliver
            // clicks.
            case FINISH_RECIPE_DISABLED:
                showButton();
                mStepButton.setEnabled(false);
                mStepButton.setText(R.string.recipes_detail_sbs_step_finish_recipe);
                break;
            case NEXT_STEP:
                showButton();
                mStepButton.setEnabled(true);
                mStepButton.setText(R.string.recipes_detail_sbs_step_done);
                mStepButton.setOnClickListener(view -> mOnClickListener.onNextButtonClicked());
                break;
            case NEXT_STEP_DISABLED:
                showProgress(false);
                break;
            case REDO_STEP:
                showButton();
                mStepButton.setEnabled(true);
                mStepButton.setText(R.string.recipes_detail_sbs_step_redo);
                mStepButton.setOnClickListener(view -> mOnClickListener.onRedoButtonClicked(mIndex));
                break;
            case REDO_STEP_DISABLED:
                showProgress(false);
                break;
            case COOKING_STATE:
                showProgress(false);
                break;
            case TRANSFERRING_STATE:
                // Only the transferring state shows the transfer message instead of the step
                // number.
                showProgress(true);
                break;
            default:
                break;
        }
        handleAlertsViewDisplay(step);
        handleTimerViewDisplay(step);
    }

    private void setIngredients(StatefulStep step) {
        String ingredients = formatItems(step.getIngredients());
        // An empty ingredient list gives an empty string, and the section is hidden.
        if (ingredients.length() != 0) {
            mIngredients.setText(ingredients);
            mIngredientsLayout.setContentDescription(mContext.getString(R.string.recipes_detail_ingredients_title) + " " + ingredients);
            mIngredientsLayout.setVisibility(View.VISIBLE);
        } else {
            mIngredientsLayout.setVisibility(View.GONE);
        }
    }

    private void setWares(StatefulStep step) {
        // Kitchenware comes first, followed by utensils, joined into one line.
        List<String> items = new ArrayList<>();
        items.addAll(step.getKitchenware());
        items.addAll(step.getUtensils());
        String wares = formatItems(items);
        if (!wares.isEmpty()) {
            mWares.setText(wares);
            mWareLayout.setContentDescription(mContext.getString(R.string.recipes_detail_product_utensils_title) + " " + wares);
            mWareLayout.setVisibility(View.VISIBLE);
        } else {
            mWareLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The first item is appended unchanged. Each later item is trimmed and preceded by
     * TEXT_SEPARATOR, so ["salt", " oil "] gives "salt - oil". An empty list gives "".
     */
    private String formatItems(List<String> items) {
        StringBuilder finalString = new StringBuilder();
        boolean isFirstItem = true;
        for (String item : items) {
            if (!isFirstItem) {
                finalString.append(TEXT_SEPARATOR).append(item.trim());
            } else {
                finalString.append(item);
                isFirstItem = false;
            }
        }
        return finalString.toString();
    }

    private void loadStepImage(StatefulStep step) {
        if (step.getImage() != null) {
            mStepImage.setVisibility(View.VISIBLE);
            // Loading is queued with post, so it runs later on the UI thread. String.replace turns
            // every occurrence of "thumb" in the URL into "{size}" before the image is requested
            // at HALF resolution.
            mStepImage.post(() -> {
                String imageUrl = step.getImage().replace("thumb", "{size}");
                GSImageLoaderManager.getInstance().loadImage(mContext, mStepImage, imageUrl, Resolution.RESOLUTION_TYPE.HALF);
            });
        } else {
            mStepImage.setVisibility(View.GONE);
        }
    }

    private void loadStepProgramImage(StatefulStep step) {
        if (step.getProgramImage() != null) {
            // With no program image, the view keeps whatever it showed before.
            GSImageLoaderManager.getInstance().loadImage(mContext, mApplianceInformationImage, step.getProgramImage(), Resolution.RESOLUTION_TYPE.HALF, false, false);
        }
    }

    private void setApplianceImage(StatefulStep step) {
        @DrawableRes
        int applianceImage = step.getApplianceImage();
        // Zero or negative ids mean there is no image, and the view is left unchanged.
        if (applianceImage <= 0) {
            return;
        }

        Context context = mApplianceImage.getContext();
        Drawable applianceDrawable = ContextCompat.getDrawable(context, applianceImage);
        if (applianceDrawable != null) {
            // mutate() keeps the tint from spreading to other drawables created from the same
            // resource, which otherwise share state.
            applianceDrawable = DrawableCompat.wrap(applianceDrawable.mutate());
            // The tint is a color state list resolved from a theme attribute, so it follows the
            // view's state.
            DrawableCompat.setTintList(applianceDrawable, ContextCompat.getColorStateList(context, CharteUtils.getResourceId(context, R.attr.gs_secondary_text_color_selector)));
            mApplianceImage.setImageDrawable(applianceDrawable);
        }
    }

    private void setActivated(boolean isActivated) {
        // The card in progress is raised by 6dp and marked enabled and selected. Every other card
        // is flat, disabled and unselected.
        mCardView.setCardElevation(isActivated ? Utils.dpToPx(6.0F) : 0);
        mCardView.setEnabled(isActivated);
        mCardView.setSelected(isActivated);
    }

    private void showButton() {
        mProgressLayout.setVisibility(View.GONE);
        mStepButton.setVisibility(View.VISIBLE);
    }

    /**
     * Mapping of alarm state to button: ENABLED is visible and enabled. RUNNING is also activated,
     * so a click stops the alarms. DISABLED is visible but disabled. TRIGGERED drops the icon, is
     * disabled and activated, and shows the finished text. Any other state hides the button.
     */
    private void handleAlertsViewDisplay(StatefulStep step) {
        switch (step.getTimerAlarmState()) {
            case ENABLED:
                showButtonDrawable(mAlarmButton, R.drawable.btn_alarm);
                setButtonState(mAlarmButton, true, true, false);
                mAlarmButton.setText(R.string.recipes_detail_sbs_launch_alarm);
                break;
            case RUNNING:
                showButtonDrawable(mAlarmButton, R.drawable.btn_alarm);
                setButtonState(mAlarmButton, true, true, true);
                mAlarmButton.setText((R.string.recipes_detail_sbs_stop_alarms));
                break;
            case DISABLED:
                showButtonDrawable(mAlarmButton, R.drawable.btn_alarm);
                setButtonState(mAlarmButton, true, false, false);
                mAlarmButton.setText(R.string.recipes_detail_sbs_launch_alarm);
                break;
            case TRIGGERED:
                hideButtonDrawable(mAlarmButton);
                setButtonState(mAlarmButton, true, false, true);
                mAlarmButton.setText(R.string.recipes_detail_sbs_alarms_finished);
                break;
            default:
                setButtonState(mAlarmButton, false, false, false);
                break;
        }
    }

    private void handleTimerViewDisplay(StatefulStep step) {
        StatefulStep.TimerAlarmState timerState = step.getTimerState();

        // A connectable appliance forces UNAVAILABLE. No case handles UNAVAILABLE, so it falls to
        // default and hides the timer button.
        AbsAddon addonForId = getAddon(step.getAddonId());
        if (addonForId != null && addonForId.isApplianceConnectable()) {
            timerState = StatefulStep.TimerAlarmState.UNAVAILABLE;
        }

        // The mapping matches the alarm button's states.
        switch (timerState) {
            case ENABLED:
                showButtonDrawable(mTimerButton, R.drawable.btn_timer);
                setButtonState(mTimerButton, true, true, false);
                mTimerButton.setText(R.string.recipes_detail_sbs_launch_timer);
                break;
            case RUNNING:
                showButtonDrawable(mTimerButton, R.drawable.btn_timer);
                setButtonState(mTimerButton, true, true, true);
                mTimerButton.setText(R.string.recipes_detail_sbs_stop_timer);
                break;
            case DISABLED:
                showButtonDrawable(mTimerButton, R.drawable.btn_timer);
                setButtonState(mTimerButton, true, false, false);
                mTimerButton.setText(R.string.recipes_detail_sbs_launch_timer);
                break;
            case TRIGGERED:
                setButtonState(mTimerButton, true, false, true);
                hideButtonDrawable(mTimerButton);
                mTimerButton.setText(R.string.recipes_detail_sbs_timers_finished);
                break;
            default:
                setButtonState(mTimerButton, false, false, false);
                break;
        }
    }

    /**
     * A missing addon only logs and returns, leaving the layout's visibility as it was. Otherwise
     * the section is shown only when the addon returns non-empty text.
     */
    private void setApplianceInformation(@NonNull Context context, long addonId, int stepIndex) {
        final AbsAddon curAddon = getAddon(addonId);
        if (curAddon == null) {
            Timber.w("setApplianceInformation: addon is null. addonId=" + addonId + ", stepIndex=" + stepIndex);
            return;
        }

        final SpannableStringBuilder applianceInfo = curAddon.getApplianceInformation(context, stepIndex);
        if (applianceInfo != null && applianceInfo.length() > 0) {
            mApplianceInformation.setText(applianceInfo, TextView.BufferType.SPANNABLE);
        }

        mInApplianceInformationLayout
                .setVisibility(applianceInfo != null && applianceInfo.length() > 0 ? View.VISIBLE : View.GONE);
    }

    private void setWeighingButton(long addonId, int stepIndex) {
        final AbsAddon curAddon = getAddon(addonId);
        if (curAddon == null) {
            return;
        }

        // Asks the addon's recipe holder whether this step index needs the weighing shortcut.
        final boolean shouldShowWeighingButton = curAddon.getRecipeHolder().shouldShowWeighingButton(stepIndex);
        mWeighingButton.setVisibility(shouldShowWeighingButton ? View.VISIBLE : View.GONE);
    }

    /**
     * Queries the AddonManager singleton on each call; no result is kept in this holder.
     */
    @Nullable
    private static AbsAddon getAddon(long addonId) {
        return AddonManager.getInstance().getAddonForId(addonId);
    }

    /**
     * Sets visibility, enabled and activated together. The activated flag is what the timer and
     * alarm click handlers test.
     */
    private static void setButtonState(@NonNull Button button, boolean visible, boolean enabled, boolean activated) {

        button.setVisibility(visible ? View.VISIBLE : View.GONE);
        button.setEnabled(enabled);
        button.setActivated(activated);
    }

    private static void showButtonDrawable(@NonNull Button button, @DrawableRes int drawableId) {
        // Relative bounds put the icon on the start side, which is on the right in RTL layouts.
        button.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableId, 0, 0, 0);
    }

    private static void hideButtonDrawable(@NonNull Button button) {
        button.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
    }

    /**
     * When not transferring, the text shows a one-based step number. For example,
     * mCurrentStepInProgress 2 displays 3, and any negative value shows the not-started message.
     */
    private void showProgress(boolean isTransferring) {
        if (isTransferring) {
            mTvProgressDescription.setText(R.string.recipes_detail_sbs_step_is_transferring);
        } else {
            if (mCurrentStepInProgress < 0) {
                mTvProgressDescription.setText(mTvProgressDescription.getContext().getString(R.string.recipes_detail_sbs_step_recipe_not_started));
            } else {
                mTvProgressDescription.setText(mTvProgressDescription.getContext().getString(R.string.recipes_detail_sbs_step_in_progress, mCurrentStepInProgress + 1));
            }
        }
        mProgressLayout.setVisibility(View.VISIBLE);
        mStepButton.setVisibility(View.GONE);
    }
}
