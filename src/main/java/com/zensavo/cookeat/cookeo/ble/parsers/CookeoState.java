/*
 * Plain data holder whose public fields other code reads and writes directly, with no constructor
 * logic or checks.
 */
package com.zensavo.cookeat.cookeo.ble.parsers;

/**
 * Cookeo State object holding the data read from the Cookeo BLE Module
 */
public class CookeoState {

    /**
     * Every field is a boxed type, so each starts as null until assigned, and readers must handle
     * null before unboxing.
     */
    public Integer cookingElapsedTime;
    public Integer unit;
    public String cookeoCurrentRecipeId;
    public String cookeoCurrentRecipePackId;
    public Integer cookeoCurrentRecipeStepIndex;
    public Integer progress;
    public Boolean isTransferring;
    public Integer state;
    public String errorCode;
    public Integer cookeoCurrentRecipePackVersion;
    public Integer cookeoCurrentRecipeVersion;
    public String cookeoCurrentRecipeYield;
    public Integer cookingTotalTime;
    public Integer currentApplicationStepIndex;
    public Integer currentApplianceStepIndex;
    public Boolean isManualMode;
    public Boolean isRecipeStarted;
    public String debugResult;
    public String lang;
    public String market;
    public Boolean onRecipeNotFound;
    public Boolean onBinaryNullOrEmpty;

}
