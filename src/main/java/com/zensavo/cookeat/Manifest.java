package com.zensavo.cookeat;

public final class Manifest {
    public static final class permission {
        /**
         * Permission names are prefixed with the application ID com.zensavo.cookingconnect.
         */
        public static final String C2D_MESSAGE = "com.zensavo.cookingconnect.permission.C2D_MESSAGE";

        public static final String INTERNAL_BROADCAST = "com.zensavo.cookingconnect.batch.permission.INTERNAL_BROADCAST";
    }
}
