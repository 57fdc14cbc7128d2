/*
 * Shows the screen that follows a cancelled pairing: a message, an OK button and a connection icon
 * that always shows the disconnected state. onCreate takes the message and the icon subview from
 * the pairing UI params, and onCreateView builds the views through initViews. After the layout
 * pass, it points the arrow at the icon's trailing edge. A back press is consumed and reported as
 * success for this step, and this class does not listen for status changes.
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
import com.zensavo.modpairing.ui.widgets.GSConnectionView;

/**
 * Fragment when the user cancels a pairing procedure.
 */

public class GSPairingCancelFragment extends GSPairingFragment {

    private static final String TAG = "GSPairingCancelFragment";

    public static final String FRAGMENT_TAG = TAG;

    /**
     * The subview's view cast to a connection icon; it serves both for state updates and as the
     * arrow target.
     */
    private GSConnectionView mConnectionView;
    private String mDescription;
    private GSPairingSubview<GSConnectionView> mSubview;

    /**
     * Instantiate a new fragment.
     *
     * @return the new instance of the fragment.
     */
    public static GSPairingCancelFragment newInstance() {
        Bundle args = new Bundle();
        GSPairingCancelFragment fragment = new GSPairingCancelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A resource id takes precedence over text; the text may be null, and the layout's default
        // text then stays.
        if (getPairingUiParams().getCancelStepMessageResId() != 0) {
            mDescription = getString(getPairingUiParams().getCancelStepMessageResId());
        } else {
            mDescription = getPairingUiParams().getCancelStepMessage();
        }
        // Uses the same subview as the progress step, with GSPairingProgressSubview as the
        // fallback, so mSubview is never null afterwards.
        mSubview = getPairingUiParams().getProgressStepSubview();
        if (mSubview == null){
            mSubview = new GSPairingProgressSubview();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pairing_cancel, container, false);

        initViews(v);

        // The icon's position is known only after layout, so it is read in a callback. In
        // right-to-left mode the arrow points at the left edge, otherwise at the right edge,
        // always centred vertically. For example, a rect spanning 40–120 horizontally and 0–80
        // vertically gives (120, 40) left-to-right and (40, 40) right-to-left.
        GSPairingUtils.getOnGlobalLayoutRectRelative(mConnectionView, coord -> {
            if(GSPairingUtils.isRightToLeftMode(getContext()))
                notifyShowArrow(coord.left, coord.centerY());
            else
                notifyShowArrow(coord.right, coord.centerY());
        });

        return v;
    }

    /**
     * Dispatch onBackPressed method in the fragment.
     *
     * @return true if the fragment has consumed the event.
     */
    @Override
    public boolean dispatchOnBackPressed() {
        // Back counts as acknowledging the cancel step, and returning true stops the default back
        // handling.
        notifyStepSuccess();
        return true;
    }

    /**
     * Initialize the views of the fragment.
     *
     * @param v view displayed.
     */
    @Override
    protected void initViews(View v) {
        //Add the ok listener to the button
        mOkButton = (Button) v.findViewById(R.id.pairing_ok);
        // The parent initViews is not called, so the OK button is bound here with the fragment
        // itself as its click listener.
        mOkButton.setOnClickListener(this);

        //Turn on the OK button
        mOkButton.setEnabled(true);

        FrameLayout connectionIconContainer = (FrameLayout) v.findViewById(R.id.fl_connection_view_container);
        // The subview has to produce a GSConnectionView, or the cast below fails.
        final View view = mSubview.getView(LayoutInflater.from(getActivity()), connectionIconContainer);
        mConnectionView = (GSConnectionView) view;
        // The view is added with no parent check, so the subview must return a view that is not
        // already attached.
        connectionIconContainer.addView(view);

        //Set the disconnected icon by default
        updateConnectionIcon(GSConnectionView.STATE.DISCONNECTED);

        if (mDescription != null) {
            TextView tv = (TextView) v.findViewById(R.id.pairing_cancel_text);
            tv.setText(mDescription);
        }
    }

    /**
     * The null check covers calls made before initViews has created the icon.
     */
    protected void updateConnectionIcon(GSConnectionView.STATE state) {
        if (mConnectionView != null){
            mConnectionView.setState(state);
        }
    }

    @Nullable
    @Override
    public GSPageLoadEvent createPageLoadEvent() {
        // Page-load event for the cancel screen, with the current appliance id and name.
        return new GSPageLoadEvent("PAIRING",
                "Pairing_cancel",
                GSPairingApi.getInstance().getApplianceID(),
                GSPairingApi.getInstance().getApplianceName());
    }

}
