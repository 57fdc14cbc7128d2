package com.tagcommander.lib;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A value with the functions applied to it once its variables are resolved.
 */
public class TCShadowValue implements Serializable {
    public String variableValue;
    public final List<TCFunction> variableFunctions;

    public TCShadowValue(String value, List<TCFunction> functions) {
        variableValue = value;
        variableFunctions = new ArrayList<>(functions);
    }

    public TCShadowValue(String value) {
        this(value, new ArrayList<TCFunction>());
    }

    public TCShadowValue(TCShadowValue other) {
        this(other.variableValue, other.variableFunctions);
    }
}
