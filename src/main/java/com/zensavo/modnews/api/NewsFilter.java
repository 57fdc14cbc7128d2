package com.zensavo.modnews.api;

import com.zensavo.modcore.filter.AbsGSFilter;
import com.zensavo.modcore.filter.GSFilterItem;

import java.io.Serializable;

/**
 * Filter of the news query, by the fields that {@link NewsQuery} maps.
 */
public class NewsFilter extends AbsGSFilter<NewsFilter> implements Serializable {

    public static final String APPLIANCES = "appliances";

    public NewsFilter appliances(CLAUSE clause, String... values) {
        filters.add(new GSFilterItem(APPLIANCES, OPERATOR.OR, clause, values));
        return this;
    }
}
