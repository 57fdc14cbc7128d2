/*
 * Shows the pairing success screen: a connection icon set to ready, a success message with the
 * appliance name filled in, and an OK button. onCreate resolves the appliance name and the message
 * from the pairing UI params, falling back to the library's success string. initViews then joins
 * the two through StringUtils.format tokens. As on the cancel screen, the arrow is placed at the
 * icon's trailing edge after layout, and back is consumed as step success.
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
import com.zensavo.modpairing.tools.GSPairingUtils;
import com.zensavo.modpairing.tools.StringUtils;
import com.zensavo.modpairing.ui.widgets.GSConnectionView;

import java.util.HashMap;
import java.util.Map;

/**
 * Fragment displayed when the pairing step completed correctly.
 */

public class GSPairingCompleteFragment extends GSPairingFragment {

    private static final String TAG = "GSPairingCompleteFragment";

    public static final String FRAGMENT_TAG = TAG;

    /**
     * Taken from a resource id or from plain text; it is null when neither is configured, and the
     * message is then shown without substitution.
     */
    private String mApplianceName;
    private GSConnectionView mConnectionView;
    private String mDescription;
    private GSPairingSubview<GSConnectionView> mSubview;

    public static GSPairingCompleteFragment newInstance() {
        Bundle args = new Bundle();
        GSPairingCompleteFragment fragment = new GSPairingCompleteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getPairingUiParams().getApplianceNameResId() != 0) {
            mApplianceName = getString(getPairingUiParams().getApplianceNameResId());
        } else {
            mApplianceName = getPairingUiParams().getApplianceName();
        }
        // Three levels of fallback: resource id, then text, then the built-in success description.
        // The message is therefore always set.
        if (getPairingUiParams().getCompleteStepMessageResId() != 0) {
            mDescription = getString(getPairingUiParams().getCompleteStepMessageResId());
        } else if (getPairingUiParams().getCompleteStepMessage() != null) {
            mDescription = getPairingUiParams().getCompleteStepMessage();
        } else {
            mDescription = getString(R.string.pairing_confirmation_success_description);
        }
        // Shares the progress step's icon subview; GSPairingProgressSubview is the default when
        // none is configured.
        mSubview = getPairingUiParams().getProgressStepSubview();
        if (mSubview == null){
            mSubview = new GSPairingProgressSubview();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pairing_complete, container, false);
        initViews(v);
        // Reads the icon's bounds after layout and points the arrow at its right edge, or its left
        // edge in right-to-left mode, centred vertically.
        GSPairingUtils.getOnGlobalLayoutRectRelative(mConnectionView, coord -> {
            if(GSPairingUtils.isRightToLeftMode(getContext()))
                notifyShowArrow(coord.left, coord.centerY());
            else
                notifyShowArrow(coord.right, coord.centerY());
        });

        return v;
    }

    /**
     * The null check covers calls made before initViews has created the icon.
     */
    protected void updateConnectionIcon(GSConnectionView.STATE state) {
        if (mConnectionView != null){
            mConnectionView.setState(state);
        }
    }

    @Override
    protected void initViews(View v) {

        //Add the ok listener to the button
        mOkButton = (Button) v.findViewById(R.id.pairing_ok);
        // super.initViews is not called, so the OK button is bound here and the fragment handles
        // its clicks.
        mOkButton.setOnClickListener(this);

        //Turn on the OK button
        mOkButton.setEnabled(true);

        FrameLayout connectionIconContainer = (FrameLayout) v.findViewById(R.id.fl_connection_view_container);
        // The subview's view must be a GSConnectionView without a parent, because it is cast and
        // added without checks.
        final View view = mSubview.getView(LayoutInflater.from(getActivity()), connectionIconContainer);
        mConnectionView = (GSConnectionView) view;
        connectionIconContainer.addView(view);

        //Set the ready icon
        updateConnectionIcon(GSConnectionView.STATE.READY);


        // The layout must contain pairing_success_text, since it is dereferenced below.
        TextView successTextView = (TextView) v.findViewById(R.id.pairing_success_text);

        if (mApplianceName != null) {
            // The appliance_name token is substituted into the description by StringUtils.format,
            // using that utility's placeholder syntax.
            Map<String, Object> tokens = new HashMap<>();
            tokens.put("appliance_name", mApplianceName);
            successTextView.setText(StringUtils.format(mDescription, tokens));
        } else {
            // With no appliance name, the description is shown as-is, with any placeholder left in
            // place.
            successTextView.setText(mDescription);
        }

    }

    @Override
    public boolean dispatchOnBackPressed() {
        // Back acts as confirming success, and returning true stops the default back handling.
        notifyStepSuccess();
        return true;
    }

    @Nullable
    @Override
    public GSPageLoadEvent createPageLoadEvent() {
        // Page-load event for the success screen, with the current appliance id and name.
        return new GSPageLoadEvent("PAIRING",
                "Pairing_Success",
                GSPairingApi.getInstance().getApplianceID(),
                GSPairingApi.getInstance().getApplianceName());
    }

}
