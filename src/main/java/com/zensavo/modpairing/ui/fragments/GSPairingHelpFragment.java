/*
 * Shows pairing help as HTML in a WebView inside the toolbar fragment's view, and closes the
 * activity once the connection becomes ready. The HTML comes from the UI params or a default
 * string and is round-tripped through Android's Html parser and serializer. It is then wrapped in
 * a full document with a viewport and image sizing, unless the body tag check finds both tags.
 */
package com.zensavo.modpairing.ui.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zensavo.modpairing.R;
import com.zensavo.modpairing.api.GSPairingApi;
import com.zensavo.modpairing.api.beans.GSPairingConnectionStatus;

/**
 * This Fragment will display a webview loading some Html source code. It takes the help Html from the UI params,
 * or the default resource string {@link R.string#pairing_help_content_android} if none is set.
 */
public class GSPairingHelpFragment extends AbsGSPairingToolbarFragment {
    /** Fragment's tag **/
    public static final String FRAGMENT_TAG = GSPairingHelpFragment.class.getSimpleName();

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_pairing_help;
    }

    public static GSPairingHelpFragment newInstance() {
        return new GSPairingHelpFragment();
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view built by the superclass must contain help_web_view. Enabling the up arrow
        // requires an AppCompatActivity host with a support action bar.
        View v = super.onCreateView(inflater, container, savedInstanceState);

        final WebView webView = (WebView) v.findViewById(R.id.help_web_view);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);

        String webViewContent = GSPairingApi.getInstance().getUiParams().getHelpPairingHtml();

        // Null and empty help HTML both fall back to the bundled default text.
        if (TextUtils.isEmpty(webViewContent)) {
            webViewContent = getString(R.string.pairing_help_content_android);
        }

        // Parsing and re-serializing normalizes the markup to what Html.toHtml emits, so the
        // WebView receives Android's own encoding of the text.
        SpannableString helpContentSpannable = new SpannableString(Html.fromHtml(webViewContent));

        String stringApostropheAndroidFriendly;
        // From API 24, each line becomes its own paragraph; older versions only offer the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stringApostropheAndroidFriendly = Html.toHtml(helpContentSpannable,
                    Html.TO_HTML_PARAGRAPH_LINES_INDIVIDUAL);
        } else {
            stringApostropheAndroidFriendly = Html.toHtml(helpContentSpannable);
        }
        // Wrap the content in a full html document when it has no body
        if (!(stringApostropheAndroidFriendly.matches(".*<body>.*")
                && stringApostropheAndroidFriendly.matches(".*</body>.*"))) {

            // The wrapper scales the page to the device width and keeps images within it while
            // preserving their aspect ratio.
            stringApostropheAndroidFriendly = "<!doctype html>"
                    + "<html>"
                    + "<head>"
                    + "<meta name=\"viewport\" content=\"width=device-width\">"
                    + "<style>img{max-width: 100%; width:auto; height: auto;}</style>"
                    + "</head>"
                    + "<body>"
                    + stringApostropheAndroidFriendly
                    + "</body>"
                    + "</html>";
        }

        // Given with its encoding, so that non-ASCII text is decoded as UTF-8 and '#' or '%' is read as text.
        webView.loadDataWithBaseURL(null, stringApostropheAndroidFriendly, "text/html", "UTF-8", null);

        return v;
    }

    @Override
    public void onConnectionStatusChanged(GSPairingConnectionStatus connectionStatus) {
        super.onConnectionStatusChanged(connectionStatus);
        // READY finishes the hosting activity, not just this fragment. Calling equals on the
        // constant keeps a null status from throwing.
        if(GSPairingConnectionStatus.READY.equals(connectionStatus)){
            getActivity().finish();
        }
    }
}
