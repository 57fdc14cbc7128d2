/*
 * Shows recipe filter cards in a RecyclerView and reports which card the user taps.
 * setRecipeFilterItems copies the given items into the adapter's own list, which feeds the item
 * count, each card's span and every bind. On bind, the card type picks the title, an optional icon
 * and, for packs, a background image. A non-drawable background type then replaces that background
 * with a theme colour. Clicks go to the listener given to the constructor, which may be null.
 */
package com.zensavo.modrecipes.search.home.adapter.recipes;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavo.mod.imageloader.api.GSImageLoaderManager;
import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.search.home.adapter.SpannableAdapter;
import com.zensavo.modrecipes.utils.RecipeApplianceUtils;
import com.zensavo.modrecipes.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class RecipesSearchAdapter extends RecyclerView.Adapter<RecipesSearchAdapter.RecipesSearchViewHolder> implements SpannableAdapter {

    @NonNull
    private final List<RecipeFilterItem> mRecipeFilterItems = new ArrayList<>();

    private final RecipeFilterItemListener mRecipeFilterItemListener;

    public RecipesSearchAdapter(RecipeFilterItemListener recipeFilterItemListener) {
        mRecipeFilterItemListener = recipeFilterItemListener;
    }

    public void setRecipeFilterItems(@NonNull List<RecipeFilterItem> recipeFilterItems) {
        mRecipeFilterItems.clear();
        mRecipeFilterItems.addAll(recipeFilterItems);
        // Redraws every row, since the whole list may have changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemSpan(int position) {
        // Lets the layout size each card by the span stored on its item.
        return mRecipeFilterItems.get(position).getSpan();
    }

    @NonNull
    @Override
    public RecipesSearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_home_recipe, parent, false);
        return new RecipesSearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecipesSearchViewHolder holder, int position) {
        holder.bind(mRecipeFilterItems.get(position), mRecipeFilterItemListener);
    }

    @Override
    public int getItemCount() {
        return mRecipeFilterItems.size();
    }

    class RecipesSearchViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivBackground;
        private ImageView ivBackgroundIcon;
        private TextView tvTitle;

        RecipesSearchViewHolder(View itemView) {
            super(itemView);
            ivBackground = itemView.findViewById(R.id.iv_item_background);
            ivBackgroundIcon = itemView.findViewById(R.id.iv_item_background_icon);
            tvTitle = itemView.findViewById(R.id.tv_item_title);
        }

        /**
         * Holders are reused, so the background is cleared and resId starts at 0 on every bind,
         * and the click listener is replaced to point at the current item.
         */
        void bind(RecipeFilterItem recipeFilterItem, final RecipeFilterItemListener recipeFilterItemListener) {
            final Context context = itemView.getContext();
            String title;
            int resId = 0;
            String tag = recipeFilterItem.getTag();
            // A reused holder may still show the last card's pack image or colour. Only a pack
            // image or a colour background below fills the background again.
            ivBackground.setImageDrawable(null);
            ivBackground.setBackground(null);

            switch (recipeFilterItem.getCardType()) {
                case PACK:
                    int packDesc = RecipeApplianceUtils.getApplianceContentDescription(tag);
                    // A tag with no known description (0) puts an empty string in the title
                    // instead of a resource lookup, since getString with id 0 would throw.
                    title = context.getString(R.string.recipes_search_home_pack, packDesc != 0 ? context.getString(packDesc) : "");
                    // The pack image goes into ivBackground, not the icon view, so resId stays 0
                    // and the icon is hidden below.
                    GSImageLoaderManager.getInstance().loadResource(context, ivBackground, getPackBackgroundResId(tag));
                    break;
                case COMMUNITY:
                    title = context.getString(R.string.recipes_search_home_ugc);
                    resId = R.drawable.ic_communaute;
                    break;
                case FILTERS:
                    title = context.getString(R.string.recipes_search_home_filters);
                    resId = R.drawable.ic_filter;
                    break;
                case APPLIANCE:
                    // The appliance image becomes the icon; if the lookup gives 0, the icon is
                    // hidden below.
                    resId = RecipeApplianceUtils.getApplianceImage(tag);
                    int altString = RecipeApplianceUtils.getApplianceContentDescription(tag);
                    String alt = altString != 0 ? itemView.getContext().getString(altString) : "";
                    title = itemView.getContext().getString(R.string.recipes_search_home_recipe_filter_item, alt);
                    break;
                default:
                    title = recipeFilterItem.getDescription();
                    break;
            }

            tvTitle.setText(StringUtils.boldSecondLine(title));

            // Only COMMUNITY, FILTERS and APPLIANCE set resId, so a pack card never shows the
            // icon.
            if (resId != 0) {
                ivBackgroundIcon.setVisibility(View.VISIBLE);
                GSImageLoaderManager.getInstance().loadResource(context, ivBackgroundIcon, resId);
            } else {
                ivBackgroundIcon.setVisibility(View.GONE);
            }

            // Runs after the switch so that a colour background wins over a pack image; DRAWABLE
            // keeps whatever the switch loaded.
            if (recipeFilterItem.getBackgroundType() != RecipeFilterItem.BACKGROUND_TYPE.DRAWABLE) {
                ivBackground.clearColorFilter();
                ivBackground.setImageDrawable(null);
                // The background type holds a theme attribute, which is resolved to a colour for
                // the current context.
                @ColorInt int color = CharteUtils.getColor(context, recipeFilterItem.getBackgroundType().getResourceId());
                ivBackground.setBackgroundColor(color);
            }

            // Set on every bind so that a reused row reports its current item; the null check on
            // the listener happens at click time.
            itemView.setOnClickListener((v) -> {
                if (recipeFilterItemListener != null)
                    recipeFilterItemListener.onRecipeFilterItemClick(recipeFilterItem);
            });
        }

        private int getPackBackgroundResId(String tag) {
            // Each known tag maps to one image, PRO_CAK and PRO_COP share one, and any other tag
            // falls back to a rounded-border drawable.
            switch (tag) {
                case "PRO_OPG":
                    return R.drawable.img_optigrill;
                case "PRO_COO":
                    return R.drawable.img_cookeo;
                case "PRO_COM":
                    return R.drawable.img_companion;
                case "PRO_ACT":
                    return R.drawable.img_actifry;
                case "PRO_AUT":
                    return R.drawable.img_autocuiseur;
                case "PRO_CAK":
                case "PRO_COP":
                    return R.drawable.img_cookingconnect_cakefactory;
                default:
                    return R.drawable.background_round_borders;
            }
        }
    }

    public interface RecipeFilterItemListener {
        void onRecipeFilterItemClick(RecipeFilterItem recipeFilterItem);
    }
}
