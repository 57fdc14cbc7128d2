/*
 * Defines GeniusPrograms, which ties each program name to an icon drawable and lets callers test a
 * name string before converting it, and STEP_TYPE, a split between cooking and preparation steps.
 * The static checks go through valueOf, so only exact constant names match.
 */
package com.zensavo.cookeat.actifry;

import android.support.annotation.DrawableRes;

import com.zensavo.cookeat.R;

public class ActifryConstants {

    /**
     * The constructor argument is the icon resource id returned by getIconDrawableResId;
     * PROGRAM_200036 and PROGRAM_200046 pass -1 instead of a drawable, so callers receive -1 for
     * those two.
     */
    public enum GeniusPrograms {

        PROGRAM_200036(-1),
        PROGRAM_200037(R.drawable.ic_prog_frites),
        PROGRAM_200038(R.drawable.ic_prog_recettespanees),
        PROGRAM_200039(R.drawable.ic_prog_beignets),
        PROGRAM_200040(R.drawable.ic_prog_nems),
        PROGRAM_200041(R.drawable.ic_prog_boulettes),
        PROGRAM_200042(R.drawable.ic_prog_poulet),
        PROGRAM_200043(R.drawable.ic_prog_wok),
        PROGRAM_200044(R.drawable.ic_prog_cuisinedumonde),
        PROGRAM_200045(R.drawable.ic_prog_dessert),
        PROGRAM_200046(-1),
        PROGRAM_200047(R.drawable.ic_prog_frites),
        PROGRAM_200048(R.drawable.ic_prog_recettespanees),
        PROGRAM_200049(R.drawable.ic_prog_beignets),
        PROGRAM_200050(R.drawable.ic_prog_nems),
        PROGRAM_200051(R.drawable.ic_prog_boulettes),
        PROGRAM_200052(R.drawable.ic_prog_poulet),
        PROGRAM_200053(R.drawable.ic_prog_wok),
        PROGRAM_200054(R.drawable.ic_prog_cuisinedumonde),
        PROGRAM_200055(R.drawable.ic_prog_dessert)
        ;

        @DrawableRes
        private final int iconDrawableResId;

        GeniusPrograms(@DrawableRes int iconDrawableResId) {
            this.iconDrawableResId = iconDrawableResId;
        }

        /**
         * Matching is exact and case-sensitive, as Enum.valueOf is: PROGRAM_200037 gives true,
         * while program_200037 or a name with spaces gives false. The null check comes first
         * because valueOf throws NullPointerException, not IllegalArgumentException, on a null
         * name.
         */
        public static boolean isValidEnum(String myProgramName) {
            if (myProgramName == null) {
                return false;
            }

            try {
                Enum.valueOf(GeniusPrograms.class, myProgramName);
                return true;
            } catch (IllegalArgumentException ex) {
                return false;
            }
        }

        /**
         * True only for PROGRAM_200036 and PROGRAM_200046, the two constants without an icon; null
         * and unknown names return false instead of throwing.
         */
        public static boolean isGeniusManualMode(String programName) {
            if (programName == null) {
                return false;
            }

            try {
                GeniusPrograms geniusProgram = GeniusPrograms.valueOf(programName);
                if (geniusProgram == GeniusPrograms.PROGRAM_200036 || geniusProgram == GeniusPrograms.PROGRAM_200046)
                    return true;
                else
                    return false;
            } catch (IllegalArgumentException ex) {
                return false;
            }

        }

        public @DrawableRes
        int getIconDrawableResId() {
            return iconDrawableResId;
        }
    }

    public enum STEP_TYPE {
        COOKING,
        PREPARATION
    }

}
