// Stand-in for Realm's query (Realm Java, no served build loads on the JVM): conditions on fields read by name,
// dotted names following links (a list link matches when any of its objects does), groups, or() and not(),
// then sorting. It runs over the store's table of the class at each find.
package io.realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Builds each query as Java predicates and evaluates them by scanning rows in Java on every run,
 * unlike Realm, which evaluates queries in its native core. Conditions go into a stack of groups,
 * each a list of terms joined by or(). run() filters the class's rows in the store, or the list
 * the query was made from, then sorts and applies distinct. findAll, findFirst and max all go
 * through run().
 */
public class RealmQuery<E> {
    final Realm.Store store;
    private final String className;
    private final DynamicRealm dynamicRealm;
    private final Collection<E> source;
    private final Group root = new Group(false);
    private final Deque<Group> groups = new ArrayDeque<>();
    private boolean negateNext;
    private Comparator<Object> order;
    private String distinctField;

    RealmQuery(Realm.Store store, String className, DynamicRealm dynamicRealm) {
        this.store = store;
        this.className = className;
        this.dynamicRealm = dynamicRealm;
        this.source = null;
        groups.push(root);
    }

    RealmQuery(RealmList<E> list) {
        this.store = list.store;
        this.className = null;
        this.dynamicRealm = null;
        this.source = list;
        groups.push(root);
    }

    /** Terms joined by or(), each a list of conditions that must all hold. */
    private static final class Group {
        final boolean negated;
        final List<List<Predicate<Object>>> terms = new ArrayList<>();

        Group(boolean negated) {
            this.negated = negated;
            terms.add(new ArrayList<>());
        }

        boolean test(Object object) {
            for (List<Predicate<Object>> term : terms) {
                if (term.stream().allMatch(condition -> condition.test(object))) {
                    return true;
                }
            }
            return false;
        }
    }

    private RealmQuery<E> add(Predicate<Object> condition) {
        if (negateNext) {
            condition = condition.negate();
            negateNext = false;
        }
        List<List<Predicate<Object>>> terms = groups.peek().terms;
        terms.get(terms.size() - 1).add(condition);
        return this;
    }

    /** The values that a dotted name reaches from an object, one per linked object. */
    private static void collect(Object object, String[] names, int index, List<Object> values) {
        if (object == null) {
            values.add(null);
            return;
        }
        Object value = Realm.Store.value(object, names[index]);
        if (index == names.length - 1) {
            values.add(value);
        } else if (value instanceof List) {
            for (Object element : (List<?>) value) {
                collect(element, names, index + 1, values);
            }
        } else {
            collect(value, names, index + 1, values);
        }
    }

    private static List<Object> values(Object object, String fieldName) {
        List<Object> values = new ArrayList<>();
        collect(object, fieldName.split("\\."), 0, values);
        return values;
    }

    /** The value used to sort: the first that the name reaches, null when it reaches none. */
    private static Object firstValue(Object object, String fieldName) {
        List<Object> values = values(object, fieldName);
        return values.isEmpty() ? null : values.get(0);
    }

    private RealmQuery<E> anyValue(String fieldName, Predicate<Object> test) {
        return add(object -> values(object, fieldName).stream().anyMatch(test));
    }

    @SuppressWarnings("unchecked")
    static int compare(Object a, Object b, Case casing) {
        if (a instanceof Number && b instanceof Number) {
            Number x = (Number) a;
            Number y = (Number) b;
            boolean integral = !(x instanceof Double || x instanceof Float || y instanceof Double || y instanceof Float);
            return integral ? Long.compare(x.longValue(), y.longValue()) : Double.compare(x.doubleValue(), y.doubleValue());
        }
        if (casing == Case.INSENSITIVE && a instanceof String && b instanceof String) {
            return ((String) a).compareToIgnoreCase((String) b);
        }
        return ((Comparable<Object>) a).compareTo(b);
    }

    private RealmQuery<E> equal(String fieldName, Object value, Case casing) {
        return anyValue(fieldName, v -> value == null ? v == null : v != null && compare(v, value, casing) == 0);
    }

    private RealmQuery<E> ordered(String fieldName, Object value, int low, int high) {
        return anyValue(fieldName, v -> {
            if (v == null) {
                return false;
            }
            int c = Integer.signum(compare(v, value, Case.SENSITIVE));
            return c >= low && c <= high;
        });
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Short value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Double value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Float value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Date value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        List<String> accepted = Arrays.asList(values);
        return anyValue(fieldName, accepted::contains);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        String part = casing == Case.INSENSITIVE ? value.toLowerCase() : value;
        return anyValue(fieldName, v -> v != null
                && (casing == Case.INSENSITIVE ? ((String) v).toLowerCase() : (String) v).contains(part));
    }

    public RealmQuery<E> greaterThan(String fieldName, Integer value) {
        return ordered(fieldName, value, 1, 1);
    }

    public RealmQuery<E> greaterThan(String fieldName, Long value) {
        return ordered(fieldName, value, 1, 1);
    }

    public RealmQuery<E> greaterThan(String fieldName, Double value) {
        return ordered(fieldName, value, 1, 1);
    }

    public RealmQuery<E> greaterThan(String fieldName, Float value) {
        return ordered(fieldName, value, 1, 1);
    }

    public RealmQuery<E> greaterThan(String fieldName, Date value) {
        return ordered(fieldName, value, 1, 1);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, Integer value) {
        return ordered(fieldName, value, 0, 1);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, Long value) {
        return ordered(fieldName, value, 0, 1);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, Double value) {
        return ordered(fieldName, value, 0, 1);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, Float value) {
        return ordered(fieldName, value, 0, 1);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, Date value) {
        return ordered(fieldName, value, 0, 1);
    }

    public RealmQuery<E> lessThan(String fieldName, Integer value) {
        return ordered(fieldName, value, -1, -1);
    }

    public RealmQuery<E> lessThan(String fieldName, Long value) {
        return ordered(fieldName, value, -1, -1);
    }

    public RealmQuery<E> lessThan(String fieldName, Double value) {
        return ordered(fieldName, value, -1, -1);
    }

    public RealmQuery<E> lessThan(String fieldName, Float value) {
        return ordered(fieldName, value, -1, -1);
    }

    public RealmQuery<E> lessThan(String fieldName, Date value) {
        return ordered(fieldName, value, -1, -1);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, Integer value) {
        return ordered(fieldName, value, -1, 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, Long value) {
        return ordered(fieldName, value, -1, 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, Double value) {
        return ordered(fieldName, value, -1, 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, Float value) {
        return ordered(fieldName, value, -1, 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, Date value) {
        return ordered(fieldName, value, -1, 0);
    }

    public RealmQuery<E> isNull(String fieldName) {
        return anyValue(fieldName, v -> v == null);
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return anyValue(fieldName, v -> v != null);
    }

    public RealmQuery<E> isEmpty(String fieldName) {
        return anyValue(fieldName, v -> v == null || v instanceof Collection && ((Collection<?>) v).isEmpty()
                || "".equals(v));
    }

    public RealmQuery<E> beginGroup() {
        groups.push(new Group(negateNext));
        negateNext = false;
        return this;
    }

    public RealmQuery<E> endGroup() {
        Group group = groups.pop();
        Predicate<Object> condition = group::test;
        return add(group.negated ? condition.negate() : condition);
    }

    public RealmQuery<E> or() {
        groups.peek().terms.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> not() {
        negateNext = true;
        return this;
    }

    /** Nulls sort first in ascending order, as Realm sorts them. */
    public RealmQuery<E> sort(String[] fieldNames, Sort[] sortOrders) {
        for (int i = 0; i < fieldNames.length; i++) {
            String fieldName = fieldNames[i];
            Comparator<Object> byField = Comparator.comparing(object -> firstValue(object, fieldName),
                    Comparator.nullsFirst((a, b) -> compare(a, b, Case.SENSITIVE)));
            if (sortOrders[i] == Sort.DESCENDING) {
                byField = byField.reversed();
            }
            order = order == null ? byField : order.thenComparing(byField);
        }
        return this;
    }

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    /** Keeps the first row of each value of the field. */
    public RealmQuery<E> distinctValues(String fieldName) {
        distinctField = fieldName;
        return this;
    }

    @SuppressWarnings("unchecked")
    List<E> run() {
        List<E> rows = new ArrayList<>();
        Collection<?> objects = source != null ? source : store.rows(className);
        for (Object object : objects) {
            Object row = dynamicRealm != null ? new DynamicRealmObject(dynamicRealm, object) : object;
            if (root.test(row)) {
                rows.add((E) row);
            }
        }
        if (order != null) {
            rows.sort((Comparator<E>) order);
        }
        if (distinctField != null) {
            Set<Object> seen = new HashSet<>();
            rows.removeIf(row -> !seen.add(firstValue(row, distinctField)));
        }
        return rows;
    }

    /** The largest value of a numeric field, null when nothing matches. */
    public Number max(String fieldName) {
        Number max = null;
        for (E row : run()) {
            Number value = (Number) firstValue(row, fieldName);
            if (value != null && (max == null || compare(value, max, Case.SENSITIVE) > 0)) {
                max = value;
            }
        }
        return max;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return sort(fieldName, sortOrder).findAll();
    }

    /** The results are ready at once; their listeners are called once from the looper, as when an async query loads. */
    public RealmResults<E> findAllAsync() {
        RealmResults<E> results = findAll();
        results.listeners().post();
        return results;
    }

    public E findFirst() {
        List<E> rows = run();
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** With no match, the object handed back is a placeholder whose isValid() is false. */
    @SuppressWarnings("unchecked")
    public E findFirstAsync() {
        // A match comes back already loaded, unlike Realm, whose findFirstAsync object stays
        // unloaded until the background query finishes; here only the listener call waits for the
        // looper.
        E first = findFirst();
        if (first == null) {
            RealmObject placeholder = (RealmObject) Realm.Store.newInstance(store.classes.get(className));
            placeholder.realmStore = store;
            placeholder.realmRemoved = true;
            first = (E) placeholder;
        }
        ((RealmObject) first).listeners().post();
        return first;
    }
}
