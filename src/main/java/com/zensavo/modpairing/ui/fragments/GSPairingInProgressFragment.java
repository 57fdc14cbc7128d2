/*
 * Shows the waiting step of pairing: a connection icon that follows live connection status, the
 * inherited OK and Cancel buttons, and a help button. The connection view comes from the
 * configured progress subview, or a default one, set in onCreate before initViews uses it. Between
 * onResume and onPause, the fragment is registered with the pairing API as a connection status
 * listener and maps each status to an icon state. Help clicks go to a callback found on the
 * activity or parent fragment. The step arrow is hidden on this screen.
 */
package com.zensavo.modpairing.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.modpairing.R;
import com.zensavo.modpairing.api.GSPairingApi;
import com.zensavo.modpairing.api.beans.GSPairingConnectionStatus;
import com.zensavo.modpairing.api.beans.subview.GSPairingProgressSubview;
import com.zensavo.modpairing.api.beans.subview.GSPairingSubview;
import com.zensavo.modpairing.interfaces.GSPairingConnectionStatusListener;
import com.zensavo.modpairing.tools.GSPairingUtils;
import com.zensavo.modpairing.ui.widgets.GSConnectionView;

/**
 * Pairing in progress fragment.
 */
public class GSPairingInProgressFragment extends GSPairingFragment implements
        GSPairingConnectionStatusListener {
    /** Logger **/
    private static final String TAG = GSPairingInProgressFragment.class.getSimpleName();

    /** Fragment's tag **/
    public static final String FRAGMENT_TAG = GSPairingInProgressFragment.class.getSimpleName();

    /** Connection view **/
    private GSConnectionView mConnectionView;

    /** Progress step subview **/
    private GSPairingSubview<GSConnectionView> mSubview;

    /** Help button callback **/
    private OnHelpButtonClickCallback mOnHelpButtonClickCallback;

    public static GSPairingInProgressFragment newInstance() {
        return new GSPairingInProgressFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSubview = getPairingUiParams().getProgressStepSubview();
        if (mSubview == null) {
            mSubview = new GSPairingProgressSubview();
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The activity takes precedence over the parent fragment. If neither implements the
        // callback, help clicks do nothing.
        if (context instanceof OnHelpButtonClickCallback) {
            mOnHelpButtonClickCallback = (OnHelpButtonClickCallback) context;
        }  else if (getParentFragment() != null && getParentFragment() instanceof OnHelpButtonClickCallback) {
            mOnHelpButtonClickCallback = (OnHelpButtonClickCallback) getParentFragment();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // reset the listeners
        mOnHelpButtonClickCallback = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_pairing_in_progress, container, false);
        // Views retrieving
        initViews(v);
        notifyHideArrow();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering before the refresh lets any status the refresh reports reach this fragment.
        // onPause removes the listener again, so a paused fragment gets no updates.
        getPairingApi().addConnectionStateListener(this);
        getPairingApi().refreshBleConnectionStatus();
    }

    @Override
    public void onPause() {
        super.onPause();
        getPairingApi().removeConnectionStateListener(this);
    }


    /**
     * Update the connection view icon.
     *
     * @param connectionState connection state
     */
    protected void updateConnectionIcon(final GSConnectionView.STATE connectionState) {
        // Calls are ignored until initViews has created the connection view.
        if (mConnectionView != null) {
            mConnectionView.setState(connectionState);
        }
    }

    protected void showHelpConfirmationScreen() {
        if (mOnHelpButtonClickCallback != null) {
            mOnHelpButtonClickCallback.onHelpButtonClick();
        }
    }

    @Override
    public void onClick(final View v) {
        // super applies the one second debounce only to OK and Cancel. Its early return does not
        // skip the help check below, so help clicks are not debounced.
        super.onClick(v);
        if (v.getId() == R.id.help_confirmation_button) {
            showHelpConfirmationScreen();
        }
    }

    @Override
    protected void initViews(final View v) {
        super.initViews(v);
        final FrameLayout connectionContainer =
                (FrameLayout) v.findViewById(R.id.fl_connection_view_container);

        mConnectionView = mSubview.getView(LayoutInflater.from(getActivity()), connectionContainer);
        connectionContainer.addView(mConnectionView);

        final Button helpButton = (Button) v.findViewById(R.id.help_confirmation_button);
        // Only the horizontal padding is replaced from the dimension resource; the button's
        // existing top and bottom padding are kept.
        final int horizontalPadding =
                getResources().getDimensionPixelOffset(R.dimen.button_help_horizontal_padding);
        helpButton.setPadding(horizontalPadding, helpButton.getPaddingTop(), horizontalPadding,
                helpButton.getPaddingBottom());
        helpButton.setOnClickListener(this);
    }

    @Override
    public void onConnectionStatusChanged(final GSPairingConnectionStatus connectionStatus) {
        // GSPairingUtils translates the pairing status into a connection view state before the
        // icon is updated.
        updateConnectionIcon(GSPairingUtils.connectionStateToViewState(connectionStatus));
    }

    @Nullable
    @Override
    public GSPageLoadEvent createPageLoadEvent() {
        return new GSPageLoadEvent(
                "PAIRING",
                "Pairing_Waiting_For",
                GSPairingApi.getInstance().getApplianceID(),
                GSPairingApi.getInstance().getApplianceName());
    }

    /** Callback for the help button **/
    interface OnHelpButtonClickCallback {
        /**
         * Implemented by the hosting activity or parent fragment to react to the help button.
         */
        void onHelpButtonClick();
    }
}
