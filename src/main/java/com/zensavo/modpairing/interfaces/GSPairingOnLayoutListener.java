package com.zensavo.modpairing.interfaces;

import android.graphics.Rect;

public interface GSPairingOnLayoutListener {

    /** @param rect the view's bounds relative to the container tagged GUIDELINE_LAYOUT_TAG */
    void onLayout(Rect rect);
}
