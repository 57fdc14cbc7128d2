/*
 * Finds a pack binary by appliance group and copies a pack binary's fields into a RecipesBinary.
 */
package com.zensavo.modrecipes;

import android.support.annotation.Nullable;

import com.zensavo.modrecipes.beans.get.RecipesApplianceGroup;
import com.zensavo.modrecipes.beans.get.RecipesBinary;
import com.zensavo.modrecipes.beans.get.RecipesPackBinary;

import java.util.List;

public class PacksHelper {
    @Nullable
    private static RecipesPackBinary getBinary(List<RecipesPackBinary> binaries, String applianceGroup) {
        // A null list or group gives null; otherwise the first entry whose group matches ignoring
        // case wins, so "abc" finds an entry stored as "ABC".
        if (binaries == null || applianceGroup == null) {
            return null;
        }

        for (RecipesPackBinary binary : binaries) {
            // Entries with a null group are skipped rather than compared.
            if (binary.getApplianceGroup() != null && applianceGroup.equalsIgnoreCase(binary.getApplianceGroup())) {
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
    @Nullable
    public static String getBinaryUrl(List<RecipesPackBinary> binaries, String applianceGroup) {
        RecipesPackBinary binary = getBinary(binaries, applianceGroup);
        if (binary != null) {
            return binary.getLink();
        }

        return null;
    }

    /**
     * The binary must be non-null; its identifier becomes the name, and its group string becomes
     * the key of a new RecipesApplianceGroup with no other fields set.
     */
    public static RecipesBinary getRecipesBinaryFromRecipesPackBinaries(RecipesPackBinary binary) {
        RecipesBinary recipesBinary = new RecipesBinary();

        recipesBinary.setApplianceGroup(new RecipesApplianceGroup()
            .setKey(binary.getApplianceGroup()));
        recipesBinary.setChecksum(binary.getChecksum());
        recipesBinary.setData(binary.getData());
        recipesBinary.setLink(binary.getLink());
        recipesBinary.setName(binary.getIdentifier());
        recipesBinary.setVersion(binary.getVersion());

        return recipesBinary;
    }
}
