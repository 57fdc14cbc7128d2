/*
 * Declares the weighing screen's MVP pair plus two helpers the presenter relies on. The Scheduler
 * delays the move to the next ingredient and can cancel it. The DataTracker reports validations
 * and tares.
 */
package com.zensavo.cookeat.weighing;

import com.zensavo.modrecipes.core.BasePresenter;
import com.zensavo.modrecipes.core.BaseView;

/**
 * Contract between the weighing screen, its presenter, the scheduler that moves to the next
 * ingredient and the usage tracking of the weighing.
 */
public interface WeighingContract {

    interface View extends BaseView<Presenter> {

        void showLoadedIngredient(String text, String weightUnitTargetIngredient);

        void showNavigationArrow(boolean isPreviousAvailable, boolean isNextAvailable);

        void showError();

        void showBleConnecting();

        void showBleDisconnected();

        /**
         * Gets a ratio and a ready-made label; the presenter does the computing, and the view only
         * draws.
         */
        void showWeightUpdate(float progressFactor, String text);

        void showWeightInProgress();

        void showWeightValidate();

        void showAlreadyWeighed();

        void finishDisplay();

        void showTargetWeightReached(boolean reached);
    }

    interface Presenter extends BasePresenter {

        void autoValidate(boolean autoValidationEnabled);

        void nextIngredient();

        void previousIngredient();

        void tare();

        void stop();

        void validateWeighing();

        void redoWeighing();

        void connect();

        void turnOffAndDisconnect();

        void finishDisplay();
    }

    /**
     * Lets the presenter ask for a delayed move to the next ingredient and cancel it, keeping
     * timing out of the presenter.
     */
    interface Scheduler {

        void nextIngredientWithDelay(int delayMs);

        void cancel();
    }

    /**
     * Receives the validated measure with its target, unit, ingredient name and mode flag, and the
     * tare events, for usage tracking.
     */
    interface DataTracker {

        void sendMeasureValidation(float totalWeight, float targetWeightGram, String currentIngredientWeighedUnit, String currentIngredientName, boolean isDiscoMode);

        void sendTare();
    }
}
