/*
 * Pairs one variable with the operand values a rule tests it against.
 */
package com.tagcommander.lib;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A "#variable#" and the values a rule compares it with.
 */
public class TCConditionOperation implements Serializable {
    public final String variable;
    public final List<String> values;

    public TCConditionOperation(String variable, List<String> values) {
        this.variable = variable;
        // The list is copied, so later changes to the caller's list do not alter this operation.
        this.values = new ArrayList<>(values);
    }

    @Override
    public String toString() {
        return variable + " " + values;
    }
}
