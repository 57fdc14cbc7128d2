/*
 * Declares the realmGet$/realmSet$ accessor pairs for the NewsPack model. It has four String
 * fields (id, state, resource_uri, name) and two lists, binaries and recipes, both held as
 * RealmList of NewsRealmString rather than as links to NewsRecipe objects.
 */
package io.realm;

import com.zensavo.modnews.beans.NewsRealmString;

public interface NewsPackRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$state();
    public void realmSet$state(String value);
    public String realmGet$resource_uri();
    public void realmSet$resource_uri(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public RealmList<NewsRealmString> realmGet$binaries();
    public void realmSet$binaries(RealmList<NewsRealmString> value);
    public RealmList<NewsRealmString> realmGet$recipes();
    public void realmSet$recipes(RealmList<NewsRealmString> value);
}
