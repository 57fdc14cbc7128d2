package com.zensavo.modpairing.ui.subview;

import com.zensavo.modpairing.R;

/**
 * Default subview of the discover step: the appliance being searched for.
 */
public class GSPairingDiscoverSubview extends GSPairingImageSubview {

    @Override
    protected int getImageResId() {
        return R.drawable.pairing_discover;
    }
}
