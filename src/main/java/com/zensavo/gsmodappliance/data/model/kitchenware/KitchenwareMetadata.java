package com.zensavo.gsmodappliance.data.model.kitchenware;

import io.realm.RealmObject;

/**
 * Metadata a kitchenware picture may carry; the app reads none of it.
 */
public class KitchenwareMetadata extends RealmObject {
}
