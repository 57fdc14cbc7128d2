/*
 * Collects the alarm operations and actions of a companion into two lists that start empty and
 * grow only through the add methods.
 */
package com.zensavo.cookeat.companion.ble.beans;

import android.support.annotation.NonNull;

import com.zensavo.modrecipes.beans.get.RecipesOperation;

import java.util.ArrayList;
import java.util.List;

/**
 * Model used to handle the alarm operations and actions of a companion.
 */
public class CompanionOperationComponent {

    private List<RecipesOperation> alarmOperations;
    private List<CompanionAction> actions;

    public CompanionOperationComponent() {
        actions = new ArrayList<>();
        alarmOperations = new ArrayList<>();
    }

    /**
     * Returns the live list rather than a copy, so changes made by a caller show up in this
     * component.
     */
    @NonNull
    public List<CompanionAction> getActions() {
        return actions;
    }

    @NonNull
    public List<RecipesOperation> getAlarmOperations() {
        return alarmOperations;
    }

    public void addAlarmOperation(RecipesOperation alarmOperation) {
        this.alarmOperations.add(alarmOperation);
    }

    public void addCompanionAction(CompanionAction companionAction) {
        actions.add(companionAction);
    }
}
