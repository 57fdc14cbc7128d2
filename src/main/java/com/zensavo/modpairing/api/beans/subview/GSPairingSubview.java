package com.zensavo.modpairing.api.beans.subview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A view that a pairing step shows in its container; the app may give its own through
 * {@link com.zensavo.modpairing.api.GSPairingUiParams}.
 */
public interface GSPairingSubview<T extends View> {

    /**
     * @return the view, not attached to the container
     */
    T getView(LayoutInflater inflater, ViewGroup container);
}
