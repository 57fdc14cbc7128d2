/*
 * Metadata object read from the meta key of the sync response: one boolean and six int fields,
 * each mapped by @SerializedName through the constants above. saveDataToRealm deletes all stored
 * data before copying the new meta, so a successful sync leaves no stored meta except the one from
 * that response. Getters and setters pass through the realmGet$/realmSet$ accessors, so the same
 * calls serve a plain instance and a Realm-managed proxy.
 */
package com.zensavo.mod_android_sav.api.beans;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.SavMetaRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class SavMeta extends RealmObject implements SavMetaRealmProxyInterface {

    // region Constructors

    public SavMeta() {
        // The proxy check injects the object context only into managed instances; plain instances
        // skip it.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    // endregion

    // region JSON Property

    public static final String IS_ANONYMOUS = "is_anonymous";

    public static final String LATEST = "latest";

    public static final String LIMIT = "limit";

    public static final String OFFSET = "offset";

    public static final String PAGE = "page";

    public static final String PAGES = "pages";
    
    public static final String SIZES = "sizes";

    public static final String TOTAL_COUNT = "total_count";

    // endregion

    // region SETTERS


    public void setLatest(int latest) {
        // On a managed instance the write goes to Realm, which requires an open write transaction;
        // on an unmanaged one it only sets the field.
        this.realmSet$latest(latest);
    }

    public void setLimit(int limit) {
        this.realmSet$limit(limit);
    }

    public void setOffset(int offset) {
        this.realmSet$offset(offset);
    }

    public void setPage(int page) {
        this.realmSet$page(page);
    }

    public void setPages(int pages) {
        this.realmSet$pages(pages);
    }

    public void setIs_anonymous(boolean is_anonymous) {
        this.realmSet$is_anonymous(is_anonymous);
    }

    public void setTotal_count(int total_count) {
        this.realmSet$total_count(total_count);
    }

    // endregion

    // region GETTERS


    public int getLatest() {
        // On a managed instance this reads the value stored in Realm, otherwise the plain field.
        return this.realmGet$latest();
    }

    public int getLimit() {
        return this.realmGet$limit();
    }

    public int getOffset() {
        return this.realmGet$offset();
    }

    public int getPage() {
        return this.realmGet$page();
    }

    public int getPages() {
        return this.realmGet$pages();
    }

    public boolean getIs_anonymous() {
        return this.realmGet$is_anonymous();
    }

    public int getTotal_count() {
        return this.realmGet$total_count();
    }

    // endregion
    // region Fields

    @SerializedName(value = IS_ANONYMOUS)
    private boolean is_anonymous;

    /**
     * Primitive ints, so a key missing from the JSON leaves 0 and cannot be told apart from an
     * explicit 0; is_anonymous likewise defaults to false.
     */
    @SerializedName(value = LATEST)
    private int latest;

    @SerializedName(value = LIMIT)
    private int limit;

    @SerializedName(value = OFFSET)
    private int offset;

    @SerializedName(value = PAGE)
    private int page;

    @SerializedName(value = PAGES)
    private int pages;

    @SerializedName(value = TOTAL_COUNT)
    private int total_count;
    // endregion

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
