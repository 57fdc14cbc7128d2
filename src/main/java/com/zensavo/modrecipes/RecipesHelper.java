package com.zensavo.modrecipes;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zensavo.modrecipes.beans.get.RecipesBinary;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.get.RecipesSequence;
import com.zensavo.modrecipes.beans.get.RecipesStep;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class RecipesHelper {
    public static boolean isUGCRecipe(@NonNull RecipesRecipe recipe) {
        return recipe.getRecipeType() != null && RecipesConstants.RecipeType.UGC
                .equalsIgnoreCase(recipe.getRecipeType().getKey());

    }

    /**
     * New means published within the last N days, where N is an integer resource. With N = 7, a
     * recipe published 6 days ago is new and one published 8 days ago is not. A date exactly at
     * the cutoff is not new, and a null recipe or date gives false.
     */
    public static boolean isNewRecipe(Context context, RecipesRecipe recipe) {
        int numberOfDays = context.getResources()
                .getInteger(R.integer.recipes_number_of_days_for_new_label_availability);
        long timeout = TimeUnit.DAYS.toMillis(numberOfDays);

        return recipe != null && recipe.getPublicationDate() != null && recipe.getPublicationDate()
                .after(new Date(System.currentTimeMillis() - timeout));
    }

    /**
     * The recipe must be non-null.
     */
    public static boolean isLockableRecipe(RecipesRecipe recipe) {
        // the recipe is lockable only if its privacy level is COMMUNITY
        return recipe.getPrivacyLevel() != null
                && RecipesConstants.PrivacyLevel.COMMUNITY.equals(recipe.getPrivacyLevel().getKey());
    }

    public static RecipesBinary getBinary(List<RecipesBinary> binaries, String applianceGroup) {
        if (binaries == null || applianceGroup == null) {
            return null;
        }

        for (RecipesBinary binary : binaries) {
            // Here the group is an object, so its key is compared ignoring case, and the first
            // match wins.
            if (binary.getApplianceGroup() != null && applianceGroup.equalsIgnoreCase(binary.getApplianceGroup().getKey())) {
                return binary;
            }
        }

        return null;
    }

    /**
     * Allows in a list of binaries to get the associated link according to the appliance group.
     *
     * @param binaries The binaries list.
     * @param applianceGroup The appliance group key.
     * @return The binary link.
     */
    public static String getBinaryUrl(List<RecipesBinary> binaries, String applianceGroup) {
        RecipesBinary binary = getBinary(binaries, applianceGroup);
        if (binary != null) {
            return binary.getLink();
        }

        return null;
    }

    /**
     * Generates a list of recipe id in DCP format (recipe_id and routes with recipe id).
     *
     * @param recipeId The recipe id without DCP format.
     * @return The list of recipe id in DCP format.
     */
    public static List<String> getRecipeIdsInDCPFormat(String recipeId) {
        // For "42" this gives ["42", "/v1/recipes/42/"].
        List<String> ids = new ArrayList<>();
        ids.add(recipeId);
        ids.add("/v1/recipes/" + recipeId + "/");

        return ids;
    }

    /**
     * To retrieve the formatted rating
     *
     * @return formatted rating
     */
    public static String getRatingLabel(@NonNull Context context, float rating) {
        // Ratings of zero or below give the no-rating text, and higher ratings are capped at 5.
        if (rating <= 0) {
            return context.getString(R.string.recipes_detail_rating_none_android);
        }

        String rate;

        // case of arabic language, we have to keep latin numbers
        if (TextUtils.equals(context.getResources().getConfiguration().locale.getLanguage(), "ar")) {
            rate = String.format(Locale.FRANCE, context.getString(R.string.recipes_detail_rating_android), Math.min(rating, 5));
        } else {
            rate = context.getString(R.string.recipes_detail_rating_android, Math.min(rating, 5));
        }

        // Drops a zero decimal, so "4.0" or "4,0" becomes "4" while "4.5" stays.
        if (rate.contains(".0")) {
            rate = rate.replace(".0", "");
        } else if (rate.contains(",0")) {
            rate = rate.replace(",0", "");
        }

        return rate;
    }

    /**
     * To retrieve the formatted rating only
     *
     * @return formatted rating
     */
    public static String getRateLabel(@NonNull Context context, float rating) {
        if (rating <= 0) {
            return "-";
        }

        // Rounds to one decimal in the default locale, so 3.96 gives "4.0" and then "4", while
        // 3.54 gives "3.5".
        String rate = String.format(Locale.getDefault(), "%.01f", Math.min(rating, 5));

        if (rate.contains(".0")) {
            rate = rate.replace(".0", "");
        } else if (rate.contains(",0")) {
            rate = rate.replace(",0", "");
        }

        return rate;
    }

    public static String getRatingForAccessibility(Context context, float rating) {
        // The capped rating and the maximum of 5 are passed as the two format arguments.
        String label = rating > 0 ? context.getString(R.string.recipes_detail_accessibility_rating_android, Math.min(rating, 5), 5)
                : context.getString(R.string.recipes_detail_accessibility_rating_none_android);

        // Removes every ",0" occurrence from the label.
        return label.replace(",0", "");
    }

    public static boolean isMultiOperationStep(RecipesStep step, String applianceGroup) {
        if (applianceGroup == null || step == null || step.getSequences() == null) {
            return false;
        }

        for (RecipesSequence sequence : step.getSequences()) {
            // Matching sequences need a non-null group key. The step counts as multi-operation if
            // any matching sequence has more than one operation.
            if (sequence != null && sequence.getApplianceGroup() != null
                    && applianceGroup.equalsIgnoreCase(sequence.getApplianceGroup().getKey()) && sequence.getOperations() != null) {
                if (sequence.getOperations().size() > 1) {
                    return true;
                }
            }
        }

        return false;
    }

    public static boolean isSmartRecipe(List<RecipesStep> steps, String applianceGroup) {
        return false;
    }
}
