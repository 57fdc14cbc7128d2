package io.realm;

public interface ContentObjectRealmProxyInterface {
    public RealmList realmGet$appliances();
    public String realmGet$body();
    public String realmGet$contentType();
    public String realmGet$domain();
    public String realmGet$externalLink();
    public String realmGet$id();
    public int realmGet$order();
    public String realmGet$parentId();
    public RealmList realmGet$resourceMedias();
    public RealmList realmGet$sonContents();
    public String realmGet$state();
    public long realmGet$timestamp();
    public String realmGet$title();
    public String realmGet$type();
    public void realmSet$appliances(RealmList appliances);
    public void realmSet$body(String body);
    public void realmSet$contentType(String contentType);
    public void realmSet$domain(String domain);
    public void realmSet$externalLink(String externalLink);
    public void realmSet$id(String id);
    public void realmSet$order(int order);
    public void realmSet$parentId(String parentId);
    public void realmSet$resourceMedias(RealmList resourceMedias);
    public void realmSet$sonContents(RealmList sonContents);
    public void realmSet$state(String state);
    public void realmSet$timestamp(long timestamp);
    public void realmSet$title(String title);
    public void realmSet$type(String type);
}
