/*
 * Builds the scale declaration screen. It applies the dialog theme on tablets, inflates the
 * container layout, reuses or adds the declaration fragment, and wires a new presenter into it
 * with the appliance API and the declaration repository.
 */
package com.zensavo.cookeat.kitchenscale.declaration;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.zensavo.cookeat.CookeatThemeActivity;
import com.zensavo.cookeat.R;
import com.zensavo.cookeat.configuration.service.ConfigurationManager;
import com.zensavo.cookeat.data.DataSourceInjection;
import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.modcore.component.CompatibilityUtil;

/**
 * Activity to manage the scale declaration screen.
 */
public class ScaleDeclarationActivity extends CookeatThemeActivity {

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);

        // On tablets, use the dialog theme of the current configuration.
        if (CompatibilityUtil.isTablet(this) && ConfigurationManager.isInitialized()) {
            int themeDialog = ConfigurationManager.getInstance().getCurrentThemeForDialog();
            setTheme(themeDialog);
        }

        // The setTheme call above must run before this inflation for the theme to reach the
        // inflated views.
        setContentView(R.layout.activity_scale_declaration);

        ScaleDeclarationFragment fragment = findOrCreateFragment(R.id.fl_container);
        // A fresh presenter is created on every onCreate, including after recreation, and handed
        // to whichever fragment was found or added. The fragment calls start only from onResume,
        // which runs after this.
        ScaleDeclarationPresenter presenter = new ScaleDeclarationPresenter(fragment, ApplianceApi.getInstance(),
                DataSourceInjection.provideScaleDeclarationRepository());

        fragment.setPresenter(presenter);
    }

    private ScaleDeclarationFragment findOrCreateFragment(@IdRes int containerId) {
        ScaleDeclarationFragment fragment = (ScaleDeclarationFragment) getFragmentById(containerId);

        // On recreation the fragment manager restores the fragment, so adding one only when it is
        // absent avoids a duplicate in the container.
        if (fragment == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            fragment = ScaleDeclarationFragment.newInstance();
            transaction.add(containerId, fragment);
            transaction.commit();
        }
        return fragment;
    }

    private Fragment getFragmentById(int fragmentId) {
        return getSupportFragmentManager().findFragmentById(fragmentId);
    }
}
