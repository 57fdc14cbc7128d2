package io.realm;

public interface SavDataRootRealmProxyInterface {
    public RealmList realmGet$deleted();
    public SavMeta realmGet$meta();
    public RealmList realmGet$objects();
    public void realmSet$deleted(RealmList deleted);
    public void realmSet$meta(SavMeta meta);
    public void realmSet$objects(RealmList objects);
}
