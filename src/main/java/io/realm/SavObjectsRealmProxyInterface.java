package io.realm;

public interface SavObjectsRealmProxyInterface {
    public String realmGet$body();
    public String realmGet$domain();
    public String realmGet$id();
    public RealmList realmGet$resourceMedias();
    public String realmGet$state();
    public String realmGet$title();
    public String realmGet$type();
    public void realmSet$body(String body);
    public void realmSet$domain(String domain);
    public void realmSet$id(String id);
    public void realmSet$resourceMedias(RealmList resourceMedias);
    public void realmSet$state(String state);
    public void realmSet$title(String title);
    public void realmSet$type(String type);
}
