/*
 * A dialog shown while the app listens for a voice command. Each show or setDialogStep call sets
 * the title, lists the commands that the recipe-state listener's answers allow, fills the progress
 * bar and restarts an eight-second countdown that empties it tick by tick. Registered listeners
 * are told which of three things ended the session: the countdown running out, the user cancelling
 * the dialog, or the disable button. dismiss always cancels the countdown before closing.
 */
package com.zensavo.modrecipes.vocal.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.vocal.slideshow.utils.RecipeVocalPrefHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Shown while the recipe listens for a voice command: the commands the recipe's state allows, a
 * bar that runs out when listening times out, and a button that turns voice control off.
 */
public class RecipeVocalWidgetDialog extends Dialog {

    /**
     * 8000 ms of listening at 100 ms ticks gives a bar of 80 steps.
     */
    private static final long LISTENING_DURATION_MS = 8000;
    private static final long TICK_MS = 100;

    /**
     * PROGRESS_BAR_FINISH is sent on timeout, DIALOG_DISMISS on back or a touch outside, and
     * ASK_FOR_UNACTIVATE after the disable button.
     */
    public enum VocalWidgetState {
        PROGRESS_BAR_FINISH,
        DIALOG_DISMISS,
        ASK_FOR_UNACTIVATE
    }

    /**
     * LISTENING shows the listening title; ERROR_WORD_NOT_RECOGNIZED shows the word that was
     * heard.
     */
    public enum VocalWidgetStep {
        LISTENING,
        ERROR_WORD_NOT_RECOGNIZED
    }

    public interface OnVocalWidgetStateChangeListener {
        void onVocalWidgetStateChange(VocalWidgetState newState);
    }

    /**
     * Supplies the recipe and its started flag, which decide the commands listed.
     */
    public interface VocalWidgetRecipeStateListener {
        RecipesRecipe getRecipe();

        boolean isRecipeStarted();
    }

    /**
     * register keeps this list free of duplicates, and listeners are notified in registration
     * order.
     */
    private final List<OnVocalWidgetStateChangeListener> mStateChangeListeners = new ArrayList<>();
    /**
     * Holds at most one listener; while it is null, only the disable command is listed.
     */
    private VocalWidgetRecipeStateListener mRecipeStateListener;
    private final TextView mTvTitle;
    private final TextView mTvCommands;
    private final ProgressBar mProgressBar;
    private final CountDownTimer mCountDownTimer;

    public RecipeVocalWidgetDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_recipe_vocal_widget);
        mTvTitle = findViewById(R.id.tv_vocal_widget_title);
        mTvCommands = findViewById(R.id.tv_vocal_widget_commands);
        mProgressBar = findViewById(R.id.pb_vocal_widget);
        // The max is 8000 / 100 = 80, so progress counts remaining ticks.
        mProgressBar.setMax((int) (LISTENING_DURATION_MS / TICK_MS));
        mCountDownTimer = new CountDownTimer(LISTENING_DURATION_MS, TICK_MS) {
            @Override
            public void onTick(long millisUntilFinished) {
                // For example, 4350 ms left gives progress 43.
                mProgressBar.setProgress((int) (millisUntilFinished / TICK_MS));
            }

            @Override
            public void onFinish() {
                // The timer's last tick need not reach zero, so the bar is emptied here before the
                // dialog closes.
                mProgressBar.setProgress(0);
                // Listeners hear the timeout only after the dialog is gone; the overridden dismiss
                // also cancels the timer, which has already finished here.
                dismiss();
                notifyStateChange(VocalWidgetState.PROGRESS_BAR_FINISH);
            }
        };
        // Back or a touch outside: the user stopped listening.
        setOnCancelListener(dialog -> notifyStateChange(VocalWidgetState.DIALOG_DISMISS));
        findViewById(R.id.bt_vocal_widget_disable).setOnClickListener(v -> {
            // The preference is cleared before listeners hear ASK_FOR_UNACTIVATE, so they already
            // read voice control as off. dismiss is not a cancel, so DIALOG_DISMISS is not sent as
            // well.
            RecipeVocalPrefHelper.setVocalActivated(false);
            dismiss();
            notifyStateChange(VocalWidgetState.ASK_FOR_UNACTIVATE);
        });
    }

    @Override
    public void show() {
        // Every show starts in the listening state, with a full bar and a fresh countdown.
        setDialogStep(VocalWidgetStep.LISTENING, null);
        super.show();
    }

    @Override
    public void dismiss() {
        // Stops the countdown so that onFinish cannot later report a timeout for a dialog that is
        // already closed.
        mCountDownTimer.cancel();
        super.dismiss();
    }

    /**
     * Shows what the dialog is at: listening, or the word heard that is no command. Either starts
     * the listening time over.
     */
    public void setDialogStep(VocalWidgetStep step, String rawWord) {
        if (step == VocalWidgetStep.ERROR_WORD_NOT_RECOGNIZED) {
            // rawWord fills the placeholder here; the LISTENING branch ignores it, so null is
            // accepted there.
            mTvTitle.setText(getContext().getString(R.string.recipes_vocal_widget_not_recognized, rawWord));
        } else {
            mTvTitle.setText(R.string.recipes_vocal_widget_listening);
        }
        mTvCommands.setText(getAvailableCommands());
        // Refilling the bar to 80 and cancelling before start gives each call a full new 8-second
        // window with a single countdown running.
        mProgressBar.setProgress(mProgressBar.getMax());
        mCountDownTimer.cancel();
        mCountDownTimer.start();
    }

    private String getAvailableCommands() {
        List<String> words = new ArrayList<>();
        // With no listener, or no loaded recipe, only the disable word is listed.
        if (mRecipeStateListener != null && mRecipeStateListener.getRecipe() != null) {
            // A started recipe offers next, previous, read and stop; otherwise only start is
            // offered. Disable is always added last.
            if (mRecipeStateListener.isRecipeStarted()) {
                words.add(firstWord(R.string.recipes_vocal_recognizedword_next_android));
                words.add(firstWord(R.string.recipes_vocal_recognizedword_previous_android));
                words.add(firstWord(R.string.recipes_vocal_recognizedword_read_android));
                words.add(firstWord(R.string.recipes_vocal_recognizedword_stop_android));
            } else {
                words.add(firstWord(R.string.recipes_vocal_recognizedword_start_android));
            }
        }
        words.add(firstWord(R.string.recipes_vocal_recognizedword_disable_android));
        // Joins the words with a spaced middle dot; for example, two words A and B give "A · B".
        return android.text.TextUtils.join(" · ", words);
    }

    /**
     * Each command string lists its synonyms separated by commas; the first one is shown.
     */
    private String firstWord(int resourceId) {
        // For example, a resource "next,go on" displays "next"; a string without a comma is shown
        // whole.
        return getContext().getString(resourceId).split(",")[0];
    }

    private void notifyStateChange(VocalWidgetState state) {
        // Iterates over a copy, so a listener can unregister itself or register another during the
        // callback without a ConcurrentModificationException.
        for (OnVocalWidgetStateChangeListener listener : new ArrayList<>(mStateChangeListeners)) {
            listener.onVocalWidgetStateChange(state);
        }
    }

    public void registerVocalWidgetStateChangeListener(OnVocalWidgetStateChangeListener listener) {
        // contains compares with equals, so a listener registered twice is still notified only
        // once.
        if (!mStateChangeListeners.contains(listener)) {
            mStateChangeListeners.add(listener);
        }
    }

    public void unregisterVocalWidgetStateChangeListener(OnVocalWidgetStateChangeListener listener) {
        // Removing a listener that was never registered does nothing.
        mStateChangeListeners.remove(listener);
    }

    /**
     * Replaces any listener already set.
     */
    public void setVocalWidgetRecipeStateListener(VocalWidgetRecipeStateListener listener) {
        mRecipeStateListener = listener;
    }

    public void unsetVocalWidgetRecipeStateListener(VocalWidgetRecipeStateListener listener) {
        // Clears only when the caller is the listener currently set, so an earlier owner cannot
        // remove a newer listener.
        if (mRecipeStateListener == listener) {
            mRecipeStateListener = null;
        }
    }
}
