/*
 * Realm-stored household whose only content is the list of the profile's products. The list stays
 * null until setProducts is called.
 */
package com.zensavo.mod.user.data.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Household of a profile, holding its products.
 */
public class Household extends RealmObject {

    private RealmList<Product> products;

    public RealmList<Product> getProducts() {
        return products;
    }

    public void setProducts(RealmList<Product> products) {
        this.products = products;
    }
}
