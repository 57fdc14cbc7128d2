/*
 * Debug screen for raw BLE traffic: the frame typed into a text field is written to the first
 * appliance known to the BLE manager, and a label reports whether the write request succeeded or
 * failed. Another button removes every registered appliance and clears the stored appliance
 * preferences. Four more buttons open the per-appliance debug screens through the navigation
 * manager. The input and result views are kept in fields so the click handler and the write
 * callback can both reach them.
 */
package com.zensavo.cookeat.debug.page.ble;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary;
import com.zensavo.cookeat.utils.AppliancePrefHelper;
import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.managers.GSBleManager;
import com.zensavo.gsbleframework.managers.GSRequestCallback;
import com.zensavo.gsmodnavigation.service.NavigationManager;

import java.util.UUID;

public class BleDebugFragment extends Fragment {

    /**
     * Assigned in onCreateView and read later from the send button's click handler and its request
     * callback.
     */
    private EditText mEtBleFrame;
    private TextView mTvBleResult;

    public static BleDebugFragment newInstance() {
        return new BleDebugFragment();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_debug_ble, container, false);

        mEtBleFrame = (EditText) view.findViewById(R.id.et_debug_ble_frame);
        mTvBleResult = (TextView) view.findViewById(R.id.tv_debug_ble_send_frame_result);

        Button bleResetPairing = (Button) view.findViewById(R.id.bt_debug_ble_reset_pairing);
        // Empties both the manager's appliance list and the stored appliance preferences, so
        // neither keeps an entry.
        bleResetPairing.setOnClickListener(v -> {
            GSBleManager.getInstance().removeAllBleAppliances();
            AppliancePrefHelper.clearAllPrefs();
        });

        Button bleSend = (Button) view.findViewById(R.id.bt_debug_ble_send);
        bleSend.setOnClickListener(v -> {
            // The field text is passed unchanged to the write call, so an empty field still issues
            // a write.
            String frame = mEtBleFrame.getText().toString();

            // Sends the frame to the first known appliance
            if (!GSBleManager.getInstance().getBleAppliances().isEmpty()) {
                // The list is fetched again rather than reused. When several appliances are
                // registered, only index 0 is targeted, so the order the manager keeps decides
                // which one receives the frame.
                GSBleAppliance appliance = GSBleManager.getInstance().getBleAppliances().get(0);
                // The target characteristic comes from the appliance's own protocol, so the UUID
                // written to depends on which appliance sits first.
                UUID writeCharacteristicUuid = appliance.getBleProtocol().getWriteCharacteristicUuid();
                // The result label changes only from this callback; if neither onSuccess nor
                // onFail runs, it keeps its previous text.
                GSBleManager.getInstance().write(
                        appliance,
                        writeCharacteristicUuid,
                        frame,
                        true,
                        new GSRequestCallback() {

                            @Override
                            public void onSuccess(GSBleAppliance appliance, long requestId, UUID characteristicUuid, int requestType) {
                                mTvBleResult.setText("Result : SUCCESS");
                            }

                            @Override
                            public void onFail(GSBleAppliance appliance, long requestId, UUID characteristicUuid) {
                                mTvBleResult.setText("Result : FAIL");
                            }
                        }
                );
            } else {
                // Reached when the manager holds no appliances, for example right after the reset
                // button above has removed them all.
                mTvBleResult.setText("Result : FAIL --> No BLE appliance found from GSBleManager");
            }

        });

        // These four buttons only navigate, passing the hosting activity and a path tag from the
        // navigation dictionary.
        view.findViewById(R.id.bt_debug_ble_companion).setOnClickListener(v -> NavigationManager.getInstance().goTo(getActivity(), CookeatNavigationDictionary.DebugCompanionPath.TAG));
        view.findViewById(R.id.bt_debug_ble_kitchen_scale).setOnClickListener(v -> NavigationManager.getInstance().goTo(getActivity(), CookeatNavigationDictionary.DebugKitchenScalePath.TAG));
        view.findViewById(R.id.bt_debug_ble_actifry).setOnClickListener(v -> NavigationManager.getInstance().goTo(getActivity(), CookeatNavigationDictionary.DebugActifryPath.TAG));
        view.findViewById(R.id.bt_debug_ble_optigrill).setOnClickListener(v -> NavigationManager.getInstance().goTo(getActivity(), CookeatNavigationDictionary.DebugOptigrillPath.TAG));

        return view;
    }
}
