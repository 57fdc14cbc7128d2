/*
 * Shows one content item's HTML body in a WebView, or a no-content message, as its presenter
 * directs. The content type travels in the fragment arguments as an enum name and is read back in
 * onCreate; it is used only to choose the analytics page name. The presenter is injected through
 * setPresenter and asked to load on every onResume, so it must be set before the fragment resumes.
 * A body lacking either an opening or a closing body tag is wrapped in a minimal HTML page that
 * fits the screen width before it is loaded.
 */
package com.zensavo.mod.content.ui.contentdetail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.mod.content.R;
import com.zensavo.mod.content.api.ContentApi;
import com.zensavo.mod.content.data.model.ContentObject;
import com.zensavo.mod.content.data.model.ContentType;

/**
 * Fragment which allows to show inside a webview a content from a content type.
 *
 */
public class ContentDetailFragment extends Fragment implements ContentDetailContract.View {

    /**
     * Argument key under which newInstance stores the enum name.
     */
    private static final String KEY_CURRENT_CONTENT_TYPE = "CURRENT_CONTENT_TYPE";
    private ContentDetailContract.Presenter mPresenter;
    private WebView mContentWebView;
    private TextView mNoContentTv;
    private ContentType mContentType;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ContentDetailFragment() {
    }

    /**
     * Stores the type by name in the arguments bundle, which the fragment manager keeps when it
     * recreates the fragment.
     */
    public static ContentDetailFragment newInstance(ContentType contentType) {
        ContentDetailFragment contentDetailFragment = new ContentDetailFragment();
        Bundle args = new Bundle();
        args.putString(KEY_CURRENT_CONTENT_TYPE, contentType.name());
        contentDetailFragment.setArguments(args);
        return contentDetailFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // valueOf reverses name(); this relies on the arguments that newInstance sets.
        mContentType = ContentType.valueOf(getArguments().getString(KEY_CURRENT_CONTENT_TYPE));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_content_detail, container, false);

        mContentWebView = (WebView) view.findViewById(R.id.wv_content);
        mNoContentTv = (TextView) view.findViewById(R.id.tv_no_content);

        // Text autosizing plus pinch zoom without the on-screen zoom buttons keeps long text
        // readable and zoomable.
        mContentWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        mContentWebView.getSettings().setBuiltInZoomControls(true);
        mContentWebView.getSettings().setDisplayZoomControls(false);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads again on every resume, so the content is fetched each time the screen comes back.
        mPresenter.loadContentDetail();
    }

    @Override
    public void showContent(ContentObject content) {
        String htmlStr = null;
        // Without content or a body, htmlStr stays null and no analytics event is sent.
        if (content != null && content.getBody() != null) {
            htmlStr = content.getBody();
            // some text comes without html body
            String bodyRegexp = "(?s).*<body[\\s>].*";
            String bodyClosingRegexp = "(?s).*</body>.*";
            // A body is loaded as given only when it has both tags; for example '<p>Hi</p>'
            // matches neither, so it becomes a full document whose body is '<p>Hi</p>'.
            if (!htmlStr.matches(bodyRegexp) || !htmlStr.matches(bodyClosingRegexp)) {
                // the width constraint will force text to wrap to screen width
                // and the img style will allow to have images scale with screen also
                htmlStr = "<!doctype html>"
                        + "<html><head><meta name=\"viewport\" content=\"width=device-width\">"
                        + "<style>img{max-width: 100%; width:auto; height: auto;}</style>"
                        + "</head><body>"
                        + htmlStr
                        + "</body></html>";
            }

            sendAnalyticsPageLoad(content);
        }

        mNoContentTv.setVisibility(View.GONE);
        mContentWebView.setVisibility(View.VISIBLE);
        mContentWebView.loadDataWithBaseURL(null, htmlStr, "text/html", "UTF-8", null);
    }

    @Override
    public void showNoContent() {
        mContentWebView.setVisibility(View.GONE);
        mNoContentTv.setVisibility(View.VISIBLE);
    }

    private void sendAnalyticsPageLoad(@NonNull ContentObject contentObject) {
        String pageName;
        // Only FAQ and MANUAL details are tracked; any other type returns before an event is
        // built.
        switch (mContentType) {
            case FAQ:
                pageName = "Help_Faq_Page";
                break;
            case MANUAL:
                pageName = "Help_Manual_Detail";
                break;
            default:
                return;
        }
        GSPageLoadEvent event = new GSPageLoadEvent("HELP",
                pageName,
                contentObject.getId(),
                contentObject.getTitle());

        GSEventCollector eventCollector = ContentApi.getInstance().getModuleConfiguration().getEventCollector();
        // The collector is optional in the module configuration, so the event is dropped when none
        // is set.
        if (eventCollector != null) {
            eventCollector.collectPageLoad(event);
        }
    }

    @Override
    public void setPresenter(ContentDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // The presenter checks this before it touches the views, so results that arrive after the
        // fragment is detached are ignored.
        return isAdded();
    }

    /**
     * Does nothing; this screen shows no loading indicator.
     */
    @Override
    public void setLoadingIndicator(boolean active) {
    }
}
