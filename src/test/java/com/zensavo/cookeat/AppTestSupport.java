package com.zensavo.cookeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.zensavo.cookeat.inspiration.InspirationActivity;
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary;
import com.zensavo.cookeat.settings.SettingsActivity;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.api.extra.RcuApi;
import com.zensavo.cookeat.onboarding.OnBoardingActivity;
import com.zensavo.cookeat.splashscreen.SplashScreenActivity;
import com.zensavo.mod_android_legal.presenter.fragments.LegalCookieDialogFragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.StubServer;

/**
 * Drives the app as a user does, from the launcher: the back-end stand-in answers on the port of
 * domain.json's environment, network answers come back on the main looper.
 */
public final class AppTestSupport {

    private static final List<ActivityController<?>> SCREENS = new ArrayList<>();

    private AppTestSupport() {
    }

    public static void startServer() {
        StubServer.shared();
    }

    /** Runs the main looper, where Retrofit delivers its callbacks, until the condition holds. */
    public static void await(BooleanSupplier condition) {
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
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity class that the app's manifest resolves the intent to. */
    public static String resolve(Intent intent) {
        return RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        SCREENS.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Lets the answers still on their way arrive (the modules are process-wide and would wait for
     * them in the next test), then closes the screens the test opened.
     */
    public static void closeScreens() {
        long end = System.currentTimeMillis() + 1_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        for (ActivityController<?> screen : SCREENS) {
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        SCREENS.clear();
    }

    /** Starts the screen that an intent the app sent resolves to. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(resolve(intent));
            return start(type, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * First launch from the launcher to the home screen: cookie consent, onboarding (its result
     * returned to the splash), the market's appliance chosen for the user, then home once its blocks
     * have loaded, as the user sees it. They load one after another, and the app runs one recipe
     * search at a time: a screen opened earlier would lose its search to the home's next block.
     */
    public static InspirationActivity launchToHome() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashScreenActivity.class.getName(), resolve(launcher));
        Intent next = launch(launcher);
        assertEquals(InspirationActivity.class.getName(), resolve(next));
        InspirationActivity home = start(InspirationActivity.class, next);
        RecyclerView feed = home.findViewById(R.id.rv_inspiration);
        // the feed's last row is a spinner until the last block has answered
        await(() -> !(((ViewGroup) feed.getAdapter().createViewHolder(feed, feed.getAdapter()
                .getItemViewType(feed.getAdapter().getItemCount() - 1)).itemView).getChildAt(0) instanceof ProgressBar));
        return home;
    }

    /** Runs the splash flow that the intent starts; returns the intent of the screen it leads to. */
    public static Intent launch(Intent intent) {
        startServer();
        SplashScreenActivity splash = start(SplashScreenActivity.class, intent);
        ShadowActivity shadowSplash = shadowOf(splash);

        await(() -> cookieDialog(splash) != null || shadowSplash.peekNextStartedActivity() != null);
        DialogFragment cookies = cookieDialog(splash);
        if (cookies != null) {
            ((AlertDialog) cookies.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        await(() -> shadowSplash.peekNextStartedActivity() != null);
        Intent next = shadowSplash.getNextStartedActivity();
        if (OnBoardingActivity.class.getName().equals(resolve(next))) {
            OnBoardingActivity onBoarding = start(OnBoardingActivity.class, new Intent(next));
            onBoarding.findViewById(R.id.bt_onboarding_next).performClick();
            assertEquals(OnBoardingActivity.REQUEST_ONBOARDING_OK, shadowOf(onBoarding).getResultCode());
            shadowSplash.receiveResult(next, OnBoardingActivity.REQUEST_ONBOARDING_OK, null);
            await(() -> shadowSplash.peekNextStartedActivity() != null);
            next = shadowSplash.getNextStartedActivity();
        }
        return next;
    }

    /** The views of a type under a root, in layout order. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** From home to the settings screen by its path, and a tap on the entry that shows the text (a lone entry in capitals). */
    public static SettingsActivity openSetting(InspirationActivity home, int entry) {
        NavigationManager.getInstance().goTo(home, CookeatNavigationDictionary.SettingsPath.TAG);
        SettingsActivity settings = follow(shadowOf(home).getNextStartedActivity());
        String text = settings.getString(entry);
        for (ListView list : views(settings.getWindow().getDecorView(), ListView.class)) {
            for (int i = 0; i < list.getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                if (views(row, TextView.class).stream().anyMatch(label -> text.equalsIgnoreCase(label.getText().toString()))) {
                    row.performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                    return settings;
                }
            }
        }
        throw new AssertionError("no setting " + text);
    }

    /** Signs in on the RCU sign-in page, as its form does, and hands the tokens to the app's user module. */
    public static void signIn(String email) {
        RcuApi rcuApi = GSUserManager.getInstance().getRcuApi();
        HttpUrl url = HttpUrl.get(rcuApi.getSignInUrl(false)).newBuilder()
                .addQueryParameter("email", email).addQueryParameter("password", "Password1")
                .addQueryParameter("signup", "true").build();
        try (Response response = new OkHttpClient.Builder().followRedirects(false).build()
                .newCall(new Request.Builder().url(url).build()).execute()) {
            String redirect = response.header("Location");
            assertTrue(GSUserManager.getInstance().setRcuTokens(rcuApi.getAccessTokenFromUrl(redirect),
                    rcuApi.getRefreshTokenFromUrl(redirect), rcuApi.getIdTokenFromUrl(redirect)));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the text views with this id under a root (a list's visible rows), in layout order. */
    public static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        for (TextView view : views(root, TextView.class)) {
            if (view.getId() == id) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    /** The screen that a bottom tab of the home screen opens. */
    public static <T extends Activity> T tab(InspirationActivity home, int position) {
        ((AHBottomNavigation) home.findViewById(R.id.bottom_navigation)).setCurrentItem(position);
        return follow(shadowOf(home).getNextStartedActivity());
    }

    /** Taps the row of a list that shows the text in its text view with this id, once it shows. */
    public static void tap(ViewGroup list, int id, String text) {
        await(() -> row(list, id, text) != null);
        row(list, id, text).performClick();
    }

    /** The row of a list whose text view with this id shows the text, or null. */
    public static View row(ViewGroup list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null && text.equals(view.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static DialogFragment cookieDialog(FragmentActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(LegalCookieDialogFragment.TAG);
    }
}
