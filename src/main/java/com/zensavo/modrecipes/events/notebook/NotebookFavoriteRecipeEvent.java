/*
 * Collector event of type FAVORITE_RECIPE_NOTEBOOK that carries a recipe id and a notebook list,
 * both as plain strings in the inherited GSEvent map.
 */
package com.zensavo.modrecipes.events.notebook;

import com.zensavo.gsmodeventcollector.events.GSEvent;

public class NotebookFavoriteRecipeEvent extends GSEvent {

    public static final String TYPE = "FAVORITE_RECIPE_NOTEBOOK";
    public static final String NOTEBOOK_RECIPE_ID = "recipe_id";
    public static final String NOTEBOOK_LIST = "notebook_list";

    public NotebookFavoriteRecipeEvent() {
        super(TYPE);
    }

    /**
     * A null argument is ignored, so any earlier value stays and a key that was never set stays
     * absent.
     */
    public void setNotebookList(String listString) {
        if (listString != null) {
            this.map.put(NOTEBOOK_LIST, listString);
        }
    }

    public void setRecipeId(String id) {
        if (id != null) {
            this.map.put(NOTEBOOK_RECIPE_ID, id);
        }
    }

    /**
     * Reads any key from the map, normally NOTEBOOK_RECIPE_ID or NOTEBOOK_LIST.
     */
    public String getParamValue(String key) {
        return this.map.get(key);
    }

}
