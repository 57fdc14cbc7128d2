/*
 * Maps Notebook beans to notebook tiles for NotebookListAdapter, one NOTEBOOK tile per notebook;
 * no ADD tile is among them.
 */
package com.zensavo.modrecipes.notebook.list.tile;

import com.zensavo.modrecipes.notebook.data.bean.Notebook;

import java.util.ArrayList;
import java.util.List;

public final class NotebookListAdapterUtils {

    private NotebookListAdapterUtils() {
    }

    /**
     * One tile per notebook, in the given order. The list returned can be added to.
     */
    public static List<NotebookListItem> getNotebookListItemsFromNotebookList(List<Notebook> notebooks) {
        List<NotebookListItem> items = new ArrayList<>();
        for (Notebook notebook : notebooks) {
            // The default flag comes from isType(DFT), and the functional id is read straight from
            // the identifier, so each notebook needs one; an empty input gives an empty list.
            items.add(new NotebookListItem(notebook.getIdentifier().getFunctionalId(), notebook.getName(),
                    notebook.getNumberOfRecipesByDomainMarket(), notebook.getUrlsFromResourcesMedias(),
                    notebook.isType(Notebook.TYPE.DFT), notebook.isHasRequestedRecipe()));
        }
        return items;
    }
}
