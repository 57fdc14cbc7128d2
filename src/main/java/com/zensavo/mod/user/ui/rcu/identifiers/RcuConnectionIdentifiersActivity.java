/*
 * Opens the connection-identifiers account screen. It sets a titled toolbar, makes sure one
 * RcuConnectionIdentifiersFragment sits in the fragment container, and binds that fragment to a
 * new presenter backed by the shared GSUserManager instance.
 */
package com.zensavo.mod.user.ui.rcu.identifiers;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;

import com.zensavo.mod.user.R;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.ui.rcu.base.AbsRcuActivity;

public class RcuConnectionIdentifiersActivity extends AbsRcuActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Calling super first lets the fragment manager restore any saved fragment before the
        // lookup below.
        super.onCreate(savedInstanceState);

        //Setup the toolbar
        Toolbar toolbar = new Toolbar(this);
        toolbar.setTitle(getString(R.string.account_title));
        setupToolbar(toolbar);

        //Retrieve the fragment
        RcuConnectionIdentifiersFragment fragment = (RcuConnectionIdentifiersFragment) getSupportFragmentManager().findFragmentById(
                R.id.fl_fragment_container);
        //Create it if it does not exist yet
        if (fragment == null) {
            // Reached only when nothing was restored into the container; after recreation the
            // restored fragment is reused, though it still gets a fresh presenter below.
            fragment = RcuConnectionIdentifiersFragment.newInstance();

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_fragment_container, fragment);
            transaction.commit();
        }

        //Create the presenter
        fragment.setPresenter(new RcuConnectionIdentifiersPresenter(fragment, GSUserManager.getInstance()));
    }

}
