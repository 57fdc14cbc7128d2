package com.zensavo.gsmodappliance.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import timber.log.Timber;

public class FileUtils {

    private static final String TAG = "FileUtils";

    /**
     * <p>Load a file from assets and store it in a string.</p>
     * <p>If file not found, return null</p>
     *
     * @param context  the application context.
     * @param filename the file name.
     * @return json string or null
     */
    public static String loadStringFromAssetFile(Context context, String filename) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(filename);

            // The whole asset is read in one call into a buffer sized by available(), then decoded
            // as UTF-8.
            int size = is.available();

            byte[] buffer = new byte[size];

            //noinspection ResultOfMethodCallIgnored
            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            // Any IOException, including a missing asset, is logged and turned into a null return.
            Timber.w("loadStringFromAssetFile(filename=" + filename + "): " + ex);
            return null;
        }
        return json;
    }
}
