/*
 * Turns recipe operations into at most five timed alarms placed on a list of companion actions,
 * and recognises alarm programs by their key. getCompanionAlarms walks the operations in order and
 * calls getCompanionAlarm for each one. That method reads the alert text and countdown parameters
 * and finds the action the countdown falls into by counting back from the end of the action list.
 * isAlarmRunning reads the running flag only from a companion-specific recipe holder.
 */
package com.zensavo.cookeat.companion.utils;

import com.zensavo.cookeat.companion.ble.beans.CompanionAction;
import com.zensavo.cookeat.companion.ble.beans.CompanionAlarm;
import com.zensavo.cookeat.companion.dashboard.CompanionRecipeHolder;
import com.zensavo.modrecipes.beans.get.RecipesOperation;
import com.zensavo.modrecipes.beans.get.RecipesParameter;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsRecipeHolder;
import com.zensavo.modrecipes.utils.RecipesUtils;

import io.realm.RealmList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanionAlarmUtils {

    private static final String PROGRAM_TYPE_ALERT_IDS= "PROGRAM_000014|PROGRAM_000032|PROGRAM_200019|PROGRAM_200034";

    private static final String[] ALARMS_ID = {"TIME_ALARM_1", "TIME_ALARM_2", "TIME_ALARM_3", "TIME_ALARM_4", "TIME_ALARM_5"};


    /**
     * Matches by case-insensitive substring against the pipe-separated key list, so a null key is
     * never an alarm program.
     */
    public static boolean isAlarmProgram(String key) {
        return key != null && PROGRAM_TYPE_ALERT_IDS.toLowerCase().contains(key.toLowerCase());
    }


    public static Map<String, CompanionAlarm> getCompanionAlarms(List<RecipesOperation> operations,
            List<CompanionAction> actions) {
        Map<String, CompanionAlarm> companionAlarms = new HashMap<>();
        //A maximum of 5 alarms is allowed
        int alarmsIdIndex=0;
        // Alarm ids are given out in the order alarms are found, so operations without an alert
        // message use up no id; with seven alarm operations only the first five are kept.
        for (int i = 0; i < operations.size() && alarmsIdIndex < ALARMS_ID.length ; i++) {
            CompanionAlarm alarm = getCompanionAlarm(operations.get(i), actions);
            if (alarm != null) {
                companionAlarms.put(ALARMS_ID[alarmsIdIndex], alarm);
                alarmsIdIndex+=1;
            }
        }
        return companionAlarms;
    }


    public static CompanionAlarm getCompanionAlarm(RecipesOperation operation, List<CompanionAction> actions) {
        RealmList<RecipesParameter> parameters = operation.getParameters();
        String alertMessage = RecipesUtils.findParameterValue(parameters, CompanionUtils.PARAMETER_ALERT_MESSAGE);
        if (alertMessage == null) {
            return null;
        }

        int alertCountDown = RecipesUtils.parseIntOrZero(
                RecipesUtils.findParameterValue(parameters, CompanionUtils.PARAMETER_ALERT_COUNTDOWN));
        CompanionAlarm alarm = new CompanionAlarm(alertMessage);
        // Example: with durations 60, 120, 30 and a countdown of 100, the last action leaves
        // 100-30=70, then 70<120 places the alarm on action 1 with countdown 70; a countdown that
        // reaches past the total of all durations gives null.
        for (int i = actions.size() - 1; i >= 0; i--) {
            if (alertCountDown < actions.get(i).getDuration()) {
                alarm.setCountDownTime(alertCountDown);
                alarm.setOperation(i);
                return alarm;
            }
            alertCountDown -= actions.get(i).getDuration();
        }
        return null;
    }

    /**
     * Get the presence of alarm in the current selection.
     *
     * @param recipeHolder The current selection.
     */
    public static boolean isAlarmRunning(AbsRecipeHolder recipeHolder) {
        // Any holder that is not a CompanionRecipeHolder falls into the catch and reports false.
        boolean isAlarmRunning = false;
        try {
            isAlarmRunning = ((CompanionRecipeHolder) recipeHolder).isAlarmRunning();
        } catch (ClassCastException e) {
            //Do nothing
        }
        return isAlarmRunning;
    }

}
