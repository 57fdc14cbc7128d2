/*
 * Holds one kitchenware entry with its key, name, media, owning appliance id and group, plus two
 * independent flags: whether it may be selected and whether it is selected. Every setter except
 * setSelected returns this so calls can be chained, and identity rests only on the key and the
 * appliance group.
 */
package com.zensavo.modrecipes.beans;

import com.zensavo.modrecipes.beans.get.RecipesResourceMedia;

import io.realm.RealmList;

import java.util.Objects;

public class Kitchenware {
    private String mKey;
    private String mName;
    private RealmList<RecipesResourceMedia> mResourceMedias;
    private String mApplianceId;
    private String mApplianceGroup;
    private boolean mIsSelectable;
    private boolean mIsSelected;

    public Kitchenware setKey(String iKey) {
        this.mKey = iKey;
        return this;
    }

    public String getKey() {
        return mKey;
    }

    public Kitchenware setName(String iName) {
        this.mName = iName;
        return this;
    }

    public String getName() {
        return mName;
    }

    public Kitchenware setResourceMedias(RealmList<RecipesResourceMedia> iResourceMedias) {
        this.mResourceMedias = iResourceMedias;
        return this;
    }

    public RealmList<RecipesResourceMedia> getResourceMedias() {
        return mResourceMedias;
    }

    public String getApplianceId() {
        return mApplianceId;
    }

    public Kitchenware setApplianceId(String iApplianceId) {
        mApplianceId = iApplianceId;
        return this;
    }

    public String getApplianceGroup() {
        return mApplianceGroup;
    }

    public Kitchenware setApplianceGroup(String iApplianceGroup) {
        mApplianceGroup = iApplianceGroup;
        return this;
    }

    /**
     * @return true if the kitchenware can be selected, false otherwise
     */
    public boolean isSelectable() {
        return mIsSelectable;
    }

    public Kitchenware setSelectable(boolean iIsSelectable) {
        mIsSelectable = iIsSelectable;
        return this;
    }

    /**
     * Separated from the {@link #isSelectable()} state.
     *
     * @return true if the kitchenware has been selected
     */
    public boolean isSelected() {
        return mIsSelected;
    }

    /**
     * Returns void, unlike the other setters, so it cannot be chained.
     */
    public void setSelected(boolean iIsSelected) {
        mIsSelected = iIsSelected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Kitchenware lKitchenware = (Kitchenware) o;
        // Name, media, appliance id and both flags are ignored, so key "pan" in groups "A" and "B"
        // gives two distinct set entries, while null fields compare equal to null.
        return Objects.equals(mKey, lKitchenware.mKey) &&
                Objects.equals(mApplianceGroup, lKitchenware.mApplianceGroup);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so changing either on an entry already inside a
        // HashSet breaks its lookup in that set.
        return Objects.hash(mKey, mApplianceGroup);
    }
}
