/*
 * Parses market JSON into a MarketRoot, then copies each markets-map key into its entry's name,
 * because the name appears only as that key.
 */
package com.zensavo.cookeat.configuration.data;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.zensavo.cookeat.configuration.bean.market.MarketRoot;

import java.lang.reflect.Type;

/**
 * Custom deserializer for {@link MarketRoot}
 */
class MarketDeserializer implements JsonDeserializer<MarketRoot> {
  @Override
  public MarketRoot deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    // A fresh Gson without this adapter, so parsing cannot recurse back into deserialize.
    MarketRoot marketRoot = new Gson().fromJson(json, MarketRoot.class);

    // Set market name based on the Map key
    for (String marketName : marketRoot.getMarkets().keySet()) {
      marketRoot.getMarkets().get(marketName).setName(marketName);
    }

    return marketRoot;
  }
}
