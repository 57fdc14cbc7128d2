// Stand-in for SectionedRecyclerViewAdapter's stateless section (io.github.luizgrp, not served by
// any registry here): an optional header row followed by the section's item rows.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class StatelessSection {
    final SectionParameters mParameters;

    public StatelessSection(SectionParameters sectionParameters) {
        mParameters = sectionParameters;
    }

    public final boolean hasHeader() {
        return mParameters.headerResourceId != null;
    }

    /** Rows this section takes in the list: its header, if any, and its items. */
    final int getSectionItemsTotal() {
        return (hasHeader() ? 1 : 0) + getContentItemsTotal();
    }

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }
}
