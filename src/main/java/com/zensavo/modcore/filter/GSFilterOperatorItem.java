package com.zensavo.modcore.filter;

/**
 * An operator between the conditions of a filter (or, not, groups).
 */
public class GSFilterOperatorItem extends GSBaseFilterItem {
    private final AbsGSFilter.SPECIAL_OPERATOR mSpecialOperator;

    public GSFilterOperatorItem(AbsGSFilter.SPECIAL_OPERATOR specialOperator) {
        mSpecialOperator = specialOperator;
    }

    public AbsGSFilter.SPECIAL_OPERATOR getSpecialOperator() {
        return mSpecialOperator;
    }
}
