/*
 * Inflates a fixed layout and holds no state or logic of its own.
 */
package com.zensavo.cookeat.settings;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.cookeat.R;

public class SettingsMasterDetailDefaultFragment extends Fragment {

    public final static String TAG = SettingsMasterDetailDefaultFragment.class.getSimpleName();

    public static SettingsMasterDetailDefaultFragment newInstance() {
        return new SettingsMasterDetailDefaultFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false since the fragment framework attaches the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_settings_master_detail_default, container, false);
    }
}
