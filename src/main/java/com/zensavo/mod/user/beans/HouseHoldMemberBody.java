package com.zensavo.mod.user.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of the DCP member creation: the members to create.
 */
public class HouseHoldMemberBody {

    @SerializedName("collection")
    private List<HouseHoldMember> collection;

    public List<HouseHoldMember> getCollection() {
        return collection;
    }

    public void setCollection(List<HouseHoldMember> collection) {
        this.collection = collection;
    }
}
