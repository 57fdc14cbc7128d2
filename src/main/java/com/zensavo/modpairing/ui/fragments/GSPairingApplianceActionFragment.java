/*
 * Shows the step that asks the user to act on the appliance, with an instruction text, an animated
 * subview and an OK button that is always enabled. onCreate takes the text and the subview from
 * the pairing UI params, and onCreateView inflates the layout and fills it through initViews.
 * onViewCreated then starts the subview animation once its view is in the layout. The pointer
 * arrow is hidden for this step, and createPageLoadEvent names the screen for the PAIRING
 * page-load event.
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
import com.zensavo.modpairing.ui.subview.GSPairingApplianceActionSubview;

/**
 * Fragment asking the user to perform an action on the appliance.
 */

public class GSPairingApplianceActionFragment extends GSPairingFragment {

    private static final String TAG = "GSPairingApplianceActionFragment";

    public static final String FRAGMENT_TAG = TAG;

    /**
     * Stays null when the params give neither a resource id nor a text; the layout's own
     * instruction text then remains.
     */
    private String mDescription;
    private AbsGSPairingAnimatedSubview mAnimatedSubview;

    /**
     * Instantiate a new fragment
     *
     * @return the new instance of the fragment.
     */
    public static GSPairingApplianceActionFragment newInstance() {
        Bundle args = new Bundle();
        GSPairingApplianceActionFragment fragment = new GSPairingApplianceActionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A resource id wins over plain text, and 0 means no id. When format arguments are
        // supplied, getString substitutes them into the string resource.
        if (getPairingUiParams().getApplianceActionStepMessageResId() != 0) {
            if (getPairingUiParams().getApplianceActionStepMessageResIdArgs() != null){
                mDescription = getString(getPairingUiParams().getApplianceActionStepMessageResId(), getPairingUiParams().getApplianceActionStepMessageResIdArgs());
            } else {
                mDescription = getString(getPairingUiParams().getApplianceActionStepMessageResId());
            }
        } else if (getPairingUiParams().getApplianceActionStepMessage() != null) {
            mDescription = getPairingUiParams().getApplianceActionStepMessage();
        }
        // A subview from the params replaces the default GSPairingApplianceActionSubview, so after
        // onCreate this field always holds a subview.
        mAnimatedSubview = getPairingUiParams().getApplianceActionStepSubview();
        if (mAnimatedSubview == null){
            mAnimatedSubview = new GSPairingApplianceActionSubview();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pairing_appliance_action, container, false);

        initViews(v);

        // Unlike the cancel and complete steps, this step points the arrow at nothing.
        notifyHideArrow();

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (mAnimatedSubview != null){
            // Runs after onCreateView has placed the subview's view in the custom layout.
            mAnimatedSubview.startAnimation(getActivity());
        }
    }

    @Override
    protected void initViews(View v) {
        // The parent initViews has to leave mOkButton set, because it is dereferenced right after.
        super.initViews(v);

        //Turn on the OK button
        mOkButton.setEnabled(true);

        if (mDescription != null) {
            TextView tv = (TextView) v.findViewById(R.id.pairing_instructions);
            tv.setText(mDescription);
        }

        RelativeLayout customLayout = (RelativeLayout) v.findViewById(R.id.fragment_appliance_pairing_custom_layout);
        if (mAnimatedSubview != null) {
            // A subview can hand back a view that is already a child of customLayout. The parent
            // check skips adding it again, because adding a view that already has a parent throws.
            final View view = mAnimatedSubview.getView(LayoutInflater.from(getActivity()), customLayout);
            //Add the custom subview to this layout
            if (view != null && view.getParent() != customLayout){
                customLayout.addView(view);
            }
        }
    }

    @Nullable
    @Override
    public GSPageLoadEvent createPageLoadEvent() {
        // Identifies this screen as the appliance action prerequisite, along with the current
        // appliance id and name.
        return new GSPageLoadEvent("PAIRING",
                "Pairing_Prerequisite_Appliance_Action",
                GSPairingApi.getInstance().getApplianceID(),
                GSPairingApi.getInstance().getApplianceName());
    }

}
