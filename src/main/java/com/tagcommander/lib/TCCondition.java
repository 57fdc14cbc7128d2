/*
 * Groups the rules that must all hold before a tag's hit is sent.
 */
package com.tagcommander.lib;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The rules a tag's hit needs: all of them must hold.
 */
public class TCCondition implements Serializable {
    public List<TCRule> rules = new ArrayList<>();

    /**
     * The copy gets its own list but shares the same TCRule objects.
     */
    public TCCondition copyTCCondition() {
        TCCondition copy = new TCCondition();
        copy.rules.addAll(rules);
        return copy;
    }

    /**
     * Stops at the first failing rule, so later rules, random sampling ones included, are not
     * evaluated; an empty rule list gives true.
     */
    public boolean isValid(TCDynamicResolver resolver) {
        for (TCRule rule : rules) {
            if (!rule.isValid(resolver)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String toString() {
        StringBuilder printed = new StringBuilder();
        for (TCRule rule : rules) {
            printed.append("  ").append(rule).append('\n');
        }
        return printed.toString();
    }
}
