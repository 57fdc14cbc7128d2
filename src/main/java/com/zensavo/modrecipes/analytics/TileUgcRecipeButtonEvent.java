package com.zensavo.modrecipes.analytics;

import com.zensavo.gsmodeventcollector.events.GSEvent;

/**
 * This class is an event specific to tile UGC in recipe MOD.
 * It provides an event that will be sent each time a specific tile is touched.
 */
public class TileUgcRecipeButtonEvent extends GSEvent {
    /**
     * The parameter keys here are lowercase ("uuid", "action"), unlike the uppercase keys of other
     * events.
     */
    public static final String TYPE = "BUTTON_TOUCHED_INSIDE_UGC_RECIPE";

    private static final String TILE_UGC_UUID = "uuid";
    private static final String TILE_UGC_ACTION = "action";

    /**
     * Nothing sets this action automatically, so callers pass it to setTileUgcAction.
     */
    public static final String TILE_UGC_ACTION_VALUE = "UGC_redirection";

    public TileUgcRecipeButtonEvent() {
        super(TYPE);
    }

    public String getTileUgcId() {
        return map.get(TILE_UGC_UUID);
    }

    public void setTileUgcId(String tileUgcId) {
        map.put(TILE_UGC_UUID, tileUgcId);
    }

    public String getTileUgcAction() {
        return map.get(TILE_UGC_ACTION);
    }

    public void setTileUgcAction(String tileUgcAction) {
        map.put(TILE_UGC_ACTION, tileUgcAction);
    }
}
