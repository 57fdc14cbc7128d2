/*
 * Shows the step that waits for the appliance to be detected: an instruction text, an animated
 * subview and an OK button that follows detection. Text and subview come from the pairing UI
 * params, with a default GSPairingDiscoverSubview. The animation starts once the view is created,
 * and the arrow is hidden. While the fragment is resumed it listens for detection changes and asks
 * for a refresh, and onApplianceDetectedState then enables or disables OK.
 */
package com.zensavo.modpairing.ui.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.modpairing.R;
import com.zensavo.modpairing.api.GSPairingApi;
import com.zensavo.modpairing.api.beans.subview.AbsGSPairingAnimatedSubview;
import com.zensavo.modpairing.interfaces.GSPairingApplianceDetectionListener;
import com.zensavo.modpairing.ui.subview.GSPairingDiscoverSubview;

/**
 * Fragment for discovering an appliance.
 */

public class GSPairingDiscoverFragment extends GSPairingFragment implements GSPairingApplianceDetectionListener {

    private static final String TAG = "GSPairingDiscoverFragment";

    public static final String FRAGMENT_TAG = TAG;

    /**
     * Null when not configured; the layout's default instruction text then remains.
     */
    private String mDescription;
    private AbsGSPairingAnimatedSubview mAnimatedSubview;

    /**
     * Instantiate a new fragment.
     *
     * @return the new instance of the fragment.
     */
    public static GSPairingDiscoverFragment newInstance() {
        Bundle args = new Bundle();
        GSPairingDiscoverFragment fragment = new GSPairingDiscoverFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A resource id takes precedence over text, and 0 means no id.
        if (getPairingUiParams().getDiscoverStepMessageResId() != 0) {
            mDescription = getString(getPairingUiParams().getDiscoverStepMessageResId());
        } else if (getPairingUiParams().getDiscoverStepMessage() != null) {
            mDescription = getPairingUiParams().getDiscoverStepMessage();
        }
        // Falls back to the default discover subview, so the field is never null after onCreate.
        mAnimatedSubview = getPairingUiParams().getDiscoverStepSubview();
        if (mAnimatedSubview == null){
            mAnimatedSubview = new GSPairingDiscoverSubview();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_discovering, container, false);

        initViews(v);

        notifyHideArrow();

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (mAnimatedSubview != null){
            // Runs after onCreateView has added the subview's view to the custom layout.
            mAnimatedSubview.startAnimation(getActivity());
        }
    }

    @Override
    public void onResume() {
        // The listener is registered before the refresh, so a detection state reported by the
        // refresh can reach onApplianceDetectedState.
        super.onResume();

        //Add listener about appliance detection discovery
        getPairingApi().addApplianceDetectionListener(this);

        //Refresh appliance detection status
        getPairingApi().refreshApplianceDetectionStatus();
    }

    @Override
    public void onPause() {
        // Detection callbacks stop changing the OK button until the next onResume.
        super.onPause();

        //Remove listener about appliance detection discovery
        getPairingApi().removeApplianceDetectionListener(this);
    }

    @Override
    protected void initViews(View v) {
        // Unlike the appliance action step, OK is not enabled here; its state is left to the
        // detection callback.
        super.initViews(v);

        if (mDescription != null) {
            TextView tv = (TextView) v.findViewById(R.id.pairing_instructions);
            tv.setText(mDescription);
        }

        RelativeLayout customLayout = (RelativeLayout) v.findViewById(R.id.fragment_discovering_custom_layout);
        if (mAnimatedSubview != null) {
            final View view = mAnimatedSubview.getView(LayoutInflater.from(getActivity()), customLayout);
            //Add the custom subview to this layout
            if (view != null && view.getParent() != customLayout){
                customLayout.addView(view);
            }
        }
    }

    /**
     * true enables OK and false disables it again, so losing detection blocks continuing. The
     * callback is registered only in onResume, after the views and the button exist.
     */
    @Override
    public void onApplianceDetectedState(boolean podDetected) {
        //Turn on the OK button if the appliance is detected
        mOkButton.setEnabled(podDetected);
    }

    @Nullable
    @Override
    public GSPageLoadEvent createPageLoadEvent() {
        // Identifies this screen as the appliance power prerequisite, along with the current
        // appliance id and name.
        return new GSPageLoadEvent("PAIRING",
                "Pairing_Prerequisite_Appliance_Power",
                GSPairingApi.getInstance().getApplianceID(),
                GSPairingApi.getInstance().getApplianceName());
    }
}
