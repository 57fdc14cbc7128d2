/*
 * Declares the single boostValue String getter and setter that RecipesSortParamsRealmProxy
 * implements.
 */
package io.realm;

public interface RecipesSortParamsRealmProxyInterface {
    public String realmGet$boostValue();
    public void realmSet$boostValue(String value);
}
