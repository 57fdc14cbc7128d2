package io.realm;

public interface ContentResourceMediaRealmProxyInterface {
    public String realmGet$id();
    public boolean realmGet$isCoverMedia();
    public String realmGet$resourceUri();
    public RealmList realmGet$tags();
    public String realmGet$thumbs();
    public String realmGet$value();
    public void realmSet$id(String id);
    public void realmSet$isCoverMedia(boolean isCoverMedia);
    public void realmSet$resourceUri(String resourceUri);
    public void realmSet$tags(RealmList tags);
    public void realmSet$thumbs(String thumbs);
    public void realmSet$value(String value);
}
