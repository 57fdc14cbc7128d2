/*
 * Declares accessors for a yield: a float quantity alongside four Strings, name, unit,
 * abbreviation and quantityDisplay.
 */
package io.realm;

public interface RecipesSearchYieldRealmProxyInterface {
    /**
     * quantity is a primitive float, so it cannot be null.
     */
    public float realmGet$quantity();
    public void realmSet$quantity(float value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$unit();
    public void realmSet$unit(String value);
    public String realmGet$abbreviation();
    public void realmSet$abbreviation(String value);
    public String realmGet$quantityDisplay();
    public void realmSet$quantityDisplay(String value);
}
