package com.zensavo.cookeat.pairing.kitchenscale;

import com.zensavo.cookeat.R;
import com.zensavo.modpairing.ui.subview.GSPairingDiscoverSubview;

/**
 * Discover step of the kitchen scale's pairing: the scale being searched for.
 */
public class KitchenScaleDiscoverSubview extends GSPairingDiscoverSubview {

    @Override
    protected int getImageResId() {
        return R.drawable.ic_weight;
    }
}
