package com.zensavo.modvocal.utils;

import java.util.Locale;

/**
 * Constants of the vocal module.
 */
public final class VocalConstants {

    /**
     * Recognition language when a locale update carries none.
     */
    public static final String DEFAULT_LOCAL = Locale.US.toString();

    /**
     * The commands that can be recognized. When a text holds the values of several words, the
     * first declared wins.
     */
    public enum RECOGNIZED_WORD {
        START, PREVIOUS, NEXT, STOP, READ, DISABLE
    }

    private VocalConstants() {
    }
}
