/*
 * Checks how the app starts, under Robolectric. It covers the application class and the
 * configuration read at start, a first launch that ends on the home screen with a market, a
 * language and a default appliance set, and a second launch from the splash that goes straight
 * home. It also checks the splash state provider's rule that each state resumes once. Tests that
 * open a screen call launchToHome first and rely on the state that launch leaves behind.
 */
package com.zensavo.cookeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.zensavo.cookeat.configuration.service.ConfigurationManager;
import com.zensavo.cookeat.inspiration.InspirationActivity;
import com.zensavo.cookeat.onboarding.OnBoardingActivity;
import com.zensavo.cookeat.splashscreen.SplashScreenActivity;
import com.zensavo.cookeat.splashscreen.SplashScreenState;
import com.zensavo.cookeat.splashscreen.SplashScreenStateProvider;
import com.zensavo.cookeat.utils.InitHelper;
import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.languageselector.api.SettingApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Start and onboarding: from the launcher to the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void closeScreens() {
        AppTestSupport.closeScreens();
    }

    @Test
    public void firstLaunchGoesThroughCookiesOnboardingAndApplianceToHome() {
        // Robolectric creates the manifest's application class before the test, so its start-up
        // has already run at this point.
        assertTrue(RuntimeEnvironment.getApplication() instanceof CookeatApplication);
        // configuration assets read at start, and the market the server offers
        assertEquals("http://127.0.0.1:47811/", ConfigurationManager.getInstance().getCurrentEnvironmentUrl());
        // InitHelper reports the modules as set up before any activity has started.
        assertTrue(InitHelper.isModInitialized());

        InspirationActivity home = AppTestSupport.launchToHome();

        // Market and language are chosen during launchToHome, from what the server offers.
        assertEquals("GS_US", SettingApi.getInstance().getSelectedMarket().getName());
        assertEquals("en", ConfigurationManager.getInstance().getCurrentLang());
        // the market's default appliance was chosen for the user, and onboarding is not shown again
        assertEquals("APPLIANCE_COOKEO", ApplianceApi.getInstance().getUserAppliances().get(0).getAppliance().getId());
        // The onboarding flag is read from Hawk with false as the default, so a missing key fails
        // the check.
        assertTrue(Hawk.get("ONBOARDING_DISPLAYED", false));
        assertTrue(home.findViewById(R.id.rv_inspiration).isShown());
    }

    @Test
    public void onboardingShowsTheApplianceAndTheNextLaunchSkipsIt() {
        AppTestSupport.launchToHome();
        OnBoardingActivity onBoarding = AppTestSupport.start(OnBoardingActivity.class, new Intent());
        // the app's own domain (domainKey) names the appliance family
        assertEquals(onBoarding.getString(R.string.common_onboarding_appliance_label, onBoarding.getString(R.string.common_app_name)),
                ((TextView) onBoarding.findViewById(R.id.tv_onboarding_appliance)).getText().toString());

        // second launch: settings cached, cookies saved, appliance chosen: straight home
        SplashScreenActivity splash = AppTestSupport.start(SplashScreenActivity.class, new Intent(Intent.ACTION_MAIN));
        ShadowActivity shadow = shadowOf(splash);
        // The splash moves on asynchronously, so the test waits until it has started an activity.
        // Peeking leaves the intent queued for the check below.
        AppTestSupport.await(() -> shadow.peekNextStartedActivity() != null);
        assertEquals(InspirationActivity.class.getName(), AppTestSupport.resolve(shadow.getNextStartedActivity()));
    }

    @Test
    public void splashStepsResumeOnceAndNotAfterTheFlowEnds() {
        SplashScreenStateProvider states = SplashScreenStateProvider.getInstance();
        List<SplashScreenState> resumed = new ArrayList<>();
        // init comes first because the provider is a shared singleton that earlier tests may have
        // used.
        states.init();
        states.start(resumed::add);
        // Two starts in a row record READY only once.
        states.start(resumed::add);
        // After a new resuming state is set, only the first of the next two starts records it.
        states.updateResumingState(SplashScreenState.REQUEST_ON_BOARDING);
        states.start(resumed::add);
        states.start(resumed::add);
        states.finish();
        // After finish, start records nothing, so the list holds exactly the two states.
        states.start(resumed::add);
        assertEquals(Arrays.asList(SplashScreenState.READY, SplashScreenState.REQUEST_ON_BOARDING), resumed);
    }
}
