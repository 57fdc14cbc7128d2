/*
 * Checks how NewsApi stores news from the test server, using its singleton and two helpers that
 * wrap its callback API. The sync helper blocks until either sync callback fires and asserts that
 * it succeeded. The ids helper queries with a filter, sorted by order and then title, and keeps
 * only the ids. The test sets the upgrade flag twice and syncs twice, yet expects each id exactly
 * once. It then expects an appliance filter to narrow the same five items down to two.
 */
package com.zensavo.modnews.api;

import static com.zensavo.cookeat.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zensavo.cookeat.AppTestSupport;
import com.zensavo.modcore.GSQueryException;
import com.zensavo.modcore.callback.GSQueryCallback;
import com.zensavo.modcore.callback.GSSyncCallback;
import com.zensavo.modcore.filter.AbsGSFilter;
import com.zensavo.modnews.beans.NewsObjects;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.realm.RealmResults;

/** News kept in the news store: synced items and the upgrade item are updated by id, then read back filtered and in display order. */
@RunWith(RobolectricTestRunner.class)
public class NewsStorageTest {

    private static void sync(NewsApi news) {
        // One-element arrays let the anonymous callback write results that the enclosing method
        // reads; done ends the wait on success or failure, while finished records which one came.
        boolean[] done = {false};
        boolean[] finished = {false};
        news.sync(new GSSyncCallback() {
            @Override
            public void onSyncFinish() {
                finished[0] = true;
                done[0] = true;
            }

            @Override
            public void onSyncFail() {
                done[0] = true;
            }
        });
        // the answers come on the main looper
        await(() -> done[0]);
        // A failed sync still ends the wait, so this assertion is what turns onSyncFail into a
        // test failure rather than a hang.
        assertTrue(finished[0]);
    }

    private static List<String> ids(NewsApi news, NewsFilter filter) {
        // the order NewsListFragment shows them in
        List<String> ids = new ArrayList<>();
        // The list is returned right after query with no wait, so the results must already have
        // been delivered to onQuerySuccess when query returns.
        news.query(filter, new String[]{"order", "title"}, new io.realm.Sort[]{io.realm.Sort.ASCENDING, io.realm.Sort.ASCENDING},
                new GSQueryCallback<NewsObjects>() {
                    @Override
                    public void onQuerySuccess(RealmResults<NewsObjects> results) {
                        for (NewsObjects item : results) {
                            ids.add(item.getId());
                        }
                    }

                    @Override
                    public void onQueryFail(GSQueryException exception) {
                        // Rethrowing makes a failed query fail the test instead of yielding a
                        // short or empty list.
                        throw exception;
                    }
                });
        return ids;
    }

    @Test
    public void syncedAndUpgradeItemsAreReplacedByIdAndReadBackFilteredInOrder() {
        // The server must be up before the first sync, which fetches news from it.
        AppTestSupport.startServer();
        // the app's news module
        NewsApi news = NewsApi.getInstance();

        // as the splash screen does on each start
        news.setShouldUpgrade(true);
        // The repeated flag and the repeated sync below must not create duplicates; the assertions
        // expect each id exactly once.
        news.setShouldUpgrade(true);
        sync(news);
        sync(news);

        // The upgrade item sorts ahead of the four synced items under the order-then-title sort
        // used by ids.
        assertEquals(Arrays.asList(NewsObjects.NEWS_TYPE.SHOULD_UPGRADE.toString(), "NEWS_1", "NEWS_2", "NEWS_3", "NEWS_4"),
                ids(news, new NewsFilter()));
        // An EQUALS clause on APPLIANCE_COOKEO keeps only NEWS_2 and NEWS_3, still in display
        // order.
        assertEquals(Arrays.asList("NEWS_2", "NEWS_3"),
                ids(news, new NewsFilter().appliances(AbsGSFilter.CLAUSE.EQUALS, "APPLIANCE_COOKEO")));
    }
}
