/*
 * Checks how AbsGSQuery turns an AbsGSFilter into a Realm query, using a minimal filter and query
 * over stored tracking events. storedEvents writes four known events. Each test builds filters
 * with where and checks result counts or order, and assertRefused expects a GSQueryException when
 * withFilter gets values a clause cannot take.
 */
package com.zensavo.modcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sollenia.datatracking.realmtools.bean.EventRealm;
import com.zensavo.modcore.filter.AbsGSFilter;
import com.zensavo.modcore.filter.GSFilterItem;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.Sort;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The filter-to-query rules that every module's query (news, legal, settings, lists...) rests on. */
@RunWith(RobolectricTestRunner.class)
public class AbsGSQueryTest {

    /** A module filter and query as the modules write theirs, here over stored events. */
    static class EventFilter extends AbsGSFilter<EventFilter> {
        /**
         * Each call adds one item joined by OR, keeping the clause and all its values, and returns
         * the filter for chaining.
         */
        EventFilter where(String field, CLAUSE clause, Object... values) {
            filters.add(new GSFilterItem(field, OPERATOR.OR, clause, values));
            return this;
        }
    }

    /**
     * Every name is treated as a single-object field; "type" maps to the type column and any other
     * name to the date column.
     */
    static class EventQuery extends AbsGSQuery<EventRealm, EventQuery> {
        EventQuery(Realm realm) {
            mQuery = realm.where(EventRealm.class);
        }

        @Override
        protected FIELD_TYPE getRealmType(String name) {
            return FIELD_TYPE.SINGLE_OBJECT;
        }

        @Override
        protected String getRealmColumn(String name) {
            return "type".equals(name) ? EventRealm.TYPE : EventRealm.DATE;
        }
    }

    /**
     * Each call clears the named Realm in the same transaction that writes the four events. Every
     * test therefore sees ids 1 to 4, with types SHARE, SEARCH, VOCAL and SEARCH and dates 100,
     * 200, 300 and 400.
     */
    private Realm storedEvents() {
        Realm.init(RuntimeEnvironment.getApplication());
        Realm realm = Realm.getInstance(new RealmConfiguration.Builder().name("modcore-query-test.realm").build());
        realm.executeTransaction(r -> {
            r.deleteAll();
            String[] types = {"SHARE", "SEARCH", "VOCAL", "SEARCH"};
            for (int i = 0; i < types.length; i++) {
                EventRealm event = new EventRealm();
                event.setEventId(i + 1);
                event.setEventType(types[i]);
                event.setEventDate(100L * (i + 1));
                r.copyToRealmOrUpdate(event);
            }
        });
        return realm;
    }

    @Test
    public void filtersBecomeGroupedConditions() {
        Realm realm = storedEvents();
        // several values of one clause are joined with OR inside a group, so the next clause
        // applies to the whole group: (SHARE or VOCAL) and date >= 200
        EventFilter filter = new EventFilter().where("type", AbsGSFilter.CLAUSE.EQUALS, "SHARE", "VOCAL")
                .where("date", AbsGSFilter.CLAUSE.GREATER_THAN_OR_EQUALS, 200L);
        // SHARE (100) and VOCAL (300) match the group; only VOCAL has a date of at least 200.
        assertEquals(1, new EventQuery(realm).withFilter(filter).getResult().size());
        // or() between clauses
        EventFilter either = new EventFilter().where("type", AbsGSFilter.CLAUSE.EQUALS, "VOCAL").or()
                .where("date", AbsGSFilter.CLAUSE.LESS_THAN, 200L);
        // VOCAL (300) matches the first clause and SHARE (100) the second, giving 2.
        assertEquals(2, new EventQuery(realm).withFilter(either).getResult().size());
        EventFilter notSearch = new EventFilter().where("type", AbsGSFilter.CLAUSE.NOT_EQUALS, "SEARCH");
        // Excluding SEARCH leaves SHARE (100) and VOCAL (300); sorting by date descending puts
        // VOCAL first.
        assertEquals("VOCAL", new EventQuery(realm).withFilter(notSearch).getResult(EventRealm.DATE, Sort.DESCENDING).get(0).getEventType());
        // The cast passes a String[] as the values array itself, unlike the plain "sea" refused
        // below, whose array is an Object[]. The expected 2 are the two SEARCH events.
        EventFilter like = new EventFilter().where("type", AbsGSFilter.CLAUSE.LIKE, (Object[]) new String[]{"sea"});
        assertEquals(2, new EventQuery(realm).withFilter(like).getResult().size());
        // no value tests the column itself, as a null value does: every event has a type
        assertEquals(0, new EventQuery(realm).withFilter(new EventFilter().where("type", AbsGSFilter.CLAUSE.EQUALS)).getResult().size());
        assertEquals(4, new EventQuery(realm).withFilter(new EventFilter().where("type", AbsGSFilter.CLAUSE.NOT_EQUALS)).getResult().size());
    }

    @Test
    public void valuesAClauseCannotTakeAreRefused() {
        Realm realm = storedEvents();
        assertRefused(realm, new EventFilter().where("date", AbsGSFilter.CLAUSE.GREATER_THAN));
        assertRefused(realm, new EventFilter().where("type", AbsGSFilter.CLAUSE.LIKE, "sea"));
        assertRefused(realm, new EventFilter().where("type", AbsGSFilter.CLAUSE.EQUALS, (byte) 1, (byte) 2));
        assertRefused(realm, new EventFilter().where("date", AbsGSFilter.CLAUSE.LESS_THAN, "200"));
    }

    private static void assertRefused(Realm realm, EventFilter filter) {
        try {
            new EventQuery(realm).withFilter(filter);
            // fail throws an AssertionError, which the catch below does not take, so a filter that
            // is accepted fails the test.
            fail("the filter must be refused");
        } catch (GSQueryException expected) {
            // refused with the reason
        }
    }
}
