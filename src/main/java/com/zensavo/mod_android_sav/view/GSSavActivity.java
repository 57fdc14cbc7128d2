/*
 * Hosts the sav screen by inflating the activity layout, passing its toolbar to the base
 * activity's setup, and then placing the content fragment in the container.
 */
package com.zensavo.mod_android_sav.view;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.zensavo.mod_android_sav.GSSavBaseActivity;
import com.zensavo.mod_android_sav.R;

public class GSSavActivity extends GSSavBaseActivity {
    private static final String TAG = GSSavFragment.class.getSimpleName();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_sav);
    Toolbar toolbar = (Toolbar) findViewById(R.id.tb_sav);
    setupToolbar(toolbar);

    findOrCreateLegalCookieDetailFragment();
  }

  private void findOrCreateLegalCookieDetailFragment() {
    // When the activity is recreated, the restored fragment is found by this tag, so a new copy is
    // added only when none exists.
    if (getSupportFragmentManager()
        .findFragmentByTag(TAG) == null) {
      GSSavFragment fragment = GSSavFragment.newInstance();

      getSupportFragmentManager().beginTransaction()
          .replace(R.id.fragment_container, fragment, TAG)
          .commit();
    }
  }
}
