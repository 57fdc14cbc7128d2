package com.zensavo.cookeat.pairing.kitchenscale;

import com.zensavo.cookeat.pairing.CktPairingProgressSubview;

/**
 * Progress step of the kitchen scale's pairing.
 */
public class KitchenScaleProgressSubview extends CktPairingProgressSubview {
}
