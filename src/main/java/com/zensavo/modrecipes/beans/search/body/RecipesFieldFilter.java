package com.zensavo.modrecipes.beans.search.body;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Set;

/**
 * One "fieldFilters" entry of a search body: the values are OR'd, the filters AND'd. match
 * ("lessThan", "moreThan") and type ("exclusion") stay null unless set.
 */
public class RecipesFieldFilter implements Serializable {

    @SerializedName("field")
    private String field;

    @SerializedName("values")
    private Set<String> values;

    @SerializedName("match")
    private String match;

    @SerializedName("type")
    private String type;

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public Set<String> getValues() {
        return values;
    }

    public void setValues(Set<String> values) {
        this.values = values;
    }

    public String getMatch() {
        return match;
    }

    public void setMatch(String match) {
        this.match = match;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
