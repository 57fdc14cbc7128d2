/*
 * The start command (see the README): starts the back-end stand-in (StubServer.shared(), on the port of the app's
 * environment URL) and launches the app in Robolectric, its host here: Robolectric creates the manifest's
 * Application, this starts the manifest's launcher activity (read from the package manager), follows the
 * activities the app starts in turn until it settles (acting as a first-time user: accepting a dialog that asks,
 * pressing the only button of a screen started for a result, handing its result back), then prints the screen reached with its visible texts and
 * writes a PNG of it to target/start-screen.png. Run through JUnit by surefire (not a test of anything):
 *   mvn -B test -Dtest=StartApp
 * -Dstart.activity=<class> launches another activity instead of the launcher.
 */
package stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runner.notification.RunNotifier;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(StartApp.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /** Robolectric, with the host named as Android's VM while the app runs: Retrofit then answers on the main thread. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        public void run(RunNotifier notifier) {
            String host = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            try {
                super.run(notifier);
            } finally {
                System.setProperty("java.vm.name", host);
            }
        }
    }

    private static final long SETTLE_MILLIS = 4000;
    private static final long MAX_MILLIS = 90000;

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.shared();
        System.out.println("Back-end stand-in: " + server.baseUrl());
        Application application = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + application.getClass().getName());

        Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        String chosen = System.getProperty("start.activity", "");
        if (!chosen.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).setClassName(application, chosen);
        }
        Activity activity = launch(intent);
        List<Activity> shown = new ArrayList<>(List.of(activity));
        long start = System.currentTimeMillis();
        long lastChange = start;
        while (System.currentTimeMillis() - lastChange < SETTLE_MILLIS && System.currentTimeMillis() - start < MAX_MILLIS) {
            // the app's delayed work (a splash delay...) runs on the simulated clock: advance it with the real one
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(application).getNextStartedActivity();
            if (next != null) {
                Activity started = launch(new Intent(next));
                activity = started != null ? started : activity;
                if (started != null) {
                    shown.add(started);
                }
                lastChange = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - lastChange > SETTLE_MILLIS / 2 && actAsFirstTimeUser(shown)) {
                activity = shown.get(shown.size() - 1);
                lastChange = System.currentTimeMillis();
            }
            Thread.sleep(50);
        }

        System.out.println("Screen reached: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog shown over it");
            collect(dialog.getWindow().getDecorView(), texts);
        }
        System.out.println("Visible texts:");
        texts.forEach(text -> System.out.println("  " + text));
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getPath());
        }
    }

    /**
     * A first launch waits for the user: accepts a dialog that asks (its positive button), presses the only button of a
     * screen another one started for a result, and hands a finished screen's result back to the one that started it.
     * @return whether it acted
     */
    private static boolean actAsFirstTimeUser(List<Activity> shown) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View positive = dialog instanceof android.support.v7.app.AlertDialog ? ((android.support.v7.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE)
                    : dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE) : null;
            if (positive != null) {
                System.out.println("Accepting the dialog");
                positive.performClick();
                return true;
            }
        }
        if (shown.size() < 2) {
            return false;
        }
        Activity current = shown.get(shown.size() - 1);
        Activity caller = shown.get(shown.size() - 2);
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(caller).peekNextStartedActivityForResult();
        boolean forResult = asked != null && asked.requestCode >= 0 && new Intent(current.getIntent()).setComponent(null).filterEquals(asked.intent);
        if (forResult && current.isFinishing()) {
            shown.remove(current);
            System.out.println("Back to " + caller.getClass().getName() + " with result " + shadowOf(current).getResultCode());
            shadowOf(caller).receiveResult(asked.intent, shadowOf(current).getResultCode(), shadowOf(current).getResultIntent());
            shadowOf(caller).getNextStartedActivityForResult();
            return true;
        }
        if (forResult) {
            List<View> buttons = new ArrayList<>();
            collectButtons(current.getWindow().getDecorView(), buttons);
            if (buttons.size() == 1) {
                System.out.println("Pressing " + ((TextView) buttons.get(0)).getText());
                buttons.get(0).performClick();
                return true;
            }
        }
        return false;
    }

    private static void collectButtons(View view, List<View> buttons) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof android.widget.Button && view.isEnabled()) {
            buttons.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectButtons(((ViewGroup) view).getChildAt(i), buttons);
            }
        }
    }

    /** Creates, starts, resumes and shows the activity the intent resolves to in this app; null for another app's. */
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Application application = RuntimeEnvironment.getApplication();
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null) {
            ResolveInfo info = application.getPackageManager().resolveActivity(intent, 0);
            if (info == null || !info.activityInfo.packageName.equals(application.getPackageName())) {
                System.out.println("Started outside the app: " + intent);
                return null;
            }
            name = info.activityInfo.name;
        }
        System.out.println("Starting " + name);
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
