package com.zensavo.mod.user;

import static com.zensavo.mod.user.AccountTestSupport.PASSWORD;
import static com.zensavo.mod.user.AccountTestSupport.await;
import static com.zensavo.mod.user.AccountTestSupport.buildUserManager;
import static com.zensavo.mod.user.AccountTestSupport.newEmail;
import static com.zensavo.mod.user.AccountTestSupport.resolve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.api.extra.RcuApi;
import com.zensavo.mod.user.ui.rcu.identifiers.RcuConnectionIdentifiersActivity;
import com.zensavo.mod.user.ui.rcu.signin.RcuSignInActivity;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J28: RCU sign-in page from the log-in prompt (authorize page, token redirect, id token checked
 * against id/keys), the account merged with the profile, and an account web page.
 */
@RunWith(RobolectricTestRunner.class)
public class RcuJobTest {

    @Test
    public void signInPageMergesAccountWithProfileAndOpensAccountPage() {
        GSUserManager userManager = buildUserManager(true);
        configure(userManager.getRcuApi());
        String email = newEmail();

        Intent signInIntent = SignInJobTest.clickInPrompt(R.id.bt_logincitement_signin_signup_rcu);
        assertEquals(RcuSignInActivity.class.getName(), resolve(signInIntent));
        Activity signIn = Robolectric.buildActivity(RcuSignInActivity.class, signInIntent).setup().get();
        WebView signInPage = signIn.findViewById(R.id.wv_content);
        String redirect = authorize(shadowOf(signInPage).getLastLoadedUrl(), email);
        assertTrue(shadowOf(signInPage).getWebViewClient().shouldOverrideUrlLoading(signInPage, redirect));
        await(signIn::isFinishing);
        assertTrue(userManager.isUserAuthenticated());
        assertNotNull(userManager.getRcuApi().getAccountId());
        assertEquals(email, ProfileJobTest.profile(userManager, false).getEmail());

        Activity page = Robolectric.buildActivity(RcuConnectionIdentifiersActivity.class).setup().get();
        WebView webView = page.findViewById(R.id.wv_content);
        await(() -> shadowOf(webView).getLastLoadedUrl() != null);
        assertTrue(shadowOf(webView).getLastLoadedUrl()
                .contains("secur/frontdoor.jsp?sid=" + userManager.getUserToken()));
    }

    @Test
    public void idTokenWithAlteredPayloadIsRefused() {
        GSUserManager userManager = buildUserManager(true);
        RcuApi rcuApi = userManager.getRcuApi();
        configure(rcuApi);
        String redirect = authorize(rcuApi.getSignInUrl(false), newEmail());
        String[] idToken = rcuApi.getIdTokenFromUrl(redirect).split("\\.");
        String payload = new String(Base64.getUrlDecoder().decode(idToken[1]), StandardCharsets.UTF_8);
        String otherAccount = Base64.getUrlEncoder().withoutPadding().encodeToString(
                payload.replace("\"accountId\":\"", "\"accountId\":\"x").getBytes(StandardCharsets.UTF_8));
        String altered = idToken[0] + "." + otherAccount + "." + idToken[2];

        assertFalse(userManager.setRcuTokens(rcuApi.getAccessTokenFromUrl(redirect),
                rcuApi.getRefreshTokenFromUrl(redirect), altered));
        assertFalse(userManager.isUserAuthenticated());
    }

    /**
     * Signs in through the sign-in page and hands the redirection's tokens to the module.
     */
    static void signIn(GSUserManager userManager, String email) {
        RcuApi rcuApi = userManager.getRcuApi();
        configure(rcuApi);
        String redirect = authorize(rcuApi.getSignInUrl(false), email);
        assertTrue(userManager.setRcuTokens(rcuApi.getAccessTokenFromUrl(redirect),
                rcuApi.getRefreshTokenFromUrl(redirect), rcuApi.getIdTokenFromUrl(redirect)));
    }

    /**
     * The RCU brand, market and language, as InitHelper sets them from the application settings.
     */
    private static void configure(RcuApi rcuApi) {
        rcuApi.setBrand("PRO");
        rcuApi.setMarket("US");
        rcuApi.setLang("en");
    }

    /**
     * Answers the sign-in page as its form does (sign-up box ticked) and returns the redirection.
     */
    private static String authorize(String signInUrl, String email) {
        HttpUrl url = HttpUrl.get(signInUrl).newBuilder()
                .addQueryParameter("email", email)
                .addQueryParameter("password", PASSWORD)
                .addQueryParameter("signup", "true")
                .build();
        try (Response response = new OkHttpClient.Builder().followRedirects(false).build()
                .newCall(new Request.Builder().url(url).build()).execute()) {
            String location = response.header("Location");
            assertTrue(location, location.startsWith("gsmoduser://tokens"));
            return location;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
