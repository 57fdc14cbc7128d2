package com.zensavo.modcore.filter;

/**
 * A condition on one filter field: the clause, how its values are joined, and the values.
 */
public class GSFilterItem extends GSBaseFilterItem {
    private final String mField;
    private final AbsGSFilter.OPERATOR mOperator;
    private final AbsGSFilter.CLAUSE mClause;
    private final Object[] mParams;

    public GSFilterItem(String field, AbsGSFilter.OPERATOR operator, AbsGSFilter.CLAUSE clause, Object[] params) {
        mField = field;
        mOperator = operator;
        mClause = clause;
        mParams = params;
    }

    public String getField() {
        return mField;
    }

    public AbsGSFilter.OPERATOR getOperator() {
        return mOperator;
    }

    public AbsGSFilter.CLAUSE getClause() {
        return mClause;
    }

    public Object[] getParams() {
        return mParams;
    }
}
