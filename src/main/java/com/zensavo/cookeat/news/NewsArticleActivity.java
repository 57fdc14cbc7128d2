/*
 * Shows one news article as a toolbar title over a WebView. The title and body arrive as query
 * parameters of the intent's data Uri, under the NewsArticlePath keys that NewsActivity uses. If
 * the body is only an HTML fragment, it is wrapped into a full page before loading.
 */
package com.zensavo.cookeat.news;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary;
import com.zensavo.gsmodnavigation.utils.UriQueryParameterHelper;
import com.zensavo.modcore.component.CompatibilityUtil;
import com.zensavo.modnews.api.NewsApi;

public class NewsArticleActivity extends AppCompatActivity {

    private Toolbar mToolbar;
    private WebView mWebView;

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Tablets are held to landscape and other devices to portrait, each still following the
        // sensor within that orientation.
        if (CompatibilityUtil.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        // A configured theme of 0 means no theme resource was set. A real theme is applied before
        // setContentView, so the inflated views use it.
        if (NewsApi.getInstance().getModuleConfiguration().getTheme() != 0) {
            setTheme(NewsApi.getInstance().getModuleConfiguration().getTheme());
        }
        setContentView(R.layout.activity_news_article);

        mToolbar = (Toolbar) findViewById(R.id.tb_news_article);
        mWebView = (WebView) findViewById(R.id.wv_news_article);

        Uri uri = getIntent().getData();
        // A missing parameter becomes "", so the toolbar and the WebView never receive null.
        String extraTitle = UriQueryParameterHelper.getStringQueryParameter(uri,
                CookeatNavigationDictionary.NewsArticlePath.EXTRA_TITLE, "");
        String extraBody = UriQueryParameterHelper.getStringQueryParameter(uri,
                CookeatNavigationDictionary.NewsArticlePath.EXTRA_BODY, "");

        setUpToolbar(extraTitle);
        setUpWebView(extraTitle, extraBody);
    }

    private void setUpToolbar(final String title) {
        mToolbar.setTitle(title);
        setSupportActionBar(mToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @SuppressWarnings("deprecation")
    private void setUpWebView(final String title, final String body) {
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);

        // Wrap bare HTML fragments into a full document sized for the device
        String fixedBody = body;
        // (?s) lets . match newlines, so a tag on any line counts. A body is wrapped unless it has
        // both "<body" followed by whitespace or ">" and a "</body>". For example, "<p>Hi</p>" is
        // wrapped and "<html><body>x</body></html>" is loaded as is. The match is case-sensitive,
        // and an empty body is loaded empty.
        if (!TextUtils.isEmpty(body) && ((!body.matches("(?s).*<body[\\s>].*") || !body.matches("(?s).*</body>.*")))) {
            // The title is HTML-encoded so characters such as < or & in it cannot break the
            // generated markup. The img rule scales images down to the viewport width.
            fixedBody = "<!doctype html><html><head><meta name=\"viewport\" content=\"width=device-width\"><title>"
                    + (TextUtils.isEmpty(title) ? "" : TextUtils.htmlEncode(title))
                    + "</title><style>img{max-width: 100%; width:auto; height: auto;}</style></head><body>"
                    + body
                    + "</body></html>";
        }
        // The base URL and history URL are both empty.
        mWebView.loadDataWithBaseURL("", fixedBody, "text/html", "utf-8", "");
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like back, and returning true marks the up navigation as
        // handled.
        onBackPressed();
        return true;
    }
}
