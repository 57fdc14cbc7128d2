package io.realm;

public interface SavResourceMediasRealmProxyInterface {
    public String realmGet$id();
    public boolean realmGet$isCoverMedia();
    public String realmGet$resource_uri();
    public RealmList realmGet$tags();
    public String realmGet$thumbs();
    public void realmSet$id(String id);
    public void realmSet$isCoverMedia(boolean isCoverMedia);
    public void realmSet$resource_uri(String resource_uri);
    public void realmSet$tags(RealmList tags);
    public void realmSet$thumbs(String thumbs);
}
