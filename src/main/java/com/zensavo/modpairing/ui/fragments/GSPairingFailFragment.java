/*
 * Shows the pairing failure screen: a disconnected connection icon, a message, and buttons to
 * retry, close and, if requested, call customer service. onCreate resolves the appliance name,
 * message and connection subview from the shared pairing UI params. initViews must run after
 * onCreate because it reads those values to build the views. Retry goes through the base class's
 * OK handling as a step success. Close, customer service and back are reported through the fail
 * close callback, which is found at attach time on the activity or parent fragment. Once the
 * connection view's bounds are known, the fragment asks for the step arrow to start at its end
 * edge.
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

public class GSPairingFailFragment extends GSPairingFragment {
    /** Logger **/
    private static final String TAG = GSPairingFailFragment.class.getSimpleName();

    /** Key for customer service mode argument **/
    private static final String KEY_CUSTOMER_SERVICE = "CUSTOMER_SERVICE";

    /** Fragment's tag **/
    public static final String FRAGMENT_TAG = GSPairingFailFragment.class.getSimpleName();

    /** Appliance displayable name **/
    private String mApplianceName;

    /** Description text **/
    private String mDescription;

    /** Connection view **/
    private GSConnectionView mConnectionView;

    /** Progress step subview **/
    private GSPairingSubview<GSConnectionView> mSubview;

    /** Customer service mode **/
    private boolean mCustomerServiceMode = false;

    /** Callback for fail close event **/
    protected OnPairingFailedCloseEventCallback mOnPairingFailedCloseEventCallback;

    /**
     * Create a new instance of GSPairingFailFragment.
     *
     * @param useCustomerService true if a button to call customer service should be displayed.
     * @return a new {@link GSPairingFailFragment}.
     */
    public static GSPairingFailFragment newInstance(final boolean useCustomerService) {
        // onCreate reads the customer service flag from this bundle, so a fragment created any
        // other way has no arguments to read.
        final Bundle args = new Bundle();
        final GSPairingFailFragment fragment = new GSPairingFailFragment();
        args.putBoolean(KEY_CUSTOMER_SERVICE, useCustomerService);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The hosting activity takes precedence, and the parent fragment is used only when the
        // activity does not implement the callback. If neither does, the field stays null and
        // notifyOnFailedCloseEvent drops the events.
        if (context instanceof OnPairingFailedCloseEventCallback) {
            mOnPairingFailedCloseEventCallback = (OnPairingFailedCloseEventCallback) context;
        } else if (getParentFragment() instanceof OnPairingFailedCloseEventCallback) {
            mOnPairingFailedCloseEventCallback =
                    (OnPairingFailedCloseEventCallback) getParentFragment();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // reset the fail event callback
        mOnPairingFailedCloseEventCallback = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the flag is absent, it defaults to false, which hides the customer service button.
        mCustomerServiceMode = getArguments().getBoolean(KEY_CUSTOMER_SERVICE, false);

        // A nonzero resource id wins over the plain name string. The plain name may be null, and
        // then the message is shown without substitution.
        if (getPairingUiParams().getApplianceNameResId() != 0) {
            mApplianceName = getString(getPairingUiParams().getApplianceNameResId());
        } else {
            // Retrieve data from the UI params
            mApplianceName = getPairingUiParams().getApplianceName();
        }
        // The message falls back in order: resource id, then plain string, then the generic
        // confirmation error text, so mDescription ends up non-null.
        if (getPairingUiParams().getFailStepMessageResId() != 0) {
            mDescription = getString(getPairingUiParams().getFailStepMessageResId());
        } else if (getPairingUiParams().getFailStepMessage() != null) {
            mDescription = getPairingUiParams().getFailStepMessage();
        } else {
            mDescription = getString(R.string.pairing_confirmation_error_description);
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
        final View v = inflater.inflate(R.layout.fragment_pairing_fail, container, false);
        // Views retrieving
        initViews(v);
        // The callback receives the connection view's rectangle, and the arrow starts at its end
        // edge at the vertical center. For example, left 40, right 200, top 100 and bottom 180
        // give (200, 140) left-to-right and (40, 140) right-to-left.
        GSPairingUtils.getOnGlobalLayoutRectRelative(mConnectionView,
                coordinates -> {
                    if (GSPairingUtils.isRightToLeftMode(getContext())) {
                        notifyShowArrow(coordinates.left, coordinates.centerY());
                    } else {
                        notifyShowArrow(coordinates.right, coordinates.centerY());
                    }
                });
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


    /**
     * Notify the fail close event callback.
     *
     * @param customerServiceMode true if the customer service button was clicked.
     */
    protected void notifyOnFailedCloseEvent(final boolean customerServiceMode) {
        if (mOnPairingFailedCloseEventCallback != null) {
            mOnPairingFailedCloseEventCallback.onFailedCloseEvent(customerServiceMode);
        }
    }

    @Override
    protected void initViews(final View v) {
        super.initViews(v);
        // The button uses this fragment as its click listener. It is visible only in customer
        // service mode; otherwise it is GONE and takes no layout space.
        Button customerServiceButton = (Button) v.findViewById(R.id.customer_service_button);
        customerServiceButton.setOnClickListener(this);
        customerServiceButton.setVisibility(mCustomerServiceMode ? View.VISIBLE : View.GONE);
        // The inherited OK button becomes an enabled Retry button, and its click reaches
        // notifyStepSuccess through the base onClick. Cancel is relabelled Close but reports a
        // fail close instead of a cancel.
        mOkButton.setEnabled(true);
        mOkButton.setText(getString(R.string.pairing_mainview_button_retry));
        mCancelButton.setText(getString(R.string.pairing_mainview_button_close));
        final FrameLayout connectionContainer =
                (FrameLayout) v.findViewById(R.id.fl_connection_view_container);
        mConnectionView = mSubview.getView(LayoutInflater.from(getActivity()), connectionContainer);
        connectionContainer.addView(mConnectionView);
        updateConnectionIcon(GSConnectionView.STATE.DISCONNECTED);
        TextView failText = (TextView) v.findViewById(R.id.pairing_fail_text);
        // With a name, the message is formatted with it under the key "appliance_name"; without
        // one, the message is shown as given.
        if (mApplianceName != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("appliance_name", mApplianceName);
            failText.setText(StringUtils.format(mDescription, params));
        } else {
            failText.setText(mDescription);
        }
    }

    @Override
    public void onClick(final View v) {
        // Close and customer service clicks bypass the base class's one second click debounce.
        // Only other views, such as Retry, go through super.
        if (v.getId() == R.id.pairing_cancel) {
            notifyOnFailedCloseEvent(false);
        } else if (v.getId() == R.id.customer_service_button) {
            notifyOnFailedCloseEvent(true);
        } else {
            super.onClick(v);
        }
    }

    @Override
    public boolean dispatchOnBackPressed() {
        // Back is treated like Close: it reports a fail close with customer service false instead
        // of the base class's cancel. Returning true marks the press as handled.
        notifyOnFailedCloseEvent(false);
        return true;
    }

    @Nullable
    @Override
    public GSPageLoadEvent createPageLoadEvent() {
        // The appliance id and name come from the pairing API singleton, not from the UI-param
        // name used for display.
        return new GSPageLoadEvent(
                "PAIRING",
                "Pairing_Failed",
                GSPairingApi.getInstance().getApplianceID(),
                GSPairingApi.getInstance().getApplianceName());
    }

    /** Callback for fail close event  **/
    interface OnPairingFailedCloseEventCallback {
        /**
         * Receives true when the customer service button was clicked, and false for Close or back.
         */
        void onFailedCloseEvent(final boolean customerServiceMode);
    }
}
