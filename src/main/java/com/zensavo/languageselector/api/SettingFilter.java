/*
 * Builds a list of filter items on the id attribute for querying stored setting objects. Each id
 * call appends one item and returns the same filter, so calls can be chained.
 */
package com.zensavo.languageselector.api;

import com.zensavo.modcore.filter.AbsGSFilter;
import com.zensavo.modcore.filter.GSFilterItem;

import java.util.ArrayList;

/**
 * The SettingFilter will allow managing filter options for querying Setting objects
 */
public class SettingFilter extends AbsGSFilter<SettingFilter> {
  public static final String ID = "id";

  public SettingFilter() {
    filters = new ArrayList<>();
  }

  /**
   * The operator defaults to OR.
   */
  public SettingFilter id(CLAUSE clause, String... values) {
    filters.add(new GSFilterItem(ID, OPERATOR.OR, clause, values));
    return this;
  }

  public SettingFilter id(OPERATOR operator, CLAUSE clause, String... values) {
    filters.add(new GSFilterItem(ID, operator, clause, values));
    return this;
  }
}
