/*
 * Bare RecyclerView holder for the feedback card; it keeps only the item view.
 */
package com.zensavo.cookeat.appfeedback;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ViewHolderAppFeedback extends RecyclerView.ViewHolder {


  public ViewHolderAppFeedback(View itemView) {
    super(itemView);
  }
}
