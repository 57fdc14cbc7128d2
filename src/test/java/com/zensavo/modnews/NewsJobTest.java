package com.zensavo.modnews;

import static com.zensavo.content.ContentModules.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zensavo.content.ContentModules;
import com.zensavo.modnews.api.NewsApi;
import com.zensavo.modnews.api.NewsFilter;
import com.zensavo.modnews.beans.NewsObjects;
import com.zensavo.modnews.presenters.activities.NewsYoutubeActivity;
import com.zensavo.modnews.presenters.fragments.NewsListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/** J23: the news list synced from the server; an article goes to the app, a video plays in the web player. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobTest {

    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView subtitle = list.getChildAt(i).findViewById(R.id.tv_item_news_subtitle);
            if (subtitle.getText().toString().equals(title)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void newsAreListedAndOpened() {
        // as InitHelper.initModNews does, with GSModulesHelper.getNewsApiConfig()
        NewsApi.initialize(RuntimeEnvironment.getApplication(), ContentModules.config().build());
        // and as GSModulesHelper refreshes it, for an instance that another test made first
        NewsApi.getInstance().resetAndReconfigure(ContentModules.config().build());
        AppCompatActivity host = ContentModules.start(AppCompatActivity.class, null);
        NewsListFragment fragment = NewsListFragment.newInstance("News", new NewsFilter());
        List<String> selected = new ArrayList<>();
        fragment.addOnNewsSelectedListener(new com.zensavo.modnews.presenters.OnNewsEventListener() {
            @Override public void onNewsSelected(NewsObjects news) { selected.add(news.getTitle()); }
        });
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = host.findViewById(R.id.rv_news);
        await(() -> list.getChildCount() == 4);

        row(list, "Welcome to your kitchen").performClick();
        assertEquals(List.of("Welcome to your kitchen"), selected);

        row(list, "Getting started video").performClick();
        Intent video = shadowOf(host).getNextStartedActivity();
        assertEquals(NewsYoutubeActivity.class.getName(), video.getComponent().getClassName());
        NewsYoutubeActivity player = ContentModules.start(NewsYoutubeActivity.class, video);
        ShadowWebView web = shadowOf((WebView) player.findViewById(R.id.wb_youtube));
        assertTrue(web.getLastLoadData().data.contains("stubvideo01"));

        // with the YouTube app on the device the native player is tried first; it can't start here,
        // so the video falls back to the web player
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.google.android.youtube");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launcher,
                resolveInfo("com.google.android.youtube", "Main"));
        assertFalse(NewsUtils.shouldUseYoutubeCompatibilityMode(host));
        NewsYoutubeActivity nativePlayer = ContentModules.start(NewsYoutubeActivity.class, video);
        ShadowWebView fallback = shadowOf((WebView) nativePlayer.findViewById(R.id.wb_youtube));
        assertTrue(fallback.getLastLoadData().data.contains("stubvideo01"));
    }

    private static ResolveInfo resolveInfo(String packageName, String activity) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = activity;
        return info;
    }
}
