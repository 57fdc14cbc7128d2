package io.realm;

public interface NewsDataRootRealmProxyInterface {
    public RealmList realmGet$deleted();
    public NewsMeta realmGet$meta();
    public RealmList realmGet$objects();
    public void realmSet$deleted(RealmList deleted);
    public void realmSet$meta(NewsMeta meta);
    public void realmSet$objects(RealmList objects);
}
