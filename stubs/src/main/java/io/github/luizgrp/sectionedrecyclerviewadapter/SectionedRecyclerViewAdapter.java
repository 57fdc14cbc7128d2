// Stand-in for SectionedRecyclerViewAdapter (io.github.luizgrp, not served by any registry here):
// one RecyclerView adapter showing its sections one after the other, each section binding its
// own header and item rows with positions counted inside the section.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Supports only headers and item rows. Unlike the library, sections have no footers, tags,
 * visibility, or loading, failed and empty states, so every added section always shows.
 */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** View types: section index times two, plus one for item rows. */
    private static final int VIEW_TYPE_ITEM = 1;

    private final List<StatelessSection> mSections = new ArrayList<>();

    /**
     * Returns nothing, where the library's addSection returns the tag it assigned to the section.
     */
    public void addSection(StatelessSection section) {
        mSections.add(section);
    }

    public void removeAllSections() {
        mSections.clear();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (StatelessSection section : mSections) {
            count += section.getSectionItemsTotal();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int start = 0;
        for (int i = 0; i < mSections.size(); i++) {
            StatelessSection section = mSections.get(i);
            int end = start + section.getSectionItemsTotal();
            if (position < end) {
                boolean header = section.hasHeader() && position == start;
                return i * 2 + (header ? 0 : VIEW_TYPE_ITEM);
            }
            start = end;
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        StatelessSection section = mSections.get(viewType / 2);
        boolean item = viewType % 2 == VIEW_TYPE_ITEM;
        int layout = item ? section.mParameters.itemResourceId : section.mParameters.headerResourceId;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return item ? section.getItemViewHolder(view) : section.getHeaderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int start = 0;
        for (StatelessSection section : mSections) {
            int end = start + section.getSectionItemsTotal();
            if (position < end) {
                if (section.hasHeader() && position == start) {
                    section.onBindHeaderViewHolder(holder);
                } else {
                    section.onBindItemViewHolder(holder, position - start - (section.hasHeader() ? 1 : 0));
                }
                return;
            }
            start = end;
        }
    }
}
