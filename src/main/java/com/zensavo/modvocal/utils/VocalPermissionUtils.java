/*
 * Checks and requests the RECORD_AUDIO runtime permission through the support-library compat
 * helpers. When the system says a rationale should be shown, a dialog explains why and requests
 * the permission only when its button is tapped. Otherwise it requests the permission at once.
 */
package com.zensavo.modvocal.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.zensavo.modvocal.R;

public class VocalPermissionUtils {

    /**
     * Passed with every request; the activity's permission-result callback receives this code to
     * identify the answer.
     */
    private static final int RECORD_AUDIO_PERMISSION_REQUEST = 4810;

    private VocalPermissionUtils() {
        // Throws so that the static-only class cannot be instantiated, even through reflection.
        throw new IllegalAccessError("Utility class");
    }

    /**
     * Check permission for RECORD_AUDIO.
     *
     * @param context to check the permission.
     *
     * @return true if the RECORD_AUDIO is granted.
     */
    public static boolean isRecordAudioPermissionGranted(Context context) {
        return ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Ask for RECORD_AUDIO permission.
     *
     * @param activity to ask for permission.
     */
    public static void requestRecordAudioPermission(final Activity activity) {
        // This is true only after an earlier refusal without "don't ask again". The dialog has a
        // single button and no cancel button.
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                Manifest.permission.RECORD_AUDIO
        )) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
            alertDialogBuilder.setTitle(R.string.vocal_popup_permission_label);
            alertDialogBuilder.setMessage(R.string.vocal_popup_permission_description);
            alertDialogBuilder.setPositiveButton(R.string.vocal_popup_permission_valid_button, (dialog, which) -> {
                ActivityCompat.requestPermissions(
                        activity,
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        RECORD_AUDIO_PERMISSION_REQUEST
                );
                dialog.dismiss();
            });
            alertDialogBuilder.show();
        } else {
            // Used for a first request, and also when the system advises against showing a
            // rationale.
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    RECORD_AUDIO_PERMISSION_REQUEST
            );
        }
    }
}
