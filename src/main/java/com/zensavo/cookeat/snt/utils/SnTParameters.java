/*
 * Pulls the duration value and the program name and key out of a recipe step, for one appliance
 * group. It reads them from the first operation that RecipesUtils returns for that group. If that
 * operation or its parameter list cannot be read, it returns an object whose fields are all null.
 * The fields can be set only through the static factory, since the setters are private.
 */
package com.zensavo.cookeat.snt.utils;

import com.zensavo.modrecipes.beans.get.RecipesOperation;
import com.zensavo.modrecipes.beans.get.RecipesParameter;
import com.zensavo.modrecipes.beans.get.RecipesStep;
import com.zensavo.modrecipes.utils.RecipesUtils;

import io.realm.RealmList;

import java.util.List;

public class SnTParameters {

    String duration;
    String programName;
    String programId;

    /**
     * Takes the first operation only. Any further operations for the same appliance group are
     * ignored.
     */
    public static SnTParameters createSnTParameters(RecipesStep step, String stepApplianceGroup){

        SnTParameters snTParameters = new SnTParameters();


        // Find associated appliance group interface
        List<RecipesOperation> listOperation = RecipesUtils.getOperationsForApplianceGroup(step, stepApplianceGroup);

        RecipesOperation recipesOperation;
        RealmList<RecipesParameter> listParameters;
        try {
            // Retrieve parameters associated to this appliance
            recipesOperation = listOperation.get(0);
            listParameters = recipesOperation.getParameters();
        }
        catch(Exception e){
            // either index is out of bound or null pointer
            return snTParameters;
        }

        // The "DURATION" value is stored exactly as findParameterValue returns it. The program
        // accessors sit outside the try, so getProgram() must be non-null once an operation
        // exists.
        snTParameters.setDuration(RecipesUtils.findParameterValue(listParameters, "DURATION"));
        snTParameters.setProgramName(recipesOperation.getProgram().getName());
        snTParameters.setProgramId(recipesOperation.getProgram().getKey());


        return snTParameters;
    }

    public String getDuration() {
        return duration;
    }

    /**
     * Private setters keep these values fixed once createSnTParameters has returned.
     */
    private void setDuration(String duration) {
        this.duration = duration;
    }

    public String getProgramName() {
        return programName;
    }

    private void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getProgramId() {
        return programId;
    }

    private void setProgramId(String programId) {
        this.programId = programId;
    }

}
