package com.zensavo.mod.user.helpers.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Gson shared by the module's own parsing (JWT parts).
 */
public final class GsonHelper {

    public static final Gson customGson = new GsonBuilder().create();

    private GsonHelper() {
    }
}
