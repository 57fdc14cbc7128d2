/*
 * Declares a getter and setter for each of seven media properties: five strings, a boxed Boolean
 * and a KitchenwareMetadata reference.
 */
package io.realm;

import com.zensavo.gsmodappliance.data.model.kitchenware.KitchenwareMetadata;

public interface KitchenwareMediaRealmProxyInterface {
    String realmGet$creationDate();

    /**
     * Being boxed, the value can be null as well as true or false.
     */
    Boolean realmGet$isDisabled();

    String realmGet$key();

    KitchenwareMetadata realmGet$metadata();

    String realmGet$original();

    String realmGet$thumbnail();

    String realmGet$type();

    void realmSet$creationDate(String str);

    void realmSet$isDisabled(Boolean bool);

    void realmSet$key(String str);

    void realmSet$metadata(KitchenwareMetadata kitchenwareMetadata);

    void realmSet$original(String str);

    void realmSet$thumbnail(String str);

    void realmSet$type(String str);
}
