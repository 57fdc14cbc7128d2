/*
 * Declares paired realmGet$ and realmSet$ accessors for the six fields of a preference parameter:
 * its key, its string, numeric and extra-data values, a media link and an identifier.
 */
package io.realm;

import com.zensavo.mod.user.data.model.CoupleID;
import com.zensavo.mod.user.data.model.ResourceMedia;

public interface PreferenceParameterRealmProxyInterface {
    public String realmGet$key();
    public void realmSet$key(String value);
    public String realmGet$stringValue();
    public void realmSet$stringValue(String value);
    /**
     * The type is a boxed Double, so a null numeric value is representable.
     */
    public Double realmGet$numericValue();
    public void realmSet$numericValue(Double value);
    public String realmGet$extraDataValue();
    public void realmSet$extraDataValue(String value);
    public ResourceMedia realmGet$mediaValue();
    public void realmSet$mediaValue(ResourceMedia value);
    public CoupleID realmGet$identifier();
    public void realmSet$identifier(CoupleID value);
}
