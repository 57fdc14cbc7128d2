package com.zensavo.cookeat.pairing;

import com.zensavo.modpairing.ui.subview.GSPairingDiscoverSubview;

/**
 * The app's subview of the pairing's discover step: the pairing module's searching appliance.
 */
public class CktDiscoveringSubview extends GSPairingDiscoverSubview {
}
