/*
 * Shows the pairing screen for an incompatible appliance: an incompatible connection icon, a
 * message and a single OK button. onCreate resolves the appliance name, message and connection
 * subview from the pairing UI params, and initViews uses them to build the views. Both OK and back
 * report a step success to the pairing event listener rather than a cancel. The step arrow is
 * hidden.
 */
package com.zensavo.modpairing.ui.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.modpairing.R;
import com.zensavo.modpairing.api.GSPairingApi;
import com.zensavo.modpairing.api.beans.subview.GSPairingProgressSubview;
import com.zensavo.modpairing.api.beans.subview.GSPairingSubview;
import com.zensavo.modpairing.tools.StringUtils;
import com.zensavo.modpairing.ui.widgets.GSConnectionView;

import java.util.HashMap;
import java.util.Map;

public class GSPairingIncompatibleFragment extends GSPairingFragment {
    /** Fragment's tag **/
    public static final String FRAGMENT_TAG = GSPairingIncompatibleFragment.class.getSimpleName();

    /** Connection view **/
    private GSConnectionView mConnectionView;

    /** Progress step subview **/
    private GSPairingSubview<GSConnectionView> mSubview;

    /** Appliance displayable name **/
    private String mApplianceName;

    /** Description text **/
    private String mDescription;

    public static GSPairingIncompatibleFragment newInstance() {
        final GSPairingIncompatibleFragment fragment = new GSPairingIncompatibleFragment();
        // The bundle is empty; it only gives the fragment non-null arguments.
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getPairingUiParams().getApplianceNameResId() != 0) {
            mApplianceName = getString(getPairingUiParams().getApplianceNameResId());
        } else {
            // Retrieve data from the UI params
            mApplianceName = getPairingUiParams().getApplianceName();
        }
        // The message falls back in order: resource id, then plain string, then the
        // Bluetooth-unavailable text, so mDescription ends up non-null.
        if (getPairingUiParams().getIncompatibleStepMessageResId() != 0) {
            mDescription = getString(getPairingUiParams().getIncompatibleStepMessageResId());
        } else if (getPairingUiParams().getIncompatibleStepMessage() != null) {
            mDescription = getPairingUiParams().getIncompatibleStepMessage();
        } else {
            mDescription = getString(R.string.pairing_bluetooth_unavailable_description);
        }
        mSubview = getPairingUiParams().getProgressStepSubview();
        if (mSubview == null) {
            mSubview = new GSPairingProgressSubview();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_pairing_incompatible, container, false);
        // Views retrieving
        initViews(v);
        notifyHideArrow();
        return v;
    }

    /**
     * Update the connection view icon.
     *
     * @param connectionState connection state
     */
    protected void updateConnectionIcon(final GSConnectionView.STATE connectionState) {
        if (mConnectionView != null) {
            mConnectionView.setState(connectionState);
        }
    }

    @Override
    protected void initViews(final View v) {
        // super.initViews is not called, so only the OK button is found and wired, and
        // mCancelButton stays unset. OK clicks still go through the base onClick, with its
        // debounce, to notifyStepSuccess.
        mOkButton = (Button) v.findViewById(R.id.pairing_ok);
        mOkButton.setOnClickListener(this);
        mOkButton.setEnabled(true);
        final FrameLayout connectionContainer =
                (FrameLayout) v.findViewById(R.id.fl_connection_view_container);
        mConnectionView = mSubview.getView(LayoutInflater.from(getActivity()), connectionContainer);
        connectionContainer.addView(mConnectionView);
        // The icon is fixed at INCOMPATIBLE; this screen does not listen for connection status.
        updateConnectionIcon(GSConnectionView.STATE.INCOMPATIBLE);
        TextView failText = (TextView) v.findViewById(R.id.pairing_fail_text);
        // With a name, the message is formatted with it under the key "appliance_name"; with none,
        // the message is shown as given.
        if (mApplianceName != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("appliance_name", mApplianceName);
            failText.setText(StringUtils.format(mDescription, params));
        } else {
            failText.setText(mDescription);
        }
    }

    @Override
    public boolean dispatchOnBackPressed() {
        // Back acts like OK and reports a step success instead of the base class's cancel.
        // Returning true marks the press as handled.
        notifyStepSuccess();
        return true;
    }

    @Nullable
    @Override
    public GSPageLoadEvent createPageLoadEvent() {
        // The appliance id and name for the event come from the pairing API singleton, not from
        // the UI-param name used for display.
        return new GSPageLoadEvent(
                "PAIRING",
                "Pairing_Incompatible",
                GSPairingApi.getInstance().getApplianceID(),
                GSPairingApi.getInstance().getApplianceName());
    }
}
