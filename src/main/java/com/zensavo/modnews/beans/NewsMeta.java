/*
 * Realm model holding the paging counters that come with a news payload: latest, limit, offset,
 * page, pages, total_count and an is_anonymous flag. Each public accessor forwards to its
 * realmGet$ or realmSet$ counterpart. On an unmanaged instance that counterpart reads or writes
 * the private field; a managed proxy can override it to reach the stored row. The string constants
 * match the private field names exactly, so renaming a field means updating its constant too.
 */
package com.zensavo.modnews.beans;

import io.realm.NewsMetaRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Metadata for string query
 */
public class NewsMeta extends RealmObject implements NewsMetaRealmProxyInterface {

    // Field name
    public static final String IS_ANONYMOUS = "is_anonymous";
    public static final String LATEST = "latest";
    public static final String LIMIT = "limit";
    public static final String OFFSET = "offset";
    public static final String PAGE = "page";
    public static final String PAGES = "pages";
    public static final String TOTAL_COUNT = "total_count";

    /**
     * Unmanaged instances start with false and zero in every field, the Java defaults, since
     * neither the constructor nor any initializer sets them.
     */
    private boolean is_anonymous;

    private int latest;

    private int limit;

    private int offset;

    private int page;

    private int pages;

    private int total_count;

    /**
     * Injects the Realm object context only when this instance is a proxy and does nothing else.
     * Field values come from the setters or from the stored row.
     */
    public NewsMeta() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public void setLatest(int _latest) {
        realmSet$latest(_latest);
    }

    public int getLatest() {
        return realmGet$latest();
    }

    public void setLimit(int _limit) {
        realmSet$limit(_limit);
    }

    public int getLimit() {
        return realmGet$limit();
    }

    public void setOffset(int _offset) {
        realmSet$offset(_offset);
    }

    public int getOffset() {
        return realmGet$offset();
    }

    public void setPage(int _page) {
        realmSet$page(_page);
    }

    public int getPage() {
        return realmGet$page();
    }

    public void setPages(int _pages) {
        realmSet$pages(_pages);
    }

    public int getPages() {
        return realmGet$pages();
    }

    public void setIs_anonymous(boolean _is_anonymous) {
        realmSet$is_anonymous(_is_anonymous);
    }

    public boolean getIs_anonymous() {
        return realmGet$is_anonymous();
    }

    public void setTotal_count(int _total_count) {
        realmSet$total_count(_total_count);
    }

    public int getTotal_count() {
        return realmGet$total_count();
    }

    @Override
    public boolean realmGet$is_anonymous() {
        return is_anonymous;
    }

    @Override
    public int realmGet$latest() {
        return latest;
    }

    @Override
    public int realmGet$limit() {
        return limit;
    }

    @Override
    public int realmGet$offset() {
        return offset;
    }

    @Override
    public int realmGet$page() {
        return page;
    }

    @Override
    public int realmGet$pages() {
        return pages;
    }

    @Override
    public int realmGet$total_count() {
        return total_count;
    }

    @Override
    public void realmSet$is_anonymous(boolean is_anonymous) {
        this.is_anonymous = is_anonymous;
    }

    @Override
    public void realmSet$latest(int latest) {
        this.latest = latest;
    }

    @Override
    public void realmSet$limit(int limit) {
        this.limit = limit;
    }

    @Override
    public void realmSet$offset(int offset) {
        this.offset = offset;
    }

    @Override
    public void realmSet$page(int page) {
        this.page = page;
    }

    @Override
    public void realmSet$pages(int pages) {
        this.pages = pages;
    }

    @Override
    public void realmSet$total_count(int total_count) {
        this.total_count = total_count;
    }
}
