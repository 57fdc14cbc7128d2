package com.zensavo.cookeat.pairing;

import com.zensavo.modpairing.api.beans.subview.GSPairingProgressSubview;

/**
 * The app's subview of the pairing's progress step: the phone, the link and the appliance.
 */
public class CktPairingProgressSubview extends GSPairingProgressSubview {
}
