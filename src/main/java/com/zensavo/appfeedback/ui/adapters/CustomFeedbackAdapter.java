/*
 * Inserts one extra row, inflated from a caller-supplied layout, among the rows of a
 * CursorAdapter. The position is set 1-based and turned into a 0-based list index. Every list
 * position after that index is shifted down by one before it reaches the cursor. The extra row
 * counts only when it is enabled, the cursor has rows and the index lies from 0 to the cursor
 * count. Subclasses wire the row's events in mapCustomEvents.
 */
package com.zensavo.appfeedback.ui.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

/**
 * Abstract adapter to override to add a custom view in a list with maintaining the mappings
 * between adapter positions and datasets
 */
public abstract class CustomFeedbackAdapter extends CursorAdapter {

    /**
     * View type values must stay within 0 to getViewTypeCount() - 1, which is why getViewTypeCount
     * returns 2.
     */
    protected final int STANDARD_DISPLAY = 0;
    protected final int CUSTOM_DISPLAY = 1;

    protected LayoutInflater mInflater;
    protected boolean mIsCustomItemEnabled = false;
    /**
     * This value is 1-based, so the custom row appears at list index customItemPosition - 1; the
     * default of -1 gives index -2, which keeps the row hidden.
     */
    protected int customItemPosition = -1;
    @LayoutRes
    protected int customLayout;


    public CustomFeedbackAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setCustomItemEnabled(boolean customItemEnabled) {
        mIsCustomItemEnabled = customItemEnabled;
    }

    public boolean isCustomItemEnabled() {
        return mIsCustomItemEnabled;
    }

    public void setCustomItemPosition(int customItemPosition) {
        this.customItemPosition = customItemPosition;
    }

    public void setCustomLayout(@LayoutRes int customLayout) {
        this.customLayout = customLayout;
    }

    @Override
    public int getCount() {
        if (isCustomItemShown()) {
            return super.getCount() + 1;
        } else {
            return super.getCount();
        }
    }

    @Override
    public Object getItem(int position) {
        // Example: customItemPosition 3 with five cursor rows gives six list positions, 0 to 5.
        // Position 2 is the custom row, and positions 3 to 5 read cursor rows 2 to 4.
        return super.getItem(isCustomItemShown() && (position > customItemPosition-1) ? position - 1 : position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(isCustomItemShown() && (position > customItemPosition-1) ? position - 1 : position);
    }

    private boolean isCustomItemShown() {
        int customIndex = customItemPosition - 1;
        // customIndex may equal the cursor count, which puts the custom row last, after every
        // cursor row.
        return mIsCustomItemEnabled && super.getCount() > 0 && customIndex >= 0 && customIndex <= super.getCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (mIsCustomItemEnabled && position == customItemPosition-1) {
            return CUSTOM_DISPLAY;
        } else {
            return STANDARD_DISPLAY;
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (getItemViewType(position) == CUSTOM_DISPLAY) {
            if (convertView == null) {
                // Only freshly inflated views go through mapCustomEvents. A convertView recycled
                // for this view type already got its events when it was first inflated.
                view = mInflater.inflate(customLayout, parent, false);
                mapCustomEvents(view);
            } else {
                view = convertView;
            }
        } else {
            // Rows after the custom index map to the cursor row one before them, matching the
            // shift in getItem and getItemId.
            if (isCustomItemShown() && position >= customItemPosition-1) {
                view = super.getView(position - 1, convertView, parent);
            } else {
                view = super.getView(position, convertView, parent);
            }
        }
        return view;
    }

    /**
     * Method to implement when you create custom display
     * Allow to map events in this custom item
     * @param v
     *  View inflate/mapped in custom layout
     */
    protected abstract void mapCustomEvents(View v);

    @Override
    public int getViewTypeCount() {
        return 2;
    }
}
