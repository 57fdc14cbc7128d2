/*
 * Hosts the inspiration screen by placing InspirationFragment in the container and wiring it to a
 * new InspirationPresenter backed by InspirationBlockProviderImpl.
 */
package com.zensavo.cookeat.inspiration;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zensavo.cookeat.CookeatThemeActivity;
import com.zensavo.cookeat.R;
import com.zensavo.cookeat.inspiration.provider.InspirationBlockProviderImpl;

public class InspirationActivity extends CookeatThemeActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_inspiration);

        // After recreation the fragment manager can already hold the fragment under its tag, so
        // that instance is reused instead of adding a second copy.
        InspirationFragment inspirationFragment = (InspirationFragment) getSupportFragmentManager().findFragmentByTag(InspirationFragment.TAG);
        if (inspirationFragment == null) {
            inspirationFragment = InspirationFragment.newInstance();
        }

        // A fresh presenter is attached on every onCreate, before the fragment reaches onResume,
        // where it calls start().
        inspirationFragment.setPresenter(new InspirationPresenter(
            inspirationFragment,
            new InspirationBlockProviderImpl()
        ));
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.fragment_container, inspirationFragment, InspirationFragment.TAG)
            .commit();
    }
}
