/*
 * Callback for a tapped menu item, giving its list position and the content it shows.
 */
package com.zensavo.mod.content.ui.contents.adapter;

import com.zensavo.mod.content.data.model.ContentObject;

public interface OnMenuItemClickListener {
    void onItemClicked(int position, ContentObject content);
}
