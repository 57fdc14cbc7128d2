/*
 * Hosts a WebView for an RCU page, handling its lifecycle, link routing and error reporting, while
 * subclasses supply the URL, request interception, cache invalidation and token refresh.
 * onCreateView clears all cookies first and only then configures the WebView and calls
 * refreshUserToken. On Lollipop and later this happens inside the asynchronous removal callback.
 * loadWebView is not called anywhere in this class. JavaScript console messages are logged and
 * appended to an on-screen console, which an options item slides in and out and a long press
 * shares as plain text. Load errors open a dialog whose button goes back, and each one is reported
 * as a ServerErrorEvent when an event collector exists.
 */
package com.zensavo.mod.user.ui.rcu.base;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.ui.GSTrackablePageLoadFragment;
import com.zensavo.mod.user.R;
import com.zensavo.mod.user.analytics.events.ServerErrorEvent;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.ui.rcu.widget.ErrorDialogFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Abstract class AbsRcuFragment
 */
public abstract class AbsRcuFragment extends GSTrackablePageLoadFragment {

    private static final String TAG = "AbsRcuFragment";

    /**
     * Duration in milliseconds for the console slide animation.
     */
    private static final int ANIMATION_DURATION = 500;
    /**
     * Slide distance in dp, multiplied by screen density in onOptionsItemSelected. For example, at
     * density 2.0 the console moves 500 pixels.
     */
    private static final int ANIMATION_TRANSLATION = 250;

    private static final String TYPE_TEXT_PLAIN = "text/plain";

    private ProgressBar mProgressBar;
    private WebView mWebView;
    private TextView mConsole;

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_rcu, container, false);
        // Needed so that onOptionsItemSelected receives the console toggle item.
        setHasOptionsMenu(true);
        mProgressBar = view.findViewById(R.id.pb_loader);
        mWebView = view.findViewById(R.id.wv_content);
        mConsole = view.findViewById(R.id.tv_log_console);
        // Lets the console text scroll as log lines accumulate.
        mConsole.setMovementMethod(new ScrollingMovementMethod());
        mConsole.setOnLongClickListener(v -> setConsoleLongClickListener());

        final CookieManager manager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Cookie removal is asynchronous on API 21+, so WebView setup and the token refresh
            // wait for this callback. The callback's boolean result is ignored.
            manager.removeAllCookies(value -> {
                initializeWebView();
                refreshUserToken();
            });
        } else {
            // Older versions remove cookies synchronously, so setup follows directly.
            manager.removeAllCookie();
            initializeWebView();
            refreshUserToken();
        }
        // Runs at once, so on API 21+ it may run before the callback above has configured the
        // WebView.
        invalidateCache();
        return view;
    }

    /**
     * Shares the console text through a chooser. It builds one explicit ACTION_SEND intent for
     * each activity that can handle text/plain. The first intent becomes the chooser's main target
     * and the rest go in EXTRA_INITIAL_INTENTS, so three matching apps give one main intent plus
     * two initial ones. With no context, the list stays empty and nothing is shown. The method
     * always returns true, so the long press is consumed.
     */
    private boolean setConsoleLongClickListener() {
        final Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Debug\n\n" + mConsole.getText());
        sendIntent.setType(TYPE_TEXT_PLAIN);
        final List<Intent> targetedShareIntents = new ArrayList<>();
        List<ResolveInfo> resInfo = new ArrayList<>();
        if (getContext() != null) {
            resInfo = getContext().getPackageManager().queryIntentActivities(sendIntent, 0);
        }
        if (resInfo != null && !resInfo.isEmpty()) {
            for (final ResolveInfo info : resInfo) {
                final String packageName = info.activityInfo.packageName;
                final Intent targetedShareIntent = new Intent(Intent.ACTION_SEND);
                targetedShareIntent.putExtra(Intent.EXTRA_TEXT, "Debug\n\n" + mConsole.getText());
                targetedShareIntent.setType(TYPE_TEXT_PLAIN);
                targetedShareIntent.setComponent(new ComponentName(packageName, info.activityInfo.name));
                targetedShareIntent.setPackage(packageName);
                targetedShareIntents.add(targetedShareIntent);
            }
            if (!targetedShareIntents.isEmpty()) {
                // remove(0) takes the first intent out of the list so it is not offered twice.
                final Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Share log");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
                getContext().startActivity(chooserIntent);
            } else {
                Log.e("Error", "No Apps can perform log share");
            }
        }
        return true;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initializeWebView() {
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                displayAndCollectError(errorCode, description, failingUrl);
            }

            // Both interception overloads, this String one and the request-based one, hand the URL
            // to shouldHandleUrl. A null result lets the WebView fetch the resource itself.
            @Override
            public WebResourceResponse shouldInterceptRequest(final WebView view, final String url) {
                return shouldHandleUrl(url);
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(final WebView view, final WebResourceRequest request) {
                final String url = request.getUrl().toString();

                return shouldHandleUrl(url);
            }

            // URLs under the configured SF base URL stay in the WebView through the default
            // handling. Any other URL opens in an external app via ACTION_VIEW, and returning true
            // stops the WebView from loading it. If no app can open the URL, the failure is only
            // logged.
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                if (shouldOverrideUrl(url)) {
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (final ActivityNotFoundException e) {
                        Log.e(TAG, "No activity found to handle " + url, e);
                    }
                    return true;
                }
            }

            // Applies the same in-WebView or external-app rule to the request-based overload used
            // on API 21+.
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
                final String url = request.getUrl().toString();

                if (shouldOverrideUrl(url)) {
                    return super.shouldOverrideUrlLoading(view, request);
                } else {
                    final Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                    try {
                        startActivity(intent);
                    } catch (final ActivityNotFoundException e) {
                        Log.e(TAG, "No activity found to handle " + url, e);
                    }
                    return true;
                }
            }

            @Override
            public void onPageFinished(final WebView view, final String url) {
                super.onPageFinished(view, url);
                // The loader is hidden only when a page finishes. onReceivedError does not hide
                // it.
                setLoaderVisibility(View.GONE);
            }
        });

        final WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The user agent comes from the module configuration, so every request from this WebView
        // carries it.
        webSettings.setUserAgentString(GSUserManager.getInstance().getModuleConfiguration().getUserAgent());

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(final ConsoleMessage consoleMessage) {
                printJSLog(consoleMessage.message());
                // Returning true marks the console message as handled here.
                return true;
            }
        });
    }

    /**
     * Shows the error code, description and failing URL in a dialog, then records a
     * ServerErrorEvent whose error type is the code as text. The event is skipped when no event
     * collector is configured.
     */
    private void displayAndCollectError(final int errorCode, final String description, final String failingUrl) {
        displayErrorPopup("Error code: " + errorCode + "\n\n" + "Description: " + description + "\n\n" + "Failing URL: " + failingUrl);
        final GSEventCollector eventCollector = GSUserManager.getInstance().getEventCollector();
        if (eventCollector != null) {
            final ServerErrorEvent event = new ServerErrorEvent();
            event.setErrorType(String.valueOf(errorCode));
            event.setMessage(description);
            event.setUrlRequested(failingUrl);
            eventCollector.collectEvent(event);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The WebView is null until onCreateView runs, hence the checks. resumeTimers and
        // pauseTimers act on all WebViews in the process, not only this one.
        if (mWebView != null) {
            mWebView.onResume();
            mWebView.resumeTimers();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
            mWebView.pauseTimers();
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // Hiding slides the console down from 0 to translationDistance before setting it GONE, and
        // showing slides it up from that offset. The item always falls through to super, so it is
        // not marked as consumed here.
        if (item.getItemId() == R.id.action_log_console) {
            final float translationDistance = getResources().getDisplayMetrics().density * ANIMATION_TRANSLATION;
            if (mConsole.getVisibility() == View.VISIBLE) {
                final Animation animation = new TranslateAnimation(0, 0, 0, translationDistance);
                animation.setDuration(ANIMATION_DURATION);
                mConsole.startAnimation(animation);
                mConsole.setVisibility(View.GONE);
            } else {
                final Animation animation = new TranslateAnimation(0, 0, translationDistance, 0);
                animation.setDuration(ANIMATION_DURATION);
                mConsole.startAnimation(animation);
                mConsole.setVisibility(View.VISIBLE);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    protected abstract WebResourceResponse shouldHandleUrl(String url);

    /**
     * Default rule for keeping a URL inside the WebView: it must start with the configured SF base
     * URL. Subclasses may override it.
     */
    protected boolean shouldOverrideUrl(final String url) {
        return url.startsWith(GSUserManager.getInstance().getModuleConfiguration().getSFBaseUrl());
    }

    protected abstract void invalidateCache();

    protected abstract void refreshUserToken();

    protected void setLoaderVisibility(final int visibility) {
        mProgressBar.setVisibility(visibility);
    }

    protected abstract String getUrlToLoad();

    /**
     * Loads whatever getUrlToLoad returns at the time of the call.
     */
    protected void loadWebView() {
        mWebView.loadUrl(getUrlToLoad());
    }

    /**
     * The dialog uses the no-connection title and button strings for any message, and validating
     * it calls the activity's onBackPressed. No dialog appears when the fragment is detached from
     * its activity.
     */
    protected void displayErrorPopup(final String message) {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            final ErrorDialogFragment fragment = ErrorDialogFragment.newInstance(
                    activity.getString(R.string.user_network_no_connection_alert_title),
                    message,
                    activity.getString(R.string.user_network_no_connection_alert_button));
            fragment.setOnValidateListener(activity::onBackPressed);
            fragment.show(getChildFragmentManager(), TAG);
        }
    }

    protected void printJSLog(final String message) {
        Log.d(TAG, message);
        addLineToConsole(message);
    }

    /**
     * Rebuilds the whole console text on every call by copying it and appending a newline, the
     * time as HH:mm:ss.SSS, " : " and the line, for example "14:03:07.250 : ready". The console
     * therefore keeps every line ever added.
     */
    protected void addLineToConsole(final String line) {
        final SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss.SSS", Locale.FRANCE);
        final String dateAsString = df.format(new Date());
        final StringBuilder builder = new StringBuilder(mConsole.getText().toString());
        builder.append("\n").append(dateAsString).append(" : ").append(line);
        mConsole.setText(builder.toString());
    }
}
