package com.zensavo.cookeat.optigrill.ble.requests;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import com.zensavo.cookeat.R;

/**
 * The list of manual programs supported by default DCP cooking program.
 */
public enum DCPManualProgram {
    /**
     * UNKNOWN has a null program id, so fromProgramKey can never match it by key. Its temperature,
     * level and icon values are not usable, so callers compare against UNKNOWN before reading
     * them.
     */
    UNKNOWN(null, -1, null, -1), // Returned in case of no match is found when calling fromProgramKey()
    /**
     * Each key must be unique. fromProgramKey returns the first constant whose id matches, in
     * declaration order.
     */
    DCP_MANUAL_PROGRAM_URI_GREEN("PROGRAM_001000", 90, OptiGrillBleRequestHelper.TemperatureLevel.GREEN, R.drawable.ic_prog_manuel_green),
    DCP_MANUAL_PROGRAM_URI_YELLOW("PROGRAM_001001", 160, OptiGrillBleRequestHelper.TemperatureLevel.YELLOW, R.drawable.ic_prog_manuel_yellow),
    DCP_MANUAL_PROGRAM_URI_ORANGE("PROGRAM_001002", 200, OptiGrillBleRequestHelper.TemperatureLevel.ORANGE, R.drawable.ic_prog_manuel_orange),
    DCP_MANUAL_PROGRAM_URI_RED("PROGRAM_001003", 240, OptiGrillBleRequestHelper.TemperatureLevel.RED, R.drawable.ic_prog_manuel_red);

    /**
     * Constructor of the enum type
     *
     * @param programId            the id of the program
     * @param consigneTemperature  the default temperature (in celsius) of the program.
     * @param temperatureLevel     the default temperature level of the program
     * @param programIconDrawable The icon Drawable of the program
     */
    DCPManualProgram(String programId, int consigneTemperature, OptiGrillBleRequestHelper.TemperatureLevel temperatureLevel, @DrawableRes int programIconDrawable) {
        mProgramId = programId;
        mConsigneTemperature = consigneTemperature;
        mTemperatureLevel = temperatureLevel;
        mProgramIconResId = programIconDrawable;
    }

    // The program identifier
    private String mProgramId;

    // The temperature, in ° Celsius
    private int mConsigneTemperature;

    // The temperature level (as an index on a semaphore)
    private OptiGrillBleRequestHelper.TemperatureLevel mTemperatureLevel;

    // The icon Drawable of the program
    @DrawableRes
    private int mProgramIconResId;

    /**
     * Gets the program's key
     *
     * @return the program key
     */
    public String getProgramId() {
        return mProgramId;
    }

    /**
     * Gets the program's default temperature, truncated to its lowest byte.
     *
     * @return the default temperature of this program
     */
    public byte getConsigneTemperature() {
        return (byte) (mConsigneTemperature & 0xFF);
    }

    /**
     * Gets the program's default temperature level
     *
     * @return the default temperature level of this program
     */
    public OptiGrillBleRequestHelper.TemperatureLevel getTemperatureLevel() {
        return mTemperatureLevel;
    }

    /**
     * Gets the program's Icon drawable
     * @return the icon drawable of this program
     */
    public int getProgramIconResId() {
        return mProgramIconResId;
    }

    /**
     * Finds the manual program matching the given key.
     *
     * @param programKey the program's key to find.
     * @return the matchingManualProgram. Will be {@link DCPManualProgram#UNKNOWN} if no matching is found.
     */
    public static DCPManualProgram fromProgramKey(@NonNull String programKey) {
        // UNKNOWN's null id is skipped by the null check, so a null or unmatched key always ends
        // at UNKNOWN rather than throwing.
        for (DCPManualProgram programRead : DCPManualProgram.values()) {
            if (programRead.getProgramId() != null && programRead.getProgramId().equals(programKey)) {
                return programRead;
            }
        }
        return UNKNOWN;
    }

    /**
     * Returns {@code true} if the given {@code programKey} corresponds to a known program and {@code false} otherwise.
     *
     * @param programKey the key to look for.
     */
    public static boolean isManualProgram(String programKey) {
        return fromProgramKey(programKey) != UNKNOWN;
    }

}
