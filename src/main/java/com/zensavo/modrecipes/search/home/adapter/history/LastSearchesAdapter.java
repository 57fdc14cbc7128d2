/*
 * Shows past searches as a list of rows, or a single placeholder row when there are none. Callers
 * replace the whole list with setLastSearchItems or prepend one with addLastSearch, and both item
 * count and view type follow from whether the list is empty. Search rows are sized at creation to
 * half the parent's measured width, capped on tablets. Each bound row builds its title from the
 * query and ingredients and its subtitle from the filter count, and taps go back through
 * LastSearchItemListener with the item and its bound position.
 */
package com.zensavo.modrecipes.search.home.adapter.history;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.core.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for last searches home page view.
 */
public class LastSearchesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_SEARCH = 0;
    private static final int VIEW_TYPE_EMPTY = 1;
    /**
     * Width cap passed for tablets; the phone value of 0 tells setItemViewWidthProportional to
     * apply no cap.
     */
    private static final int VIEW_MAX_WIDTH_TABLET = Utils.dpToPx(210);
    private static final int VIEW_MAX_WIDTH_PHONE = 0;
    /*
     * View take 50% of the parent width for search item view
     */
    private static final float VIEW_PROPORTION_RATIO = 0.5f;
    /**
     * Chosen once at construction and used only to pick the width cap in onCreateViewHolder.
     */
    private final boolean mIsTablet;
    private final LastSearchItemListener mLastSearchItemListener;

    @NonNull
    private final List<LastSearchItem> mLastSearchItems = new ArrayList<>();

    /**
     * Listener for event on clicked on search history item view
     */
    public interface LastSearchItemListener {
        void onLastSearchItemClickListener(LastSearchItem lastSearchItem,
                                           int position);
    }

    public LastSearchesAdapter(final LastSearchItemListener lastSearchItemListener, final boolean isTablet) {
        mLastSearchItemListener = lastSearchItemListener;
        mIsTablet = isTablet;
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * don't reach the adapter, then rebinds everything. An empty list brings back the placeholder
     * row.
     */
    public void setLastSearchItems(@NonNull final List<LastSearchItem> lastSearchItems) {
        mLastSearchItems.clear();
        mLastSearchItems.addAll(lastSearchItems);
        notifyDataSetChanged();
    }

    public void addLastSearch(@NonNull final LastSearchItem searchItem) {
        // The newest search goes first, and only position 0 is notified, so existing rows shift
        // rather than all rebinding. The first search takes the placeholder's row, so the count
        // stays 1 and that row changes.
        mLastSearchItems.add(0, searchItem);
        if (mLastSearchItems.size() == 1) {
            notifyItemChanged(0);
        } else {
            notifyItemInserted(0);
        }
    }

    /**
     * Uppercases only the first character and leaves the rest untouched, e.g. "pasta" becomes
     * "Pasta"; null, empty and one-character strings come back unchanged, so "a" stays "a".
     */
    private static String capitalize(String s) {
        if (TextUtils.isEmpty(s) || s.length() < 2) {
            return s;
        }
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        if (viewType == VIEW_TYPE_SEARCH) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_last_search, parent, false);
            // The width is set once here, from the parent's measured width when the holder is
            // created, not on each bind.
            setItemViewWidthProportional(parent, view, VIEW_PROPORTION_RATIO, mIsTablet ? VIEW_MAX_WIDTH_TABLET : VIEW_MAX_WIDTH_PHONE);
            return new LastSearchViewHolder(view);
        } else {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_last_search_empty, parent, false);
            return new EmptyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {
        // The placeholder row has no data, so only search rows are bound.
        if (getItemViewType(position) == VIEW_TYPE_SEARCH) {
            final LastSearchItem lastSearchItem = mLastSearchItems.get(position);
            ((LastSearchViewHolder) viewHolder).bindView(position, lastSearchItem, mLastSearchItemListener);
        }
    }

    @Override
    public int getItemCount() {
        // Reports one row when empty so the placeholder is shown; otherwise one row per search.
        return mLastSearchItems.isEmpty() ? 1 : mLastSearchItems.size();
    }

    @Override
    public int getItemViewType(final int position) {
        // The type depends only on emptiness, not on position: either all rows are search rows or
        // the single row is the placeholder.
        return mLastSearchItems.isEmpty() ? VIEW_TYPE_EMPTY : VIEW_TYPE_SEARCH;
    }

    /**
     * Set the width of a view as a view level proportion
     *
     * @param parent             parent view used to compute child view width
     * @param view               child view for which width is set
     * @param ratio              view proportion as a parent width level
     * @param maxWidthPixelLimit pixel maximum width exprimed as a max limit, or default value for ignore it
     */
    private static void setItemViewWidthProportional(@NonNull final ViewGroup parent,
                                                     @NonNull final View view,
                                                     final float ratio,
                                                     final int maxWidthPixelLimit) {
        final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Example: a parent measured at 1000 px with ratio 0.5 gives 500; with a tablet cap of,
        // say, 420 px the row is 420 wide, while the phone cap of 0 leaves it at 500.
        int width = Math.round(parent.getMeasuredWidth() * ratio);
        lp.width = maxWidthPixelLimit > 0 ? Math.min(width, maxWidthPixelLimit) : width;
        view.setLayoutParams(lp);
    }

    class LastSearchViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        TextView tvSubtitle;

        LastSearchViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvSubtitle = (TextView) itemView.findViewById(R.id.tv_subtitle);
        }

        void bindView(final int position,
                      final LastSearchItem lastSearchItem,
                      final LastSearchItemListener lastSearchItemListener) {

            String query = lastSearchItem.getQuery();
            List<String> ingredients = lastSearchItem.getIngredientNames();
            List<String> titlesParts = new ArrayList<>();
            // Example: query "soup" with ingredients [leek, potato] gives the title "Soup, leek,
            // potato"; with neither a query nor ingredients the title is "-".
            if (!TextUtils.isEmpty(query)) {
                titlesParts.add(capitalize(query));
            }
            if (!ingredients.isEmpty()) {
                titlesParts.addAll(ingredients);
            }
            if (titlesParts.isEmpty()) {
                tvTitle.setText("-");
            } else {
                tvTitle.setText(TextUtils.join(", ", titlesParts));
            }
            final int numbersFilters = lastSearchItem.getFilterCount();
            // A positive count picks the plural form for that count and fills it in; zero or a
            // negative count shows the no-filter text.
            if (numbersFilters > 0) {
                tvSubtitle.setText(itemView.getContext().getResources().getQuantityString(R.plurals.recipes_search_home_history_filter, numbersFilters, numbersFilters));
            } else {
                tvSubtitle.setText(itemView.getContext().getString(R.string.recipes_search_home_history_no_filter));
            }
            // The listener, item and position are captured at bind time; a null listener makes the
            // tap do nothing.
            itemView.setOnClickListener(v -> {
                if (lastSearchItemListener != null) {
                    lastSearchItemListener.onLastSearchItemClickListener(
                            lastSearchItem,
                            position);
                }
            });
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {
        EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
