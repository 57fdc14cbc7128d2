package com.zensavo.mod.user;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.zensavo.mod.user.api.Builder;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.data.remote.interceptors.HeaderInterceptor;
import com.zensavo.mod.user.data.remote.interceptors.ResponseInterceptor;
import com.zensavo.mod.user.data.remote.interceptors.UserAgentInterceptor;
import com.zensavo.mod.user.navigation.AbsUserNavigatorImpl;
import com.zensavo.mod.user.wrapper.UserTermsOfUseWrapper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Builds the user module as the app's GSModulesHelper.getUserConfiguration does, on the back-end
 * stand-in, and waits for its network results on the main looper.
 */
final class AccountTestSupport {

    static final String API_KEY = "apiKey";
    static final String PASSWORD = "Password1";

    private static StubServer sServer;

    private AccountTestSupport() {
    }

    /**
     * The back-end stand-in on a free port, started once; the module is handed its URL.
     */
    static synchronized StubServer server() {
        if (sServer == null) {
            try {
                sServer = StubServer.start(0);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
        return sServer;
    }

    static GSUserManager buildUserManager(boolean rcuMode) {
        Context context = RuntimeEnvironment.getApplication();
        String baseUrl = server().baseUrl();
        Builder builder = new Builder(context, baseUrl, "GS_US", "en", API_KEY, "PRO", "Cookeat")
                .setBrandLabel("Cookeat")
                .setActivityTheme(R.style.GSCookeatTheme)
                .setUserNavigator(new AbsUserNavigatorImpl() {
                    @Override
                    public UserTermsOfUseWrapper getTermsOfUseWrapper() {
                        return null;
                    }
                });
        if (rcuMode) {
            builder.setSFOkHttpClient(new OkHttpClient.Builder()
                            .addInterceptor(new ResponseInterceptor())
                            .addInterceptor(new HeaderInterceptor(API_KEY, true))
                            .addInterceptor(new UserAgentInterceptor("Cookeat")))
                    .setSFBaseUrl(baseUrl)
                    .setClientId("cookeat");
        }
        return builder.build();
    }

    static String newEmail() {
        return "user" + System.nanoTime() + "@example.com";
    }

    /**
     * Runs the main looper, where Retrofit delivers its callbacks, until the condition holds.
     */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("condition not reached");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * @return the class name of the activity that the app's manifest resolves the started screen's
     * path to, under the app's scheme and host (a module initialised first in another test may have
     * claimed NavigationManager with an empty scheme; in the app, InitHelper initialises it first)
     */
    static String resolve(Intent intent) {
        Context context = RuntimeEnvironment.getApplication();
        Uri uri = intent.getData().buildUpon()
                .scheme(context.getString(R.string.app_scheme))
                .authority(context.getString(R.string.app_host))
                .build();
        Intent app = new Intent(intent.getAction(), uri).setPackage(intent.getPackage());
        return context.getPackageManager().resolveActivity(app, 0).activityInfo.name;
    }
}
