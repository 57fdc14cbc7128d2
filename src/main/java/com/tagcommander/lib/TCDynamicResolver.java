/*
 * Resolves "#NAME#" dynamic variables in tag parameters and URLs by searching an ordered list of
 * stores. The first store returning a non-null value wins. solveDynamicVariablesInTag refreshes
 * the time-dependent predefined values when any parameter holds one, then rewrites every parameter
 * and then the URL. The static helpers strip any markers still unresolved, before a URL is built
 * from the tag.
 */
package com.tagcommander.lib;

import java.util.ArrayList;
import java.util.List;

public class TCDynamicResolver {

    /**
     * List order is lookup precedence: earlier stores shadow later ones for the same key.
     */
    private final ArrayList<ITCDynamicStore> storeList = new ArrayList<>();

    public void addStore(ITCDynamicStore store) {
        if (store != null) {
            storeList.add(store);
        }
    }

    public void insertStore(ITCDynamicStore store,int i) {
        // An index at or past the end appends, which also skips a null store.
        if (i >= storeList.size()) {
            addStore(store);
        } else {
            storeList.add(i, store);
        }
    }

    public Boolean isKnown(String key) {

        // A null or empty key is never known. Otherwise the key is known if any store returns
        // non-null for it.
        if (key == null || key.isEmpty()) {
            return false;
        }

        for (ITCDynamicStore store : storeList) {
            if ((store.get(key)) != null) {
                return true;
            }
        }

        return false;
    }

    public void solveDynamicVariablesInTag(TCTag tag) {
        solveTagParameters(tag);
        solveTagURL(tag);
    }

    void solveTagParameters(TCTag tag) {

        if (checkIfTimeChangingVariableExists(tag)) {
            // Recomputed once, before the loop, so every parameter of this tag sees the same time
            // values.
            TCPredefinedVariables.getInstance().computeTimeChangingVariables();
        }

        for(String key : tag.dynamicStore.orderedKeys) {
            // Each parameter is rebuilt from its shadow value, which carries the functions as well
            // as the text.
            tag.put(key,replaceKnownValues(tag.getShadowValue(key)));
        }
    }

    private boolean checkIfTimeChangingVariableExists(TCTag tag) {

        for (String key : tag.dynamicStore.orderedKeys) {

            String value = tag.get(key);

            // Only whole-value matches count, so a value like "t=#TC_NOW#" does not trigger the
            // recompute.
            if (value.equals("#TC_NOW#") || value.equals("#TC_NOW_MS#") ||
                    value.equals("#TC_CURRENT_CALL#") || value.equals("#TC_CURRENT_CALL_MS#") ||
                    value.equals("#TC_LAST_CALL#") || value.equals("#TC_LAST_CALL_MS#") ||
                    value.equals("#TC_SESSION_DURATION#") || value.equals("#TC_SESSION_DURATION_MS#") ||
                    value.equals("#TC_USAGE_SESSION_DURATION_MS#") ||
                    value.equals("#TC_LAST_SESSION_LAST_HIT#") || value.equals("#TC_LAST_SESSION_LAST_HIT_MS#") ||
                    value.equals("#TC_FOREGROUND_TIME#") || value.equals("#TC_DELTA_FOREGROUND_TIME#") ||
                    value.equals("#TC_BACKGROUND_TIME#") || value.equals("#TC_DELTA_BACKGROUND_TIME#")) {

                return true;
            }

        }

        return false;

    }

    void solveTagURL(TCTag tag) {
        if (tag.url != null && !tag.url.isEmpty()) {
            tag.url = replaceKnownValues(tag.url);
        }
    }

    public String replaceKnownValues(String value) {
        return replaceKnownValues(new TCShadowValue(value)).variableValue;
    }

    public TCShadowValue replaceKnownValues(TCShadowValue shadowValue) {

        // Each variable found in the text is replaced by its first store value, and unknown ones
        // stay as written. Then every function is applied in order to the whole string. Example:
        // "id=#A#" with A="7" gives "id=7".
        List<String> variables = TCParser.getDynamicVariables(shadowValue.variableValue);
        String str = shadowValue.variableValue;

        for (String variable : variables) {
            String value = get(variable);
            if (value != null) {
                str = str.replace(variable, value);
            }
        }

        for (TCFunction function : shadowValue.variableFunctions) {
            str = function.apply(str);
        }

        // The result keeps the original function list, so it can be resolved again later.
        return new TCShadowValue(str,shadowValue.variableFunctions);
    }

    public String valueInternalVariables(TCShadowValue shadowValue, TCDynamicStore store) {
        // Matches "#name#[arg]" forms and uses only the first match. Each function overwrites
        // value, so the last function's result is returned, and "" when there are no functions.
        List<String> internalVariables = TCParser.matchRegexp(shadowValue.variableValue, "#[^#]+#\\[[^\\]]+\\]");

        if (internalVariables != null && internalVariables.size() > 0) {
            String internalVariable = internalVariables.get(0);
            String value = "";
            for (TCFunction function : shadowValue.variableFunctions) {
                value = function.apply(internalVariable,store);
            }
            return value;

        }

        // With no "#name#[arg]" form, falls back to ordinary variable replacement.
        return replaceKnownValues(shadowValue).variableValue;
    }

    String get(String key) {
        for (ITCDynamicStore store : storeList) {
            String value = store.get(key);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    public static void emptyNonExistingParametersInTag(TCTag tag) {

        for (String key : tag.dynamicStore.orderedKeys) {

            if (tag.get(key).equals("#TC_EMPTY_VARIABLE_REMOVE_EQUAL#")) {
                // The remove-equal marker is kept, so formatParameter can still emit the bare key.
                continue;
            }

            tag.put(key, replaceValuesWithNil(tag.get(key)));
        }
    }

    private static String replaceValuesWithNil(String value) {

        // "#name#[arg]" forms are removed whole, before plain variables. Reversing the order would
        // leave "[arg]" text behind. Example: "a#X#[1]b" becomes "ab".
        List<String> functions = TCParser.matchRegexp(value, "#[^#]+#\\[[^\\]]+\\]");
        for(String function : functions) {
            value = value.replace(function, "");
        }

        List<String> variables = TCParser.getDynamicVariables(value);
        for(String variable : variables) {
            value = value.replace(variable, "");
        }

        return value;
    }
}
