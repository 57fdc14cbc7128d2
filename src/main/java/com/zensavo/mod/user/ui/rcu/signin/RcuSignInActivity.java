package com.zensavo.mod.user.ui.rcu.signin;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zensavo.gsmodnavigation.utils.UriQueryParameterHelper;
import com.zensavo.mod.user.R;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.api.extra.RcuApi;
import com.zensavo.mod.user.navigation.UserNavigationDictionary;
import com.zensavo.mod.user.ui.legacy.base.BaseActivity;

/**
 * The RCU sign-in page (path rcu_sign_in_path): the service's authorize page in a web view. Its
 * redirection to the sign-in redirect URI carries the tokens, which are kept once its state and
 * the id token's signature are checked; the navigator then opens the success or the failure screen.
 */
public class RcuSignInActivity extends BaseActivity {

    private static final String ERROR_QUERY_PARAMETER_KEY = "error";

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_rcu);

        final RcuApi rcuApi = GSUserManager.getInstance().getRcuApi();
        final Uri uri = getIntent().getData();
        final boolean withPseudo = uri != null && UriQueryParameterHelper.getBoolQueryParameter(uri,
                UserNavigationDictionary.RcuSignInPath.EXTRA_WITH_PSEUDO, false);

        final WebView webView = findViewById(R.id.wv_content);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!url.startsWith(rcuApi.getSignInRedirectUri())) {
                    return false;
                }
                onRedirection(rcuApi, url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                findViewById(R.id.pb_loader).setVisibility(View.GONE);
            }
        });
        webView.loadUrl(rcuApi.getSignInUrl(withPseudo));
    }

    /**
     * The redirection must carry back the state of this page's link; the id token is checked
     * against the service's public keys, a network call, so off the main thread.
     */
    private void onRedirection(final RcuApi rcuApi, final String url) {
        new Thread(() -> {
            final boolean signedIn = rcuApi.isSignInStateValid(url) && GSUserManager.getInstance().setRcuTokens(rcuApi.getAccessTokenFromUrl(url),
                    rcuApi.getRefreshTokenFromUrl(url), rcuApi.getIdTokenFromUrl(url));
            runOnUiThread(() -> {
                if (signedIn) {
                    GSUserManager.getInstance().getUserNavigator().startRcuSignInSuccessActivity(this);
                } else {
                    GSUserManager.getInstance().getUserNavigator().startRcuSignInFailActivity(this,
                            UriQueryParameterHelper.getStringQueryParameter(Uri.parse(url), ERROR_QUERY_PARAMETER_KEY, null));
                }
            });
        }).start();
    }
}
