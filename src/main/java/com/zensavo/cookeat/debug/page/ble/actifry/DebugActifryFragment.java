/*
 * Debug panel that sends requests to the appliance supplied by its host activity and reports each
 * attempt to the host's log. onAttach requires the host to implement both LogAddedListener and
 * GetDebugApplianceCallback, which DebugActifryActivity does, and onDetach drops both references.
 * A click builds a RecipeActifryBleRequest on the current appliance and then logs the button's
 * label as sent, or as an error when MalformedBleRequestException is thrown.
 */
package com.zensavo.cookeat.debug.page.ble.actifry;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.actifry.ble.beans.Actifry;
import com.zensavo.cookeat.actifry.ble.requests.RecipeActifryBleRequest;
import com.zensavo.cookeat.debug.page.ble.GetDebugApplianceCallback;
import com.zensavo.cookeat.debug.page.ble.LogAddedListener;
import com.zensavo.gsbleframework.components.MalformedBleRequestException;

public class DebugActifryFragment extends Fragment implements View.OnClickListener {

    private static final String SENDING = " ==> ";
    private LogAddedListener mLogAddedListener;
    private GetDebugApplianceCallback<Actifry> mGetDebugApplianceCallback;

    public static DebugActifryFragment newInstance() {
        return new DebugActifryFragment();
    }

    /**
     * Throws IllegalStateException at attach time if either interface is missing, so the click
     * path can use both fields without checks while the fragment is attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (!(context instanceof LogAddedListener)) {
            throw new IllegalStateException("Activity must implements LogAddedListener.");
        }
        mLogAddedListener = (LogAddedListener) context;

        if (!(context instanceof GetDebugApplianceCallback)) {
            throw new IllegalStateException("Activity must implements GetDebugApplianceCallback.");
        }
        mGetDebugApplianceCallback = (GetDebugApplianceCallback) context;
    }

    /**
     * Cleared so the fragment keeps no reference to its former host after detach.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        mLogAddedListener = null;
        mGetDebugApplianceCallback = null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_debug_companion_basic, container, false);

        Button btnAskState = (Button) view.findViewById(R.id.btn_debug_ask_state);
        btnAskState.setOnClickListener(this);

        return view;
    }

    private Actifry getActifry() {
        return mGetDebugApplianceCallback.getAppliance();
    }

    private void logSendingSuccess(String message) {
        mLogAddedListener.onLogAdded(SENDING + message);
    }

    private void logSendingError(String message, Exception exception) {
        mLogAddedListener.onLogAdded("Error on " + message + ": " + exception.toString());
    }

    /*
        Clicks
     */
    public void onAskStateClick() throws MalformedBleRequestException {
        // The appliance is fetched on each click, so the request uses whatever the host returns at
        // that moment, which may be null.
        new RecipeActifryBleRequest(getActifry()).askState();
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btn_debug_ask_state:
                    onAskStateClick();
                    break;
            }

            // Runs for any clicked view once the switch returns without throwing. A success line
            // therefore only means askState did not throw, not that the appliance replied; it
            // reads " ==> " followed by the button label.
            logSendingSuccess(((Button) v).getText().toString());
        } catch (MalformedBleRequestException e) {
            logSendingError(((Button) v).getText().toString(), e);
        }
    }
}
