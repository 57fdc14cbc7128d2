/*
 * Builds the base for pairing screens that carry a toolbar, inflating a layout chosen by the
 * subclass and showing the pairing connection status as an icon in that toolbar. When the host is
 * an AppCompatActivity, the toolbar becomes its support action bar. While the fragment is resumed,
 * it is registered with the GSPairingApi singleton as a connection state listener, and it asks for
 * a status refresh so the icon can catch up at once. onPause removes the registration again.
 */
package com.zensavo.modpairing.ui.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.modpairing.R;
import com.zensavo.modpairing.api.GSPairingApi;
import com.zensavo.modpairing.api.beans.GSPairingConnectionStatus;
import com.zensavo.modpairing.interfaces.GSPairingConnectionStatusListener;
import com.zensavo.modpairing.ui.widgets.GSConnectionView;

/**
 * Base fragment for handling toolbar
 */

public abstract class AbsGSPairingToolbarFragment extends DialogFragment implements GSPairingConnectionStatusListener {

    /**
     * Looked up inside the toolbar in onCreateView; it stays null if the toolbar has no
     * connection_view, and updateConnectionIcon allows for that.
     */
    protected GSConnectionView mConnectionView;

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getFragmentLayoutId(), container, false);

        // The subclass layout must contain pairing_toolbar, since this toolbar is dereferenced
        // below without a null check.
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.pairing_toolbar);
        //Use the custom toolbar as the support action bar
        if (getActivity() instanceof AppCompatActivity) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                // Converts 5 dp to pixels through the display density, for example 10 px at
                // density 2.0; view elevation exists only from Lollipop on.
                toolbar.setElevation(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
            }
        }

        mConnectionView = (GSConnectionView) toolbar.findViewById(R.id.connection_view);

        return view;
    }

    /**
     * Layout resource inflated by onCreateView; it must include the pairing toolbar.
     */
    protected abstract int getFragmentLayoutId();

    @Override
    public void onResume() {
        super.onResume();

        GSPairingApi.getInstance().addConnectionStateListener(this);
        // The listener is registered before the refresh, so any status the refresh reports can
        // reach onConnectionStatusChanged.
        GSPairingApi.getInstance().refreshBleConnectionStatus();
    }

    @Override
    public void onPause() {
        super.onPause();
        // After this call status callbacks stop reaching the fragment until the next onResume.
        GSPairingApi.getInstance().removeConnectionStateListener(this);
    }

    /**
     * Update connection view icon
     *
     * @param state : STATE of the connection.
     */
    private void updateConnectionIcon(GSConnectionView.STATE state) {
        if (mConnectionView != null)
            mConnectionView.setState(state);
    }

    @Override
    public void onConnectionStatusChanged(GSPairingConnectionStatus status) {
        // OFF and DISCONNECTED share the disconnected icon; any status not listed leaves the icon
        // unchanged.
        switch(status){
            case OFF:
            case DISCONNECTED:
                updateConnectionIcon(GSConnectionView.STATE.DISCONNECTED);
                break;
            case CONNECTING:
                updateConnectionIcon(GSConnectionView.STATE.CONNECTING);
                break;
            case READY:
                updateConnectionIcon(GSConnectionView.STATE.READY);
                break;
        }
    }
}
