package com.zensavo.mod_android_cookeat_charte.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the screens that use the design system's themes; each screen sets its brand theme.
 */
public class GSThemeActivity extends AppCompatActivity {
}
