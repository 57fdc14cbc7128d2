/*
 * Declares realmGet$ and realmSet$ pairs for a preference's key, its list of parameters, its
 * appliance, product, order and identifier.
 */
package io.realm;

import com.zensavo.mod.user.data.model.CoupleID;
import com.zensavo.mod.user.data.model.PreferenceParameter;

public interface PreferenceRealmProxyInterface {
    public String realmGet$key();
    public void realmSet$key(String value);
    public RealmList<PreferenceParameter> realmGet$parameters();
    public void realmSet$parameters(RealmList<PreferenceParameter> value);
    public String realmGet$appliance();
    public void realmSet$appliance(String value);
    public CoupleID realmGet$product();
    public void realmSet$product(CoupleID value);
    /**
     * This is a primitive int, unlike every other accessor in this interface, so order can never
     * carry null.
     */
    public int realmGet$order();
    public void realmSet$order(int value);
    public CoupleID realmGet$identifier();
    public void realmSet$identifier(CoupleID value);
}
