/*
 * Converts appliance-module models into recipe-module beans. Appliances map one to one, keeping
 * the first media thumbnail and any selected capacity. Configuration kitchenware is kept only when
 * its appliance group matches one of the user's appliances. It is marked selected, with the owning
 * appliance id, when a user kitchenware matches its key and group. Input order is preserved.
 */
package com.zensavo.cookeat.utils;

import android.support.annotation.Nullable;

import com.zensavo.gsmodappliance.data.model.appliance.ApplianceCapacity;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;
import com.zensavo.gsmodappliance.data.model.appliance.UserKitchenware;
import com.zensavo.gsmodappliance.data.model.kitchenware.Kitchenware;
import com.zensavo.gsmodappliance.data.model.kitchenware.KitchenwareMedias;
import com.zensavo.modrecipes.beans.Appliance;
import com.zensavo.modrecipes.beans.RecipesApplianceCapacity;
import com.zensavo.modrecipes.beans.get.RecipesMedia;
import com.zensavo.modrecipes.beans.get.RecipesResourceMedia;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ModuleModelMapper {

    private ModuleModelMapper() {
    }

    /**
     * Null input yields null rather than an empty list; an empty list yields an empty list.
     */
    public static List<Appliance> transformToRecipesAppliances(List<UserAppliance> userAppliances) {
        if (userAppliances == null) {
            return null;
        }

        List<Appliance> appliances = new ArrayList<>();
        for (final UserAppliance userAppliance : userAppliances) {
            final com.zensavo.gsmodappliance.data.model.appliance.Appliance applianceModel =
                    userAppliance.getAppliance();

            final Appliance appliance = new Appliance();
            appliance.setId(applianceModel.getId());
            appliance.setGroupId(applianceModel.getApplianceGroup().getId());
            appliance.setDomain(applianceModel.getFirstDomain());
            appliance.setName(applianceModel.getName());
            String imageUrl = null;
            // Only the first media's thumbnail is used; with a null or empty media list the image
            // URL stays null.
            if (applianceModel.getMedias() != null && !applianceModel.getMedias().isEmpty()) {
                imageUrl = applianceModel.getMedias().get(0).getThumbs();
            }
            appliance.setImageUrl(imageUrl);
            appliance.setConnectable(applianceModel.getConnectable());

            ApplianceCapacity capacity = userAppliance.getSelectedCapacity();
            // Capacity is copied into a new recipes bean only when the user picked one; otherwise
            // setSelectedCapacity is not called.
            if (capacity != null) {
                appliance.setSelectedCapacity(new RecipesApplianceCapacity()
                        .setQuantity(capacity.getQuantity())
                        .setUnit(capacity.getUnit()));
            }
            appliances.add(appliance);
        }

        return appliances;
    }

    /**
     * Output holds only configuration kitchenware whose group is among the user's appliance
     * groups, in configuration order. Example: user appliances in groups A and A, and
     * configuration kitchenware in A, B, A, give the two A entries.
     */
    public static List<com.zensavo.modrecipes.beans.Kitchenware> transformKitchenwareToRecipesKitchenware(
            List<Kitchenware> configurationKitchenwares,
            List<UserKitchenware> userKitchenwares, List<UserAppliance> userAppliances) {
        // The set merges groups shared by several user appliances and makes each membership test a
        // hash lookup.
        final Set<String> applianceGroups = new HashSet<>();

        for (UserAppliance userAppliance : userAppliances) {
            applianceGroups.add(userAppliance.getAppliance().getApplianceGroup().getId());
        }

        final List<com.zensavo.modrecipes.beans.Kitchenware> kitchenwares = new ArrayList<>();
        for (Kitchenware configurationKitchenware : configurationKitchenwares) {
            // This group match is case-sensitive, unlike the case-insensitive match against user
            // kitchenware below.
            if (applianceGroups.contains(configurationKitchenware.getApplianceGroup())) {
                final com.zensavo.modrecipes.beans.Kitchenware kitchenware =
                        new com.zensavo.modrecipes.beans.Kitchenware();
                kitchenware.setKey(configurationKitchenware.getKey());
                kitchenware.setApplianceGroup(configurationKitchenware.getApplianceGroup());
                kitchenware.setSelectable(configurationKitchenware.isSelectable());
                kitchenware.setName(configurationKitchenware.getTranslatedName());

                // Each configuration media becomes a new RecipesResourceMedia wrapping a
                // RecipesMedia with the original and thumbnail URLs; the cover flag is copied
                // unchanged.
                final RealmList<RecipesResourceMedia> resourceMedias = new RealmList<>();
                for (KitchenwareMedias kitchenwareMedias : configurationKitchenware.getMedias()) {
                    final RecipesResourceMedia recipeResourceMedia = new RecipesResourceMedia();
                    recipeResourceMedia.setIsCover(kitchenwareMedias.getIsCover());

                    final RecipesMedia recipeMedia = new RecipesMedia();
                    recipeMedia.setOriginal(kitchenwareMedias.getMedia().getOriginal());
                    recipeMedia.setThumbnail(kitchenwareMedias.getMedia().getThumbnail());
                    recipeResourceMedia.setMedia(recipeMedia);
                    resourceMedias.add(recipeResourceMedia);
                }
                kitchenware.setResourceMedias(resourceMedias);
                UserKitchenware userKitchenware =
                        getUserKitchenwareFromKitchenware(configurationKitchenware, userKitchenwares);
                // Selected means the user owns a matching kitchenware; only then is its appliance
                // id copied.
                final boolean isSelected = userKitchenware != null;
                kitchenware.setSelected(isSelected);
                if (isSelected) {
                    kitchenware.setApplianceId(userKitchenware.getApplianceId());
                }
                kitchenwares.add(kitchenware);
            }
        }

        return kitchenwares;
    }

    /**
     * Returns the first user kitchenware whose id equals the key and whose group equals the group,
     * both ignoring case; later duplicates are ignored and null means no match.
     */
    @Nullable
    private static UserKitchenware getUserKitchenwareFromKitchenware(
            Kitchenware kitchenware,
            List<UserKitchenware> userKitchenwares) {
        for (UserKitchenware userKitchenware : userKitchenwares) {
            if (userKitchenware.getKitchenwareId().equalsIgnoreCase(kitchenware.getKey())
                    && userKitchenware.getApplianceGroup().equalsIgnoreCase(kitchenware.getApplianceGroup())) {
                return userKitchenware;
            }
        }
        return null;
    }
}
