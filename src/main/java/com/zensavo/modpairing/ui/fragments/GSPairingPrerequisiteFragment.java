/*
 * Shows the pairing step where the user must turn on Bluetooth and, when
 * GSBleUtils.isAppMarshmallowReady holds, location, and switches the screen between a ready and a
 * not-ready look. initViews and onResume read the current Bluetooth, location and permission
 * states directly, while the two activation callbacks update the same views as changes arrive from
 * GSPairingApi. The fragment listens only between onResume and onPause, so onResume re-reads every
 * state to catch changes made while it was paused. Readiness for the OK button and the
 * confirmation text always comes from GSPairingApi.isBluetoothPrerequisiteValid, not from the
 * individual states shown.
 */
package com.zensavo.modpairing.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavo.gsbleframework.components.GSBleUtils;
import com.zensavo.gsbleframework.components.GSPermissionUtils;
import com.zensavo.gsbleframework.components.SLog;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.modpairing.R;
import com.zensavo.modpairing.api.GSPairingApi;
import com.zensavo.modpairing.interfaces.GSPairingPrerequisiteActivationListener;
import com.zensavo.modpairing.tools.GSPairingUtils;
import com.zensavo.modpairing.ui.activities.GSPairingDetailsActivity;
import com.zensavo.modpairing.ui.activities.GSPairingTutorialActivity;

/**
 * Description: This fragment displays the prerequisite step of the pairing flow.
 * <p>User has to activate both Location and Bluetooth by himself. This fragment listens to
 * {@link GSPairingApi#addPrerequisiteActivationListener(GSPairingPrerequisiteActivationListener)} and refreshes the ui automatically.
 * The state Ready/NotReady depends on the listened events.</p>
 */
public class GSPairingPrerequisiteFragment extends GSPairingFragment implements GSPairingPrerequisiteActivationListener {
    /**
     * Tag under which the hosting tutorial fragment adds this fragment, and which it compares
     * against to avoid replacing it with a new copy.
     */
    public static final String FRAGMENT_TAG = "GSPairingPrerequisiteFragment";
    private static final String TAG = "GSPairingPrerequisiteFragment";

    private ImageView mBluetoothPic;
    private ImageView mLocationPic;
    private TextView mPairingInstruction;
    private TextView mBluetoothSettingTxt;
    private TextView mLocationSettingTxt;
    private TextView mSettingsValidConfirmation;
    private ImageButton mBtnMoreInfo;
    private View mLocationLayout;

    /**
     * Attaches an empty argument bundle; no arguments are read back in this class.
     */
    public static GSPairingPrerequisiteFragment newInstance() {
        Bundle args = new Bundle();

        GSPairingPrerequisiteFragment fragment = new GSPairingPrerequisiteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pairing_prerequisite, container, false);

        // Init views :
        initViews(rootView);
        // Init arrow :
        notifyHideArrow();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Add listener on state changed :
        GSPairingApi.getInstance().addPrerequisiteActivationListener(this);
        // Bluetooth is refreshed unconditionally, but the location row only when
        // isAppMarshmallowReady holds, matching the case in which initViews makes that row
        // visible.
        refreshBluetoothUI(GSBleUtils.isBluetoothEnabled());
        if (GSBleUtils.isAppMarshmallowReady(getActivity())) {
            // Location shows as enabled only when the system setting is on and the permission is
            // granted; either one missing shows the disabled state.
            refreshLocationUI(GSBleUtils.isLocationEnabled(getActivity()) && isLocationPermissionGranted());
        }
        refreshUI(isBleReady());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Remove listener on state changed :
        GSPairingApi.getInstance().removePrerequisiteActivationListener(this);
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);

        // Identify views
        mLocationLayout = rootView.findViewById(R.id.location_settings);
        mBluetoothPic = (ImageView) rootView.findViewById(R.id.bluetooth_pic);
        mLocationPic = (ImageView) rootView.findViewById(R.id.location_pic);
        mBtnMoreInfo = (ImageButton) rootView.findViewById(R.id.btn_more_information);
        mPairingInstruction = (TextView) rootView.findViewById(R.id.pairing_instructions);
        mBluetoothSettingTxt = (TextView) rootView.findViewById(R.id.pairing_ble_instructions);
        mLocationSettingTxt = (TextView) rootView.findViewById(R.id.pairing_location_instructions);
        mSettingsValidConfirmation = (TextView) rootView.findViewById(R.id.settings_valid);

        // initialize views :
        mOkButton.setEnabled(true);
        mBtnMoreInfo.setOnClickListener(this);
        refreshBluetoothUI(GSBleUtils.isBluetoothEnabled());
        if (GSBleUtils.isAppMarshmallowReady(getActivity())) {
            // Before the location row is shown, its constraint layout params get a horizontal
            // weight of 1 so it takes a share of the row's width; the cast assumes its parent is a
            // ConstraintLayout.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mLocationLayout.getLayoutParams();
            layoutParams.horizontalWeight = 1.0f;
            mLocationLayout.setLayoutParams(layoutParams);
            mLocationLayout.setVisibility(View.VISIBLE);
            mBtnMoreInfo.setVisibility(View.VISIBLE);
            mPairingInstruction.setText(getString(R.string.pairing_prerequisites_instructions_android));
            refreshLocationUI(GSBleUtils.isLocationEnabled(getActivity()) && isLocationPermissionGranted());
        }

        refreshUI(isBleReady());
    }

    @Override
    public void onClick(View v) {
        // When ready, the OK button reports success to the host; otherwise it asks for the
        // location permission if missing and then asks to enable Bluetooth and location, and the
        // screen updates later through the activation callbacks.
        if (v.getId() == R.id.pairing_ok) {
            if (isBleReady()) {
                notifyStepSuccess();

            } else {
                if (!isLocationPermissionGranted()) {
                    GSPermissionUtils.forceRequestLocationPermission(getActivity(), true);
                }
                GSPairingUtils.enableBluetoothAndLocationIfNeeded(v.getContext());
            }
        } else if (v.getId() == R.id.btn_more_information) {
            startDetailsActivity();
        } else {
            super.onClick(v);
        }
    }

    /**
     * Opens the details screen class supplied by the host when it is a GSPairingTutorialActivity;
     * if the cast fails, GSPairingDetailsActivity is used, and the finally block starts whichever
     * class was chosen.
     */
    private void startDetailsActivity() {
        Class<?> pairingDetailActivityClass = null;
        try {
            pairingDetailActivityClass = ((GSPairingTutorialActivity) getActivity()).getPairingDetailsActivityClass();
        } catch (ClassCastException cce) {
            SLog.e("## GSPairingTutorialFragment ## - Hosting activity is not instance of GSPairingTutorialActivity !");
            pairingDetailActivityClass = GSPairingDetailsActivity.class;
        } finally {
            startActivity(new Intent(this.getActivity(), pairingDetailActivityClass));
        }
    }

    /**
     * Method use to refresh UI
     *
     * @param status of prerequisite
     */
    private void refreshUI(boolean status) {
        // Update UI regarding the prerequisite status
        if (status) {
            // The null check lets this run even if the confirmation view is absent from the
            // inflated layout.
            if (mSettingsValidConfirmation != null) {
                mSettingsValidConfirmation.setVisibility(View.VISIBLE);
            }
            // The button text doubles as the state label: "next" when ready, and a prompt to
            // enable everything when not.
            mOkButton.setText(R.string.pairing_mainview_button_next);
        } else {
            if (mSettingsValidConfirmation != null) {
                mSettingsValidConfirmation.setVisibility(View.GONE);
            }
            mOkButton.setText(R.string.pairing_prerequisites_everything_enabled_android);
        }
    }

    /**
     * Method use to refresh UI regarding the ble prerequisite status
     *
     * @param status of ble
     */
    private void refreshBluetoothUI(boolean status) {
        // The icon's enabled flag carries the on/off state, so the drawable can style itself by
        // that state.
        mBluetoothPic.setEnabled(status);
        if (status) {
            mBluetoothSettingTxt.setText(getString(R.string.pairing_prerequisites_bluetooth_enabled_title));
        } else {
            mBluetoothSettingTxt.setText(getString(R.string.pairing_prerequisites_bluetooth_disabled_title));
        }
    }

    /**
     * Method use to refresh UI regarding the location prerequisite status
     *
     * @param status of location
     */
    private void refreshLocationUI(boolean status) {
        mLocationPic.setEnabled(status);
        if (status) {
            mLocationSettingTxt.setText(getString(R.string.pairing_prerequisites_location_enabled_android));
        } else {
            mLocationSettingTxt.setText(getString(R.string.pairing_prerequisites_location_disabled_android));
        }
    }

    /**
     * Method used to check if the location permission is granted
     *
     * @return status
     */
    private boolean isLocationPermissionGranted() {
        return GSPermissionUtils.isLocationPermissionGranted(getActivity());
    }

    /**
     * Method used to check if the bluetooth prerequisite is valid
     *
     * @return status
     */
    private boolean isBleReady() {
        return (GSPairingApi.getInstance().isBluetoothPrerequisiteValid());
    }

    /**
     * Interface method use to check bluetooth status
     *
     * @param bluetoothEnabled status
     * @see GSPairingPrerequisiteActivationListener
     */
    @Override
    public void onBluetoothActivationChanged(boolean bluetoothEnabled) {
        // Ignores events that arrive before initViews has run or while the fragment is not
        // attached to an activity.
        if (mBluetoothPic != null && getActivity() != null) {
            SLog.d(TAG + " - onBluetoothActivationChanged: " + bluetoothEnabled);
            if (bluetoothEnabled) {
                // Turning Bluetooth on only moves the screen to ready if the API also reports the
                // prerequisite as valid; otherwise the overall state is left as it was.
                refreshBluetoothUI(true);
                if (isBleReady()) {
                    refreshUI(true);
                }
            } else {
                refreshBluetoothUI(false);
                refreshUI(false);
            }
        }
    }

    /**
     * Interface method use to check location status
     *
     * @param locationEnabled status
     * @see GSPairingPrerequisiteActivationListener
     */
    @Override
    public void onLocationActivationChanged(boolean locationEnabled) {
        SLog.d(TAG + " - onLocationActivationChanged: " + locationEnabled);
        if (locationEnabled) {
            // Location being switched on still shows as disabled until the permission is granted.
            refreshLocationUI(isLocationPermissionGranted());
            if (isBleReady()) {
                refreshUI(true);
            }
        } else {
            // Unlike the Bluetooth callback, this one has no view or activity guard before
            // touching the views.
            refreshLocationUI(false);
            refreshUI(false);
        }
    }

    @Nullable
    @Override
    public GSPageLoadEvent createPageLoadEvent() {
        // Page-load event identifying this screen by a category and a page name.
        return new GSPageLoadEvent("PAIRING", "Pairing_Prerequisite_Device");
    }
}
