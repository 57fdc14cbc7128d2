/*
 * Holds the SnT lookup enums: program constants, each mapped to an icon drawable, and the step
 * types that are matched by name against recipe step keys.
 */
package com.zensavo.cookeat.snt;

import android.support.annotation.DrawableRes;

import com.zensavo.cookeat.R;

public class SnTConstants {

    public enum PROGRAMS {
        PROGRAM_200036(-1),
        PROGRAM_101788(R.drawable.ic_prog_pressure),
        PROGRAM_101785(R.drawable.ic_prog_pressure),

        PROGRAM_101783(R.drawable.ic_prog_1_legume),
        PROGRAM_101786(R.drawable.ic_prog_1_legume),

        PROGRAM_101784(R.drawable.ic_prog_2_viande),
        PROGRAM_101787(R.drawable.ic_prog_2_viande),

        PROGRAM_101804(R.drawable.ic_prog_p_1),
        PROGRAM_101805(R.drawable.ic_prog_p_2),
        PROGRAM_101806(R.drawable.ic_prog_p_3),
        PROGRAM_101807(R.drawable.ic_prog_p_4),;

        @DrawableRes
        private final int iconDrawableResId;

        PROGRAMS(@DrawableRes int iconDrawableResId) {
            this.iconDrawableResId = iconDrawableResId;
        }

        /**
         * Tells whether a string is exactly the name of a PROGRAMS constant. The null check comes
         * first because Enum.valueOf throws NullPointerException for null. Unknown names throw
         * IllegalArgumentException, which gives false.
         */
        public static boolean isValidEnum(String test) {
            if (test == null) {
                return false;
            }
            try {
                valueOf(test);
            } catch (IllegalArgumentException ex) {
                return false;
            }
            return true;
        }

        public
        @DrawableRes
        int getIconDrawableResId() {
            return iconDrawableResId;
        }
    }

    /**
     * Callers compare these names to a step's type key, so a key must match a name exactly,
     * including case.
     */
    public enum STEP_TYPE {
        COOKING,
        PREPARATION;
    }
}
