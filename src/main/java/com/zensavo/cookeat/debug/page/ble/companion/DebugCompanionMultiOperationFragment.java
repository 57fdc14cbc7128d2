/*
 * A debug screen where the user builds a list of operation rows, edits each row's fields, and
 * sends every row as an operation command through a BLE request to the appliance that the host
 * activity supplies. The host activity must implement both the log listener and the appliance
 * callback, and onAttach checks this. The adapter owns the list of row items. Each ViewHolder
 * binds one item and writes edits straight back into it through text watchers, so the list always
 * holds what is on screen. Pressing send walks the list in order, substitutes defaults for missing
 * values, and logs each row as it is sent.
 */
package com.zensavo.cookeat.debug.page.ble.companion;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.companion.ble.beans.Companion;
import com.zensavo.cookeat.companion.ble.requests.RecipeCompanionBleRequest;
import com.zensavo.cookeat.debug.page.ble.GetDebugApplianceCallback;
import com.zensavo.cookeat.debug.page.ble.LogAddedListener;
import com.zensavo.cookeat.utils.CLog;

import java.util.ArrayList;
import java.util.HashMap;

public class DebugCompanionMultiOperationFragment extends Fragment {

    /**
     * Both references are set in onAttach and cleared in onDetach; logMessage and onSendOperations
     * dereference them without a null check, so they must only run while the fragment is attached.
     */
    private LogAddedListener mLogAddedListener;
    private GetDebugApplianceCallback<Companion> mGetDebugApplianceCallback;

    /**
     * Created in onCreateView; the three button listeners and onSendOperations read it, so they
     * rely on the view having been created first.
     */
    private CompanionDebugMultiOperationsAdapter mAdapter;
    /**
     * Shows the current row count; only addLine and removeLine update it, so it stays blank until
     * the first add or remove.
     */
    private TextView mTvMultiOperationInfos;

    public static DebugCompanionMultiOperationFragment newInstance() {
        return new DebugCompanionMultiOperationFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof LogAddedListener) {
            mLogAddedListener = (LogAddedListener) context;
        } else {
            throw new IllegalStateException("Activity must implements LogAddedListener.");
        }

        if (context instanceof GetDebugApplianceCallback) {
            mGetDebugApplianceCallback = (GetDebugApplianceCallback) context;
        } else {
            throw new IllegalStateException("Activity must implements GetDebugApplianceCallback.");
        }
    }

    @Override
    public void onDetach() {
        // Drops both activity references so the fragment keeps no hold on the activity once
        // detached.
        super.onDetach();
        mLogAddedListener = null;
        mGetDebugApplianceCallback = null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_debug_companion_multi_operations, container, false);

        mTvMultiOperationInfos = (TextView) view.findViewById(R.id.tv_debug_multi_operations_infos);
        ((Button) view.findViewById(R.id.btn_debug_add_multi_operation_line))
                .setOnClickListener(v -> mAdapter.addLine());
        ((Button) view.findViewById(R.id.btn_debug_remove_multi_operation_line))
                .setOnClickListener(v -> mAdapter.removeLine());
        ((Button) view.findViewById(R.id.btn_debug_send_multi_operation))
                .setOnClickListener(v -> onSendOperations());

        // Initialize
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_frag_debug_multi_operations);
        // Each call to onCreateView builds a new, empty adapter, so rows entered earlier are not
        // carried over to a recreated view.
        mAdapter = new CompanionDebugMultiOperationsAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        return (view);
    }

    private void logMessage(String s) {
        // Forwards to the host activity; this throws NullPointerException if called after
        // onDetach.
        mLogAddedListener.onLogAdded(s);
    }

    /**
     * Lint suppression covers the concatenated counter text passed to setText in addLine and
     * removeLine.
     */
    @SuppressLint("SetTextI18n")
    private class CompanionDebugMultiOperationsAdapter extends RecyclerView.Adapter<ViewHolder> {

        /**
         * Rows in display order; onSendOperations reads this list directly and sends the rows in
         * this same order.
         */
        private ArrayList<DebugCompanionMultiOperationsAdapterItem> mDataset = new ArrayList<>();

        @Override
        @NonNull
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.viewholder_debug_multi_operations_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // A recycled holder gets a different item here, and setItem redirects all of its
            // watchers to that item.
            holder.setItem(mDataset.get(position));
        }

        @Override
        public int getItemCount() {
            return mDataset.size();
        }

        /* package */ void addLine() {
            // A new row copies the last row through clone, which advances the operation index, so
            // a last row with index 2 yields a new row with index 3; the very first row comes from
            // the no-arg constructor with index 0.
            if (mDataset.size() > 0) {
                mDataset.add(mDataset.get(mDataset.size() - 1).clone());
            } else {
                mDataset.add(new DebugCompanionMultiOperationsAdapterItem());
            }
            // Rebinds every visible row, which also re-runs setItem on each holder.
            notifyDataSetChanged();
            mTvMultiOperationInfos.setText("Operations: " + mDataset.size());
        }

        /*package*/ void removeLine() {
            // Removing from an empty list does nothing; otherwise only the last row is removed.
            if (mDataset.size() > 0) {
                mDataset.remove(mDataset.size() - 1);
                notifyDataSetChanged();
                mTvMultiOperationInfos.setText("Operations: " + mDataset.size());
            }
        }
    }

    /**
     * Holds the input views for one row plus the item those inputs currently edit.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * The watchers read this field at the moment they fire, so replacing it in setItem sends
         * all later edits to the new item.
         */
        private DebugCompanionMultiOperationsAdapterItem mItem;

        private final EditText mEditTextStepCount;
        private final EditText mEditTextStepIndex;
        private final EditText mEditTextOperationCount;
        private final EditText mEditTextOperationIndex;
        private final EditText mEditTextMotorSpeed;
        private final EditText mEditTextTemperature;
        private final EditText mEditTextDuration;
        private final CheckBox mCheckBoxKeepWarm;
        private final EditText mEditTextKeepWarmTemperature;
        /**
         * Keeps one watcher per EditText so that rebinding replaces the previous listener instead
         * of adding another one.
         */
        private final HashMap<EditText, TextWatcher> mWatchers = new HashMap<>();

        ViewHolder(View v) {
            super(v);

            mEditTextStepCount = (EditText) v.findViewById(R.id.et_frag_debug_multi_operation_step_count);
            mEditTextStepIndex = (EditText) v.findViewById(R.id.et_frag_debug_multi_operation_step_index);
            mEditTextOperationCount = (EditText) v.findViewById(R.id.et_frag_debug_multi_operation_operation_count);
            mEditTextOperationIndex = (EditText) v.findViewById(R.id.et_frag_debug_multi_operation_operation_index);
            mEditTextMotorSpeed = (EditText) v.findViewById(R.id.et_frag_debug_multi_operation_motorspeed);
            mEditTextTemperature = (EditText) v.findViewById(R.id.et_frag_debug_multi_operation_temperature);
            mEditTextDuration = (EditText) v.findViewById(R.id.et_frag_debug_multi_operation_duration);
            mCheckBoxKeepWarm = (CheckBox) v.findViewById(R.id.cb_frag_debug_multi_operation_keep_warm);
            mEditTextKeepWarmTemperature = (EditText) v.findViewById(R.id.et_frag_debug_multi_operation_keep_warm_temperature);
        }

        public void setItem(DebugCompanionMultiOperationsAdapterItem item) {
            this.mItem = item;
            // mItem is assigned before the fields are filled, so any previous watcher that fires
            // during setText writes to the new item, not the old one.
            addBoilerPlateCode();
        }

        private void setWatcher(EditText editText, TextWatcher watcher) {
            // put returns the watcher this field had before, or null on the first bind, and that
            // watcher is removed before the new one is added.
            editText.removeTextChangedListener(mWatchers.put(editText, watcher));
            editText.addTextChangedListener(watcher);
        }

        private void addBoilerPlateCode() {

            // While setText runs, the old watcher is still attached and writes the shown text back
            // into the current item; String.valueOf of an Integer parses back to the same number
            // and an empty string becomes null, so the stored value does not change.
            if (mItem.getStepCount() != null) {
                mEditTextStepCount.setText(String.valueOf(mItem.getStepCount()));
            } else {
                mEditTextStepCount.setText("");
            }
            setWatcher(mEditTextStepCount, new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }

                @Override
                public void afterTextChanged(Editable s) {
                    // This runs after every edit, so partial input such as "-" stores null and
                    // "12" stores 12.
                    mItem.setStepCount(s.toString());
                }
            });

            if (mItem.getStepIndex() != null) {
                mEditTextStepIndex.setText(String.valueOf(mItem.getStepIndex()));
            } else {
                mEditTextStepIndex.setText("");
            }
            setWatcher(mEditTextStepIndex, new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }

                @Override
                public void afterTextChanged(Editable s) {
                    mItem.setStepIndex(s.toString());
                }
            });

            if (mItem.getOperationCount() != null) {
                mEditTextOperationCount.setText(String.valueOf(mItem.getOperationCount()));
            } else {
                mEditTextOperationCount.setText("");
            }
            setWatcher(mEditTextOperationCount, new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }

                @Override
                public void afterTextChanged(Editable s) {
                    mItem.setOperationCount(s.toString());
                }
            });

            if (mItem.getOperationIndex() != null) {
                mEditTextOperationIndex.setText(String.valueOf(mItem.getOperationIndex()));
            } else {
                mEditTextOperationIndex.setText("");
            }
            setWatcher(mEditTextOperationIndex, new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }

                @Override
                public void afterTextChanged(Editable s) {
                    mItem.setOperationIndex(s.toString());
                }
            });

            if (mItem.getMotorSpeed() != null) {
                mEditTextMotorSpeed.setText(String.valueOf(mItem.getMotorSpeed()));
            } else {
                mEditTextMotorSpeed.setText("");
            }
            setWatcher(mEditTextMotorSpeed, new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }

                @Override
                public void afterTextChanged(Editable s) {
                    mItem.setMotorSpeed(s.toString());
                }
            });

            if (mItem.getTemperature() != null) {
                mEditTextTemperature.setText(String.valueOf(mItem.getTemperature()));
            } else {
                mEditTextTemperature.setText("");
            }
            setWatcher(mEditTextTemperature, new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }

                @Override
                public void afterTextChanged(Editable s) {
                    mItem.setTemperature(s.toString());
                }
            });

            if (mItem.getDuration() != null) {
                mEditTextDuration.setText(String.valueOf(mItem.getDuration()));
            } else {
                mEditTextDuration.setText("");
            }
            setWatcher(mEditTextDuration, new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }

                @Override
                public void afterTextChanged(Editable s) {
                    mItem.setDuration(s.toString());
                }
            });

            // The checked state is set before the new listener is attached, so only the previous
            // listener sees this change, and it writes the same value back into the current item.
            mCheckBoxKeepWarm.setChecked(mItem.isKeepWarm());
            // OnCheckedChangeListener is a single slot, so setting it here replaces the previous
            // one without needing the watcher map.
            mCheckBoxKeepWarm.setOnCheckedChangeListener((buttonView, isChecked) -> mItem.setKeepWarm(isChecked));


            if (mItem.getKeepWarmTemperature() != null) {
                mEditTextKeepWarmTemperature.setText(String.valueOf(mItem.getKeepWarmTemperature()));
            } else {
                mEditTextKeepWarmTemperature.setText("");
            }
            setWatcher(mEditTextKeepWarmTemperature, new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }

                @Override
                public void afterTextChanged(Editable s) {
                    mItem.setKeepWarmTemperature(s.toString());
                }
            });
        }
    }

    private void onSendOperations() {
        // The list is read at the moment send is pressed, so the values sent are those already
        // written back by the watchers.
        logMessage("Sending operation(s) !");
        for (int i = 0; i < mAdapter.mDataset.size(); i++) {
            DebugCompanionMultiOperationsAdapterItem operation = mAdapter.mDataset.get(i);

            logMessage("Sending operation [" + i + "]");

            CLog.d("# DebugCompanionMultiOperationFragment # onSendOperations");
            // Each row gets its own request, built against whichever appliance the activity
            // returns at the time of sending.
            RecipeCompanionBleRequest request = new RecipeCompanionBleRequest(mGetDebugApplianceCallback.getAppliance());
            // Null integers are sent as 0, a null motor speed becomes an empty string before
            // conversion, and the selection is always MANUAL; for example, a row with only
            // temperature 90 filled in sends step count 0, step index 0, operation count 0, its
            // operation index, temperature 90 and duration 0.
            request.sendOperationCommand(
                    operation.getStepCount() == null ? 0 : operation.getStepCount(),
                    operation.getStepIndex() == null ? 0 : operation.getStepIndex(),
                    operation.getOperationCount() == null ? 0 : operation.getOperationCount(),
                    operation.getOperationIndex() == null ? 0 : operation.getOperationIndex(),
                    Companion.SELECTION.MANUAL,
                    Companion.COMPANION_MOTOR_SPEED.fromParsedStepValue(operation.getMotorSpeed() == null ? "" : operation.getMotorSpeed()),
                    operation.getTemperature() == null ? 0 : operation.getTemperature(),
                    operation.getDuration() == null ? 0 : operation.getDuration(),
                    operation.isKeepWarm(),
                    operation.getKeepWarmTemperature() == null ? 0 : operation.getKeepWarmTemperature()
            );
        }
    }
}
