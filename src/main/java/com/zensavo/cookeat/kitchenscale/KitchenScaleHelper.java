/*
 * Builds kitchen-scale connection holders whose pairing callback opens the pairing tutorial
 * activity. When the holder asks for pairing, the callback checks that the app is in the
 * foreground, reloads the pairing API configuration from the supplied builder, and registers exit
 * listeners. It then launches the tutorial, either plainly or for a result depending on whether a
 * request code was given.
 */
package com.zensavo.cookeat.kitchenscale;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.zensavo.cookeat.CookeatApplication;
import com.zensavo.cookeat.kitchenscale.ble.KitchenScaleConnectionHolder;
import com.zensavo.cookeat.recipe.AbsBleConnectionHolder;
import com.zensavo.modpairing.api.GSPairingApi;
import com.zensavo.modpairing.api.beans.GSPairingConfig;
import com.zensavo.modpairing.interfaces.GSPairingExitTutorialListener;
import com.zensavo.modpairing.ui.activities.GSPairingTutorialActivity;

public class KitchenScaleHelper {

    private KitchenScaleHelper() {
    }

    /**
     * Same as the two-argument overload with a null request code, so the tutorial is started with
     * startActivity and no result comes back to the activity.
     */
    public static KitchenScaleConnectionHolder getConnectionHolder(@NonNull final Activity context) {
        return getConnectionHolder(context, null);
    }

    public static KitchenScaleConnectionHolder getConnectionHolder(@NonNull final Activity context, final Integer pairingRequestCode) {
        KitchenScaleConnectionHolder connectionHolder = new KitchenScaleConnectionHolder(context);

        connectionHolder.setStartPairingActivityListener(new AbsBleConnectionHolder.StartPairingActivityListener() {
            @Override
            public void startPairingActivity(GSPairingConfig.Builder builder, GSPairingExitTutorialListener listener) {
                // Relies on the Activity's Application being a CookeatApplication; any other
                // Application class makes this cast throw ClassCastException.
                if (!((CookeatApplication) context.getApplication()).getApplicationLifecycleHelper().isApplicationInForeground()) {
                    // The application is not in the foreground: the pairing tutorial is not started
                    return;
                }

                // The current configuration is unloaded before the one built from this builder is
                // loaded, on every pairing request.
                GSPairingApi.getInstance().unloadConfiguration();
                GSPairingApi.getInstance().loadConfiguration(builder.build());
                // The caller's listener is optional; when given, it stays registered after the
                // tutorial exits because nothing here removes it.
                if (listener != null) {
                    GSPairingApi.getInstance().addExitTutorialListener(listener);
                }
                // This listener only unregisters itself, on the first exit outcome of any kind:
                // success, cancel or fail.
                GSPairingApi.getInstance().addExitTutorialListener(new GSPairingExitTutorialListener() {
                    @Override
                    public void onExitSuccess() {
                        GSPairingApi.getInstance().removeExitTutorialListener(this);
                    }

                    @Override
                    public void onExitCancel() {
                        GSPairingApi.getInstance().removeExitTutorialListener(this);
                    }

                    @Override
                    public void onExitFail(boolean goingToRetry) {
                        GSPairingApi.getInstance().removeExitTutorialListener(this);
                    }
                });
                Intent intent = new Intent(context, GSPairingTutorialActivity.class);
                // With CLEAR_TOP, a tutorial activity already in the task has the activities above
                // it cleared instead of a second copy being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // A null request code means no result is wanted; any other value is handed back to
                // the activity's onActivityResult.
                if (pairingRequestCode == null) {
                    context.startActivity(intent);
                } else {
                    context.startActivityForResult(intent, pairingRequestCode);
                }
            }
        });
        return connectionHolder;
    }
}
