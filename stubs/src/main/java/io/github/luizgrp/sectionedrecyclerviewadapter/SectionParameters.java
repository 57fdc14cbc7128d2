// Stand-in for SectionedRecyclerViewAdapter's section layouts (io.github.luizgrp, not served by
// any registry here): the item layout and an optional header layout of a section.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.support.annotation.LayoutRes;

public final class SectionParameters {
    final int itemResourceId;
    final Integer headerResourceId;

    private SectionParameters(Builder builder) {
        itemResourceId = builder.mItemResourceId;
        headerResourceId = builder.mHeaderResourceId;
    }

    public static class Builder {
        private final int mItemResourceId;
        private Integer mHeaderResourceId;

        public Builder(@LayoutRes int itemResourceId) {
            mItemResourceId = itemResourceId;
        }

        public Builder headerResourceId(@LayoutRes int headerResourceId) {
            mHeaderResourceId = headerResourceId;
            return this;
        }

        public SectionParameters build() {
            return new SectionParameters(this);
        }
    }
}
