package com.zensavo.mod_android_legal.Utils;

import android.content.Context;

public final class ResUtils {

    private ResUtils() {
    }

    /**
     * The text of the string resource of that name, or the name itself when there is none.
     */
    public static String getStringResourceByName(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? name : context.getString(id);
    }
}
