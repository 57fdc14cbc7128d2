/*
 * Holds the legal module's shared TAG constant; the class cannot be instantiated.
 */
package com.zensavo.mod_android_legal.Utils;

public final class LegalConstants {

    public static final String TAG = "Legal";

    private LegalConstants() {
    }
}
