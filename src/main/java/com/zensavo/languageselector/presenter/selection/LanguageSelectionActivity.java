/*
 * Hosts the language selection screen. It applies the module theme, the orientation for the device
 * type and the app language, then hosts a LanguageSelectionFragment wired to a fresh
 * LanguageSelectionPresenter. A boolean query parameter on the launching URI decides whether the
 * up button and bottom view appear. While resumed it listens for language changes on SettingApi,
 * and on any notification it returns RESULT_OK with the changed flag and finishes.
 */
package com.zensavo.languageselector.presenter.selection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.ViewStub;

import com.zensavo.gsmodnavigation.utils.UriQueryParameterHelper;
import com.zensavo.languageselector.R;
import com.zensavo.languageselector.api.SettingApi;
import com.zensavo.languageselector.api.SettingApiUtils;
import com.zensavo.languageselector.api.interfaces.OnLanguageSelectionChanged;
import com.zensavo.languageselector.navigation.LanguagesNavigationDictionary;
import com.zensavo.modcore.component.CompatibilityUtil;

public class LanguageSelectionActivity extends AppCompatActivity implements OnLanguageSelectionChanged {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A theme value of 0 means no theme is configured. The theme has to be set before
        // setContentView so the layout inflates with it.
        if (SettingApi.getInstance().getModuleConfiguration().getTheme() != 0) {
            setTheme(SettingApi.getInstance().getModuleConfiguration().getTheme());
        }

        // Tablets are locked to landscape and other devices to portrait, with the sensor choosing
        // between the two opposite sides.
        if (CompatibilityUtil.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        setContentView(R.layout.activity_language_selection);

        boolean isFirstSelection = false;
        Uri uri = getIntent().getData();
        if (uri != null) {
            // Defaults to false when the URI lacks the EXTRA_IS_FIRST_SELECTION parameter. A
            // launch with no data URI also stays false.
            isFirstSelection = UriQueryParameterHelper.getBoolQueryParameter(uri,
                    LanguagesNavigationDictionary.LanguagesPath.EXTRA_IS_FIRST_SELECTION, false);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_language_selection);
        setSupportActionBar(toolbar);

        // On a first selection the screen shows neither an up button nor the bottom view, so the
        // user cannot navigate away without choosing.
        if (!isFirstSelection) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            ViewStub bottomView = (ViewStub) findViewById(R.id.subview_bottom);
            bottomView.setLayoutResource(R.layout.subview_bottom);
            bottomView.inflate();
        }
        LanguageSelectionFragment languageSelectionFragment = (LanguageSelectionFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fl_language_selection);

        // After recreation the framework restores the fragment, so only a missing fragment is
        // added here, which avoids a duplicate.
        if (languageSelectionFragment == null) {
            // Create the language fragment
            languageSelectionFragment = LanguageSelectionFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_language_selection, languageSelectionFragment)
                    .commit();
        }
        // A new presenter is built on every onCreate, including after recreation, and attached to
        // the existing or new fragment before that fragment resumes.
        LanguageSelectionPresenter languageSelectionPresenter =
                new LanguageSelectionPresenter(languageSelectionFragment);
        languageSelectionFragment.setPresenter(languageSelectionPresenter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This registration is paired with the removal in onPause, so notifications arrive only
        // while the activity is in the foreground.
        SettingApi.getInstance().addOnLanguageChangedListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SettingApi.getInstance().removeOnLanguageChangedListener(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the selected language. When the utility returns null, the
        // plain context is used instead.
        Context context = SettingApiUtils.updateContextWithLanguage(newBase);
        if (context != null) {
            super.attachBaseContext(context);
        } else {
            super.attachBaseContext(newBase);
        }
    }

    @Override
    public void onLanguageSelectionChanged(boolean isLanguageChanged) {
        // Add result extra
        Intent intent = new Intent();
        // This runs for any notification, so the result carries false when nothing changed, yet
        // the activity still finishes.
        intent.putExtra(LanguageSelectionConstant.EXTRA_IS_LANGUAGE_CHANGED, isLanguageChanged);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
