/*
 * Shows the debug pages as swipeable tabs. onCreate wires a scrollable TabLayout to a ViewPager
 * backed by DebugTabsPagerAdapter and builds the presenter. Each onResume asks the presenter for
 * the pages, which come back through showDebugPages.
 */
package com.zensavo.cookeat.debug.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.zensavo.cookeat.CookeatThemeActivity;
import com.zensavo.cookeat.R;
import com.zensavo.cookeat.debug.api.DebugApi;
import com.zensavo.cookeat.debug.api.bean.DebugPage;
import com.zensavo.cookeat.debug.ui.adapter.DebugTabsPagerAdapter;
import com.zensavo.modrecipes.core.Preconditions;

import java.util.List;

public class DebugActivity extends CookeatThemeActivity implements DebugContract.View {

    private DebugContract.Presenter mPresenter;
    private DebugTabsPagerAdapter mAdapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_debug);

        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tl_pager_tab);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        final ViewPager viewPager = (ViewPager) findViewById(R.id.vp_debug_page);
        mAdapter = new DebugTabsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        // The listener moves the selected tab on swipes, and setupWithViewPager builds the tabs
        // from the adapter's page titles.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setupWithViewPager(viewPager);

        // Create the presenter
        mPresenter = new DebugPresenter(this, DebugApi.getInstance());
    }

    @Override protected void onResume() {
        super.onResume();
        // Runs on every resume, so the page list reloads each time the screen returns.
        mPresenter.start();
    }

    @Override public void showDebugPages(List<DebugPage> debugPages) {
        // Clearing first replaces the list instead of appending, so repeated resumes do not
        // duplicate tabs; notifyDataSetChanged makes the pager pick up the new count.
        mAdapter.clearPages();
        mAdapter.addPages(debugPages);
        mAdapter.notifyDataSetChanged();
    }

    @Override public void setPresenter(DebugContract.Presenter presenter) {
        // The DebugPresenter constructor calls this, so the field is set before that constructor
        // returns.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override public boolean isActive() {
        return false;
    }
}
