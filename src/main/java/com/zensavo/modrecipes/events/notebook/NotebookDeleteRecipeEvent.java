/*
 * Collector event of type DELETE_FROM_NOTEBOOK that carries a notebook id and a recipe list, both
 * as plain strings in the inherited GSEvent map.
 */
package com.zensavo.modrecipes.events.notebook;

import com.zensavo.gsmodeventcollector.events.GSEvent;

public class NotebookDeleteRecipeEvent extends GSEvent {

    public static final String TYPE = "DELETE_FROM_NOTEBOOK";
    public static final String NOTEBOOK_ID = "notebook_id";
    public static final String NOTEBOOK_RECIPE_LIST = "recipe_list";

    public NotebookDeleteRecipeEvent() {
        super(TYPE);
    }

    /**
     * A null argument is ignored, so any earlier value stays and a key that was never set stays
     * absent.
     */
    public void setRecipeList(String recipiesListString) {
        if (recipiesListString != null) {
            this.map.put(NOTEBOOK_RECIPE_LIST, recipiesListString);
        }
    }

    public void setNotebookId(String id) {
        if (id != null) {
            this.map.put(NOTEBOOK_ID, id);
        }
    }

    /**
     * Reads any key from the map, normally NOTEBOOK_ID or NOTEBOOK_RECIPE_LIST.
     */
    public String getParamValue(String key) {
        return this.map.get(key);
    }

}
