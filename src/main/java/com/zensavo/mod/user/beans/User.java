package com.zensavo.mod.user.beans;

/**
 * Values shared by the DCP person beans (profile and household member).
 */
public class User {

    public enum GENDER {
        MALE("MALE"),
        FEMALE("FEMALE"),
        UNDEFINED("UNDEFINED");

        private final String value;

        GENDER(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Null when no constant has this value.
         */
        public static GENDER findByValue(String value) {
            for (GENDER gender : values()) {
                if (gender.value.equals(value)) {
                    return gender;
                }
            }
            return null;
        }
    }

    /**
     * Stored by name in the profile.
     */
    public enum MARITAL_SITUATION {
        SINGLE,
        COUPLE
    }
}
