package com.zensavo.modpairing.ui.subview;

import com.zensavo.modpairing.R;

/**
 * Default subview of the appliance action step: the appliance's button to press.
 */
public class GSPairingApplianceActionSubview extends GSPairingImageSubview {

    @Override
    protected int getImageResId() {
        return R.drawable.pairing_appliance_action;
    }
}
