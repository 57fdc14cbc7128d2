package com.zensavo.cookeat.debug.page.navigation.bean;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zensavo.cookeat.R;

/**
 * Holds the two text views of one navigation-path list row, found once from the row view so an
 * adapter can fill them without looking them up again.
 */
public class ViewHolderNavigationPath extends RecyclerView.ViewHolder {

    public TextView textViewNavigationPathTag;
    public TextView textViewNavigationPathUri;

    public ViewHolderNavigationPath(final View pItemView) {
        super(pItemView);
        this.textViewNavigationPathTag = (TextView) pItemView.findViewById(R.id.tv_navigation_path_tag);
        this.textViewNavigationPathUri = (TextView) pItemView.findViewById(R.id.tv_navigation_path_uri);
    }
}
