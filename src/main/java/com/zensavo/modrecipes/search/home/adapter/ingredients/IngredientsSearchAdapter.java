/*
 * Fills the search home grid with filter tiles, one per IngredientFilterItem. Each item's filter
 * type picks the view type: SCALE_DECLARATION items get the scale declaration tile, and every
 * other type gets the image-and-title ingredient tile. Both holders share bind and recycle through
 * AbsIngredientViewHolder, so onBindViewHolder and onViewRecycled need not know the concrete type.
 * Column spans come from each item's own span, and all taps go to the single
 * IngredientFilterItemListener given at construction.
 */
package com.zensavo.modrecipes.search.home.adapter.ingredients;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavo.mod.imageloader.api.GSImageLoaderManager;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.recipe.detail.view.ScaleDeclarationTile;
import com.zensavo.modrecipes.search.home.adapter.SpannableAdapter;
import com.zensavo.modrecipes.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class IngredientsSearchAdapter extends RecyclerView.Adapter<IngredientsSearchAdapter.AbsIngredientViewHolder> implements SpannableAdapter {

    private static final int TYPE_INGREDIENT_SEARCH = 1;
    private static final int TYPE_SCALE_DECLARATION = 2;
    private IngredientFilterItemListener mItemListener;

    @NonNull
    private final List<IngredientFilterItem> mIngredientItems = new ArrayList<>();

    public IngredientsSearchAdapter(final IngredientFilterItemListener itemListener) {
        mItemListener = itemListener;
    }

    /**
     * Copies the given items into the adapter's own list and rebinds all rows; an empty list shows
     * nothing.
     */
    public void setIngredientItems(@NonNull final List<IngredientFilterItem> ingredientItems) {
        mIngredientItems.clear();
        mIngredientItems.addAll(ingredientItems);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AbsIngredientViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        if (viewType == TYPE_SCALE_DECLARATION) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_home_scale_declaration, parent, false);
            return new ScaleDeclarationViewHolder(view);
        }

        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_home_ingredient, parent, false);
        return new IngredientSearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final AbsIngredientViewHolder viewHolder, final int position) {
        final IngredientFilterItem filterIngredientItem = mIngredientItems.get(position);
        viewHolder.bind(filterIngredientItem, mItemListener);
    }

    @Override
    public void onViewRecycled(@NonNull final AbsIngredientViewHolder holder) {
        super.onViewRecycled(holder);
        holder.recycle();
    }

    @Override
    public int getItemCount() {
        return mIngredientItems.size();
    }

    /**
     * Returns whatever span was last set on the item, or 0 if setSpan was never called.
     */
    @Override
    public int getItemSpan(int position) {
        return mIngredientItems.get(position).getSpan();
    }

    @Override
    public int getItemViewType(int position) {
        if (mIngredientItems.get(position).getFilterType() == IngredientFilterItem.FILTER_TYPE.SCALE_DECLARATION) {
            return TYPE_SCALE_DECLARATION;
        }
        return TYPE_INGREDIENT_SEARCH;
    }

    /**
     * Common base that lets the adapter bind and recycle any holder the same way.
     */
    abstract class AbsIngredientViewHolder extends RecyclerView.ViewHolder {

        AbsIngredientViewHolder(final View view) {
            super(view);
        }

        public abstract void bind(IngredientFilterItem item, IngredientFilterItemListener listener);

        public abstract void recycle();
    }

    class IngredientSearchViewHolder extends AbsIngredientViewHolder {

        ImageView ivBackground;
        TextView tvTitle;

        IngredientSearchViewHolder(View view) {
            super(view);
            ivBackground = (ImageView) view.findViewById(R.id.iv_item_background);
            tvTitle = (TextView) view.findViewById(R.id.tv_item_title);
        }

        @Override
        public void bind(IngredientFilterItem item, IngredientFilterItemListener listener) {
            // The switch fills only FOOD_COOKING and FRIDGE; SCALE_DECLARATION never reaches this
            // holder because getItemViewType routes it to ScaleDeclarationViewHolder, so the empty
            // title and image id 0 defaults are not used for it.
            String title = "";
            int imageId = 0;
            switch (item.getFilterType()) {
                case FOOD_COOKING:
                    title = itemView.getContext().getString(R.string.recipes_search_home_foodcooking);
                    imageId = R.drawable.img_foodcooking;
                    break;
                case FRIDGE:
                    title = itemView.getContext().getString(R.string.recipes_search_home_myfridge);
                    imageId = R.drawable.img_frigo;
                    break;
            }

            tvTitle.setText(StringUtils.boldSecondLine(title));
            // This load is paired with cancelLoad in recycle, which onViewRecycled calls when the
            // holder is reused.
            GSImageLoaderManager.getInstance().loadResource(itemView.getContext(), ivBackground, imageId);

            itemView.setOnClickListener(v -> listener.onIngredientFilterItemClicked(item));
        }

        @Override
        public void recycle() {
            GSImageLoaderManager.getInstance().cancelLoad(ivBackground);
        }
    }

    class ScaleDeclarationViewHolder extends AbsIngredientViewHolder {

        ScaleDeclarationViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(IngredientFilterItem item, final IngredientFilterItemListener listener) {
            ((ScaleDeclarationTile) itemView).setOnDismissListener(() -> listener.onScaleDeclarationItemClicked(true));
            itemView.setOnClickListener(v -> listener.onScaleDeclarationItemClicked(false));
        }

        @Override
        public void recycle() {
            // NOP
        }
    }

    /**
     * Receives taps from the grid: ingredient tiles pass their item, and the scale declaration
     * tile passes whether it was dismissed rather than tapped.
     */
    public interface IngredientFilterItemListener {
        void onIngredientFilterItemClicked(final IngredientFilterItem ingredientFilterItem);

        void onScaleDeclarationItemClicked(final boolean isDismiss);
    }
}
