package com.zensavo.mod.content;

import static com.zensavo.content.ContentModules.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zensavo.content.ContentModules;
import com.zensavo.mod.content.api.ContentApi;
import com.zensavo.mod.content.data.model.ContentType;
import com.zensavo.mod.content.ui.contentdetail.ContentDetailActivity;
import com.zensavo.mod.content.ui.contents.ContentsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/** J24: the FAQ and manuals lists synced from the server, and a manual's detail. */
@RunWith(RobolectricTestRunner.class)
public class ContentJobTest {

    private AppCompatActivity settings;

    @Before
    public void setUp() {
        // as InitHelper.initModContent does, with GSModulesHelper.getContentApiConfig()
        ContentApi.initialize(RuntimeEnvironment.getApplication(), ContentModules.config().setAPIVersion("v2").build());
        settings = ContentModules.start(AppCompatActivity.class, null);
    }

    private ContentsActivity openList(ContentType type, String title) {
        ContentApi.getContentNavigator().startContentsActivity(settings, type, null, null, title);
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(ContentsActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        return ContentModules.start(ContentsActivity.class, opened);
    }

    private static List<TextView> rows(RecyclerView list) {
        List<TextView> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView item = list.getChildAt(i).findViewById(R.id.tv_menu_item);
            if (item != null) {
                rows.add(item);
            }
        }
        return rows;
    }

    @Test
    public void manualsAreListedByApplianceAndOpened() {
        ContentsActivity manuals = openList(ContentType.MANUAL, "Manuals");
        RecyclerView list = manuals.findViewById(R.id.rv_contents);
        await(() -> rows(list).size() == 3);
        View cookeo = null;
        for (TextView row : rows(list)) {
            if (row.getText().toString().equals("Cookeo user manual")) {
                cookeo = (View) row.getParent();
            }
        }
        cookeo.performClick();
        Intent opened = shadowOf(manuals).getNextStartedActivity();
        assertEquals(ContentDetailActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        ContentDetailActivity detail = ContentModules.start(ContentDetailActivity.class, opened);
        ShadowWebView web = shadowOf((WebView) detail.findViewById(R.id.wv_content));
        await(() -> web.getLastLoadData() != null);
        assertTrue(web.getLastLoadData().data, web.getLastLoadData().data.contains("Cookeo"));
    }
}
