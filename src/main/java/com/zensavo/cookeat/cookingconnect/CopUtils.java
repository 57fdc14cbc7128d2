/*
 * Sums the DURATION parameters of a step's operations for one appliance group, giving the length
 * used to create a COOKING step's countdown timer.
 */
package com.zensavo.cookeat.cookingconnect;

import com.zensavo.modrecipes.beans.get.RecipesOperation;
import com.zensavo.modrecipes.beans.get.RecipesStep;
import com.zensavo.modrecipes.utils.RecipesUtils;

import java.util.List;

import timber.log.Timber;

public class CopUtils {

    private CopUtils() {
        // private constructor
    }

    public static long getStepDuration(RecipesStep step, String applianceGroupId) {
        long stepDuration = 0;

        // Each value goes through parseFloatOrZero, so a missing or unparsable DURATION adds 0,
        // and the compound += narrows after every addition: values 1.5 then 2.5 give
        // (long)(0+1.5)=1, then (long)(1+2.5)=3.
        try {
            List<RecipesOperation> allOperations = RecipesUtils.getOperationsForApplianceGroup(step, applianceGroupId);
            for (RecipesOperation operation : allOperations) {
                String pDuration = RecipesUtils.findParameterValue(operation.getParameters(), "DURATION");

                stepDuration += RecipesUtils.parseFloatOrZero(pDuration);
            }
        } catch (Exception e) {
            Timber.d("getStepDuration: Cannot compute duration");
        }

        return stepDuration;
    }

}
