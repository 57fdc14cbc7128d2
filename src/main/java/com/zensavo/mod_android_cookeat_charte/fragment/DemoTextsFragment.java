package com.zensavo.mod_android_cookeat_charte.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.mod_android_cookeat_charte.R;

/**
 * This Fragment displays present the section of the activity
 * that has the text style of the application
 */

public class DemoTextsFragment extends Fragment {


    /**
     * No arguments bundle is set, so there is no state to restore.
     */
    public static DemoTextsFragment newInstance() {
        return new DemoTextsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Layout only. attachToRoot is false because the fragment manager adds the returned view
        // to the container.
        View view = inflater.inflate(R.layout.fragment_demo_texts, container, false);

        return view;
    }
}
