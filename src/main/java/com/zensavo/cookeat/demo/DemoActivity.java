package com.zensavo.cookeat.demo;

import android.os.Bundle;

import com.zensavo.cookeat.CookeatThemeActivity;
import com.zensavo.cookeat.R;

/**
 * The design system's demo screens (colours, texts, widgets) in the configured theme, opened on
 * the demo path.
 */
public class DemoActivity extends CookeatThemeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);
    }
}
