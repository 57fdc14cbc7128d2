package com.zensavo.modcore;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zensavo.modcore.filter.AbsGSFilter;
import com.zensavo.modcore.filter.GSBaseFilterItem;
import com.zensavo.modcore.filter.GSFilterItem;
import com.zensavo.modcore.filter.GSFilterOperatorItem;

import io.realm.Case;
import io.realm.RealmModel;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Date;

/**
 * This class can be used as a base item to implement helper methods to query Realm.<br/>
 * It's a generic class to help to implement Query object for each module.
 *
 * @param <T> The Realm Object type.
 * @param <Q> The Query type.
 */
public abstract class AbsGSQuery<T extends RealmModel, Q extends AbsGSQuery> {

    /**
     * Selects how several values of one clause are joined: OR puts or() between them, AND relies
     * on Realm joining consecutive conditions with AND.
     */
    public enum OPERATOR {
        OR,
        AND
    }

    /**
     * Decides how a column is compared. SINGLE_OBJECT is tested with isNull. The list kinds are
     * tested with isEmpty, and their values are matched on a sub-field of the linked objects.
     */
    public enum FIELD_TYPE {
        SINGLE_OBJECT,
        LIST_OBJECTS,
        LIST_REALM_OBJECTS
    }

    /**
     * Every add* method appends to this query in call order, so the order of calls decides the
     * grouping and negation of the result.
     */
    protected RealmQuery<T> mQuery;

    public RealmQuery<T> getQuery() {
        return mQuery;
    }

    /**
     * Get the RealmResult for this query.
     *
     * @return The RealmResult.
     */
    public RealmResults<T> getResult() {
        return getResult(null, Sort.ASCENDING);
    }

    /**
     * Get the RealmResult for this query.
     *
     * @param sortColumnName The column to sort.
     * @param sortDirection The direction.
     * @return The RealmResult.
     */
    public RealmResults<T> getResult(String sortColumnName, Sort sortDirection) {
        // A null or empty column name gives unsorted results. Any other name must be a sortable
        // field of T.
        if (TextUtils.isEmpty(sortColumnName)) {
            return mQuery.findAll();
        } else {
            return mQuery.findAllSorted(sortColumnName, sortDirection);
        }
    }

    /**
     * Add an equal query line to the Realm query.
     *
     * @param realmColumn The column (must exists in the T Object).
     * @param values The ids list.
     */
    protected void addEquals(String realmColumn, Object[] values, FIELD_TYPE fieldType) {
        addEquals(realmColumn, values, fieldType, OPERATOR.OR);
    }

    /**
     * Add an equal query line to the Realm query.
     *
     * @param realmColumn The column (must exists in the T Object).
     * @param values The ids list.
     * @param operator Append the clause with an AND or an OR.
     */
    protected void addEquals(String realmColumn, Object[] values, FIELD_TYPE fieldType, OPERATOR operator) {
        // A null or empty array tests the column itself (null for a single object, empty for a
        // list). A one-element array holding null does the same. For values, list columns get a ".val" or
        // ".id" suffix, so the match is on a field of the linked objects.
        int j;
        if (values == null || values.length == 0) {
            if (fieldType == FIELD_TYPE.SINGLE_OBJECT) {
                mQuery.isNull(realmColumn);
            } else {
                mQuery.isEmpty(realmColumn);
            }
        } else if(values.length > 1)  {
            if (fieldType == FIELD_TYPE.LIST_REALM_OBJECTS) {
                // The suffix is added only when values are compared. The null/empty tests above
                // apply to the link or list itself, not to a sub-field.
                realmColumn = realmColumn + ".val";
            } else if (fieldType == FIELD_TYPE.LIST_OBJECTS) {
                realmColumn = realmColumn + ".id";
            }
            // The group keeps the OR chain together, so a condition added before or after joins
            // the whole set, not just its first or last value.
            mQuery.beginGroup();
            for (j = 0; j < values.length; j++) {
                addEqualTo(realmColumn, values[j]);
                // Add OR except for the last
                if (operator == OPERATOR.OR && j < (values.length - 1)) {
                    mQuery.or();
                }
            }
            mQuery.endGroup();
        } else {
            if (values[0] == null) {
                if (fieldType == FIELD_TYPE.SINGLE_OBJECT) {
                    mQuery.isNull(realmColumn);
                } else {
                    mQuery.isEmpty(realmColumn);
                }
            } else {
                if (fieldType == FIELD_TYPE.LIST_REALM_OBJECTS) {
                    realmColumn = realmColumn + ".val";
                } else if (fieldType == FIELD_TYPE.LIST_OBJECTS) {
                    realmColumn = realmColumn + ".id";
                }
                addEqualTo(realmColumn, values[0]);
            }
        }
    }

    /**
     * Add a not equal query line to the Realm query.
     *
     * @param realmColumn The column (must exists in the T Object).
     * @param values The field values.
     */
    protected void addNotEquals(String realmColumn, Object[] values, FIELD_TYPE fieldType) {
        addNotEquals(realmColumn, values, fieldType, OPERATOR.OR);
    }

    /**
     * Add a not equal query line to the Realm query.
     *
     * @param realmColumn The column (must exists in the T Object).
     * @param values The field values.
     * @param operator Append the clause with an AND or an OR.
     */
    protected void addNotEquals(String realmColumn, Object[] values, FIELD_TYPE fieldType, OPERATOR operator) {
        // Mirrors addEquals with every test negated: isNotNull, not().isEmpty, or not() in front
        // of the equality.
        int j;
        if (values == null || values.length == 0) {
            if (fieldType == FIELD_TYPE.SINGLE_OBJECT) {
                mQuery.isNotNull(realmColumn);
            } else {
                mQuery.not().isEmpty(realmColumn);
            }
        } else if(values.length > 1)  {
            if (fieldType == FIELD_TYPE.LIST_REALM_OBJECTS) {
                realmColumn = realmColumn + ".val";
            } else if (fieldType == FIELD_TYPE.LIST_OBJECTS) {
                realmColumn = realmColumn + ".id";
            }
            // not() before beginGroup negates the whole group. With OR, the row must match none of
            // the values, e.g. [1, 2] gives NOT (col = 1 OR col = 2).
            mQuery.not().beginGroup();
            for (j = 0; j < values.length; j++) {
                addEqualTo(realmColumn, values[j]);
                // Add OR except for the last
                if (operator == OPERATOR.OR && j < (values.length - 1)) {
                    mQuery.or();
                }
            }
            mQuery.endGroup();
        } else {
            if (values[0] == null) {
                if (fieldType == FIELD_TYPE.SINGLE_OBJECT) {
                    mQuery.isNotNull(realmColumn);
                } else {
                    mQuery.not().isEmpty(realmColumn);
                }
            } else {
                if (fieldType == FIELD_TYPE.LIST_REALM_OBJECTS) {
                    realmColumn = realmColumn + ".val";
                } else if (fieldType == FIELD_TYPE.LIST_OBJECTS) {
                    realmColumn = realmColumn + ".id";
                }
                // not() must come right before the equality so that it applies to that single
                // condition.
                mQuery.not();
                addEqualTo(realmColumn, values[0]);
            }
        }
    }

    /**
     * Values are boxed, because they come from an Object[]. Only these eight wrapper types map to
     * a Realm equalTo overload. Any other type, for example Byte or Character, throws
     * GSQueryException.
     */
    private void addEqualTo(String realmColumn, Object value) {
        if (value instanceof Integer) {
            mQuery.equalTo(realmColumn, (Integer) value);
        } else if (value instanceof Double) {
            mQuery.equalTo(realmColumn, (Double) value);
        } else if (value instanceof Float) {
            mQuery.equalTo(realmColumn, (Float) value);
        } else if (value instanceof Date) {
            mQuery.equalTo(realmColumn, (Date) value);
        } else if (value instanceof Long) {
            mQuery.equalTo(realmColumn, (Long) value);
        } else if (value instanceof String) {
            mQuery.equalTo(realmColumn, (String) value);
        } else if (value instanceof Boolean) {
            mQuery.equalTo(realmColumn, (Boolean) value);
        } else if (value instanceof Short) {
            mQuery.equalTo(realmColumn, (Short) value);
        } else {
            throw new GSQueryException("value class is : "+value.getClass().getSimpleName()+" --> value must be an instance of : Integer, Double, Float, Short, Date, Long, String or Boolean");
        }
    }

    /**
     * Add a like query line to the Realm query.
     *
     * @param realmColumn The column (must exists in the T Object).
     * @param values The field values.
     */
    protected void addLike(String realmColumn, String[] values) {
        addLike(realmColumn, values, OPERATOR.OR);
    }

    /**
     * Add a like query line to the Realm query.
     *
     * @param realmColumn The column (must exists in the T Object).
     * @param values The field values.
     * @param operator Append the clause with an AND or an OR.
     */
    protected void addLike(String realmColumn, String[] values, OPERATOR operator) {
        int j;
        // A null or empty array adds no condition at all, so the query is left unchanged.
        if (values == null || values.length <= 0) return;
        mQuery.beginGroup();
        for (j = 0; j < values.length; j++) {
            // Matches the value anywhere in the field, ignoring case. For example, "choc" matches
            // "Chocolate Cake".
            mQuery.contains(realmColumn, values[j], Case.INSENSITIVE);
            // Add OR except for the last
            if (operator == OPERATOR.OR && j < (values.length - 1)) {
                mQuery.or();
            }
        }
        mQuery.endGroup();
    }

    /**
     * Only numeric and Date values are supported. A String, Boolean or Short throws
     * GSQueryException. canBeEqual selects >= over >.
     */
    protected void addGreaterThan(@NonNull String realmColumn, @NonNull Object value, boolean canBeEqual) {
        if (value instanceof Integer) {
            if (canBeEqual) {
                mQuery.greaterThanOrEqualTo(realmColumn, (Integer) value);
            } else {
                mQuery.greaterThan(realmColumn, (Integer) value);
            }
        } else if (value instanceof Double) {
            if (canBeEqual) {
                mQuery.greaterThanOrEqualTo(realmColumn, (Double) value);
            } else {
                mQuery.greaterThan(realmColumn, (Double) value);
            }
        } else if (value instanceof Float) {
            if (canBeEqual) {
                mQuery.greaterThanOrEqualTo(realmColumn, (Float) value);
            } else {
                mQuery.greaterThan(realmColumn, (Float) value);
            }
        } else if (value instanceof Date) {
            if (canBeEqual) {
                mQuery.greaterThanOrEqualTo(realmColumn, (Date) value);
            } else {
                mQuery.greaterThan(realmColumn, (Date) value);
            }
        } else if (value instanceof Long) {
            if (canBeEqual) {
                mQuery.greaterThanOrEqualTo(realmColumn, (Long) value);
            } else {
                mQuery.greaterThan(realmColumn, (Long) value);
            }
        } else {
            throw new GSQueryException("value class is : "+value.getClass().getSimpleName()+" --> value must be an instance of : Integer, Double, Float, Date or Long for the GREATER_THAN clause");
        }
    }

    /**
     * Same type rules as addGreaterThan, with <= or <.
     */
    protected void addLessThan(String realmColumn, Object value, boolean canBeEqual) {
        if (value instanceof Integer) {
            if (canBeEqual) {
                mQuery.lessThanOrEqualTo(realmColumn, (Integer) value);
            } else {
                mQuery.lessThan(realmColumn, (Integer) value);
            }
        } else if (value instanceof Double) {
            if (canBeEqual) {
                mQuery.lessThanOrEqualTo(realmColumn, (Double) value);
            } else {
                mQuery.lessThan(realmColumn, (Double) value);
            }
        } else if (value instanceof Float) {
            if (canBeEqual) {
                mQuery.lessThanOrEqualTo(realmColumn, (Float) value);
            } else {
                mQuery.lessThan(realmColumn, (Float) value);
            }
        } else if (value instanceof Date) {
            if (canBeEqual) {
                mQuery.lessThanOrEqualTo(realmColumn, (Date) value);
            } else {
                mQuery.lessThan(realmColumn, (Date) value);
            }
        } else if (value instanceof Long) {
            if (canBeEqual) {
                mQuery.lessThanOrEqualTo(realmColumn, (Long) value);
            } else {
                mQuery.lessThan(realmColumn, (Long) value);
            }
        } else {
            throw new GSQueryException("value class is : "+value.getClass().getSimpleName()+" --> value must be an instance of : Integer, Double, Float, Date or Long for the LESS_THAN clause");
        }
    }

    /**
     * Add a clause line to the Realm query.
     *
     * @param realmColumn The column (must exists in the T Object).
     * @param clause The comparaison operator (EQUALS, LIKE, GREATER_THAN).
     * @param fieldType The type of the field.
     * @param fieldOperator Append the clause with an AND or an OR.
     * @param params The values of the field.
     */
    protected void addClause(String realmColumn, AbsGSFilter.CLAUSE clause, FIELD_TYPE fieldType, OPERATOR fieldOperator, Object[] params) {
        // Comparison clauses use only params[0], and any further values are ignored. They throw
        // when no value is given.
        switch (clause) {
            case GREATER_THAN:
                if (params == null || params.length <= 0) throw new GSQueryException("The arguments for a query with the GREATER_THAN clause must contains at least one value");
                addGreaterThan(realmColumn, params[0], false);
                break;
            case GREATER_THAN_OR_EQUALS:
                if (params == null || params.length <= 0) throw new GSQueryException("The arguments for a query with the GREATER_THAN clause must contains at least one value");
                addGreaterThan(realmColumn, params[0], true);
                break;
            case LESS_THAN:
                if (params == null || params.length <= 0) throw new GSQueryException("The arguments for a query with the LESS_THAN clause must contains at least one value");
                addLessThan(realmColumn, params[0], false);
                break;
            case LESS_THAN_OR_EQUALS:
                if (params == null || params.length <= 0) throw new GSQueryException("The arguments for a query with the LESS_THAN clause must contains at least one value");
                addLessThan(realmColumn, params[0], true);
                break;
            case LIKE:
                // The runtime array type must be String[]. An Object[] that holds only strings is
                // still rejected. A null array passes, and addLike then adds nothing.
                if (params != null && !(params instanceof String[])) throw new GSQueryException("The arguments for a query with the LIKE clause must be a String array");
                addLike(realmColumn, (String[])params, fieldOperator);
                break;
            case NOT_EQUALS:
                // The values of EQUALS and NOT_EQUALS are always joined with OR here, whatever
                // fieldOperator says.
                addNotEquals(realmColumn, params, fieldType);
                break;
            case EQUALS:
                addEquals(realmColumn, params, fieldType);
                break;
            default:
                throw new GSQueryException("The arguments for a query with the LESS_THAN clause must contains at least one value");
        }
    }

    /**
     * Add an OR clause.
     */
    protected void addOr() {
        mQuery.or();
    }

    /**
     * Add a NOT clause.
     */
    protected void addNot() {
        mQuery.not();
    }

    /**
     * Add a BEGIN GROUP clause.
     */
    protected void addBeginGroup() {
        mQuery.beginGroup();
    }

    /**
     * Add a END GROUP clause.
     */
    protected void addEndGroup() {
        mQuery.endGroup();
    }

    /**
     * Add the filter to the query.
     *
     * @param filter The filter.
     * @return The query.
     */
    public Q withFilter(@NonNull AbsGSFilter filter) {

        // Items are applied in list order. Operator items only add or(), not(), beginGroup() or
        // endGroup(), so they act on the conditions around them. The groups must be balanced by
        // the filter itself.
        for (GSBaseFilterItem oneFilter : (ArrayList<GSBaseFilterItem>) filter.getFilters()) {
            if (oneFilter instanceof GSFilterOperatorItem) {
                // Any special operator not listed here adds nothing.
                switch (((GSFilterOperatorItem) oneFilter).getSpecialOperator()) {
                    case OR:
                        addOr();
                        break;
                    case NOT:
                        addNot();
                        break;
                    case BEGIN_GROUP:
                        addBeginGroup();
                        break;
                    case END_GROUP:
                        addEndGroup();
                        break;
                }
            } else if (oneFilter instanceof GSFilterItem) {
                GSFilterItem oneFilterItem = (GSFilterItem) oneFilter;
                String realmColumn = oneFilterItem.getField();
                // Any filter operator other than AND is treated as OR.
                OPERATOR fieldOperator = oneFilterItem.getOperator() == AbsGSFilter.OPERATOR.AND ? OPERATOR.AND : OPERATOR.OR;
                AbsGSFilter.CLAUSE clause = oneFilterItem.getClause();
                Object[] values = oneFilterItem.getParams();
                // The type is looked up with the filter field name before it is mapped to the
                // Realm column name. Both lookups take the same filter name.
                FIELD_TYPE fieldType = getRealmType(realmColumn);
                String realmColumnName = getRealmColumn(realmColumn);
                addClause(realmColumnName, clause, fieldType, fieldOperator, values);
            }
        }

        // Returns the subclass type so that calls can be chained. This relies on the subclass
        // passing itself as Q.
        return (Q)this;
    }

    /**
     * Get the Realm field type of a filter field.
     *
     * @param name The name.
     * @return The realm type.
     */
    protected abstract FIELD_TYPE getRealmType(String name);

    /**
     * Get the Realm column name of a filter field.
     *
     * @param name The name.
     * @return The column name.
     */
    protected abstract String getRealmColumn(String name);
}
