package com.zensavo.gsmodappliance.data.model.kitchenware;

import io.realm.RealmObject;

/**
 * A kitchenware's picture, telling whether it is the cover one.
 */
public class KitchenwareMedias extends RealmObject {

    private boolean isCover;
    private KitchenwareMedia media;

    public boolean getIsCover() {
        return isCover;
    }

    public KitchenwareMedia getMedia() {
        return media;
    }
}
