/*
 * Static helpers shared by the pairing screens. They map a connection status to a connection
 * widget state and measure a view's bounds relative to a tagged ancestor once layout completes.
 * They also apply orientation, layout direction and Bluetooth/location prerequisites. The
 * orientation and direction helpers read boolean resources, so their behaviour follows the
 * resource configuration.
 */
package com.zensavo.modpairing.tools;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewTreeObserver;

import com.zensavo.gsbleframework.components.GSBleUtils;
import com.zensavo.gsbleframework.components.SLog;
import com.zensavo.modcore.component.CompatibilityUtil;
import com.zensavo.modpairing.R;
import com.zensavo.modpairing.api.beans.GSPairingConnectionStatus;
import com.zensavo.modpairing.interfaces.GSPairingOnLayoutListener;
import com.zensavo.modpairing.ui.widgets.GSConnectionView;

public class GSPairingUtils {

    /**
     * READY, CONNECTING and OFF map to the view state of the same name; any other status falls to
     * DISCONNECTED. A null status throws NullPointerException, because switching on a null enum
     * does so.
     */
    public static GSConnectionView.STATE connectionStateToViewState(GSPairingConnectionStatus connectionStatus) {
        GSConnectionView.STATE viewState;

        switch (connectionStatus) {
            case READY:
                viewState = GSConnectionView.STATE.READY;
                break;
            case CONNECTING:
                viewState = GSConnectionView.STATE.CONNECTING;
                break;
            case OFF:
                viewState = GSConnectionView.STATE.OFF;
                break;
            default:
                viewState = GSConnectionView.STATE.DISCONNECTED;
                break;
        }
        return viewState;
    }

    /**
     * Delivers the view's rectangle to the listener after the next global layout, in the
     * coordinates of the ancestor tagged GUIDELINE_LAYOUT_TAG; nothing is computed during this
     * call.
     */
    public static void getOnGlobalLayoutRectRelative(final View aView, final GSPairingOnLayoutListener aOnGlobalLayoutListener) throws IllegalStateException {
        aView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void onGlobalLayout() {
                // Removed first so the callback runs for one layout pass only.
                aView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int aParentOffsetLeft = 0;
                int aParentOffsetTop = 0;

                // Adds up the left and top of each untagged ancestor until the tagged one, whose
                // own position is not added. If an untagged ancestor's parent is the root view,
                // the exception is thrown inside this layout callback, not from the outer call.
                View aParent = (View) aView.getParent();
                while (aParent != null) {
                    if (aParent.getTag() != "GUIDELINE_LAYOUT_TAG") {
                        // last parent
                        if (aParent.getParent() == aParent.getRootView()) {
                            throw new IllegalStateException("GSPairingUtils - getOnGlobalLayoutRectRelative(): GUIDELINE_LAYOUT container not found. Missing to declare tag on target view parent container.");
                        }
                        aParentOffsetTop += aParent.getTop();
                        aParentOffsetLeft += aParent.getLeft();
                        aParent = (View) aParent.getParent();
                    } else {
                        break;
                    }
                }
                SLog.d("Utils - onGlobalLayout(): parent offset left=" + aParentOffsetLeft +
                        ", parent offset top=" + aParentOffsetTop);

                // Example: a view at left 10, top 20 inside an untagged parent at left 5, top 30
                // that sits in the tagged container gives left 15 and top 50; right and bottom
                // shift by the same 5 and 30.
                Rect aViewRectRelativeToParent = new Rect();
                aViewRectRelativeToParent.left = aView.getLeft() + aParentOffsetLeft;
                aViewRectRelativeToParent.top = aView.getTop() + aParentOffsetTop;
                aViewRectRelativeToParent.right = aView.getRight() + aParentOffsetLeft;
                aViewRectRelativeToParent.bottom = aView.getBottom() + aParentOffsetTop;

                aOnGlobalLayoutListener.onLayout(aViewRectRelativeToParent);
            }
        });
    }

    public static void initRequestedOrientation(Activity activity) {
        // Landscape on a tablet, portrait otherwise
        if (CompatibilityUtil.isTablet(activity)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public static boolean isRightToLeftMode(Context context) {
        return context.getResources().getBoolean(R.bool.is_right_to_left);
    }

    /**
     * Acts only when the is_right_to_left resource is true and the decor view is currently
     * left-to-right, switching it to right-to-left; in every other case nothing changes.
     */
    public static void setLeftToRightModeIfNecessary(Activity activity) {
        if (GSPairingUtils.isRightToLeftMode(activity)) {
            // Force right to left layout direction on the decor view
            if (activity.getWindow().getDecorView().getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
                activity.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }
        }
    }

    public static boolean shouldForceDisplayOrientation(@NonNull Context context) {
        return context.getResources().getBoolean(R.bool.pairing_should_force_display_orientation);
    }

    /**
     * Turns Bluetooth on directly when the device has an adapter. On Marshmallow or newer with
     * location off, it opens the system location settings screen. It neither waits for nor checks
     * the outcome of either step.
     */
    public static void enableBluetoothAndLocationIfNeeded(@NonNull Context context) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            bluetoothAdapter.enable();
        }

        // On Android 6 and above, ask for location to be enabled
        if (GSBleUtils.isMarshmallowOrNewer() && !GSBleUtils.isLocationEnabled(context)) {
            context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
    }
}
