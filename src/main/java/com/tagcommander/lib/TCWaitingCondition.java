/*
 * Serializable holder of one condition name, fixed at construction and exposed through its getter.
 */
package com.tagcommander.lib;

import java.io.Serializable;

public class TCWaitingCondition implements Serializable {
    private final String conditionName;

    public TCWaitingCondition(String conditionName) {
        this.conditionName = conditionName;
    }

    public String getConditionName() {
        return conditionName;
    }

}
