package com.zensavo.mod_android_cookeat_charte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.AnimationDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavo.mod_android_cookeat_charte.activity.GSThemeActivity;
import com.zensavo.mod_android_cookeat_charte.fragment.DemoColorsFragment;
import com.zensavo.mod_android_cookeat_charte.fragment.DemoTextsFragment;
import com.zensavo.mod_android_cookeat_charte.fragment.DemoWidgetsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J45: the design-system demo fragments show the brand theme's colours, texts and widgets. */
@RunWith(RobolectricTestRunner.class)
public class CharteDemoTest {

    private GSThemeActivity show(int theme, Fragment fragment) {
        ActivityController<GSThemeActivity> controller = Robolectric.buildActivity(GSThemeActivity.class);
        controller.get().setTheme(theme);
        GSThemeActivity activity = controller.setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    @Test
    public void demoScreensShowTheBrandThemes() {
        GSThemeActivity cookeat = show(R.style.GSCookeatTheme, DemoColorsFragment.newInstance());
        RecyclerView colors = cookeat.findViewById(R.id.rv_fragment_demo_colors);
        colors.measure(0, 0);
        colors.layout(0, 0, 1080, 4000);
        assertEquals(14, colors.getAdapter().getItemCount());
        TextView name = colors.getChildAt(0).findViewById(R.id.tv_item_color_name);
        TextView hexa = colors.getChildAt(0).findViewById(R.id.tv_item_color_hexa);
        assertEquals("primary color", name.getText().toString());
        assertEquals("#E65100", hexa.getText().toString());
        // another brand gives another primary colour through the same attribute
        GSThemeActivity krups = show(R.style.GSKrupsTheme, DemoTextsFragment.newInstance());
        assertNotEquals(CharteUtils.getAccentColor(cookeat), CharteUtils.getAccentColor(krups));

        GSThemeActivity widgets = show(R.style.GSMoufalTheme, DemoWidgetsFragment.newInstance());
        ImageView check = widgets.findViewById(R.id.check);
        check.performClick();
        assertTrue(((AnimationDrawable) check.getDrawable()).isRunning());
    }
}
