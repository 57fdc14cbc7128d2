/*
 * Hosts the onboarding screen and reports its result to the screen that started it. onCreate
 * removes the title bar, inflates the container layout and places an OnBoardingFragment there with
 * a presenter attached. onResume sends a page-load event only when both the collector and the
 * event exist.
 */
package com.zensavo.cookeat.onboarding;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;

import com.zensavo.cookeat.CookeatThemeActivity;
import com.zensavo.cookeat.R;
import com.zensavo.cookeat.analytics.CookeatEventCollector;
import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.GSTrackablePageLoad;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;

public class OnBoardingActivity extends CookeatThemeActivity implements GSTrackablePageLoad {

    /**
     * Used by the fragment as the result code passed to setResult before the activity finishes.
     */
    public static final int REQUEST_ONBOARDING_OK = 300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_onboarding);
        launchOnBoardingFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();

        GSPageLoadEvent pageLoadEvent = createPageLoadEvent();
        GSEventCollector eventCollector = getEventCollector();
        // createPageLoadEvent returns null here, so no page-load event is collected.
        if (eventCollector != null && pageLoadEvent != null) {
            eventCollector.collectPageLoad(pageLoadEvent);
        }
    }

    @Nullable
    @Override
    public GSEventCollector getEventCollector() {
        return CookeatEventCollector.getInstance();
    }

    private void launchOnBoardingFragment() {
        // The presenter constructor attaches itself to the fragment through setPresenter, so the
        // instance needs no variable.
        OnBoardingFragment onBoardingFragment = OnBoardingFragment.newInstance();
        // Create the presenter
        new OnBoardingPresenter(onBoardingFragment);
        //Opens the OnBoarding Fragment
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_onboarding_container, onBoardingFragment)
                .commit();
    }

    @Nullable
    @Override
    public GSPageLoadEvent createPageLoadEvent() {
        return null;
    }
}
