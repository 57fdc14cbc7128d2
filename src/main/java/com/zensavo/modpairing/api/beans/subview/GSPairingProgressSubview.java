package com.zensavo.modpairing.api.beans.subview;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zensavo.modpairing.R;
import com.zensavo.modpairing.ui.widgets.GSConnectionView;

/**
 * Default subview of the progress, result and incompatible steps: the phone, the link and the
 * appliance of a {@link GSConnectionView}.
 */
public class GSPairingProgressSubview implements GSPairingSubview<GSConnectionView> {

    @Override
    public GSConnectionView getView(LayoutInflater inflater, ViewGroup container) {
        return (GSConnectionView) inflater.inflate(R.layout.pairing_progress_subview, container, false);
    }
}
