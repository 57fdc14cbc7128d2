/*
 * Shows the widget showcase layout and wires one interaction: tapping the image with id check
 * starts its drawable's animation.
 */
package com.zensavo.mod_android_cookeat_charte.fragment;

import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zensavo.mod_android_cookeat_charte.R;

/**
 * This Fragment displays present the section of the activity
 * that has the UI widgets of the application
 */

public class DemoWidgetsFragment extends Fragment {


    public static DemoWidgetsFragment newInstance() {
        return new DemoWidgetsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_demo_widgets, container, false);

        // Declared final so the anonymous listener can read it; the click handler uses this
        // reference rather than its View argument.
        final ImageView ivCheck = (ImageView) view.findViewById(R.id.check);
        ivCheck.setOnClickListener(new View.OnClickListener() {
            // The cast needs the image's current drawable to implement Animatable, otherwise the
            // tap throws ClassCastException.
            @Override
            public void onClick(View v) {
                ((Animatable) ivCheck.getDrawable()).start();
            }
        });

        return view;
    }
}
