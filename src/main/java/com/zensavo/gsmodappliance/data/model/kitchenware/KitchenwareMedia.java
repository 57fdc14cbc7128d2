package com.zensavo.gsmodappliance.data.model.kitchenware;

import io.realm.RealmObject;

/**
 * A picture of a kitchenware, full size and thumbnail.
 */
public class KitchenwareMedia extends RealmObject {

    private String key;
    private String type;
    private String original;
    private String thumbnail;

    public String getOriginal() {
        return original;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
