/*
 * One debug tab that sends single commands to the companion. Each button click builds a fresh
 * RecipeCompanionBleRequest around the appliance fetched from the host activity and calls one send
 * method on it. The host must implement both LogAddedListener and GetDebugApplianceCallback, which
 * onAttach checks, and those references are held only until onDetach. onClick routes clicks by
 * view id and then logs the button label as a sent command, except for handlers that write their
 * own, more detailed log line. The animation button keeps its on or off state in its view tag.
 */
package com.zensavo.cookeat.debug.page.ble.companion;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.companion.ble.beans.Companion;
import com.zensavo.cookeat.companion.ble.requests.RecipeCompanionBleRequest;
import com.zensavo.cookeat.debug.page.ble.GetDebugApplianceCallback;
import com.zensavo.cookeat.debug.page.ble.LogAddedListener;

public class DebugCompanionBasicFragment extends Fragment implements View.OnClickListener {
    /**
     * Prefix marking a log line as an outgoing command.
     */
    private static final String SENDING = " ==> ";

    private LogAddedListener mLogAddedListener;
    private GetDebugApplianceCallback<Companion> mGetDebugApplianceCallback;
    /**
     * Kept as a field because its label and Boolean tag are switched after each click.
     */
    private Button mBtnDebugSwitchAnimation;
    private EditText mEtDebugOperationNumber;
    private EditText mEtDebugMemory;

    public static DebugCompanionBasicFragment newInstance() {
        return new DebugCompanionBasicFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Checking here makes a wrong host fail at attach time instead of at the first click.
        if (!(context instanceof LogAddedListener)) {
            throw new IllegalStateException("Activity must implements LogAddedListener.");
        }

        mLogAddedListener = (LogAddedListener) context;

        if (!(context instanceof GetDebugApplianceCallback)) {
            throw new IllegalStateException("Activity must implements GetDebugApplianceCallback.");
        }

        // Unchecked cast: only the raw interface is checked at run time, so the host must actually
        // return a Companion from getAppliance.
        mGetDebugApplianceCallback = (GetDebugApplianceCallback<Companion>) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the detached activity.
        mLogAddedListener = null;
        mGetDebugApplianceCallback = null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceSate) {
        View fragmentView = inflater.inflate(R.layout.fragment_debug_companion_basic, container,
                false);
        Button debugAskState = (Button) fragmentView.findViewById(R.id.btn_debug_ask_state);
        debugAskState.setOnClickListener(this);
        mBtnDebugSwitchAnimation = (Button) fragmentView.findViewById(R.id.btn_debug_switch_anim);
        // A false tag means the animation is treated as stopped, so the first click sends start.
        mBtnDebugSwitchAnimation.setTag(false);
        mBtnDebugSwitchAnimation.setOnClickListener(this);
        mEtDebugOperationNumber = (EditText)
                fragmentView.findViewById(R.id.et_frag_debug_operation_number);
        Button debugAskOperationNumber =
                (Button) fragmentView.findViewById(R.id.btn_debug_ask_operation_number);
        debugAskOperationNumber.setOnClickListener(this);
        Button debugStart = (Button) fragmentView.findViewById(R.id.btn_debug_start);
        debugStart.setOnClickListener(this);
        Button debugPause = (Button) fragmentView.findViewById(R.id.btn_debug_pause);
        debugPause.setOnClickListener(this);
        Button debugStop = (Button) fragmentView.findViewById(R.id.btn_debug_stop);
        debugStop.setOnClickListener(this);
        Button debugAskAlarms = (Button) fragmentView.findViewById(R.id.btn_debug_ask_alarms);
        debugAskAlarms.setOnClickListener(this);
        mEtDebugMemory = (EditText) fragmentView.findViewById(R.id.et_frag_debug_memory);
        Button debugSendMemory = (Button) fragmentView.findViewById(R.id.btn_debug_send_memory);
        debugSendMemory.setOnClickListener(this);
        Button debugReadMemory = (Button) fragmentView.findViewById(R.id.btn_debug_read_memory);
        debugReadMemory.setOnClickListener(this);
        Button debugResetAppliance =
                (Button) fragmentView.findViewById(R.id.btn_debug_reset_appliance);
        debugResetAppliance.setOnClickListener(this);

        return fragmentView;
    }

    /**
     * Asked on every click rather than cached, so it returns whatever the host holds now, which is
     * null when no companion was found.
     */
    private Companion getCompanion() {
        return mGetDebugApplianceCallback.getAppliance();
    }

    private void logSendingSuccess(String text) {
        mLogAddedListener.onLogAdded(SENDING + text);
    }

    /**
     * Error lines skip the SENDING prefix and end with the exception's toString.
     */
    private void logSendingError(String text, Exception exception) {
        mLogAddedListener.onLogAdded("Error on " + text + ": " + exception.toString());
    }

    /**
     * Ask the companion for its state.
     */
    public void onAskStateClick() {
        RecipeCompanionBleRequest request = new RecipeCompanionBleRequest(getCompanion());
        request.sendAskStateCommand();
    }

    public void onSwitchAnimationClick() {
        RecipeCompanionBleRequest request;

        // A true tag means started, so this sends stop, sets the tag to false and relabels the
        // button to start; the else branch does the reverse. Example: on the first click the tag
        // is false, so start is sent, " ==> " plus the start text is logged, and the tag becomes
        // true.
        if ((Boolean) mBtnDebugSwitchAnimation.getTag()) {
            request = new RecipeCompanionBleRequest(getCompanion());
            request.sendStopAnimationCommand();
            logSendingSuccess(getString(R.string.debug_stop_anim));
            mBtnDebugSwitchAnimation.setTag(false);
            mBtnDebugSwitchAnimation.setText(getString(R.string.debug_start_anim));
        } else {
            request = new RecipeCompanionBleRequest(getCompanion());
            request.sendStartAnimationCommand();
            logSendingSuccess(getString(R.string.debug_start_anim));
            mBtnDebugSwitchAnimation.setTag(true);
            mBtnDebugSwitchAnimation.setText(getString(R.string.debug_stop_anim));
        }
    }

    private void onAskOperationClick() {
        try {
            // Empty or non-numeric text throws NumberFormatException before any request is built,
            // so nothing is sent and an error line is logged instead. Text "12" sends operation 12
            // and logs the label followed by "=[12]".
            int operationId = Integer.parseInt(mEtDebugOperationNumber.getText().toString());
            RecipeCompanionBleRequest request = new RecipeCompanionBleRequest(getCompanion());
            request.sendRequestOperationCommand(operationId);
            logSendingSuccess(getString(R.string.debug_ask_operation) + "=[" + operationId + "]");
        } catch (NumberFormatException exception) {
            logSendingError(getString(R.string.debug_ask_operation), exception);
        }
    }

    public void onStartClick() {
        RecipeCompanionBleRequest request = new RecipeCompanionBleRequest(getCompanion());
        request.sendStartCommand();
    }

    public void onPauseClick() {
        RecipeCompanionBleRequest request = new RecipeCompanionBleRequest(getCompanion());
        request.sendPauseCommand();
    }

    public void onStopClick() {
        RecipeCompanionBleRequest request = new RecipeCompanionBleRequest(getCompanion());
        // The stop button sends the stop-and-reset command.
        request.sendStopAndResetCommand();
    }

    private void onAskAlarmsClick() {
        RecipeCompanionBleRequest request = new RecipeCompanionBleRequest(getCompanion());
        request.sendRequestAlarmsCommand();
    }

    private void onSendMemoryClick() {
        try {
            // The memory text is passed unparsed. A NumberFormatException thrown while sending is
            // logged as an error in place of the success line.
            String memory = mEtDebugMemory.getText().toString();
            RecipeCompanionBleRequest request = new RecipeCompanionBleRequest(getCompanion());
            request.sendMemory(memory);
            logSendingSuccess(
                    getString(R.string.debug_send_memory) + " (idDb=[" + memory + "])");
        } catch (NumberFormatException exception) {
            logSendingError(getString(R.string.debug_send_memory), exception);
        }
    }

    private void onReadMemoryClick() {
        RecipeCompanionBleRequest request = new RecipeCompanionBleRequest(getCompanion());
        request.sendAskMemoryCommand();
    }

    private void onResetApplianceClick() {
        Companion companion = getCompanion();
        // With no companion, nothing is reset and no reset line is logged, though onClick still
        // logs the button label afterwards.
        if (companion == null) {
            return;
        }
        // This handler acts on the appliance object directly rather than through a request.
        companion.reset();
        mLogAddedListener.onLogAdded("Appliance RESET !");
    }

    @Override
    public void onClick(View view) {
        // Defaults to true so that plain handlers rely on the generic log below. The three
        // handlers that log themselves set it to false to avoid duplicate lines.
        boolean shouldLog = true;

        switch (view.getId()) {
            case R.id.btn_debug_ask_state:
                onAskStateClick();
                break;
            case R.id.btn_debug_switch_anim:
                onSwitchAnimationClick();
                shouldLog = false;
                break;
            case R.id.btn_debug_ask_operation_number:
                onAskOperationClick();
                shouldLog = false;
                break;
            case R.id.btn_debug_start:
                onStartClick();
                break;
            case R.id.btn_debug_pause:
                onPauseClick();
                break;
            case R.id.btn_debug_stop:
                onStopClick();
                break;
            case R.id.btn_debug_ask_alarms:
                onAskAlarmsClick();
                break;
            case R.id.btn_debug_send_memory:
                onSendMemoryClick();
                shouldLog = false;
                break;
            case R.id.btn_debug_read_memory:
                onReadMemoryClick();
                break;
            case R.id.btn_debug_reset_appliance:
                onResetApplianceClick();
                break;
            default:
                break;
        }

        // Logs the clicked button's current label after the SENDING prefix. The cast relies on
        // every view wired to this listener in onCreateView being a Button.
        if (shouldLog) {
            logSendingSuccess(((Button) view).getText().toString());
        }
    }
}
