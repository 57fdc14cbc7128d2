/*
 * Realm-stored preference of a profile or member. It holds a key, an optional appliance, optional
 * product and identifier pairs, an int order and a list of parameters. GsonPreferenceAdapter reads
 * and writes it field by field.
 */
package com.zensavo.mod.user.data.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * One preference of a profile or member: a key and its parameters.
 */
public class Preference extends RealmObject {

    private String key;
    /**
     * After deserialization the adapter always sets a list, possibly empty. Instances built in
     * code may still hold null.
     */
    private RealmList<PreferenceParameter> parameters;
    private String appliance;
    private CoupleID product;
    /**
     * Primitive int, so an unset order reads as 0. The adapter also maps a missing or JSON null
     * order to 0 and always writes it back.
     */
    private int order;
    private CoupleID identifier;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public RealmList<PreferenceParameter> getParameters() {
        return parameters;
    }

    public void setParameters(RealmList<PreferenceParameter> parameters) {
        this.parameters = parameters;
    }

    public String getAppliance() {
        return appliance;
    }

    public void setAppliance(String appliance) {
        this.appliance = appliance;
    }

    public CoupleID getProduct() {
        return product;
    }

    public void setProduct(CoupleID product) {
        this.product = product;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public CoupleID getIdentifier() {
        return identifier;
    }

    public void setIdentifier(CoupleID identifier) {
        this.identifier = identifier;
    }
}
