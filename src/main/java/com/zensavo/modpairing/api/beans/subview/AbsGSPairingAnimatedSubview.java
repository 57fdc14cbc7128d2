package com.zensavo.modpairing.api.beans.subview;

import android.content.Context;
import android.view.View;

/**
 * A step's subview that animates while the step is shown.
 */
public abstract class AbsGSPairingAnimatedSubview implements GSPairingSubview<View> {

    public abstract void startAnimation(Context context);
}
