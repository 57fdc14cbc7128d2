/*
 * Hosts the MyUniverse screen. It sets the layout, finds or adds the MyUniverse fragment in the
 * container, and hands that fragment a new presenter built on the shared user manager.
 */
package com.zensavo.cookeat.myuniverse;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.zensavo.cookeat.CookeatThemeActivity;
import com.zensavo.cookeat.R;
import com.zensavo.mod.user.api.GSUserManager;

/**
 * Activity to display the MyUniverse screen.
 */

public class MyUniverseActivity extends CookeatThemeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_universe);

        MyUniverseFragment myUniverseFragment = findOrCreateMyUniverseFragment(R.id.fl_container);
        // A fresh presenter is created on every onCreate, including after recreation, so a
        // fragment restored by the fragment manager also gets one here.
        myUniverseFragment.setPresenter(new MyUniversePresenter(myUniverseFragment, GSUserManager.getInstance()));
    }

    @NonNull
    private MyUniverseFragment findOrCreateMyUniverseFragment(@IdRes int containerViewId) {
        MyUniverseFragment myUniverseFragment = (MyUniverseFragment) getFragmentById(containerViewId);
        // After recreation the fragment manager has already restored the fragment, so a new one is
        // added only on first creation and no duplicate lands in the container.
        if (myUniverseFragment == null) {
            myUniverseFragment = MyUniverseFragment.newInstance();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // The commit is asynchronous, so the fragment is not attached yet when setPresenter
            // runs; that works because setPresenter only stores the presenter.
            ft.add(containerViewId, myUniverseFragment);
            ft.commit();
        }
        return myUniverseFragment;
    }

    private Fragment getFragmentById(int containerViewId) {
        return getSupportFragmentManager().findFragmentById(containerViewId);
    }

}
