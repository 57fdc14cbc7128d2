/*
 * Declares a getter and setter for each of four String fields, key, original, thumbnail and type,
 * under the realmGet$ and realmSet$ naming.
 */
package io.realm;

public interface RecipesSearchMediaRealmProxyInterface {
    public String realmGet$key();
    public void realmSet$key(String value);
    public String realmGet$original();
    public void realmSet$original(String value);
    public String realmGet$thumbnail();
    public void realmSet$thumbnail(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
}
