package com.zensavo.modcore.filter;

import java.util.ArrayList;

/**
 * Base of the module filters: an ordered list of conditions and operators that AbsGSQuery turns
 * into a Realm query.
 *
 * @param <T> The filter type, returned by the chaining methods.
 */
public abstract class AbsGSFilter<T extends AbsGSFilter> {

    public enum CLAUSE {
        EQUALS,
        NOT_EQUALS,
        LIKE,
        GREATER_THAN,
        GREATER_THAN_OR_EQUALS,
        LESS_THAN,
        LESS_THAN_OR_EQUALS
    }

    public enum OPERATOR {
        AND,
        OR
    }

    public enum SPECIAL_OPERATOR {
        OR,
        NOT,
        BEGIN_GROUP,
        END_GROUP
    }

    protected ArrayList<GSBaseFilterItem> filters = new ArrayList<>();

    public ArrayList<GSBaseFilterItem> getFilters() {
        return filters;
    }

    /**
     * Joins the conditions before and after with OR.
     */
    public T or() {
        filters.add(new GSFilterOperatorItem(SPECIAL_OPERATOR.OR));
        return (T) this;
    }
}
