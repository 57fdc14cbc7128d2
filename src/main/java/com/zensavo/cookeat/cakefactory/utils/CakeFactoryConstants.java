/*
 * Groups constants for cake factory code; STEP_TYPE separates cooking steps from preparation
 * steps.
 */
package com.zensavo.cookeat.cakefactory.utils;

public class CakeFactoryConstants {

    public enum STEP_TYPE {
        COOKING,
        PREPARATION
    }
}
