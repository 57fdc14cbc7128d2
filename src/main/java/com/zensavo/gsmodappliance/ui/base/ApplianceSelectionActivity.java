/*
 * Shows the appliance selection flow: it applies the module's theme, language and market, reads
 * the first-selection flag from the launching URI and places an ApplianceMainFragment in its
 * layout. During first selection a touch outside does not close it and the bottom subview is
 * hidden. Back presses are offered to the main fragment before the default handling runs.
 */
package com.zensavo.gsmodappliance.ui.base;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.zensavo.gsmodappliance.R;
import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.navigation.ApplianceSelectionNavigationDictionary;
import com.zensavo.gsmodnavigation.utils.UriQueryParameterHelper;
import com.zensavo.modcore.component.ContextWrapper;

public class ApplianceSelectionActivity extends AppCompatActivity {

    /**
     * Result codes ApplianceMainFragment sets before finishing this activity.
     */
    public static final int RESULT_KITCHENWARE_OK = 200;
    public static final int RESULT_APPLIANCE_OK = 200;
    public static final int REQUEST_APPLIANCE_OK = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A theme of 0 means none is configured, so the current theme is kept.
        if (ApplianceApi.getInstance().getModuleConfiguration().getTheme() != 0) {
            setTheme(ApplianceApi.getInstance().getModuleConfiguration().getTheme());
        }

        setContentView(R.layout.activity_appliance_selection);

        Uri intentData = getIntent().getData();
        boolean isFirstSelection = false;
        if (intentData != null) {
            // The flag comes from the URI query and stays false when it is absent or the intent
            // carries no data.
            isFirstSelection =
                    UriQueryParameterHelper.getBoolQueryParameter(intentData,
                            ApplianceSelectionNavigationDictionary.ApplianceSelectionPath.EXTRA_IS_FIRST_SELECTION,
                            isFirstSelection);
        }

        if (isFirstSelection) {
            setFinishOnTouchOutside(false);

            findViewById(R.id.subview_bottom).setVisibility(View.GONE);
        }

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.appliance_main_fragment, ApplianceMainFragment.newInstance(isFirstSelection))
                .commit();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate, so the module configuration must already be available; its
        // language and market are applied to the wrapped base context.
        super.attachBaseContext(ContextWrapper.wrap(newBase,
                ApplianceApi.getInstance().getModuleConfiguration().getLang(),
                ApplianceApi.getInstance().getModuleConfiguration().getMarket()));
    }

    @Override
    public void onBackPressed() {
        boolean routingHandled = false;
        // Only the first ApplianceMainFragment found is asked; with none, or when it returns
        // false, the default back handling runs.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ApplianceMainFragment) {
                routingHandled = ((ApplianceMainFragment) fragment).onBackPressed();
                break;
            }
        }

        if (!routingHandled) {
            super.onBackPressed();
        }
    }
}
