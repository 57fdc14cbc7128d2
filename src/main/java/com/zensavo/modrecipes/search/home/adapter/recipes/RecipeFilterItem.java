/*
 * Holds the data for one card on the recipe search home: a tag, a card type that decides the
 * card's content, an optional description, a background type and a span. The constructor always
 * starts with a drawable background and sets the card type through setCardType. The background
 * enum maps three colour entries to theme attribute ids. It also has a drawable entry with id 0,
 * which getByOrder never returns.
 */
package com.zensavo.modrecipes.search.home.adapter.recipes;

import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;

import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.search.home.adapter.SpannableItem;

public class RecipeFilterItem implements SpannableItem {

    private String mDescription;
    private String mTag;
    private BACKGROUND_TYPE mBackgroundType;
    private CARD_TYPE mCardType;
    /**
     * Span handed to the adapter through getItemSpan; it stays 0 until setSpan is called.
     */
    private int mSpan;

    public RecipeFilterItem(String tag, CARD_TYPE cardType) {
        mBackgroundType = BACKGROUND_TYPE.DRAWABLE;
        mTag = tag;
        setCardType(cardType);
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getTag() {
        return mTag;
    }

    public BACKGROUND_TYPE getBackgroundType() {
        return mBackgroundType;
    }

    public void setBackgroundType(BACKGROUND_TYPE backgroundType) {
        mBackgroundType = backgroundType;
    }

    public CARD_TYPE getCardType() {
        return mCardType;
    }

    public void setCardType(@NonNull CARD_TYPE cardType) {
        // Setting the same card type again returns without any change.
        if (cardType.equals(mCardType)) {
            return;
        }

        mCardType = cardType;
    }

    @Override
    public int getSpan() {
        return mSpan;
    }

    @Override
    public void setSpan(int span) {
        mSpan = span;
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    public enum CARD_TYPE {
        APPLIANCE(0), PACK(1), COMMUNITY(2), FILTERS(3);

        private int order;

        CARD_TYPE(int order) {
            this.order = order;
        }

        public int getOrder() {
            return order;
        }
    }

    public enum BACKGROUND_TYPE {
        // Be careful, getByOrder for background relies on orders of these enum values !
        COLOR_PRIMARY_MAIN(R.attr.gs_accent_color_main),
        COLOR_PRIMARY_MEDIUM(R.attr.gs_accent_color_medium),
        COLOR_PRIMARY_DARK(R.attr.gs_accent_color_dark),
        /**
         * Id 0 is no attribute, and the adapter resolves a colour only for the other entries.
         */
        DRAWABLE(0);

        @AttrRes
        private int mResourceId;

        BACKGROUND_TYPE(@AttrRes int resourceId) {
            mResourceId = resourceId;
        }

        public int getResourceId() {
            return mResourceId;
        }

        public static BACKGROUND_TYPE getByOrder(int order) {
            // Divides by the number of colour entries, 3, so orders cycle through the colours
            // only: order 4 gives 4 % 3 = 1, COLOR_PRIMARY_MEDIUM. order must be non-negative, or
            // the index drops below 0.
            return values()[order % (values().length - 1)];
        }
    }
}
