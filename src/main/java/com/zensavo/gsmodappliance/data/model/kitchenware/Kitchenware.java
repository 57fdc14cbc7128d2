/*
 * Realm and Gson model of a catalogue kitchenware. isType walks its availabilities and their
 * compatibilities, looking for an entry that matches both a type and the kitchenware's own
 * applianceGroup.
 */
package com.zensavo.gsmodappliance.data.model.kitchenware;

import com.google.gson.annotations.SerializedName;
import com.zensavo.gsmodappliance.util.EnumKitchenwareType;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A kitchenware of the catalogue, for one appliance group; its id is its key and group.
 */
public class Kitchenware extends RealmObject {

    public static final String NATURE_KITCHEN_SCALE = "KITCHEN_SCALE";

    @PrimaryKey
    private String id;
    private long timestamp;
    @SerializedName("key")
    private String key;
    @SerializedName("name")
    private String translatedName;
    @SerializedName("applianceGroup")
    private String applianceGroup;
    @SerializedName("isSelectable")
    private boolean isSelectable;
    @SerializedName("nature")
    private String nature;
    @SerializedName("availabilities")
    private RealmList<KitchenwareAvailability> availabilities;
    @SerializedName("resourceMedias")
    private RealmList<KitchenwareMedias> medias;

    public void setId(String id) {
        this.id = id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getKey() {
        return key;
    }

    public String getTranslatedName() {
        return translatedName;
    }

    public String getApplianceGroup() {
        return applianceGroup;
    }

    public boolean isSelectable() {
        return isSelectable;
    }

    public RealmList<KitchenwareMedias> getMedias() {
        // A null list becomes a new empty RealmList, so callers can loop without a null check, but
        // anything added to that list is not kept on the kitchenware.
        return medias != null ? medias : new RealmList<>();
    }

    public boolean isKitchenScale() {
        // equals is called on the constant, so a null nature gives false instead of throwing.
        return NATURE_KITCHEN_SCALE.equals(nature);
    }

    /**
     * @return true when the kitchenware has this type for its appliance group
     */
    public boolean isType(EnumKitchenwareType type) {
        // Availabilities of every market count, because the market field is not checked. Example:
        // with applianceGroup G1, a compatibility {type T, group G1} returns true for type T,
        // while {T, G2} does not.
        if (availabilities != null) {
            for (KitchenwareAvailability availability : availabilities) {
                if (availability.realmGet$compatibilities() != null) {
                    for (KitchenwareCompatibility compatibility : availability.realmGet$compatibilities()) {
                        // A null type argument throws here once any compatibility is reached; a
                        // null applianceGroup on this kitchenware always gives false.
                        if (type.getValue().equals(compatibility.realmGet$type())
                                && applianceGroup != null && applianceGroup.equals(compatibility.realmGet$applianceGroup())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
