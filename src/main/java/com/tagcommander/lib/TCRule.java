/*
 * Evaluates one rule against resolved variables. matches tests each operation's value against its
 * operands according to the rule's type, and isValid combines the count of matching operations.
 * Ordering comparisons try numbers first and fall back to text.
 */
package com.tagcommander.lib;

import com.tagcommander.lib.enums.ETCRuleTypes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One rule of a tag's condition: a comparison of each of its operations' variable, combined
 * across operations for the OR/NOR/NAND/MULTI types.
 */
public class TCRule implements Serializable {
    public final ETCRuleTypes type;
    public final List<TCConditionOperation> operations = new ArrayList<>();

    public TCRule(ETCRuleTypes type) {
        this.type = type;
    }

    public void addOperation(TCConditionOperation operation) {
        operations.add(operation);
    }

    /**
     * An unknown variable has no value: it equals nothing, exists not and is empty.
     */
    public boolean isValid(TCDynamicResolver resolver) {
        int matching = 0;
        for (TCConditionOperation operation : operations) {
            if (matches(resolver.get(operation.variable), operation.values)) {
                matching++;
            }
        }
        // With three operations of which two match, OR gives true, NOR false, NAND true, and the
        // default all-must-match gives false. With no operations, the default and NOR types give
        // true, while OR and NAND give false.
        switch (type) {
            case OR:
            case ORMULTIPLE:
                return matching > 0;
            case NOR:
            case NORMULTIPLE:
                return matching == 0;
            case NAND:
            case NANDMULTIPLE:
                return matching < operations.size();
            case UNKNOWN:
                return false;
            default:
                return matching == operations.size();
        }
    }

    private boolean matches(String value, List<String> operands) {
        String first = operands.isEmpty() ? "" : operands.get(0);
        switch (type) {
            case NOTEQUAL:
                // True when the value equals none of the operands, which includes an unknown
                // variable.
                return !operands.contains(value);
            case CONTAINS:
            case DOESNTCONTAIN:
                boolean contains = false;
                for (String operand : operands) {
                    contains |= value != null && value.contains(operand);
                }
                // A value of "shoes-red" with operands red and blue gives CONTAINS true and
                // DOESNTCONTAIN false.
                return contains == (type == ETCRuleTypes.CONTAINS);
            case EXISTS:
                return value != null;
            case ISEMPTY:
                return value == null || value.isEmpty();
            case GREATERTHAN:
                return compare(value, first) > 0;
            case NOTGREATERTHAN:
                return compare(value, first) <= 0;
            case LESSTHAN:
                return compare(value, first) < 0;
            case NOTLESSTHAN:
                return compare(value, first) >= 0;
            case SAMPLING:
                // The first operand is a percentage: "25" passes about one call in four, drawn
                // anew on each evaluation.
                return Math.random() * 100 < Double.parseDouble(first);
            default:
                // Types not listed above, the OR, NOR and NAND families among them, test equality
                // with any operand.
                return operands.contains(value);
        }
    }

    private static int compare(String value, String operand) {
        try {
            return Double.compare(Double.parseDouble(value), Double.parseDouble(operand));
        } catch (RuntimeException e) {
            // Used when either side is not a number: a null value compares below everything,
            // otherwise text order applies, so "10" against "9" compares as numbers but "10"
            // against "abc" compares as text.
            return value == null ? -1 : value.compareTo(operand);
        }
    }

    @Override
    public String toString() {
        return type + " " + operations;
    }
}
