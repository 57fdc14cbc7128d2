/*
 * Gson maps the JSON "values" array into a list of strings.
 */
package com.zensavo.modrecipes.beans.search.acp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The "values" suggested for one autocomplete field.
 */
public class IngredientAutoCompleteFieldValues implements Serializable {

    @SerializedName("values")
    private List<String> values;

    /**
     * Null when the response had no "values" key, since Gson then leaves the field unset.
     */
    public List<String> getValues() {
        return values;
    }
}
