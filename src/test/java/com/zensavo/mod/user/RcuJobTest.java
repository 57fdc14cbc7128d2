/*
 * Signs cooks in through the RCU pages and RcuApi against the stub server. universe, signUp,
 * openSignInPage, submit and answer build on each other, and universe and signUp are reused by
 * HouseholdJobTest. The screen test covers a wrong then a right password and the account page. The
 * other tests work below the screen: they alter an id token's payload, offer the sign-in screen a
 * redirection made for another sign-in, and check the headers HeaderInterceptor adds.
 */
package com.zensavo.mod.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.zensavo.cookeat.AppTestSupport;
import com.zensavo.cookeat.myuniverse.MyUniverseActivity;
import com.zensavo.cookeat.settings.SettingsActivity;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.api.extra.RcuApi;
import com.zensavo.mod.user.data.remote.interceptors.HeaderInterceptor;
import com.zensavo.mod.user.ui.rcu.identifiers.RcuConnectionIdentifiersActivity;
import com.zensavo.mod.user.ui.rcu.signin.RcuSignInActivity;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * My universe's log-in prompt opens the RCU sign-in page (the app's default account mode); a
 * wrong password leaves the page showing its error, the right one signs in (id token checked
 * against id/keys), the account merges with the profile, and settings open an account web page.
 * The test plays the web view's browser: Robolectric's WebView records the URL it loads.
 */
@RunWith(RobolectricTestRunner.class)
public class RcuJobTest {

    /**
     * One password for every account the helpers create, so a test can sign back in with it after
     * logging out.
     */
    private static final String PASSWORD = "Password1";

    @After
    public void closeScreens() {
        AppTestSupport.closeScreens();
    }

    @Test
    public void wrongPasswordShowsThePageErrorThenTheRightOneSignsIn() {
        MyUniverseActivity universe = universe();
        String email = signUp(universe);
        // Logs out after signing up so the same account can sign in again through the page.
        GSUserManager.getInstance().logout();
        AppTestSupport.await(() -> !GSUserManager.getInstance().isUserAuthenticated());

        RcuSignInActivity signIn = openSignInPage(universe);
        WebView page = signIn.findViewById(R.id.wv_content);
        // The URL the activity loaded into the WebView is the form address the submissions go to.
        String form = shadowOf(page).getLastLoadedUrl();
        // the brand, market and language of the server's application settings
        assertTrue(form, form.contains("/expid_PRO000US000en000"));
        String wrong = submit(page, form, email, "Wrong-password1", false);
        // A wrong password answers with a page, not a redirection, holding the error text and the
        // e-mail kept in its field. The sign-in screen stays open.
        assertTrue(wrong, wrong.contains("Wrong e-mail or password") && wrong.contains("value=\"" + email + "\""));
        assertFalse(signIn.isFinishing());
        // The right password answers with a redirection, which submit hands to the page's client;
        // the screen then finishes with the user signed in.
        submit(page, form, email, PASSWORD, false);
        AppTestSupport.await(signIn::isFinishing);
        assertTrue(GSUserManager.getInstance().isUserAuthenticated());
        assertEquals(email, ProfileJobTest.profile(false).getEmail());

        universe.findViewById(R.id.ib_settings).performClick();
        SettingsActivity settings = AppTestSupport.follow(shadowOf(universe).getNextStartedActivity());
        RecyclerView entries = settings.findViewById(R.id.rv_account_entries);
        // The row at adapter position 1 of the account list opens the account web page; the wait
        // lets the RecyclerView lay that row out first.
        AppTestSupport.await(() -> entries.findViewHolderForAdapterPosition(1) != null);
        entries.findViewHolderForAdapterPosition(1).itemView.performClick();
        RcuConnectionIdentifiersActivity account = AppTestSupport.follow(shadowOf(settings).getNextStartedActivity());
        WebView accountPage = account.findViewById(R.id.wv_content);
        AppTestSupport.await(() -> shadowOf(accountPage).getLastLoadedUrl() != null);
        // The account page URL must carry the session's current user token as its sid parameter.
        assertTrue(shadowOf(accountPage).getLastLoadedUrl()
                .contains("secur/frontdoor.jsp?sid=" + GSUserManager.getInstance().getUserToken()));
    }

    @Test
    public void idTokenWithAlteredPayloadIsRefused() {
        universe();
        // Works on RcuApi directly, with no sign-in screen open.
        RcuApi rcuApi = GSUserManager.getInstance().getRcuApi();
        // Signs up a fresh address; the redirection's Location carries the tokens RcuApi reads
        // back below.
        String redirect = answer(rcuApi.getSignInUrl(false), "user" + System.nanoTime() + "@example.com", PASSWORD, true)
                .header("Location");
        // The id token splits on dots into header, payload and signature, the payload being
        // base64url-encoded JSON.
        String[] idToken = rcuApi.getIdTokenFromUrl(redirect).split("\\.");
        String payload = new String(Base64.getUrlDecoder().decode(idToken[1]), StandardCharsets.UTF_8);
        // Prefixes the accountId value with x, so "accountId":"abc" becomes "accountId":"xabc",
        // and re-encodes without padding. The original header and signature are kept, so the
        // signature no longer matches this payload.
        String otherAccount = Base64.getUrlEncoder().withoutPadding().encodeToString(
                payload.replace("\"accountId\":\"", "\"accountId\":\"x").getBytes(StandardCharsets.UTF_8));
        String altered = idToken[0] + "." + otherAccount + "." + idToken[2];

        // setRcuTokens gets the genuine access and refresh tokens with the altered id token; it
        // must answer false and leave the user signed out.
        assertFalse(GSUserManager.getInstance().setRcuTokens(rcuApi.getAccessTokenFromUrl(redirect),
                rcuApi.getRefreshTokenFromUrl(redirect), altered));
        assertFalse(GSUserManager.getInstance().isUserAuthenticated());
    }

    @Test
    public void redirectionCarryingAnotherSignInsStateIsRefused() {
        MyUniverseActivity universe = universe();
        RcuApi rcuApi = GSUserManager.getInstance().getRcuApi();
        // A sign-in link created before the screen's own; its completed redirection is later
        // offered to the screen.
        String otherLink = rcuApi.getSignInUrl(false);
        String otherRedirect = answer(otherLink, "user" + System.nanoTime() + "@example.com", PASSWORD, true)
                .header("Location");

        RcuSignInActivity signIn = openSignInPage(universe);
        WebView page = signIn.findViewById(R.id.wv_content);
        String link = shadowOf(page).getLastLoadedUrl();
        // Each sign-in link gets its own state and nonce, so the two links differ in both.
        assertNotEquals(HttpUrl.get(otherLink).queryParameter("state"), HttpUrl.get(link).queryParameter("state"));
        assertNotEquals(HttpUrl.get(otherLink).queryParameter("nonce"), HttpUrl.get(link).queryParameter("nonce"));
        // The page's client must take over the foreign redirection by returning true; the screen
        // then finishes without signing anyone in.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, otherRedirect));
        AppTestSupport.await(signIn::isFinishing);
        assertFalse(GSUserManager.getInstance().isUserAuthenticated());
    }

    @Test
    public void interceptorBuiltWithoutApiKeySendsItsRequests() throws IOException {
        universe();
        Request[] sent = new Request[1];
        // OkHttp runs application interceptors in the order added. The second one therefore sees
        // the request after HeaderInterceptor has set its headers, and it answers a built 200
        // without touching the network.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(chain -> {
                    sent[0] = chain.request();
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK").body(ResponseBody.create(null, "")).build();
                })
                .build();
        try (Response response = client.newCall(new Request.Builder().url("http://localhost/id/keys").build()).execute()) {
            assertEquals(200, response.code());
        }
        // Built with the no-argument constructor, the interceptor must add an Accept header for
        // JSON and no ApiKey header.
        assertEquals("application/json", sent[0].header("Accept"));
        assertNull(sent[0].header("ApiKey"));
    }

    /** From the launcher to My universe's tab, where a signed-out cook sees the log-in prompt. */
    static MyUniverseActivity universe() {
        // Selecting index 3 of the bottom navigation starts MyUniverseActivity from the tabs'
        // activity.
        AHBottomNavigation tabs = AppTestSupport.launchToHome().findViewById(R.id.bottom_navigation);
        tabs.setCurrentItem(3);
        MyUniverseActivity universe = AppTestSupport.follow(shadowOf((Activity) tabs.getContext()).getNextStartedActivity());
        // Either log-in button is accepted as the prompt being shown.
        AppTestSupport.await(() -> universe.findViewById(R.id.bt_logincitement_signin_signup_rcu) != null
                || universe.findViewById(R.id.bt_logincitement_create_account) != null);
        return universe;
    }

    /** Signs a new cook up on the sign-in page opened from My universe's prompt; returns the e-mail. */
    static String signUp(MyUniverseActivity universe) {
        // System.nanoTime makes each address new, so the sign-up does not meet an existing
        // account.
        String email = "user" + System.nanoTime() + "@example.com";
        RcuSignInActivity signIn = openSignInPage(universe);
        WebView page = signIn.findViewById(R.id.wv_content);
        submit(page, shadowOf(page).getLastLoadedUrl(), email, PASSWORD, true);
        // The sign-in screen finishing and the session being authenticated mark a completed
        // sign-up.
        AppTestSupport.await(signIn::isFinishing);
        assertTrue(GSUserManager.getInstance().isUserAuthenticated());
        return email;
    }

    private static RcuSignInActivity openSignInPage(MyUniverseActivity universe) {
        // Unlike universe, only the RCU button is accepted here, since it opens the page these
        // helpers submit to.
        AppTestSupport.await(() -> universe.findViewById(R.id.bt_logincitement_signin_signup_rcu) != null);
        universe.findViewById(R.id.bt_logincitement_signin_signup_rcu).performClick();
        return AppTestSupport.follow(shadowOf(universe).getNextStartedActivity());
    }

    /**
     * Submits the page's form (a GET to the page with its fields, the sign-up box ticked or not) as
     * the web view does, and hands a redirection to the page's client. Returns the page shown.
     */
    private static String submit(WebView page, String form, String email, String password, boolean signUp) {
        try (Response response = answer(form, email, password, signUp)) {
            // A redirection is the success path: the page's client must take it over, and its
            // Location is returned instead of a page.
            if (response.isRedirect()) {
                assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, response.header("Location")));
                return response.header("Location");
            }
            // Otherwise the server must answer 200, and the HTML is returned, such as the error
            // page after a wrong password.
            assertEquals(200, response.code());
            return response.body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Sends the form as a GET to its own address with email, password and, for sign-up only,
     * signup=true as query parameters.
     */
    private static Response answer(String form, String email, String password, boolean signUp) {
        HttpUrl.Builder url = HttpUrl.get(form).newBuilder()
                .addQueryParameter("email", email)
                .addQueryParameter("password", password);
        if (signUp) {
            url.addQueryParameter("signup", "true");
        }
        try {
            // Redirects are not followed so the caller can read Location; the response is returned
            // open and the caller is left to close it.
            return new OkHttpClient.Builder().followRedirects(false).build()
                    .newCall(new Request.Builder().url(url.build()).build()).execute();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
