/*
 * Builds an analytics event of type BUTTON_TOUCHED_INSIDE_UGC_HOME whose lowercase "action"
 * parameter the constructor leaves unset; callers set it, for example with TILE_UGC_ACTION_VALUE,
 * and getTileUgcAction reads it back from the inherited map.
 */
package com.zensavo.cookeat.inspiration.block.recipe.analytics;

import com.zensavo.gsmodeventcollector.events.GSEvent;

public class TileUgcHomeButtonEvent extends GSEvent {
    public static final String TYPE = "BUTTON_TOUCHED_INSIDE_UGC_HOME";
    public static final String TILE_UGC_ACTION_VALUE = "home_create_recipe";
    private static final String TILE_UGC_ACTION = "action";

    public TileUgcHomeButtonEvent() {
        super(TYPE);
    }

    public String getTileUgcAction() {
        return map.get(TILE_UGC_ACTION);
    }

    public void setTileUgcAction(String tileUgcAction) {
        map.put(TILE_UGC_ACTION, tileUgcAction);
    }
}
