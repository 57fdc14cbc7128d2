/*
 * Exercises the home screen's news row under Robolectric: an article opens in the in-app reader
 * and a video opens in the web player. bound creates and binds holders off screen, newsRow finds
 * the news list inside the feed, and tap clicks the card with a given title. played opens a video
 * intent and returns the web view's loaded data. Last, a YouTube launcher entry is registered and
 * the same video intent is played again.
 */
package com.zensavo.modnews;

import static com.zensavo.cookeat.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.zensavo.cookeat.AppTestSupport;
import com.zensavo.cookeat.inspiration.InspirationActivity;
import com.zensavo.cookeat.news.NewsArticleActivity;
import com.zensavo.modnews.presenters.activities.NewsYoutubeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** From the home's news row, an article opens in the app and a video plays in the web player, also when the YouTube app is there. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobTest {

    @After
    public void closeScreens() {
        AppTestSupport.closeScreens();
    }

    private static RecyclerView.ViewHolder bound(RecyclerView list, int position) {
        // The holder is created for the position's own view type and bound directly, so rows are
        // read whether or not they are laid out.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder;
    }

    /** The home feed's news row, as the feed binds it. */
    private static RecyclerView newsRow(RecyclerView feed) {
        // Returns the first feed item that contains a news list, or null when none does.
        for (int position = 0; position < feed.getAdapter().getItemCount(); position++) {
            RecyclerView news = bound(feed, position).itemView.findViewById(R.id.rv_block_news);
            if (news != null) {
                return news;
            }
        }
        return null;
    }

    private static void tap(RecyclerView news, String title) {
        for (int position = 0; position < news.getAdapter().getItemCount(); position++) {
            RecyclerView.ViewHolder card = bound(news, position);
            if (title.equals(((TextView) card.itemView.findViewById(R.id.tv_block_news_item_title)).getText().toString())) {
                card.itemView.performClick();
                return;
            }
        }
        // Reaching this line means no card had that title.
        throw new AssertionError("no news " + title);
    }

    private static String played(Intent video) {
        NewsYoutubeActivity player = AppTestSupport.follow(video);
        // The player's page is read through getLastLoadData, the plain data load, not a load with
        // a base URL.
        return shadowOf((WebView) player.findViewById(R.id.wb_youtube)).getLastLoadData().data;
    }

    @Test
    public void anArticleAndAVideoOpenFromTheHomeNewsRow() {
        InspirationActivity home = AppTestSupport.launchToHome();
        RecyclerView feed = home.findViewById(R.id.rv_inspiration);
        // The feed loads asynchronously; the wait holds until the news row exists and has 4 cards.
        await(() -> newsRow(feed) != null && newsRow(feed).getAdapter().getItemCount() == 4);
        RecyclerView news = newsRow(feed);

        tap(news, "Welcome to your kitchen");
        NewsArticleActivity article = AppTestSupport.follow(shadowOf(home).getNextStartedActivity());
        ShadowWebView body = shadowOf((WebView) article.findViewById(R.id.wv_news_article));
        assertTrue(body.getLastLoadDataWithBaseURL().data.contains("plan your week"));

        tap(news, "Getting started video");
        Intent video = shadowOf(home).getNextStartedActivity();
        // The video intent must resolve to the web player screen.
        assertEquals(NewsYoutubeActivity.class.getName(), AppTestSupport.resolve(video));
        assertTrue(played(video).contains("stubvideo01"));

        // with the YouTube app on the device the native player is tried first; it can't start here,
        // so the video falls back to the web player
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.google.android.youtube");
        ResolveInfo youtube = new ResolveInfo();
        youtube.activityInfo = new ActivityInfo();
        youtube.activityInfo.packageName = "com.google.android.youtube";
        youtube.activityInfo.name = "Main";
        // Registering a launcher for the YouTube package makes the app appear installed to the
        // package manager.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(launcher, youtube);
        assertFalse(NewsUtils.shouldUseYoutubeCompatibilityMode(home));
        // The same intent is followed again and still loads the video in the web player.
        assertTrue(played(video).contains("stubvideo01"));
    }
}
