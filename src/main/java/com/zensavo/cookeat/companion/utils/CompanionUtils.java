/*
 * Interprets recipe operations and live companion readings for the companion appliance.
 * getOperationComponent sorts a step's operations into alarm operations and companion actions
 * built by prepareAction, and the isMultiOperationActions overloads count the resulting actions.
 * The state predicates read the same Companion fields (state, selection, motor speed, temperature,
 * displayed time, step count) in different combinations. getStepDuration totals the durations of a
 * step's non-alarm operations.
 */
package com.zensavo.cookeat.companion.utils;

import android.support.annotation.NonNull;

import com.zensavo.cookeat.companion.ble.beans.Companion;
import com.zensavo.cookeat.companion.ble.beans.Companion.COMPANION_MOTOR_SPEED;
import com.zensavo.cookeat.companion.ble.beans.Companion.COMPANION_STATE;
import com.zensavo.cookeat.companion.ble.beans.Companion.SELECTION;
import com.zensavo.cookeat.companion.ble.beans.CompanionAction;
import com.zensavo.cookeat.companion.ble.beans.CompanionOperationComponent;
import com.zensavo.cookeat.companion.ble.beans.CompanionOperationStatus;
import com.zensavo.cookeat.companion.ble.beans.CompanionStepInformation;
import com.zensavo.cookeat.utils.CLog;
import com.zensavo.modrecipes.beans.get.RecipesOperation;
import com.zensavo.modrecipes.beans.get.RecipesParameter;
import com.zensavo.modrecipes.beans.get.RecipesStep;
import com.zensavo.modrecipes.utils.RecipesUtils;

import io.realm.RealmList;

import java.util.List;

public class CompanionUtils {

    public static final String COMPANION_APPLIANCE_GROUP = "APPLIANCE_GROUP_1001";
    /**
     * Parameter keys that CompanionAlarmUtils.getCompanionAlarm reads for the alert text and its
     * countdown.
     */
    public static final String PARAMETER_ALERT_MESSAGE = "ALERT_TEXT";
    public static final String PARAMETER_ALERT_COUNTDOWN = "COUNTDOWN";

    private CompanionUtils() {
    }


    public static CompanionOperationComponent getOperationComponent(List<RecipesOperation> operations, Companion.COMPANION_TYPE type) {
        CompanionOperationComponent operationComponent = new CompanionOperationComponent();
        String programKey;
        // The alarm check runs first, so a key that matches an alarm program never becomes an
        // action; operations whose key is neither an alarm nor a known SELECTION for the given
        // type are dropped.
        for (RecipesOperation operation : operations) {
            programKey = operation.getProgram().getKey();
            if (CompanionAlarmUtils.isAlarmProgram(programKey)) {
                operationComponent.addAlarmOperation(operation);
            } else if (Companion.SELECTION.fromParsedStepIdDb(programKey,type) != Companion.SELECTION.UNKNOWN) {
                operationComponent.addCompanionAction(prepareAction(operation));
            }
        }
        return operationComponent;
    }


    /**
     * Speed is kept as the raw parameter text, while temperature, duration and keep-warm values go
     * through parseIntOrZero; the action is keyed by the operation's program key.
     */
    private static CompanionAction prepareAction(@NonNull RecipesOperation operation) {
        CompanionAction action = new CompanionAction(operation.getProgram().getKey());
        RealmList<RecipesParameter> actionParameters = operation.getParameters();
        String speed = RecipesUtils.findParameterValue(actionParameters, "SPEED");
        String temperature = RecipesUtils.findParameterValue(actionParameters, "TEMPERATURE");
        String duration = RecipesUtils.findParameterValue(actionParameters, "DURATION");
        String keepWarm = RecipesUtils.findParameterValue(actionParameters, "KEEP_WARM");
        action.setSpeedValue(speed);
        action.setTemperature(RecipesUtils.parseIntOrZero(temperature));
        action.setDuration(RecipesUtils.parseIntOrZero(duration));
        action.setKeepWarmTemperature(RecipesUtils.parseIntOrZero(keepWarm));
        return action;
    }


    /**
     * A null component counts as not multi-operation, as does one with zero or one action.
     */
    private static boolean isMultiOperationActions(CompanionOperationComponent operationComponent) {
        return operationComponent != null && operationComponent.getActions().size() > 1;
    }


    public static boolean isMultiOperationActions(List<RecipesOperation> operations, Companion.COMPANION_TYPE type) {
        return isMultiOperationActions(getOperationComponent(operations, type));
    }


    public static boolean isMultiOperationActions(List<CompanionAction> actions) {
        return actions != null && actions.size() > 1;
    }


    /**
     * An empty action list gives false before the first action is read; only the first action's
     * duration is checked.
     */
    public static boolean hasProgramDuration(CompanionStepInformation stepInformation) {
        return !stepInformation.getStepActions().isEmpty()
                && stepInformation.getStepActions().get(0).getDuration() > 0;
    }


    /**
     * Every listed condition must hold; an unknown state, selection or motor speed is accepted
     * alongside the setting, manual and off values.
     */
    public static boolean isInIdleState(@NonNull Companion companion) {
        return (COMPANION_STATE.UNKNOWN.getIntValue() == companion.getState()
                || COMPANION_STATE.SETTING.getIntValue() == companion.getState())
                && (SELECTION.UNKNOWN.equals(companion.getSelection())
                || SELECTION.MANUAL.equals(companion.getSelection()))
                && (COMPANION_MOTOR_SPEED.UNKNOWN.equals(companion.getMotorSpeed())
                || COMPANION_MOTOR_SPEED.OFF.equals(companion.getMotorSpeed()))
                && companion.getTemperature() <= 0
                && companion.getTimeDisplayed() <= 0
                && companion.getStepCount() <= 0;
    }


    /**
     * Differs from isInIdleState by requiring exactly setting, manual and off and at least one
     * step, so a companion is never both idle and resting.
     */
    public static boolean isInRestingState(@NonNull Companion companion) {
        return COMPANION_STATE.SETTING.getIntValue() == companion.getState()
                && SELECTION.MANUAL.equals(companion.getSelection())
                && COMPANION_MOTOR_SPEED.OFF.equals(companion.getMotorSpeed())
                && companion.getTemperature() <= 0
                && companion.getTimeDisplayed() <= 0
                && companion.getStepCount() > 0;
    }


    /**
     * Reads only the step count and variant id, not the state.
     */
    public static boolean isInManualMode(@NonNull Companion companion) {
        return companion.getStepCount() == 0 && companion.getApplicationVariantId() == null;
    }


    public static boolean isSettable(@NonNull Companion companion) {
        return COMPANION_STATE.SETTING.getIntValue() == companion.getState();
    }


    /**
     * A keep-warm time of zero still counts as keeping warm.
     */
    public static boolean isKeepingWarm(@NonNull Companion companion) {
        return COMPANION_STATE.KEEP_WARM.getIntValue() == companion.getState()
                && companion.getKeepWarmTime() >= 0;
    }


    /**
     * Builds a status from the companion's selection, motor speed, temperature and displayed time
     * as read at call time.
     */
    public static CompanionOperationStatus createOperationStatus(@NonNull Companion companion) {
        return new CompanionOperationStatus(companion.getSelection(), companion.getMotorSpeed(),
                companion.getTemperature(), companion.getTimeDisplayed());
    }


    public static long getStepDuration(RecipesStep step, String applianceGroup) {
        // Example: operations with durations 30, then an alarm, then 45 total 75, since alarm
        // operations are skipped.
        long duration = 0;
        // Loop on step's operation parameter
        try {
            List<RecipesOperation> operations = RecipesUtils.getOperationsForApplianceGroup(step, applianceGroup);
            for (RecipesOperation operation : operations) {
                if (!CompanionAlarmUtils.isAlarmProgram(operation.getProgram().getKey())) {
                    duration += RecipesUtils.parseIntOrZero(RecipesUtils.findParameterValue(
                            operation.getParameters(), "DURATION"));
                }
            }
        } catch (Exception e) {
            // Any failure while reading the operations is logged here, and whatever was summed
            // before it is returned.
            CLog.d("getStepDuration: Cannot compute duration");
        }
        return duration;
    }
}
