package com.zensavo.modrecipes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.events.GSEvent;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.modcore.GSModuleConfig;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RecipesModuleConfig;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.beans.Appliance;
import com.zensavo.modrecipes.data.searchhistory.api.SearchHistoryApi;
import com.zensavo.modrecipes.notebook.data.NotebookApi;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.recipe.sbs.addon.DefaultAddon;
import com.zensavo.modrecipes.search.recipes.filters.beans.RecipesSearchSortType;
import com.zensavo.modrecipes.utils.RecipesPrefHelper;
import com.zensavo.modrecipes.vocal.slideshow.utils.RecipeVocalPrefHelper;
import com.zensavo.modvocal.managers.VocalManager;

import com.zensavo.mod.user.data.remote.interceptors.HeaderInterceptor;
import com.zensavo.mod.user.data.remote.interceptors.ResponseInterceptor;
import com.zensavo.mod.user.data.remote.interceptors.UserAgentInterceptor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import stubserver.StubServer;

/**
 * Starts the recipes modules the way the app's InitHelper and GSModulesHelper do, against the
 * back-end stand-in, with a Cookeo as the user's appliance.
 */
public final class RecipesModules {

    public static final List<GSEvent> EVENTS = new ArrayList<>();
    /** What the app's user module would answer; the app opens its sign-in prompt otherwise. */
    public static boolean sSignedIn = true;
    private static final String API_KEY = "apiKey";
    private static StubServer sServer;

    static {
        // The host named as Android's VM, as the start command does: Retrofit then answers on the
        // main thread, as on a device.
        System.setProperty("java.vm.name", "Dalvik");
    }

    private RecipesModules() {
    }

    /**
     * Runs the main looper until the condition holds: the network answers on OkHttp's threads and
     * the repositories post the results back.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("not reached in time");
        }
    }

    /** The activity a navigation intent opens, set up as the system would. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Where the app's navigation sends the user: the intent started from {@code from}, opened
     * under the app's scheme and host (navigation keeps the first scheme it is given, which a
     * module's own test may have set before).
     */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Uri uri = intent.getData().buildUpon().scheme(from.getString(R.string.app_scheme))
                .authority(from.getString(R.string.app_host)).build();
        Intent app = new Intent(intent.getAction(), uri).setPackage(intent.getPackage());
        // the app replaces some module screens with its own subclasses (InitHelper's Ckt* paths)
        Class<?> screen;
        try {
            screen = Class.forName(from.getPackageManager().resolveActivity(app, 0).activityInfo.name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        if (!type.isAssignableFrom(screen)) {
            throw new AssertionError(intent + " does not open " + type.getSimpleName());
        }
        return type.cast(open(screen.asSubclass(Activity.class), app));
    }

    /** The screen at the end of a navigation path, opened from a blank activity. */
    public static <T extends Activity> T goTo(Class<T> type, String tag, NavigationParameter... parameters) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationManager.getInstance().goTo(from, tag, parameters);
        return follow(from, type);
    }

    /** The texts of the views with this id in the list's visible rows. */
    public static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    public static String baseUrl() {
        return sServer.baseUrl();
    }

    public static Application start() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // a back end of its own for each test, on a free port, so that no test sees another's data
        if (sServer != null) {
            sServer.stop();
        }
        sServer = StubServer.start(0);
        String baseUrl = sServer.baseUrl();
        EVENTS.clear();
        GSEventCollector collector = new GSEventCollector() {
            @Override
            public void collectPageLoad(GSPageLoadEvent pageLoadEvent) {
            }

            @Override
            public void collectEvent(GSEvent event) {
                EVENTS.add(event);
            }
        };
        NavigationManager.init(app.getString(R.string.app_scheme), app.getString(R.string.app_host));
        // as GSModulesHelper.getOkHttpClientBuilder: the user module's headers carry the session
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ResponseInterceptor())
                .addInterceptor(new HeaderInterceptor(API_KEY, false))
                .addInterceptor(new UserAgentInterceptor(app.getPackageName()))
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                .build();
        RecipesModuleConfig config = ((RecipesModuleConfig.RecipesBuilder) new RecipesModuleConfig.RecipesBuilder(baseUrl, "PRO", "US", "en", API_KEY)
                .setDomainKeyNameResId(Collections.singletonMap("PRO_COO", R.string.cookeo_app_name))
                .setEventCollector(collector)
                .setOkHttpClient(client)
                .setActivityTheme(R.style.GSCookeatTheme))
                .setFoodCookingTheme(R.style.GSCookeatTheme)
                .setVocalTheme(R.style.GSCookeatTheme)
                .setMyFridgeIngredientSelectionTheme(R.style.GSCookeatTheme)
                .setPackTheme(R.style.GSCookeatTheme)
                .setKitchenwareDeclarationTheme(R.style.GSCookeatTheme)
                .setSearchRecipesFiltersTheme(R.style.GSCookeatTheme)
                .build();
        RecipesApi.initialize(app, config);
        RecipesApi.getInstance().resetAndReconfigure(config);
        RecipesPrefHelper.init(app);
        // as InitHelper.initAddonManager: the appliance addons are the app's; recipes of other
        // domains run on the default one
        // (a new process starts with no recipe running)
        AddonManager.getInstance().reset();
        AddonManager.getInstance().setDefaultAddon(new DefaultAddon());
        RecipesApi recipesApi = RecipesApi.getInstance();
        sSignedIn = true;
        recipesApi.setOnUserInformationListener(new RecipesApi.OnUserInformationListener() {
            @Override
            public boolean isUserAuthenticated() {
                return sSignedIn;
            }

            @Override
            public void showAuthenticationScreen(AppCompatActivity activity) {
                activity.startActivity(new Intent("sign-in"));
            }
        });
        Appliance cookeo = new Appliance();
        cookeo.setId("APPLIANCE_1001");
        cookeo.setGroupId("APPLIANCE_GROUP_15");
        cookeo.setDomain("PRO_COO");
        cookeo.setName("Cookeo");
        recipesApi.setSelectedAppliances(Collections.singletonList(cookeo));
        GSModuleConfig generic = new GSModuleConfig.Builder(baseUrl, "PRO", "US", "en", API_KEY).setActivityTheme(R.style.GSCookeatTheme)
                .setEventCollector(collector).setOkHttpClient(client).build();
        NotebookApi.initialize(app, generic);
        NotebookApi.getInstance().resetAndReconfigure(generic);
        SearchHistoryApi.initialize(app, generic);
        RecipeVocalPrefHelper.init(app);
        VocalManager.initialize(app);
        RecipesSearchApi.initialize(new RecipesSearchApi.ApiConfig("en", "US", RecipesSearchSortType.getDefaultSortType(),
                config.isUgcEnabled(), recipesApi));
        return app;
    }
}
