/*
 * Singleton facade for a shopping-list module that stores lists and items in a Realm database and
 * hands results back through callbacks. initialize must run first with a context and config;
 * getInstance then builds the instance lazily under double-checked locking, and its constructor
 * calls init() and sets up the navigator. Reads start async Realm queries whose change listener
 * fires once, is removed, and posts the result to the main thread. Writes run in async
 * transactions on a Realm from getRealm, which is closed right after the transaction is queued.
 */
package zensavo.com.shoppinglist.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.modcore.AbsGSCoreApi;
import com.zensavo.modcore.GSModuleConfig;
import com.zensavo.modcore.GSQueryException;
import com.zensavo.modcore.callback.GSQueryCallback;
import com.zensavo.modcore.filter.AbsGSFilter;

import zensavo.com.shoppinglist.api.beans.ShoppingListItem;
import zensavo.com.shoppinglist.api.beans.ShoppingListObject;
import zensavo.com.shoppinglist.navigation.ShoppingListNavigator;
import zensavo.com.shoppinglist.navigation.ShoppingListNavigatorImpl;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.Realm;
import io.realm.RealmMigration;
import io.realm.RealmResults;
import io.realm.RealmSchema;
import io.realm.Sort;

import java.util.Collections;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ShoppingListApi extends AbsGSCoreApi<AbsGSFilter, ShoppingListObject> {

    public static final String TAG = "shoppinglist";

    // Statics
    private static final String REALM_NAME = "shoppinglist.realm";
    /**
     * Only version 0 is migrated in getDefaultRealmMigration, so raising this number needs a
     * matching branch there for the new step.
     */
    private static final int REALM_SCHEMA_VERSION = 1;

    /**
     * Singleton instance.
     */
    private static volatile ShoppingListApi sShoppingListApi;

    /**
     * ModuleConfig configures the specs of your module.
     */
    private static GSModuleConfig sModuleConfig;

    /**
     * Context.
     */
    private static Context sContext;

    /**
     * Resolved lazily by getShoppingListNavigator and then kept for the life of the singleton,
     * even across resetAndReconfigure.
     */
    private ShoppingListNavigator mShoppingListNavigator;
    /**
     * Results of the latest getAllShoppingLists call. Holding them in a field keeps the async
     * query and its listener alive until it delivers; the next call clears its listeners before
     * replacing it.
     */
    private RealmResults<ShoppingListObject> mAllShoppingListsResults = null;
    /**
     * Same role for getShoppingList, one id lookup at a time.
     */
    private RealmResults<ShoppingListObject> mShoppingListResults = null;
    /**
     * Holds the pending readAllShoppingLists queries until they deliver, so they stay reachable.
     */
    private final Set<RealmResults<ShoppingListObject>> mPendingReadAllResults = Collections.newSetFromMap(new IdentityHashMap<>());
    /**
     * Only stored and returned by this class; nothing here calls it.
     */
    private OnShoppingListDetailDialogCallback mOnShoppingListDetailDialogCallback;

    /**
     * Initializes the {@link ShoppingListApi} singleton api with its context and config.
     *
     * @param context        the context
     * @param moduleConfig   the config
     */
    public static void initialize(Context context, GSModuleConfig moduleConfig) {

        // Only stores the statics. An instance that already exists is not rebuilt, so its
        // navigator stays initialized with the context from construction time, while getContext
        // returns the newest one.
        ShoppingListApi.sContext = context;
        ShoppingListApi.sModuleConfig = moduleConfig;
    }

    /**
     * Private constructor that allows us to init some variable.
     */
    private ShoppingListApi() {
        // getInstance rejects the new instance if getRealm() or mService is still null after
        // construction, so this call has to stay in the constructor.
        init();
        getShoppingListNavigator().initNavigator(sContext);
    }

    /**
     * Static method which gives the instance of the {@link ShoppingListApi} singleton api.
     *
     * @return the instance
     */
    public static ShoppingListApi getInstance() {
        // Checked on every call, before the cached instance is returned. Both initialize arguments
        // must therefore be non-null for any access, and a later initialize with a null argument
        // makes this throw again.
        if (sContext == null || sModuleConfig == null) {
            throw new IllegalArgumentException("Impossible to get the instance. This class must be initialized before");
        }
        // Double-checked locking: the unsynchronized test keeps the common path lock-free, and the
        // volatile field makes the constructed instance visible to other threads.
        if (sShoppingListApi == null) {
            synchronized (ShoppingListApi.class) {
                if (sShoppingListApi == null) {
                    sShoppingListApi = new ShoppingListApi();
                    // Confirms the base class set up its Realm and service during construction.
                    if (sShoppingListApi.getRealm() == null || sShoppingListApi.mService == null) {
                        throw new IllegalArgumentException("Impossible to get the instance. This class must call AbsGSCoreApi.init() in its constructor !");
                    }
                }
            }
        }
        return sShoppingListApi;
    }


    public ShoppingListNavigator getShoppingListNavigator() {
        // The config's navigator is used when the config is a ShoppingListModuleConfig. If that
        // navigator is null, the field stays null and the lookup repeats on the next call. Any
        // other config gets the default implementation after NavigationManager.init is called.
        if (mShoppingListNavigator == null) {
            if (sModuleConfig instanceof ShoppingListModuleConfig) {
                mShoppingListNavigator = ((ShoppingListModuleConfig) sModuleConfig).getShoppingListNavigator();
            } else {
                NavigationManager.init("", "");
                mShoppingListNavigator = new ShoppingListNavigatorImpl();
            }
        }
        return mShoppingListNavigator;
    }

    @NonNull
    @Override
    public Context getContext() {
        return sContext;
    }

    @NonNull
    @Override
    public GSModuleConfig getModuleConfiguration() {
        return sModuleConfig;
    }

    @NonNull
    @Override
    public String getRealmName() {
        return REALM_NAME;
    }

    @NonNull
    @Override
    public Object getRealmModule() {
        return new ShoppingListRealmModule();
    }

    @Override
    protected int getRealmSchemaVersion() {
        return REALM_SCHEMA_VERSION;
    }

    @Override
    protected RealmMigration getDefaultRealmMigration() {
        // Realm runs this when the stored schema is older than REALM_SCHEMA_VERSION. Going from 0
        // to 1 adds the hasBeenFocusedByUser flag and sets it to true on every existing list.
        // Lists saved before the upgrade thus count as already consulted, the same state
        // markCurrentShoppingListsAsConsulted writes.
        return (realm, oldVersion, newVersion) -> {
            final RealmSchema schema = realm.getSchema();

            if (oldVersion == 0) {
                schema.get("ShoppingListObject")
                        .addField("hasBeenFocusedByUser", boolean.class)
                        .transform(object -> {
                            object.setBoolean("hasBeenFocusedByUser", true);
                        });
            }
        };
    }

    @NonNull
    @Override
    public Class getRetrofitInterfaceClass() {
        return RetrofitShoppingListInterface.class;
    }

    /**
     * Handle the creation of a specific query on ShoppingListObject
     *
     * @param shoppingListFilter the filter to apply
     * @param keyWords           the keywords for FTS query
     * @param sort               the sort order
     * @param gsQueryCallback    the return class of the query describe in the callback
     */
    @Override
    public void query(AbsGSFilter shoppingListFilter, String keyWords, Sort sort, GSQueryCallback<ShoppingListObject> gsQueryCallback) {
        // A null filter gives an unfiltered query. A GSQueryException, such as the one the
        // ShoppingListQuery constructor throws when getInstance fails, is reported through
        // onQueryFail. The callback must be non-null on both paths.
        try {
            if (shoppingListFilter == null) {
                gsQueryCallback.onQuerySuccess(new ShoppingListQuery().getResult(keyWords, sort));
            } else {
                ShoppingListQuery shoppingListQuery = new ShoppingListQuery().withFilter(shoppingListFilter);
                gsQueryCallback.onQuerySuccess(shoppingListQuery.getResult(keyWords, sort));
            }
        } catch (GSQueryException e) {
            e.printStackTrace();
            gsQueryCallback.onQueryFail(e);
        }
    }

    public interface ShoppingListCallback<T> {
        void onSuccess(List<T> shoppingLists);

        void onFailure(Throwable t);
    }

    public interface OnShoppingListDetailDialogCallback {
        void onShoppingListCreated(AppCompatActivity appCompatActivity);
    }

    /**
     * Set the new configuration of this module.
     *
     * @param moduleConfig The new config
     */
    public void resetAndReconfigure(GSModuleConfig moduleConfig) {
        // Swaps the static config and rebuilds the service through initService. A navigator that
        // was already cached is not re-read from the new config.
        sModuleConfig = moduleConfig;
        initService();
    }

    public void createShoppingList(final ShoppingListObject shoppingList, final ShoppingListCallback<ShoppingListObject> callback) {
        Realm realm = getRealm();
        // The copy runs on a background Realm. On success, the caller's original object, not the
        // managed copy, is posted to the main thread.
        realm.executeTransactionAsync(realmTransaction -> realmTransaction.copyToRealm(shoppingList), () -> {
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(Collections.singletonList(shoppingList)));
            }
        }, throwable -> {
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onFailure(throwable));
            }
        });
        // Closes this reference immediately after queueing the transaction; every asynchronous
        // write below follows the same pattern.
        realm.close();
    }


    public void readAllShoppingLists(final ShoppingListCallback<ShoppingListObject> callback) {
        Realm realm = getRealm();
        // findAllAsync returns an unloaded result at once. The listener fires when the background
        // query first completes, with the lists sorted by name.
        final RealmResults<ShoppingListObject> results = realm.where(ShoppingListObject.class).sort("name").findAllAsync();
        // Without this strong reference the results object could be collected before its listener
        // fires. Because the set compares by identity, two concurrent calls stay separate entries
        // even if their results compare equal.
        mPendingReadAllResults.add(results);
        results.addChangeListener((final RealmResults<ShoppingListObject> newResults, OrderedCollectionChangeSet changeSet) -> {
            // One-shot delivery: the listener and the pending entry are removed on the first
            // change, so later database edits do not call back again.
            results.removeAllChangeListeners();
            mPendingReadAllResults.remove(results);
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(newResults));
            }
        });
    }

    public void getAllShoppingLists(final ShoppingListCallback<ShoppingListObject> callback) {
        // Each call supersedes the previous one. Its listeners are dropped, so an earlier callback
        // that has not fired yet never will.
        if (mAllShoppingListsResults != null) {
            mAllShoppingListsResults.removeAllChangeListeners();
        }

        mAllShoppingListsResults = getRealm().where(ShoppingListObject.class).sort("name").findAllAsync();

        mAllShoppingListsResults.addChangeListener(new OrderedRealmCollectionChangeListener<RealmResults<ShoppingListObject>>() {
            @Override
            public void onChange(@NonNull final RealmResults<ShoppingListObject> shoppingListObjects, OrderedCollectionChangeSet changeSet) {
                if (callback != null) {
                    new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(shoppingListObjects));
                }
                // Detaches after the first delivery, so the callback runs once. The results object
                // stays in the field until the next call.
                mAllShoppingListsResults.removeChangeListener(this);
            }
        });
    }

    public void getShoppingList(String id, final ShoppingListCallback<ShoppingListObject> callback) {
        // Same supersede rule as getAllShoppingLists, so only the latest id lookup reports back.
        if (mShoppingListResults != null) {
            mShoppingListResults.removeAllChangeListeners();
        }

        mShoppingListResults = getRealm().where(ShoppingListObject.class).equalTo("id", id).findAllAsync();

        // The callback gets the whole result list, which is empty when no list has that id.
        mShoppingListResults.addChangeListener((shoppingListObject, changeSet) -> {
            mShoppingListResults.removeAllChangeListeners();
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(shoppingListObject));
            }
        });
    }

    public void markAllShoppingListsAsDiscovered() {
        Realm realm = getRealm();
        // Sets alreadyDiscovered on every stored list in one transaction. Nothing reports
        // completion or failure.
        realm.executeTransactionAsync(realm1 -> {
            Iterator<ShoppingListObject> iterator = realm1.where(ShoppingListObject.class).findAll().iterator();
            while (iterator.hasNext()) {
                ShoppingListObject listObject = iterator.next();
                listObject.setAlreadyDiscovered(true);
            }
        });
        realm.close();
    }

    public void markCurrentShoppingListsAsConsulted(String shoppingListId) {
        Realm realm = getRealm();
        realm.executeTransactionAsync(realm1 -> {
            // findFirst returns null for an unknown id, and the transaction then changes nothing.
            ShoppingListObject listObject = realm1.where(ShoppingListObject.class).equalTo("id", shoppingListId).findFirst();
            if (listObject != null) {
                listObject.setHasBeenFocusedByUser(true);
            }
        });
        realm.close();
    }


    public void addItemToShoppingList(String shoppingListId, String itemName) {
        // Passes a null callback; the success handler checks for null before calling it.
        addItemToShoppingList(shoppingListId, itemName, null);
    }

    public void addItemToShoppingList(String shoppingListId, String itemName, @NonNull final ShoppingListCallback<ShoppingListItem> shoppingListCallback) {
        Realm realm = getRealm();
        // Built outside the transaction and added to the list inside it. The success callback
        // receives this unmanaged instance, not the copy stored in Realm.
        final ShoppingListItem newItem = new ShoppingListItem();
        newItem.setName(itemName);

        realm.executeTransactionAsync(transactionRealm -> {
            RealmResults<ShoppingListObject> shoppingLists = transactionRealm.where(ShoppingListObject.class).equalTo("id", shoppingListId).findAll();
            // If no list has the id, nothing is stored, yet the success callback still runs with
            // the new item.
            if (!shoppingLists.isEmpty()) {
                ShoppingListObject listObject = shoppingLists.first();
                listObject.getItems().add(newItem);
            }
        }, () -> {
            // Called directly from Realm's success hook rather than posted through a main-looper
            // Handler as in createShoppingList. This method has no error callback.
            if (shoppingListCallback != null) {
                shoppingListCallback.onSuccess(Collections.singletonList(newItem));
            }
        });
        realm.close();
    }

    public void deleteShoppingList(String shoppingListId, @NonNull final ShoppingListCallback<ShoppingListObject> shoppingListCallback) {
        Realm realm = getRealm();
        realm.executeTransactionAsync(transactionRealm -> {
            RealmResults<ShoppingListObject> shoppingLists = transactionRealm.where(ShoppingListObject.class).equalTo("id", shoppingListId).findAll();
            // The callback receives null instead of a list, whether or not a list was deleted.
            if (!shoppingLists.isEmpty()) {
                ShoppingListObject listObject = shoppingLists.first();
                listObject.deleteFromRealm();
            }
        }, () -> {
            if (shoppingListCallback != null) {
                shoppingListCallback.onSuccess(null);
            }
        });
        realm.close();
    }

    public void deleteShoppingListItem(String shoppingListId, final ShoppingListCallback<ShoppingListItem> shoppingListCallback) {
        Realm realm = getRealm();
        realm.executeTransactionAsync(transactionRealm -> {
            // The id is matched against ShoppingListItem ids, so it names an item, not a list.
            RealmResults<ShoppingListItem> shoppingLists = transactionRealm.where(ShoppingListItem.class).equalTo("id", shoppingListId).findAll();
            if (!shoppingLists.isEmpty()) {
                ShoppingListItem listObject = shoppingLists.first();
                listObject.deleteFromRealm();
            }
        }, () -> {
            if (shoppingListCallback != null) {
                shoppingListCallback.onSuccess(null);
            }
        });
        realm.close();
    }

    public void updateShoppingListItemChecked(String shoppingListItemId, boolean checked) {
        Realm realm = getRealm();
        realm.executeTransactionAsync(transactionRealm -> {
            RealmResults<ShoppingListItem> shoppingLists = transactionRealm.where(ShoppingListItem.class).equalTo("id", shoppingListItemId).findAll();
            if (!shoppingLists.isEmpty()) {
                ShoppingListItem item = shoppingLists.first();
                item.setChecked(checked);
                // dateChecked is refreshed both when the item is checked and when it is unchecked.
                shoppingLists.first().setDateChecked(new Date());
            }
        });
        realm.close();
    }

    public void updateShoppingListItemName(String shoppingListItemId, String newName) {
        Realm realm = getRealm();
        realm.executeTransactionAsync(transactionRealm -> {
            RealmResults<ShoppingListItem> shoppingLists = transactionRealm.where(ShoppingListItem.class).equalTo("id", shoppingListItemId).findAll();
            if (!shoppingLists.isEmpty()) {
                ShoppingListItem item = shoppingLists.first();
                // Renames the first item with that id. There is no callback, so the caller cannot
                // tell when the rename is done.
                item.setName(newName);
            }
        });
        realm.close();
    }

    public void updateShoppingListTitle(String shoppingListId, String title) {
        Realm realm = getRealm();
        realm.executeTransactionAsync(transactionRealm -> {
            RealmResults<ShoppingListObject> shoppingLists = transactionRealm.where(ShoppingListObject.class).equalTo("id", shoppingListId).findAll();
            if (!shoppingLists.isEmpty()) {
                ShoppingListObject item = shoppingLists.first();
                // Writes the title through setName; nothing happens for an unknown id.
                item.setName(title);
            }
        });
        realm.close();
    }

    public OnShoppingListDetailDialogCallback getOnShoppingListDetailDialogCallback() {
        return mOnShoppingListDetailDialogCallback;
    }

    public void setOnShoppingListDetailDialogCallback(OnShoppingListDetailDialogCallback callback) {
        mOnShoppingListDetailDialogCallback = callback;
    }
}
