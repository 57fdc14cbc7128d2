/*
 * Hosts the sign-in incitement screen as a full activity: it shows a close-icon toolbar, loads the
 * fragment into its container and serves as that fragment's click listener. Sign-in and sign-up
 * start the matching screen through the user navigator, then finish this activity. The RCU path
 * starts its own sign-in screen and passes a callback that shows a no-network error dialog. When
 * that callback runs, the activity stays open to host the dialog.
 */
package com.zensavo.mod.user.ui.legacy.incitement;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import com.zensavo.mod.user.R;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.ui.legacy.base.BaseActivity;
import com.zensavo.mod.user.ui.rcu.widget.ErrorDialogFragment;

public class LogIncitementActivity
        extends BaseActivity
        implements LogIncitementFragment.OnLogIncitementClickedListener {

    public static final String TAG = LogIncitementActivity.class.getSimpleName();

    private boolean noNetworkErrorShown;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_logincitement);

        Toolbar toolbar = findViewById(R.id.tb_logincitement);
        toolbar.setNavigationIcon(R.drawable.ic_clear_white_24dp);
        setSupportActionBar(toolbar);
        // Unlike the base class's setupToolbar, which uses the close icon only on tablets, this
        // sets the close icon on phones too.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        LogIncitementFragment fragment = LogIncitementFragment.newInstance();

        // Uses replace rather than add, so a fragment restored after recreation is swapped for a
        // fresh instance.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_fragment_container, fragment)
                .commit();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();

        return true;
    }

    @Override
    public void onSignInClicked() {
        GSUserManager.getInstance().getUserNavigator().startSignInActivity(this);

        finish();
    }

    @Override
    public void onSignUpClicked() {
        GSUserManager.getInstance().getUserNavigator().startSignUpActivity(this);

        finish();
    }

    @Override
    public void onSignInSignUpRcuClicked() {
        // Reset before each attempt so an error from an earlier click does not keep the activity
        // open. The check below sees the flag set only if the callback ran before
        // startRcuSignInActivity returned.
        noNetworkErrorShown = false;
        GSUserManager.getInstance().getUserNavigator()
                .startRcuSignInActivity(this, true,
                        () -> {
                            noNetworkErrorShown = true;
                            showErrorNoNetworkAvailable(LogIncitementActivity.this);
                        });

        // Stays open when the no-network error is shown so the dialog remains visible.
        if (!noNetworkErrorShown) {
            finish();
        }
    }

    private void showErrorNoNetworkAvailable(@NonNull Context context) {
        ErrorDialogFragment.newInstance(context.getString(R.string.user_network_no_connection_alert_title),
                context.getString(R.string.user_network_no_connection_alert_message),
                context.getString(R.string.user_network_no_connection_alert_button))
                .show(getSupportFragmentManager(), TAG);
    }
}
