/*
 * Converts between numeric minimum ratings and the facet keys used for rating filters, in both
 * directions.
 */
package com.zensavo.modrecipes.search.recipes.filters.utils;

public class FilterUtils {

    private static final String FACET_RATING_KEY_MORE_THAN_1 = "MORE_THAN_ONE";
    private static final String FACET_RATING_KEY_MORE_THAN_2 = "MORE_THAN_TWO";
    private static final String FACET_RATING_KEY_MORE_THAN_3 = "MORE_THAN_THREE";
    private static final String FACET_RATING_KEY_MORE_THAN_4 = "MORE_THAN_FOUR";

    public static final int getRatingValueForFacetKey(String facetRatingKey) {
        // The comparison ignores case, so "more_than_two" gives 2. Null or unknown keys fall
        // through to 0.
        if (FACET_RATING_KEY_MORE_THAN_1.equalsIgnoreCase(facetRatingKey)) {
            return 1;
        } else if (FACET_RATING_KEY_MORE_THAN_2.equalsIgnoreCase(facetRatingKey)) {
            return 2;
        } else if (FACET_RATING_KEY_MORE_THAN_3.equalsIgnoreCase(facetRatingKey)) {
            return 3;
        } else if (FACET_RATING_KEY_MORE_THAN_4.equalsIgnoreCase(facetRatingKey)) {
            return 4;
        }

        return 0;
    }

    public static String getRatingFacetKey(int ratingValue) {
        switch (ratingValue) {
            // A rating of 0 has no key. 5 shares the key of 4, so 5 reads back as 4 through
            // getRatingValueForFacetKey, and values outside 0 to 5 also give null.
            case 0:
                return null;
            case 1:
                return FACET_RATING_KEY_MORE_THAN_1;
            case 2:
                return FACET_RATING_KEY_MORE_THAN_2;
            case 3:
                return FACET_RATING_KEY_MORE_THAN_3;
            case 4:
            case 5:
                return FACET_RATING_KEY_MORE_THAN_4;
        }
        return null;
    }
}
