package io.realm;

public interface SavMetaRealmProxyInterface {
    public boolean realmGet$is_anonymous();
    public int realmGet$latest();
    public int realmGet$limit();
    public int realmGet$offset();
    public int realmGet$page();
    public int realmGet$pages();
    public int realmGet$total_count();
    public void realmSet$is_anonymous(boolean is_anonymous);
    public void realmSet$latest(int latest);
    public void realmSet$limit(int limit);
    public void realmSet$offset(int offset);
    public void realmSet$page(int page);
    public void realmSet$pages(int pages);
    public void realmSet$total_count(int total_count);
}
