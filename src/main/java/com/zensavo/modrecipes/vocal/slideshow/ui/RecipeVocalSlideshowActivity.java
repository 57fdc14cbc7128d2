/*
 * Hosts the vocal-mode tutorial slideshow. It applies the module's vocal theme when one is
 * configured and sets up a toolbar whose tinted close icon acts as back. It then places the
 * slideshow fragment in its container, records that the slideshow has been shown, and reports a
 * page-load event when an event collector is configured.
 */
package com.zensavo.modrecipes.vocal.slideshow.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.modrecipes.BaseActivity;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.vocal.slideshow.utils.RecipeVocalPrefHelper;

/**
 * Recipe Vocal Slideshow activity class
 *
 */
public class RecipeVocalSlideshowActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A theme id of zero or below means none is configured; setTheme runs before
        // setContentView so the inflated layout picks it up.
        if(RecipesApi.getInstance().getModuleConfiguration().getVocalTheme() > 0) {
            setTheme(RecipesApi.getInstance().getModuleConfiguration().getVocalTheme());
        }
        setContentView(R.layout.activity_vocal_slideshow);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_vocal_slideshow);
        toolbar.setNavigationIcon(
                CharteUtils.getTintedDrawable(this, R.drawable.ic_close, R.attr.gs_content_color_reverse));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        RecipeVocalSlideshowFragment fragment = RecipeVocalSlideshowFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment_container, fragment).commit();

        // The flag is set on every creation of the activity, including recreation, not only the
        // first time.
        RecipeVocalPrefHelper.setSlideshowAlreadyDisplayed(true);

        GSEventCollector eventCollector = RecipesApi.getInstance().getModuleConfiguration().getEventCollector();
        if(eventCollector != null) {
            eventCollector.collectPageLoad(new GSPageLoadEvent("RECIPE", "Recipe_StepByStep_vocal_tuto"));
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's close icon behaves exactly like the back button, and returning true marks
        // the navigation as handled.
        onBackPressed();
        return true;
    }
}
