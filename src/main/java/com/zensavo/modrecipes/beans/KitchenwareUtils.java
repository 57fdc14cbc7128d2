package com.zensavo.modrecipes.beans;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zensavo.modrecipes.api.RecipesApi;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Utility class to help retrieving {@link Kitchenware} data from a {@link Set}.
 * Some filters and key retrievers are available.
 *
 * @see KitchenwareUtils#getSelectedKitchenware(Set)
 * @see KitchenwareUtils#getUnselectedKitchenware(Set)
 * @see KitchenwareUtils#getSelectableKitchenware(Set)
 * @see KitchenwareUtils#getKeys(Set)
 * @see KitchenwareUtils#getSelectedKeys(Set)
 * @see KitchenwareUtils#getUnselectedKeys(Set)
 * @see KitchenwareUtils#getKitchenwareFromApplianceGroup(Set, String)
 */
public class KitchenwareUtils {
    private KitchenwareUtils() {
        // Empty private constructor
    }

    // *********************************************************************************************
    //                                             Equality
    // *********************************************************************************************

    /**
     * Check if the selected kitchenwares are matching the selectable ones.
     * It allows an optional set of keys excluded from the selectable ones.
     *
     * @param iExcludedKeys keys that are not taken into account (can be null)
     *
     * @return true if the selectable kitchenware keys, minus the excluded ones, equal the selected kitchenware keys
     */
    public static boolean doSelectedKitchenwareMatchWithUserOnes(Set<String> iExcludedKeys) {
        // Reads from RecipesApi.getInstance() rather than from an argument. Selected entries that
        // are not selectable are left out of both sides.
        Set<Kitchenware> lRecipeKitchenwares = KitchenwareUtils.getSelectableKitchenware(RecipesApi.getInstance().getKitchenware());
        Set<String> lRecipeKitchenwaresKeys = KitchenwareUtils.getKeys(lRecipeKitchenwares);
        if (iExcludedKeys != null) {
            // The key set is a new copy, so removing from it leaves the source untouched.
            // Exclusion applies only to the selectable side. Example: selectable {A,B,C}, selected
            // {A,B}; excluding {C} gives {A,B} vs {A,B}, true. Excluding {B} gives {A,C} vs {A,B},
            // false.
            lRecipeKitchenwaresKeys.removeAll(iExcludedKeys);
        }
        Set<Kitchenware> lSelectedRecipeKitchenwares = KitchenwareUtils.getSelectedKitchenware(lRecipeKitchenwares);
        Set<String> lSelectedRecipeKitchenwaresKeys = KitchenwareUtils.getKeys(lSelectedRecipeKitchenwares);
        return areSetEquals(lRecipeKitchenwaresKeys, lSelectedRecipeKitchenwaresKeys);
    }

    /**
     * Two nulls are equal and a single null is not. Otherwise equal sizes plus every element of
     * the first being in the second proves equality.
     */
    private static boolean areSetEquals(@Nullable Set<String> iSet1, @Nullable Set<String> iSet2) {
        if (iSet1 == null && iSet2 == null) {
            return true;
        }
        // The size check is what makes the one-way containment loop sufficient.
        if (iSet1 == null || iSet2 == null || iSet1.size() != iSet2.size()) {
            return false;
        }
        for (String lKey : iSet1) {
            if (!iSet2.contains(lKey)) {
                return false;
            }
        }
        return true;
    }

    // *********************************************************************************************
    //                                      Wrapper getter
    // *********************************************************************************************

    /**
     * Filter the provided set to return only the selected kitchenware.
     *
     * @param iKitchenwares set of kitchenware
     *
     * @return new set containing only the selected kitchenware
     */
    public static Set<Kitchenware> getSelectedKitchenware(@NonNull Set<Kitchenware> iKitchenwares) {
        // Returns a new set; the input set is never modified.
        return getKitchenwareFromSelected(iKitchenwares, true);
    }

    /**
     * Filter the provided set to return only the unselected kitchenware.
     *
     * @param iKitchenwares set of kitchenware
     *
     * @return new set containing only the unselected kitchenware
     */
    public static Set<Kitchenware> getUnselectedKitchenware(@NonNull Set<Kitchenware> iKitchenwares) {
        return getKitchenwareFromSelected(iKitchenwares, false);
    }

    /**
     * Filter the provided set to return only the selectable kitchenware.
     *
     * @param iKitchenwares set of kitchenware
     *
     * @return new set containing only the selectable kitchenware
     */
    public static Set<Kitchenware> getSelectableKitchenware(@NonNull Set<Kitchenware> iKitchenwares) {
        return getKitchenwareFromSelectable(iKitchenwares, true);
    }

    /**
     * Count the distinct keys of the selectable kitchenware.
     *
     * @param iKitchenwares set of kitchenware
     *
     * @return number of distinct keys among the selectable kitchenware
     */
    public static int getUniqueByKeySelectableKitchenwareCount(@NonNull Set<Kitchenware> iKitchenwares) {
        // Counts distinct keys, not entries. Key K under groups g1 and g2 gives two selectable
        // entries but a count of 1. A null key still counts as one.
        return getKeys(getSelectableKitchenware(iKitchenwares)).size();
    }

    /**
     * Filter the provided set to keep only the selectable kitchenware.
     * Return true if a least one is available else return false.
     *
     * @param iKitchenwares set of kitchenware
     *
     * @return true if at least one selectable kitchenware is found
     */
    public static boolean hasAtLeastOneSelectableKitchenware(@NonNull Set<Kitchenware> iKitchenwares) {
        // Non-zero exactly when at least one selectable entry exists, since every entry
        // contributes a key, null included.
        return getUniqueByKeySelectableKitchenwareCount(iKitchenwares) > 0;
    }

    // *********************************************************************************************
    //                                          Keys getter
    // *********************************************************************************************

    public static Set<String> getKeys(@NonNull Set<Kitchenware> iKitchenwares) {
        // A null key is added as a null element. Entries sharing a key give one element.
        Set<String> lKeys = new HashSet<>();
        for (Kitchenware lK : iKitchenwares) {
            lKeys.add(lK.getKey());
        }
        return lKeys;
    }

    /**
     * Fetch the keys associated to the selected kitchenware.
     *
     * @param iKitchenwares set of kitchenware
     *
     * @return new set containing only the selected kitchenware keys
     */
    public static Set<String> getSelectedKeys(@NonNull Set<Kitchenware> iKitchenwares) {
        return getKeys(getSelectedKitchenware(iKitchenwares));
    }

    /**
     * Fetch the keys associated to the unselected kitchenware.
     *
     * @param iKitchenwares set of kitchenware
     *
     * @return new set containing only the unselected kitchenware keys
     */
    public static Set<String> getUnselectedKeys(@NonNull Set<Kitchenware> iKitchenwares) {
        Set<String> lAllKeys = getKeys(iKitchenwares);
        // The difference works on keys. A key selected under one group and unselected under
        // another is removed. Example: (K,g1,selected) and (K,g2,unselected) give no unselected
        // keys, though getUnselectedKitchenware returns one entry.
        lAllKeys.removeAll(getKeys(getSelectedKitchenware(iKitchenwares)));
        return lAllKeys;
    }

    // *********************************************************************************************
    //                                       Filter data
    // *********************************************************************************************

    /**
     * Fetch the kitchenware which are matching the ApplianceGroup
     *
     * @param iKitchenwares  set of kitchenware
     * @param iApplianceGroup  applianceGroup
     */
    public static Set<Kitchenware> getKitchenwareFromApplianceGroup(@NonNull Set<Kitchenware> iKitchenwares, @NonNull String iApplianceGroup) {
        Set<Kitchenware> lKitchenwares = new HashSet<>();
        // An empty group yields an empty set. Matching ignores case, and entries with a null
        // appliance group never match.
        if (TextUtils.isEmpty(iApplianceGroup)) {
            return lKitchenwares;
        }

        for (Kitchenware lKitchenware : iKitchenwares) {
            if (iApplianceGroup.equalsIgnoreCase(lKitchenware.getApplianceGroup())) {
                lKitchenwares.add(lKitchenware);
            }
        }
        return lKitchenwares;
    }

    /**
     * Fetch the selected kitchenware from the provided set which are matching the Appliance id.
     *
     * @param iKitchenwares set of kitchenwares
     * @param iApplianceId  applianceId
     */
    public static List<Kitchenware> getSelectedKitchenwareFromApplianceId(@NonNull Set<Kitchenware> iKitchenwares, @NonNull String iApplianceId) {
        List<Kitchenware> lKitchenwares = new ArrayList<>();
        // Only selected entries are checked. List order follows HashSet iteration, so it is not
        // stable between calls.
        if (TextUtils.isEmpty(iApplianceId)) {
            return lKitchenwares;
        }

        for (Kitchenware lKitchenware : getSelectedKitchenware(iKitchenwares)) {
            if (iApplianceId.equalsIgnoreCase(lKitchenware.getApplianceId())) {
                lKitchenwares.add(lKitchenware);
            }
        }
        return lKitchenwares;
    }

    /**
     * Filter the provided set and return a new set containing only the kitchenware leading to the
     * provided selected state.
     *
     * @param iKitchenwares set of kitchenware
     * @param iSelectState  wanted select state
     *
     * @return filtered set
     */
    private static Set<Kitchenware> getKitchenwareFromSelected(@NonNull Set<Kitchenware> iKitchenwares, boolean iSelectState) {
        Set<Kitchenware> lKitchenwares = new HashSet<>();
        for (Kitchenware lKitchenware : iKitchenwares) {
            // Both states share one helper; the flag only picks which side is kept.
            if (lKitchenware.isSelected() == iSelectState) {
                lKitchenwares.add(lKitchenware);
            }
        }
        return lKitchenwares;
    }

    /**
     * Filter the provided set and return a new set containing only the kitchenware leading to the
     * provided selectable state.
     *
     * @param iKitchenwares   set of kitchenware
     * @param iSelectableState wanted select state
     *
     * @return filtered set
     */
    private static Set<Kitchenware> getKitchenwareFromSelectable(@NonNull Set<Kitchenware> iKitchenwares, boolean iSelectableState) {
        Set<Kitchenware> lKitchenwares = new HashSet<>();
        for (Kitchenware lKitchenware : iKitchenwares) {
            // Filters on isSelectable, independent of whether the entry is currently selected.
            if (lKitchenware.isSelectable() == iSelectableState) {
                lKitchenwares.add(lKitchenware);
            }
        }
        return lKitchenwares;
    }

}
