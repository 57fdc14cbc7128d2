/*
 * Plays one YouTube video full screen. onCreate reads the video id and the close-on-finish flag
 * from the intent, then either hosts a NewsYoutubeFragment or, when NewsUtils asks for
 * compatibility mode, loads an embed page into a WebView. When onYoutubePlayerInitializationFail
 * is called, the fragment is removed and the same WebView path is taken. mWebView is set only in
 * that mode, so the lifecycle methods null-check it before pausing, resuming or destroying.
 * Playback callbacks arrive through NewsPlaybackEventListener, and only onStopped acts on them.
 */
package com.zensavo.modnews.presenters.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zensavo.modcore.component.ContextWrapper;
import com.zensavo.modnews.NewsUtils;
import com.zensavo.modnews.R;
import com.zensavo.modnews.api.NewsApi;
import com.zensavo.modnews.presenters.NewsPlaybackEventListener;
import com.zensavo.modnews.presenters.fragments.NewsYoutubeFragment;
import com.zensavo.modnews.presenters.fragments.OnNativeYoutubePlayerFail;

public class NewsYoutubeActivity extends AppCompatActivity
        implements OnNativeYoutubePlayerFail, NewsPlaybackEventListener {

    /**
     * Intent extra keys that callers use to pass the video id and the close-on-finish choice.
     */
    public static final String KEY_YOUTUBE_ID = "YOUTUBE_ID";
    public static final String KEY_CLOSE_ACTIVITY_ON_VIDEO_FINISHED = "CLOSE_ACTIVITY_ON_VIDEO_FINISHED";

    protected String mVideoId;
    /**
     * Defaults to false when the intent lacks the extra, so the activity stays open after
     * playback.
     */
    protected boolean mCloseActivityOnVideoFinished;
    /**
     * Stays null unless compatibility mode was loaded.
     */
    protected WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A theme of 0 means no override, so the activity keeps its declared theme.
        if (NewsApi.getInstance().getModuleConfiguration().getTheme() != 0) {
            setTheme(NewsApi.getInstance().getModuleConfiguration().getTheme());
        }

        setContentView(R.layout.activity_youtube);

        mVideoId = getIntent().getStringExtra(KEY_YOUTUBE_ID);
        mCloseActivityOnVideoFinished = getIntent().getBooleanExtra(KEY_CLOSE_ACTIVITY_ON_VIDEO_FINISHED, false);

        if (NewsUtils.shouldUseYoutubeCompatibilityMode(this)) {
            loadCompatibilityMode();
        } else {
            NewsYoutubeFragment youtubeFragment = NewsYoutubeFragment.newInstance(mVideoId);
            // Registered before the commit so that onStopped can finish the activity.
            youtubeFragment.addPlaybackEventListener(this);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_youtube_activity, youtubeFragment)
                    .commit();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void loadCompatibilityMode() {

        mWebView = (WebView) findViewById(R.id.wb_youtube);
        mWebView.setVisibility(View.VISIBLE);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setWebViewClient(new WebViewClient() {
            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Forwards the newer request-based overload to the string one, so on every API
                // level the method returns false and the WebView loads each URL itself.
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });

        // Allow javascript
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        // The embed HTML is built from mVideoId and loaded inline, which is why JavaScript is
        // enabled above.
        mWebView.loadData(NewsUtils.getEmbedYoutubeWebViewHtml(mVideoId), "text/html", "utf-8");
    }

    @SuppressLint("InlinedApi")
    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            // pauseTimers is process-wide, so it also halts JavaScript timers in any other
            // WebView; onResume undoes it with resumeTimers.
            mWebView.onPause();
            mWebView.pauseTimers();
        }
    }

    @SuppressLint("InlinedApi")
    @Override
    public void onResume() {
        super.onResume();

        // Reapplied on each resume so the system bars are hidden again after the user returns to
        // the activity.
        int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // The sticky immersive flag exists only from KitKat on, so older versions get just the
            // base flags.
            uiFlags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }

        // This snippet hides the system bars.
        getWindow().getDecorView()
                .setSystemUiVisibility(uiFlags);

        if (mWebView != null) {
            mWebView.resumeTimers();
            mWebView.onResume();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrap the context with the module's language and market
        super.attachBaseContext(ContextWrapper.wrap(newBase,
                NewsApi.getInstance().getModuleConfiguration().getLang(),
                NewsApi.getInstance().getModuleConfiguration().getMarket()));
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Nulling after destroy stops later lifecycle calls from touching a destroyed WebView.
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onYoutubePlayerInitializationFail() {
        // Removes the failed player fragment from its container, then shows the WebView in the
        // same layout.
        getSupportFragmentManager().beginTransaction()
                .remove(getSupportFragmentManager().findFragmentById(R.id.fl_youtube_activity))
                .commit();
        loadCompatibilityMode();
    }

    @Override
    public void onStopped() {
        // Closes only when the caller asked for it through KEY_CLOSE_ACTIVITY_ON_VIDEO_FINISHED.
        if (mCloseActivityOnVideoFinished) {
            finish();
        }
    }

    @Override
    public void onBuffering(boolean b) {
        // Unimplemented method
    }

    @Override
    public void onPaused() {
        // Unimplemented method
    }

    @Override
    public void onPlaying() {
        // Unimplemented method
    }

    @Override
    public void onSeekTo(int i) {
        // Unimplemented method
    }
}
