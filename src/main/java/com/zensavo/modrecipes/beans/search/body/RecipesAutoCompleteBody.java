/*
 * Request body holding a list of field filters, each pairing a field key with a set of values.
 * createDefault builds it from an optional locale, market and domain set. It calls two
 * createFieldFilter overloads, and the single-string overload wraps its value in a one-element set
 * before delegating to the set version.
 */
package com.zensavo.modrecipes.beans.search.body;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RecipesAutoCompleteBody implements Serializable {

    @SerializedName("fieldFilters")
    private List<RecipesFieldFilter> fieldFilters;

    public List<RecipesFieldFilter> getFieldFilters() {
        return fieldFilters;
    }

    public void setFieldFilters(List<RecipesFieldFilter> fieldFilters) {
        this.fieldFilters = fieldFilters;
    }

    /**
     * Filters are added in the fixed order lang, market, domain, and each absent argument is
     * skipped. If every argument is absent, the body still gets an empty, non-null list. Example:
     * locale "en", market null and domains {"a","b"} give [lang.key={"en"}, domain.key={"a","b"}].
     */
    public static RecipesAutoCompleteBody createDefault(
            @Nullable String locale,
            @Nullable String market,
            @Nullable Set<String> domains) {

        RecipesAutoCompleteBody body = new RecipesAutoCompleteBody();
        List<RecipesFieldFilter> fieldFilterList = new ArrayList<>();

        if (locale != null) {
            fieldFilterList.add(createFieldFilter("lang.key", locale));
        }

        if (market != null) {
            fieldFilterList.add(createFieldFilter("market.key", market));
        }

        // Unlike locale and market, an empty set counts as absent, so no domain filter with zero
        // values is added.
        if (domains != null && !domains.isEmpty()) {
            fieldFilterList.add(createFieldFilter("domain.key", domains));
        }

        body.setFieldFilters(fieldFilterList);

        return body;
    }

    /**
     * Wraps a single value in a new HashSet so that one-value and many-value filters share the
     * same shape.
     */
    private static RecipesFieldFilter createFieldFilter(String field, String singleValue) {
        Set<String> values = new HashSet<>();
        values.add(singleValue);

        return createFieldFilter(field, values);
    }

    private static RecipesFieldFilter createFieldFilter(String field, Set<String> values) {
        RecipesFieldFilter fieldFilter = new RecipesFieldFilter();
        fieldFilter.setField(field);
        fieldFilter.setValues(values);

        return fieldFilter;
    }
}
