/*
 * Turns a Companion program selection into a label for display, reading localized strings from the
 * app resources through the given context. The class is a static utility with a private
 * constructor. A null or UNKNOWN selection gives an empty string. Each program listed in the
 * switch maps to its own string resource, and any other value falls back to the fixed text
 * Unknown.
 */
package com.zensavo.cookeat.companion;

import android.content.Context;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.companion.ble.beans.Companion;

public class CompanionMapper {

    private CompanionMapper() {
    }

    /**
     * Retrieve the human readable name of the given {@link com.zensavo.cookeat.companion.ble.beans.Companion.SELECTION}
     *
     * @param context      the context
     * @param pastSelection the selection
     * @return the human readable name of the given program
     */
    public static String getProgramName(Context context, Companion.SELECTION pastSelection) {
        // Null is checked before the switch because switching on a null enum reference throws a
        // NullPointerException.
        if (pastSelection == null){
            return "";
        }
        String programName;
        switch (pastSelection) {
            // UNKNOWN maps to an empty string rather than to a resource, so callers get nothing to
            // show, the same as for null.
            case UNKNOWN:
                programName = "";
                break;
            case MANUAL:
                // For example, MANUAL reads companion_program_name_manual in the device's current
                // locale; the context must be non-null for every listed case except UNKNOWN, since
                // getString is called on it.
                programName = context.getString(R.string.companion_program_name_manual);
                break;
            case SAUCE:
                programName = context.getString(R.string.companion_program_name_sauce);
                break;
            case SOUP_P1:
                programName = context.getString(R.string.companion_program_name_soup_p1);
                break;
            case SOUP_P2:
                programName = context.getString(R.string.companion_program_name_soup_p2);
                break;
            case SLOW_COOK_P1:
                programName = context.getString(R.string.companion_program_name_slow_cook_p1);
                break;
            case SLOW_COOK_P2:
                programName = context.getString(R.string.companion_program_name_slow_cook_p2);
                break;
            case SLOW_COOK_P3:
                programName = context.getString(R.string.companion_program_name_slow_cook_p3);
                break;
            case MIJOTE_P1:
                programName = context.getString(R.string.companion_program_name_mijote_p1);
                break;
            case MIJOTE_P2:
                programName = context.getString(R.string.companion_program_name_mijote_p2);
                break;
            case MIJOTE_P3:
                programName = context.getString(R.string.companion_program_name_mijote_p3);
                break;
            case STEAM_P1:
                programName = context.getString(R.string.companion_program_name_steam_p1);
                break;
            case STEAM_P2:
                programName = context.getString(R.string.companion_program_name_steam_p2);
                break;
            case PASTRY_P1:
                programName = context.getString(R.string.companion_program_name_pastry_p1);
                break;
            case PASTRY_P2:
                programName = context.getString(R.string.companion_program_name_pastry_p2);
                break;
            case PASTRY_P3:
                programName = context.getString(R.string.companion_program_name_pastry_p3);
                break;
            case DESSERT:
                programName = context.getString(R.string.companion_program_name_dessert);
                break;
            case TIMER:
                programName = context.getString(R.string.companion_program_name_timer);
                break;
            // Reached only by selection values not listed above; this fallback is a literal rather
            // than a resource, so it reads the same in every language.
            default:
                programName = "Unknown";
                break;
        }

        return programName;
    }
}
