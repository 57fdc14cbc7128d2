/*
 * Reports tablet status by reading the boolean resource is_tablet from the context's resources.
 */
package com.zensavo.appfeedback.utils;

import android.content.Context;

import com.zensavo.appfeedback.R;

public class Utils {

    public static boolean isTablet(Context context) {
        return context.getResources().getBoolean(R.bool.is_tablet);
    }

}
