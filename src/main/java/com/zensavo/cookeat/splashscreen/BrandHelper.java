/*
 * Maps a brand name, ignoring case, to the drawable shown on the splash screen. "NUTRI" and any
 * unrecognised name fall back to the app's own logo.
 */
package com.zensavo.cookeat.splashscreen;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import com.zensavo.cookeat.R;

public class BrandHelper {

    private BrandHelper() {
    }

    @DrawableRes
    public static int getBrandLogo(@NonNull String brand) {
        int logo;
        // Uppercasing makes matching case-insensitive, so "Tefal" becomes "TEFAL" and gets the
        // Tefal logo. "T-FAL" is a separate case with its own drawable. A null brand would throw
        // here.
        switch (brand.toUpperCase()) {
            case "SEB":
                logo = R.drawable.ic_splashscreen_seb;
                break;
            case "KRUPS":
                logo = R.drawable.ic_splashscreen_krups;
                break;
            case "MOULINEX":
                logo = R.drawable.ic_splashscreen_moulinex;
                break;
            case "TEFAL":
                logo = R.drawable.ic_splashscreen_tefal;
                break;
            case "T-FAL":
                logo = R.drawable.ic_splashscreen_t_fal;
                break;
            // "NUTRI" shares the default branch on purpose, so it gets the same logo as unknown
            // brands.
            case "NUTRI":
            default:
                logo = R.drawable.logo_cookeat;
        }
        return logo;
    }
}
