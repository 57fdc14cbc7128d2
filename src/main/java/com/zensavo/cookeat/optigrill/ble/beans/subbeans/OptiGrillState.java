/*
 * Holds the grill's last reported state as one mutable bean that a parser fills field by field
 * through setters. Each raw byte goes through the matching nested enum's fromByteValue, which
 * scans the constants and falls back to a default member when no code matches, so the bean never
 * holds null. getTimeUntilEnd is the one derived value: it reads the functional state to decide
 * whether the two time fields count. The baking times live in a separate holder that this class
 * owns and writes by type.
 */
package com.zensavo.cookeat.optigrill.ble.beans.subbeans;

/**
 * State of the grill, as its STATE frames (content id 0x81) report it.
 */
public class OptiGrillState {

    /**
     * Enum fields start at their fallback member rather than null, so getters return a usable
     * value before the first frame is parsed.
     */
    private FunctionalState mFunctionalState = FunctionalState.UNKNOWN;
    /**
     * Starts at NONE, not UNKNOWN, matching the fallback that Default.fromByteValue uses for
     * unmatched bytes.
     */
    private Default mDefault = Default.NONE;
    private Calibration mCalibration = Calibration.NONE;
    private boolean mFrozenProgramSelected;
    private Program mProgram = Program.UNKNOWN;
    private GrillState mGrillState = GrillState.UNKNOWN;
    private ManualLevel mManualLevel = ManualLevel.UNKNOWN;
    private BakingStep mBakingStep = BakingStep.UNKNOWN;
    private Progression mProgression = Progression.UNKNOWN;
    /**
     * Final and created here, so setBakingTime always writes into this same holder, keyed by type.
     */
    private final OptiGrillStateBakingTimes mBakingTimes = new OptiGrillStateBakingTimes();
    private boolean mOrderTemperatureReached;
    /**
     * Numeric and boolean fields start at Java's zero or false until a frame sets them.
     */
    private int mOrderTemperature;
    private short mPreHeatingEstimatedTime;
    private short mPreHeatingRemainingTime;
    private short mTimeUntilNext;
    private short mSleepTimeout;
    private short mAlarm;
    private byte mChargeLevel;
    private boolean mHadAction;

    public FunctionalState getFunctionalState() {
        return mFunctionalState;
    }

    public void setFunctionalState(FunctionalState functionalState) {
        mFunctionalState = functionalState;
    }

    public void setDefault(Default aDefault) {
        mDefault = aDefault;
    }

    public void setCalibration(Calibration calibration) {
        mCalibration = calibration;
    }

    public boolean isFrozenProgramSelected() {
        return mFrozenProgramSelected;
    }

    public void setFrozenProgramSelected(boolean frozenProgramSelected) {
        mFrozenProgramSelected = frozenProgramSelected;
    }

    public Program getProgram() {
        return mProgram;
    }

    public void setProgram(Program program) {
        mProgram = program;
    }

    public void setGrillState(GrillState grillState) {
        mGrillState = grillState;
    }

    public ManualLevel getManualLevel() {
        return mManualLevel;
    }

    public void setManualLevel(ManualLevel manualLevel) {
        mManualLevel = manualLevel;
    }

    public void setBakingStep(BakingStep bakingStep) {
        mBakingStep = bakingStep;
    }

    public void setBakingTime(OptiGrillStateBakingTimes.BakingTimesType type, short time) {
        mBakingTimes.setTime(type, time);
    }

    public void setProgression(Progression progression) {
        mProgression = progression;
    }

    public void setOrderTemperatureReached(boolean orderTemperatureReached) {
        mOrderTemperatureReached = orderTemperatureReached;
    }

    public void setOrderTemperature(int orderTemperature) {
        mOrderTemperature = orderTemperature;
    }

    public void setPreHeatingEstimatedTime(short preHeatingEstimatedTime) {
        mPreHeatingEstimatedTime = preHeatingEstimatedTime;
    }

    public void setPreHeatingRemainingTime(short preHeatingRemainingTime) {
        mPreHeatingRemainingTime = preHeatingRemainingTime;
    }

    public void setTimeUntilNext(short timeUntilNext) {
        mTimeUntilNext = timeUntilNext;
    }

    public void setSleepTimeout(short sleepTimeout) {
        mSleepTimeout = sleepTimeout;
    }

    public void setAlarm(short alarm) {
        mAlarm = alarm;
    }

    public void setChargeLevel(byte chargeLevel) {
        mChargeLevel = chargeLevel;
    }

    public void setHadAction(boolean hadAction) {
        mHadAction = hadAction;
    }

    /**
     * @return the time left until the end of the cooking: the preheating time left, then the
     * time until the next step; 0 when the grill does not cook
     */
    public int getTimeUntilEnd() {
        // The two shorts are added as ints, so their sum cannot overflow a short. Example:
        // PREHEATING with 120 preheating time left and 300 until the next step gives 420. SLEEP
        // gives 0 whatever the fields hold.
        return mFunctionalState.isCookingState() ? mPreHeatingRemainingTime + mTimeUntilNext : 0;
    }

    public enum FunctionalState {
        /**
         * The -1 code also matches a raw 0xFF byte, since a Java byte of 0xFF equals -1, so that
         * byte maps here as well.
         */
        UNKNOWN((byte) -1),
        SLEEP((byte) 0x00),
        SETTINGS((byte) 0x01),
        PREHEATING((byte) 0x02),
        WAITING_FOOD((byte) 0x03),
        CORE_BAKING((byte) 0x04),
        MARK_BAKING((byte) 0x05),
        KEEPING_WARM((byte) 0x06),
        MANUAL_BAKING((byte) 0x07),
        CALIBRATION((byte) 0x08),
        DEFAULT((byte) 0x09),
        PAIRING((byte) 0x0A);

        /** Name of the property that the grill's change listeners receive. */
        public static final String TAG = "functionalState";

        private final byte byteValue;

        FunctionalState(byte pByteValue) {
            this.byteValue = pByteValue;
        }

        /**
         * Linear scan over all constants; any byte with no matching code, such as 0x0B, returns
         * UNKNOWN rather than throwing.
         */
        public static FunctionalState fromByteValue(byte pByteValue) {
            for (FunctionalState vEnum : FunctionalState.values()) {
                if (vEnum.byteValue == pByteValue) {
                    return vEnum;
                }
            }
            return UNKNOWN;
        }

        /**
         * Six of the twelve states count as cooking; UNKNOWN, SLEEP, SETTINGS, CALIBRATION,
         * DEFAULT and PAIRING make getTimeUntilEnd return 0.
         */
        public boolean isCookingState() {
            return this == PREHEATING || this == WAITING_FOOD || this == CORE_BAKING
                    || this == MARK_BAKING || this == KEEPING_WARM || this == MANUAL_BAKING;
        }
    }

    /**
     * Automatic programs, in the low nibble of the program byte; FROZEN is its high nibble.
     * The ids are those of {@link com.zensavo.cookeat.optigrill.ble.beans.OptiGrill.PROGRAM}.
     */
    public enum Program {
        UNKNOWN((byte) 0x00, "UNKNOWN"),
        BURGER((byte) 0x01, "P1"),
        CHICKEN((byte) 0x02, "P2"),
        SANDWICH((byte) 0x03, "P3"),
        SAUSAGE((byte) 0x04, "P4"),
        BEEF((byte) 0x05, "P5"),
        FISH((byte) 0x06, "P6"),
        /**
         * 0x10 sits alone in the high nibble, so fromByteValue only matches the exact bytes
         * listed. A combined byte such as 0x11 matches nothing and returns UNKNOWN, so a caller
         * must split the nibbles before looking them up.
         */
        FROZEN((byte) 0x10, "FROZEN");

        private final byte byteValue;
        private final String programId;

        Program(byte pByteValue, String pProgramId) {
            this.byteValue = pByteValue;
            this.programId = pProgramId;
        }

        /**
         * A raw 0x00 and any unmatched byte both give UNKNOWN, so the two cases cannot be told
         * apart after parsing.
         */
        public static Program fromByteValue(byte pByteValue) {
            for (Program vEnum : Program.values()) {
                if (vEnum.byteValue == pByteValue) {
                    return vEnum;
                }
            }
            return UNKNOWN;
        }

        public byte getByteValue() {
            return byteValue;
        }

        public String getProgramId() {
            return programId;
        }
    }

    /**
     * Manual temperature levels, as {@link com.zensavo.cookeat.optigrill.ble.requests.OptiGrillBleRequestHelper.TemperatureLevel}
     * sends them; the ids are those of {@link com.zensavo.cookeat.optigrill.ble.beans.OptiGrill.PROGRAM}.
     */
    public enum ManualLevel {
        /**
         * Code 0x00 is the fallback, so an unset level and an unknown byte both read as UNKNOWN.
         */
        UNKNOWN((byte) 0x00, "UNKNOWN"),
        GREEN((byte) 0x01, "LEVEL_1"),
        YELLOW((byte) 0x02, "LEVEL_2"),
        ORANGE((byte) 0x03, "LEVEL_3"),
        RED((byte) 0x04, "LEVEL_4");

        private final byte byteValue;
        private final String manualId;

        ManualLevel(byte pByteValue, String pManualId) {
            this.byteValue = pByteValue;
            this.manualId = pManualId;
        }

        public static ManualLevel fromByteValue(byte pByteValue) {
            for (ManualLevel vEnum : ManualLevel.values()) {
                if (vEnum.byteValue == pByteValue) {
                    return vEnum;
                }
            }
            return UNKNOWN;
        }

        public String getManualId() {
            return manualId;
        }
    }

    public enum GrillState {
        /**
         * Uses -1 as its fallback code, unlike Program and ManualLevel, so 0x00 here is a real
         * value (OPENED).
         */
        UNKNOWN((byte) -1),
        OPENED((byte) 0x00),
        CLOSED((byte) 0x01);

        private final byte byteValue;

        GrillState(byte pByteValue) {
            this.byteValue = pByteValue;
        }

        public static GrillState fromByteValue(byte pByteValue) {
            for (GrillState vEnum : GrillState.values()) {
                if (vEnum.byteValue == pByteValue) {
                    return vEnum;
                }
            }
            return UNKNOWN;
        }
    }

    /**
     * Doneness reached by the food; a frame with step 0x00 is not parsed.
     */
    public enum BakingStep {
        UNKNOWN((byte) 0x00),
        RARE((byte) 0x01),
        MEDIUM((byte) 0x02),
        WELL_DONE((byte) 0x03);

        private final byte byteValue;

        BakingStep(byte pByteValue) {
            this.byteValue = pByteValue;
        }

        /**
         * Bytes above 0x03 fall back to UNKNOWN, the same member as code 0x00.
         */
        public static BakingStep fromByteValue(byte pByteValue) {
            for (BakingStep vEnum : BakingStep.values()) {
                if (vEnum.byteValue == pByteValue) {
                    return vEnum;
                }
            }
            return UNKNOWN;
        }
    }

    public enum Progression {
        /**
         * The fallback is -1, so 0x00 maps to IN_PROGRESS rather than to an unknown value.
         */
        UNKNOWN((byte) -1),
        IN_PROGRESS((byte) 0x00),
        REACHED((byte) 0x01);

        private final byte byteValue;

        Progression(byte pByteValue) {
            this.byteValue = pByteValue;
        }

        public static Progression fromByteValue(byte pByteValue) {
            for (Progression vEnum : Progression.values()) {
                if (vEnum.byteValue == pByteValue) {
                    return vEnum;
                }
            }
            return UNKNOWN;
        }
    }

    public enum Calibration {
        NONE((byte) 0x00),
        IN_PROGRESS((byte) 0x01),
        DONE((byte) 0x02),
        FAILED((byte) 0x03);

        private final byte byteValue;

        Calibration(byte pByteValue) {
            this.byteValue = pByteValue;
        }

        /**
         * Falls back to NONE rather than to an unknown member, so an unrecognised calibration byte
         * reads the same as 0x00.
         */
        public static Calibration fromByteValue(byte pByteValue) {
            for (Calibration vEnum : Calibration.values()) {
                if (vEnum.byteValue == pByteValue) {
                    return vEnum;
                }
            }
            return NONE;
        }
    }

    /**
     * Fault reported by the grill in the DEFAULT state.
     */
    public enum Default {
        NONE((byte) 0x00),
        SENSOR((byte) 0x01),
        HEATING((byte) 0x02),
        OVERHEATING((byte) 0x03);

        private final byte byteValue;

        Default(byte pByteValue) {
            this.byteValue = pByteValue;
        }

        /**
         * Like Calibration, any unmatched byte returns NONE, so an unknown fault code looks like
         * no fault.
         */
        public static Default fromByteValue(byte pByteValue) {
            for (Default vEnum : Default.values()) {
                if (vEnum.byteValue == pByteValue) {
                    return vEnum;
                }
            }
            return NONE;
        }
    }
}
