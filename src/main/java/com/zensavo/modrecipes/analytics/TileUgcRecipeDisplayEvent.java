package com.zensavo.modrecipes.analytics;

import com.zensavo.gsmodeventcollector.events.GSEvent;

/**
 * This class is an event specific to the display of the UGC tile.
 * It provides an event that will be sent each time the UGC tile is displayed.
 */
public class TileUgcRecipeDisplayEvent extends GSEvent {
    public static final String TYPE = "DISPLAY_ELEMENT_UGC";

    private static final String TILE_UGC_ELEMENT_TYPE = "element_type";
    private static final String TILE_UGC_DISPLAY_CONDITION = "display_condition";

    /**
     * The element type value sent with every display event of the UGC tile.
     */
    private static final String TILE_UGC_ELEMENT_TYPE_VALUE = "UGC_tile";

    public TileUgcRecipeDisplayEvent() {
        // element_type is fixed to "UGC_tile", and display_condition starts as "". Both parameters
        // are therefore present even if the caller never sets a condition.
        super(TYPE);
        setTileUgcElementType(TILE_UGC_ELEMENT_TYPE_VALUE);
        setTileUgcDisplayCondition("");
    }

    public String getTileUgcElementType() {
        return map.get(TILE_UGC_ELEMENT_TYPE);
    }

    public void setTileUgcElementType(String tileUgcElementType) {
        map.put(TILE_UGC_ELEMENT_TYPE, tileUgcElementType);
    }

    public String getTileUgcDisplayCondition() {
        return map.get(TILE_UGC_DISPLAY_CONDITION);
    }

    public void setTileUgcDisplayCondition(String tileUgcDisplayCondition) {
        map.put(TILE_UGC_DISPLAY_CONDITION, tileUgcDisplayCondition);
    }
}
