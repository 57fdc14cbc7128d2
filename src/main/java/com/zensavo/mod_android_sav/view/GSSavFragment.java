/*
 * Shows the after-sales help page in a WebView. On first creation it syncs remote data when
 * SyncManager reports that a sync is needed. Whatever the sync outcome, it then reads the stored
 * SavObjects and renders the first one's body as HTML, or a no-content string when none are
 * stored. displayContent appends a version footer, wraps partial markup in a full HTML page, and
 * keeps the result in mHtmlContent, so a recreated fragment redisplays it instead of fetching
 * again. The progress bar and failure text are switched on and off around this flow.
 */
package com.zensavo.mod_android_sav.view;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.mod_android_sav.R;
import com.zensavo.mod_android_sav.api.SavApi;
import com.zensavo.mod_android_sav.api.beans.SavObjects;
import com.zensavo.mod_android_sav.sync_manager.SyncManager;
import com.zensavo.modcore.GSQueryException;
import com.zensavo.modcore.callback.GSQueryCallback;
import com.zensavo.modcore.callback.GSSyncCallback;

import io.realm.RealmResults;

public class GSSavFragment extends Fragment {
  public static final String TAG = GSSavFragment.class
      .getSimpleName();
  private static final String KEY_HTML_CONTENT = "HTML_CONTENT";

  private ProgressBar mProgressBarFetching;
  private TextView mTextViewFailed;
  private WebView mWebView;
  /**
   * Last HTML passed to the WebView, written to the saved-state bundle under KEY_HTML_CONTENT.
   */
  private String mHtmlContent;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_sav, container, false);
    mProgressBarFetching = (ProgressBar) view.findViewById(R.id.pb_fetching);
    mTextViewFailed = (TextView) view.findViewById(R.id.tv_failed_fetching);
    mWebView = (WebView) view.findViewById(R.id.webview_main);
    mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);

    // Only a fresh creation syncs; a recreated fragment shows its saved HTML and makes no network
    // or database call.
    if (savedInstanceState == null) {
      syncDataIfNeeded();
    }

    if (savedInstanceState != null) {
      displayContent(savedInstanceState.getString(KEY_HTML_CONTENT));
    } else if (getArguments() != null) {
      displayContent(getArguments().getString(KEY_HTML_CONTENT));
    }

    return view;
  }

  public static GSSavFragment newInstance() {
    return new GSSavFragment();
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString(KEY_HTML_CONTENT, mHtmlContent);
  }

  public void displayContent(String content) {
    // The progress bar is hidden even when content is null, so a null value leaves a blank page
    // rather than a spinner.
    dismissProgressBar();

    if (content == null) {
      return;
    }

    String bodySelectionString = "body";

    // Example: content "<p>Hi</p>" becomes "<p>Hi</p><br>" plus the version line, and because it
    // lacks "<body>" it is then wrapped in the page shell below.
    String finalContent = content + "<br>" + getApplicationVersion();
    // matches() must match the whole string, so a body tag with attributes is wrapped as well.
    if (!(finalContent.matches("(?s).*<" + bodySelectionString + ">.*") && finalContent.matches("(?s).*</" + bodySelectionString + ">.*"))) {
      // The viewport meta tag and the img rule scale the page and its images to the WebView width.
      finalContent = "<!doctype html><html>" +
          "<head>" +
          "<meta name=\"viewport\" content=\"width=device-width\">" +
          "<style>" +
          "img{max-width: 100%; width:auto; height: auto;}" +
          "</style>" +
          "</head>" +
          "<" + bodySelectionString + ">" +
          finalContent +
          "</" + bodySelectionString + ">" +
          "</html>";
    }

    mHtmlContent = finalContent;
    mWebView.loadDataWithBaseURL(null, finalContent, "text/html", "UTF-8", null);
  }

  private void dismissProgressBar() {
    // Views are touched only while the fragment is attached, since async callbacks can arrive
    // after it is removed.
    if (!isAdded()) {
      return;
    }

    if (mProgressBarFetching != null && mTextViewFailed != null) {
      mProgressBarFetching.setVisibility(View.GONE);
      mTextViewFailed.setVisibility(View.GONE);
    }
  }

  /**
   * Builds the footer line from the sav_application_version text, the package versionName and, if
   * set, the API's optional footer: versionName "2.1" with footer "Help" gives the prefix followed
   * by "2.1 - Help". Returns null when the package lookup fails.
   */
  private String getApplicationVersion() {
    String versionName = null;
    try {
      versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(),
          0).versionName;
      String optionalPageFooter = SavApi.getInstance().getOptionalPageFooter();
      if (optionalPageFooter != null && !optionalPageFooter.isEmpty()) {
        //Display versionName - Footer
        versionName = String.format("%s%s - %s", getText(R.string.sav_application_version), versionName, optionalPageFooter);
      } else {
        //Display versionName
        versionName = String.format("%s%s", getText(R.string.sav_application_version), versionName);
      }
    } catch (PackageManager.NameNotFoundException e) {
      Log.e(TAG, "Could not retrieve application versionName");
    }

    return versionName;
  }

  // ==========================
  // Sync data
  // ==========================
  private void syncDataIfNeeded() {
    // Both sync outcomes go on to query the local data, so cached content is still shown when the
    // sync fails; only a success records the sync time.
    if (SyncManager.isSyncNeeded()) {
      mProgressBarFetching.setVisibility(View.VISIBLE);
      mTextViewFailed.setVisibility(View.GONE);

      SavApi.getInstance().sync(new GSSyncCallback() {
        @Override
        public void onSyncFinish() {
          SyncManager.saveCurrentSyncTime();
          refreshUi();
        }

        @Override
        public void onSyncFail() {
          refreshUi();
        }
      });

    } else {
      refreshUi(); // No need to sync. Show result
    }
  }


  // ==========================
  // Load data
  // ==========================
  private void refreshUi() {
    querySav();
  }

  private void querySav() {
    SavApi.getInstance().getSav(new GSQueryCallback<SavObjects>() {
      @Override
      public void onQuerySuccess(RealmResults<SavObjects> results) {
        String content;
        if (!results.isEmpty()) {
          // Only the first stored object is displayed, and its id and title are reported as a
          // page-load event.
          SavObjects savObject = results.first();
          content = savObject.getBody();

          GSPageLoadEvent pageLoadEvent = new GSPageLoadEvent("HELP", "Help_After_Sales", savObject.getId(), savObject.getTitle());
          SavApi.getInstance().getModuleConfiguration().getEventCollector().collectPageLoad(pageLoadEvent);
        } else {
          // getString needs an attached fragment, so the lookup is skipped once it is detached.
          if (!isAdded()) {
            return;
          }
          content = getString(R.string.sav_no_content);
        }

        // Display only if the fragment is still added
        if (isAdded()) {
          displayContent(content);
        }
      }

      @Override
      public void onQueryFail(GSQueryException queryException) {
        onQueryFailed(queryException);
      }
    });
  }

  private void onQueryFailed(GSQueryException exception) {
    Log.e(TAG, "onQueryFailed() called ! queryException = ["
        + exception
        + "]");
    // The stored sync time is cleared on any query failure, before the error text is shown.
    SyncManager.resetSyncTime();
    if (isAdded()) {
      displayErrorMessage();
    }
  }

  private void displayErrorMessage() {
    if (mProgressBarFetching != null && mTextViewFailed != null) {
      mProgressBarFetching.setVisibility(View.GONE);
      mTextViewFailed.setVisibility(View.VISIBLE);
    }
  }
}
