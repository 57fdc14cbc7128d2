/*
 * Collector event of type BUTTON_TOUCHED_INSIDE_NOTEBOOK that records which notebook action was
 * pressed. The action is stored as a plain string in the inherited GSEvent map under the key
 * "action".
 */
package com.zensavo.modrecipes.events.notebook;

import com.zensavo.gsmodeventcollector.events.GSEvent;

public class NotebookButtonEvent extends GSEvent {

    public static final String TYPE = "BUTTON_TOUCHED_INSIDE_NOTEBOOK";
    private static final String NOTEBOOK_ACTION = "action";

    public NotebookButtonEvent() {
        super(TYPE);
    }

    /**
     * Returns the stored string, such as "recipe_book_creation", not a NotebookActions constant.
     */
    public String getNotebookAction() {
        return this.map.get(NOTEBOOK_ACTION);
    }

    public void setNotebookAction(NotebookActions action) {
        this.map.put(NOTEBOOK_ACTION, action.getValue());
    }

    /**
     * Each constant maps to the string value that is actually written into the event map.
     */
    public enum NotebookActions {
        // Create a new notebook
        CREATE("recipe_book_creation"),
        // Rename the notebook
        RENAME("recipe_book_modification"),
        // Delete a notebook
        DELETE("recipe_book_deletion");

        private final String value;

        NotebookActions(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }
}
