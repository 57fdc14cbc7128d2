/*
 * Maps textual rule-type names onto a fixed set of comparison kinds. getTypeFromString tests the
 * input against one spelling per constant, ignoring case, and returns UNKNOWN when nothing
 * matches, so callers always get a non-null constant.
 */
package com.tagcommander.lib.enums;

public enum ETCRuleTypes {
    EQUAL,

    NOTEQUAL,

    OR,

    NOR,

    NAND,

    ORMULTIPLE,

    NORMULTIPLE,

    ANDMULTIPLE,

    NANDMULTIPLE,

    CONTAINS,

    DOESNTCONTAIN,

    EXISTS,

    GREATERTHAN,

    NOTGREATERTHAN,

    LESSTHAN,

    NOTLESSTHAN,

    ISEMPTY,

    SAMPLING,

    UNKNOWN;

    /**
     * Method to obtain the ETCRuleTypes associated to the string passed.
     *
     * @param type
     *        The string type
     *
     * @return The ETCRuleTypes
     */
    public static ETCRuleTypes getTypeFromString(final String type) {
        // Assigned exactly once by the if-else chain below. Each branch calls equalsIgnoreCase on
        // the literal, so a null type never throws and simply falls through every test.
        final ETCRuleTypes ruleType;

        if ("EQUAL".equalsIgnoreCase(type)) {
            ruleType = EQUAL;
        } else if ("NOTEQUAL".equalsIgnoreCase(type)) {
            ruleType = NOTEQUAL;
        } else if ("OR".equalsIgnoreCase(type)) {
            ruleType = OR;
        } else if ("NOR".equalsIgnoreCase(type)) {
            ruleType = NOR;
        } else if ("NAND".equalsIgnoreCase(type)) {
            ruleType = NAND;
        } else if ("ORMULTI".equalsIgnoreCase(type)) {
            ruleType = ORMULTIPLE;
        } else if ("NORMULTI".equalsIgnoreCase(type)) {
            ruleType = NORMULTIPLE;
        } else if ("ANDMULTI".equalsIgnoreCase(type)) {
            ruleType = ANDMULTIPLE;
        } else if ("NANDMULTI".equalsIgnoreCase(type)) {
            ruleType = NANDMULTIPLE;
        } else if ("CONTAINS".equalsIgnoreCase(type)) {
            ruleType = CONTAINS;
        } else if ("DOESNTCONTAIN".equalsIgnoreCase(type)) {
            ruleType = DOESNTCONTAIN;
        } else if ("EXISTS".equalsIgnoreCase(type)) {
            ruleType = EXISTS;
        } else if ("GREATERTHAN".equalsIgnoreCase(type)) {
            ruleType = GREATERTHAN;
        } else if ("NOTGREATERTHAN".equalsIgnoreCase(type)) {
            ruleType = NOTGREATERTHAN;
        } else if ("LESSTHAN".equalsIgnoreCase(type)) {
            ruleType = LESSTHAN;
        } else if ("NOTLESSTHAN".equalsIgnoreCase(type)) {
            ruleType = NOTLESSTHAN;
        } else if ("ISEMPTY".equalsIgnoreCase(type)) {
            ruleType = ISEMPTY;
        } else if ("SAMPLING".equalsIgnoreCase(type)) {
            ruleType = SAMPLING;
        } else {
            ruleType = UNKNOWN;
        }

        return ruleType;
    }
}
