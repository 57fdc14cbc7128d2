package com.zensavo.mod_android_legal.Utils;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    private static final String TAG = FileUtils.class.getSimpleName();

    /**
     * Load a text file from assets folder
     *
     * @param ctx: context
     * @param filename: filename
     * @return file content as a string
     */
    public static String loadStringFromAssetFile(Context ctx, String filename) {
        try {
            InputStream is = ctx.getAssets().open(filename);

            // The buffer is sized from available() and filled by a single read.
            int size = is.available();

            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            // Convert the buffer into a string.
            String text = new String(buffer, "UTF-8");

            return text;
        } catch (IOException e) {
            Log.w(TAG, "loadStringFromAssetFile(filename=" + filename + "): " + e);
        }

        return null;
    }
}
