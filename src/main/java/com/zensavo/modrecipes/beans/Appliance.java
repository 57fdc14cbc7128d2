/*
 * Plain mutable holder with one getter and one setter per field and no checks. Any object field
 * stays null until it is set, and connectable is false until it is set.
 */
package com.zensavo.modrecipes.beans;

/**
 * An appliance the user owns, as the recipes module sees it: the app maps its own appliance
 * models into these (ModuleModelMapper) and hands them to RecipesApi.setSelectedAppliances.
 */
public class Appliance {

    private String id;
    private String groupId;
    private String domain;
    private String name;
    private String imageUrl;
    private boolean connectable;
    private RecipesApplianceCapacity selectedCapacity;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isConnectable() {
        return connectable;
    }

    public void setConnectable(boolean connectable) {
        this.connectable = connectable;
    }

    public RecipesApplianceCapacity getSelectedCapacity() {
        return selectedCapacity;
    }

    /**
     * Stores the reference it is given and makes no copy, so later changes to that capacity object
     * show through here.
     */
    public void setSelectedCapacity(RecipesApplianceCapacity selectedCapacity) {
        this.selectedCapacity = selectedCapacity;
    }
}
