package com.zensavo.mod.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.zensavo.mod.imageloader.api.GSImageLoaderConfiguration;
import com.zensavo.mod.imageloader.api.GSImageLoaderManager;
import com.zensavo.mod.imageloader.bean.Fit;
import com.zensavo.mod.imageloader.bean.Resolution;
import com.zensavo.mod.imageloader.exception.WrongConfigurationException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** J44: images are asked at the size the screen needs, smallest first, and shown. */
@RunWith(RobolectricTestRunner.class)
public class GSImageLoaderManagerTest {

    private static void initAsTheApp(Activity activity) {
        // as InitHelper.initModImageLoader and the modules do
        int width = ImageLoaderUtils.getDeviceWidthPx(activity);
        int height = ImageLoaderUtils.getDeviceHeightPxInLargeFormat(activity);
        Resolution qualifiers = new Resolution("thumb", width / 4 + "x" + height / 4, width / 3 + "x" + height / 3,
                width / 2 + "x" + height / 2, width + "x" + height);
        GSImageLoaderManager.init(activity, new GSImageLoaderConfiguration.Builder().useDefaultImpl()
                .logLevel(GSImageLoaderConfiguration.LOG_LEVEL.NONE)
                .withSizeManagement(false, "{size}", qualifiers, qualifiers, Resolution.RESOLUTION_TYPE.LOW).build());
    }

    private static Bitmap shownBitmap(ImageView view, int width) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper();
            if (view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == width) {
                break;
            }
            Thread.sleep(25);
        }
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void anImageIsShownAtTheAskedSizeAfterItsThumbnail() throws Exception {
        StubServer server = StubServer.start(0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        initAsTheApp(activity);
        ImageView view = new ImageView(activity);
        GSImageLoaderManager.getInstance().loadImageWithSize(activity, view, server.baseUrl() + "media/{size}/curry.png", 200, 100);
        Bitmap shown = shownBitmap(view, 200);
        assertEquals(200, shown.getWidth());
        assertEquals(100, shown.getHeight());

        // a screen-based resolution: the quarter of the screen's width
        ImageView tile = new ImageView(activity);
        GSImageLoaderManager.getInstance().loadImage(activity, tile, server.baseUrl() + "media/{size}/pack.png", Resolution.RESOLUTION_TYPE.QUARTER);
        int quarter = ImageLoaderUtils.getDeviceWidthPx(activity) / 4;
        assertEquals(quarter, shownBitmap(tile, quarter).getWidth());
        server.stop();
    }

    @Test
    public void fitAndSizeGoInTheUrlAndSizedLoadsNeedSizeManagement() {
        assertEquals("http://h/m.png?jpeg=true&fit=CROP&w=300",
                GSImageLoaderManager.appendUrlParameters("http://h/m.png", true, Fit.CROP, 300, 120));
        assertEquals("http://h/m.png?fit=FILL&h=120",
                GSImageLoaderManager.appendUrlParameters("http://h/m.png", false, Fit.FILL, null, 120));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        initAsTheApp(activity);
        try {
            GSImageLoaderManager.getInstance().loadImage(activity, new ImageView(activity), "http://h/{size}/m.png");
            throw new AssertionError("a configuration with sizes must refuse an image without one");
        } catch (WrongConfigurationException expected) {
            assertTrue(expected.getMessage().contains("ResolutionType"));
        }
    }
}
