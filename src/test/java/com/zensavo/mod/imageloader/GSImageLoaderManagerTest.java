/*
 * Checks GSImageLoaderManager under the configuration the launched app sets up: sized loads from
 * the stub server's media path with its {size} segment, a load sized from the screen width, the
 * refusal of an unsized load, and the query strings appendUrlParameters builds. shownBitmap drives
 * the main looper by hand and polls each ImageView until a bitmap of the wanted width is shown.
 */
package com.zensavo.mod.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.zensavo.cookeat.AppTestSupport;
import com.zensavo.cookeat.inspiration.InspirationActivity;
import com.zensavo.mod.imageloader.api.GSImageLoaderManager;
import com.zensavo.mod.imageloader.bean.Fit;
import com.zensavo.mod.imageloader.bean.Resolution;
import com.zensavo.mod.imageloader.exception.WrongConfigurationException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** With the image loader as the app configured it: images are asked at the size the screen needs, smallest first, and shown; sized loads need a size. */
@RunWith(RobolectricTestRunner.class)
public class GSImageLoaderManagerTest {

    @After
    public void closeScreens() {
        AppTestSupport.closeScreens();
    }

    /**
     * Polls up to 400 times, 25 ms apart (about 10 seconds), idling the main looper each round so
     * posted results are delivered. It waits for the wanted width, not just any bitmap, because a
     * smaller image is shown first. After the loop it returns whatever bitmap is shown and leaves
     * the size check to the caller.
     */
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
        InspirationActivity home = AppTestSupport.launchToHome();
        String media = StubServer.shared().baseUrl() + "media/{size}/";
        ImageView view = new ImageView(home);
        // Width 200 and height 100: the shown bitmap must match both.
        GSImageLoaderManager.getInstance().loadImageWithSize(home, view, media + "curry.png", 200, 100);
        Bitmap shown = shownBitmap(view, 200);
        assertEquals(200, shown.getWidth());
        assertEquals(100, shown.getHeight());

        // a screen-based resolution: the quarter of the screen's width
        ImageView tile = new ImageView(home);
        GSImageLoaderManager.getInstance().loadImage(home, tile, media + "pack.png", Resolution.RESOLUTION_TYPE.QUARTER);
        // Integer division of the device width in pixels, so a 1080-pixel-wide screen gives 270.
        int quarter = ImageLoaderUtils.getDeviceWidthPx(home) / 4;
        assertEquals(quarter, shownBitmap(tile, quarter).getWidth());

        // the size management the app turns on refuses an image asked without one
        try {
            // A plain loadImage carries neither size nor resolution type. Under the app's
            // configuration it must throw at once, with a message naming ResolutionType.
            GSImageLoaderManager.getInstance().loadImage(home, new ImageView(home), media + "m.png");
            throw new AssertionError("a configuration with sizes must refuse an image without one");
        } catch (WrongConfigurationException expected) {
            assertTrue(expected.getMessage().contains("ResolutionType"));
        }
        // Per these expected strings, jpeg true, CROP, width 300 and height 120 give
        // jpeg=true&fit=CROP&w=300, the height left out when a width is given. jpeg false, FILL, a
        // null width and height 120 give fit=FILL&h=120, with no jpeg parameter.
        assertEquals("http://h/m.png?jpeg=true&fit=CROP&w=300",
                GSImageLoaderManager.appendUrlParameters("http://h/m.png", true, Fit.CROP, 300, 120));
        assertEquals("http://h/m.png?fit=FILL&h=120",
                GSImageLoaderManager.appendUrlParameters("http://h/m.png", false, Fit.FILL, null, 120));
    }
}
