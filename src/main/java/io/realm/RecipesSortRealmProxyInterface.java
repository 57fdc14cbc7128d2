/*
 * Declares accessors for a sort: three Strings, name, type and direction, plus one nested
 * RecipesSortParams object held in params.
 */
package io.realm;

import com.zensavo.modrecipes.beans.search.body.RecipesSortParams;

public interface RecipesSortRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$direction();
    public void realmSet$direction(String value);
    public RecipesSortParams realmGet$params();
    public void realmSet$params(RecipesSortParams value);
}
