/*
 * Declares the realmGet$/realmSet$ pairs for NewsMeta's paging fields. Every field but the boolean
 * is_anonymous is an int, and the accessor names keep the fields' snake_case spelling, as in
 * total_count.
 */
package io.realm;

/**
 * Accessor pairs for NewsMeta's persisted fields.
 */
public interface NewsMetaRealmProxyInterface {
    public boolean realmGet$is_anonymous();
    public void realmSet$is_anonymous(boolean value);
    public int realmGet$latest();
    public void realmSet$latest(int value);
    public int realmGet$limit();
    public void realmSet$limit(int value);
    public int realmGet$offset();
    public void realmSet$offset(int value);
    public int realmGet$page();
    public void realmSet$page(int value);
    public int realmGet$pages();
    public void realmSet$pages(int value);
    public int realmGet$total_count();
    public void realmSet$total_count(int value);
}
