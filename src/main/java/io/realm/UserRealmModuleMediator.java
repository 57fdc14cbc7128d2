/*
 * Routes each Realm operation that names a model type to the proxy class for that type, for 17
 * user-data models. Each method finds the model type, either from a Class argument or from an
 * object's runtime class. It then walks one if/else chain whose branches all appear in the same
 * order and calls the same-named static method on the matching proxy. A type with no branch falls
 * to the final else and throws. The only shared state is the static MODEL_CLASSES set, built once
 * when the class loads. newInstance also fills, then clears, the thread's object context around
 * proxy construction.
 */
package io.realm;

import android.util.JsonReader;

import com.zensavo.mod.user.data.model.Account;
import com.zensavo.mod.user.data.model.Address;
import com.zensavo.mod.user.data.model.Capacity;
import com.zensavo.mod.user.data.model.Classification;
import com.zensavo.mod.user.data.model.CoupleID;
import com.zensavo.mod.user.data.model.ExcludedFood;
import com.zensavo.mod.user.data.model.Household;
import com.zensavo.mod.user.data.model.Member;
import com.zensavo.mod.user.data.model.MemberList;
import com.zensavo.mod.user.data.model.Preference;
import com.zensavo.mod.user.data.model.PreferenceParameter;
import com.zensavo.mod.user.data.model.Product;
import com.zensavo.mod.user.data.model.Profile;
import com.zensavo.mod.user.data.model.ResourceMedia;
import com.zensavo.mod.user.data.model.SFAccount;
import com.zensavo.mod.user.data.model.UserMedia;
import com.zensavo.mod.user.data.model.UserRealmString;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dispatcher registered as a Realm module. It has no instance fields, so one instance serves any
 * number of calls. Adding a model type means adding a branch to every chain below, an entry to
 * MODEL_CLASSES and an entry to the schema map. Any chain that lacks the type sends it to its
 * throwing else.
 */
@RealmModule
class UserRealmModuleMediator extends RealmProxyMediator {

    /**
     * Fixed registry of the 17 model types this mediator serves. getModelClasses hands the same
     * instance to every caller, so it must never be replaced after the static block runs.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The initial capacity of 17 equals the number of add calls below. A HashSet does not keep
        // insertion order, so callers iterating the registry see no particular order of types.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(17);
        modelClasses.add(SFAccount.class);
        modelClasses.add(PreferenceParameter.class);
        modelClasses.add(UserMedia.class);
        modelClasses.add(ExcludedFood.class);
        modelClasses.add(Address.class);
        modelClasses.add(UserRealmString.class);
        modelClasses.add(MemberList.class);
        modelClasses.add(Member.class);
        modelClasses.add(Capacity.class);
        modelClasses.add(Classification.class);
        modelClasses.add(Profile.class);
        modelClasses.add(CoupleID.class);
        modelClasses.add(ResourceMedia.class);
        modelClasses.add(Preference.class);
        modelClasses.add(Account.class);
        modelClasses.add(Household.class);
        modelClasses.add(Product.class);
        // The unmodifiable view stops callers of getModelClasses from adding or removing types.
        // The local HashSet is not stored anywhere else, so the registry is fixed once class
        // initialisation finishes.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a new map on every call, pairing each model class with the schema its proxy expects.
     * Because the map is fresh each time, a caller that alters it does not affect later calls. Its
     * keys must stay in step with MODEL_CLASSES: a type present in one but not the other would be
     * known to only part of this mediator.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Sized for the 17 entries put below. Each put calls the proxy's
        // getExpectedObjectSchemaInfo again; nothing here caches the results between calls.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(17);
        infoMap.put(SFAccount.class, SFAccountRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PreferenceParameter.class, PreferenceParameterRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(UserMedia.class, UserMediaRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ExcludedFood.class, ExcludedFoodRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Address.class, AddressRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(UserRealmString.class, UserRealmStringRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MemberList.class, MemberListRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Member.class, MemberRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Capacity.class, CapacityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Classification.class, ClassificationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Profile.class, ProfileRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(CoupleID.class, CoupleIDRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ResourceMedia.class, ResourceMediaRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Preference.class, PreferenceRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Account.class, AccountRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Household.class, HouseholdRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Product.class, ProductRealmProxy.getExpectedObjectSchemaInfo());
        // The returned HashMap is mutable and owned by the caller from this point.
        return infoMap;
    }

    /**
     * Returns the column layout for one model type by asking that type's proxy to build it from
     * the given schema info. checkClass runs first, so its checks apply before any branch is
     * tried. Example: Address.class fails the first four tests, matches the fifth and returns
     * AddressRealmProxy.createColumnInfo(schemaInfo).
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        checkClass(clazz);

        // Each test uses equals on the exact Class object, so a proxy subclass or any other
        // subclass of a model does not match. Callers must pass the model class itself, for
        // example Member.class and not the class of a managed Member object.
        if (clazz.equals(SFAccount.class)) {
            return SFAccountRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(PreferenceParameter.class)) {
            return PreferenceParameterRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(UserMedia.class)) {
            return UserMediaRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ExcludedFood.class)) {
            return ExcludedFoodRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Address.class)) {
            return AddressRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(UserRealmString.class)) {
            return UserRealmStringRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MemberList.class)) {
            return MemberListRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Member.class)) {
            return MemberRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Capacity.class)) {
            return CapacityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Classification.class)) {
            return ClassificationRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Profile.class)) {
            return ProfileRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(CoupleID.class)) {
            return CoupleIDRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ResourceMedia.class)) {
            return ResourceMediaRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Preference.class)) {
            return PreferenceRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Account.class)) {
            return AccountRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Household.class)) {
            return HouseholdRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Product.class)) {
            return ProductRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // Reached only by a type that passed checkClass but has no branch. The exception that
            // is thrown comes from the inherited getMissingProxyClassException.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Looks up the field-name list for a model type from its proxy, using the same
     * checkClass-then-dispatch order as createColumnInfo. The list returned is whatever the proxy
     * hands back; no copy is made here, so callers should not assume they may change it.
     */
    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        // Runs before any comparison, so an argument rejected by checkClass never reaches the
        // chain.
        checkClass(clazz);

        if (clazz.equals(SFAccount.class)) {
            return SFAccountRealmProxy.getFieldNames();
        } else if (clazz.equals(PreferenceParameter.class)) {
            return PreferenceParameterRealmProxy.getFieldNames();
        } else if (clazz.equals(UserMedia.class)) {
            return UserMediaRealmProxy.getFieldNames();
        } else if (clazz.equals(ExcludedFood.class)) {
            return ExcludedFoodRealmProxy.getFieldNames();
        } else if (clazz.equals(Address.class)) {
            return AddressRealmProxy.getFieldNames();
        } else if (clazz.equals(UserRealmString.class)) {
            return UserRealmStringRealmProxy.getFieldNames();
        } else if (clazz.equals(MemberList.class)) {
            return MemberListRealmProxy.getFieldNames();
        } else if (clazz.equals(Member.class)) {
            return MemberRealmProxy.getFieldNames();
        } else if (clazz.equals(Capacity.class)) {
            return CapacityRealmProxy.getFieldNames();
        } else if (clazz.equals(Classification.class)) {
            return ClassificationRealmProxy.getFieldNames();
        } else if (clazz.equals(Profile.class)) {
            return ProfileRealmProxy.getFieldNames();
        } else if (clazz.equals(CoupleID.class)) {
            return CoupleIDRealmProxy.getFieldNames();
        } else if (clazz.equals(ResourceMedia.class)) {
            return ResourceMediaRealmProxy.getFieldNames();
        } else if (clazz.equals(Preference.class)) {
            return PreferenceRealmProxy.getFieldNames();
        } else if (clazz.equals(Account.class)) {
            return AccountRealmProxy.getFieldNames();
        } else if (clazz.equals(Household.class)) {
            return HouseholdRealmProxy.getFieldNames();
        } else if (clazz.equals(Product.class)) {
            return ProductRealmProxy.getFieldNames();
        } else {
            // A class outside the 17 listed types ends here, mirroring the other Class-taking
            // methods.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Resolves a model type's name through its proxy's getSimpleClassName. The string comes from
     * the proxy; clazz.getSimpleName() is not consulted here.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        // Same guard as the other Class-taking methods, applied before the name lookup.
        checkClass(clazz);

        if (clazz.equals(SFAccount.class)) {
            return SFAccountRealmProxy.getSimpleClassName();
        } else if (clazz.equals(PreferenceParameter.class)) {
            return PreferenceParameterRealmProxy.getSimpleClassName();
        } else if (clazz.equals(UserMedia.class)) {
            return UserMediaRealmProxy.getSimpleClassName();
        } else if (clazz.equals(ExcludedFood.class)) {
            return ExcludedFoodRealmProxy.getSimpleClassName();
        } else if (clazz.equals(Address.class)) {
            return AddressRealmProxy.getSimpleClassName();
        } else if (clazz.equals(UserRealmString.class)) {
            return UserRealmStringRealmProxy.getSimpleClassName();
        } else if (clazz.equals(MemberList.class)) {
            return MemberListRealmProxy.getSimpleClassName();
        } else if (clazz.equals(Member.class)) {
            return MemberRealmProxy.getSimpleClassName();
        } else if (clazz.equals(Capacity.class)) {
            return CapacityRealmProxy.getSimpleClassName();
        } else if (clazz.equals(Classification.class)) {
            return ClassificationRealmProxy.getSimpleClassName();
        } else if (clazz.equals(Profile.class)) {
            return ProfileRealmProxy.getSimpleClassName();
        } else if (clazz.equals(CoupleID.class)) {
            return CoupleIDRealmProxy.getSimpleClassName();
        } else if (clazz.equals(ResourceMedia.class)) {
            return ResourceMediaRealmProxy.getSimpleClassName();
        } else if (clazz.equals(Preference.class)) {
            return PreferenceRealmProxy.getSimpleClassName();
        } else if (clazz.equals(Account.class)) {
            return AccountRealmProxy.getSimpleClassName();
        } else if (clazz.equals(Household.class)) {
            return HouseholdRealmProxy.getSimpleClassName();
        } else if (clazz.equals(Product.class)) {
            return ProductRealmProxy.getSimpleClassName();
        } else {
            // Unknown types throw instead of returning a name.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds a proxy object for clazz bound to an existing row. The proxy constructors below take
     * no arguments, so the row, column info, default-value flag and excluded fields are first
     * placed in the calling thread's object context. That context is the only route shown here by
     * which these values can reach the new object. The finally block clears the context on every
     * exit, normal or thrown.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context object is fetched for the current thread and reused; this method neither
        // creates nor replaces it.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // baseRealm is cast to BaseRealm before the context is filled, so any other type
            // throws ClassCastException at this point. The finally block still runs clear on the
            // untouched context.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // Runs after the context is filled, so a failed class check still goes through finally
            // and the values set just above are cleared.
            checkClass(clazz);

            if (clazz.equals(SFAccount.class)) {
                // clazz.cast only retypes the new proxy as E. It throws ClassCastException if the
                // proxy is not an instance of clazz.
                return clazz.cast(new SFAccountRealmProxy());
            } else if (clazz.equals(PreferenceParameter.class)) {
                return clazz.cast(new PreferenceParameterRealmProxy());
            } else if (clazz.equals(UserMedia.class)) {
                return clazz.cast(new UserMediaRealmProxy());
            } else if (clazz.equals(ExcludedFood.class)) {
                return clazz.cast(new ExcludedFoodRealmProxy());
            } else if (clazz.equals(Address.class)) {
                return clazz.cast(new AddressRealmProxy());
            } else if (clazz.equals(UserRealmString.class)) {
                return clazz.cast(new UserRealmStringRealmProxy());
            } else if (clazz.equals(MemberList.class)) {
                return clazz.cast(new MemberListRealmProxy());
            } else if (clazz.equals(Member.class)) {
                return clazz.cast(new MemberRealmProxy());
            } else if (clazz.equals(Capacity.class)) {
                return clazz.cast(new CapacityRealmProxy());
            } else if (clazz.equals(Classification.class)) {
                return clazz.cast(new ClassificationRealmProxy());
            } else if (clazz.equals(Profile.class)) {
                return clazz.cast(new ProfileRealmProxy());
            } else if (clazz.equals(CoupleID.class)) {
                return clazz.cast(new CoupleIDRealmProxy());
            } else if (clazz.equals(ResourceMedia.class)) {
                return clazz.cast(new ResourceMediaRealmProxy());
            } else if (clazz.equals(Preference.class)) {
                return clazz.cast(new PreferenceRealmProxy());
            } else if (clazz.equals(Account.class)) {
                return clazz.cast(new AccountRealmProxy());
            } else if (clazz.equals(Household.class)) {
                return clazz.cast(new HouseholdRealmProxy());
            } else if (clazz.equals(Product.class)) {
                return clazz.cast(new ProductRealmProxy());
            } else {
                // An unknown type throws from inside the try block, so the clear below still runs.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing here means a later newInstance on the same thread never picks up this
            // call's row or column info, even after an exception.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared unmodifiable registry rather than a copy, so every call yields the same
     * object with the same 17 entries.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Hands obj to its type's proxy copyOrUpdate, passing the update flag and the caller's cache
     * map through unchanged, and returns the proxy's result typed as E. Unlike the Class-taking
     * methods, no checkClass runs here; the type comes from the object itself.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // Example: a managed Member proxy has Member as its superclass, so clazz is Member.class
        // and the eighth test selects MemberRealmProxy.copyOrUpdate. An unmanaged Member is its
        // own class and takes the same branch. A null obj fails with NullPointerException at
        // getClass() above, before any branch.
        if (clazz.equals(SFAccount.class)) {
            // The (SFAccount) cast cannot fail here. clazz equals SFAccount.class only when obj is
            // an SFAccount itself or its class directly extends SFAccount.
            return clazz.cast(SFAccountRealmProxy.copyOrUpdate(realm, (SFAccount) obj, update, cache));
        } else if (clazz.equals(PreferenceParameter.class)) {
            return clazz.cast(PreferenceParameterRealmProxy.copyOrUpdate(realm, (PreferenceParameter) obj, update, cache));
        } else if (clazz.equals(UserMedia.class)) {
            return clazz.cast(UserMediaRealmProxy.copyOrUpdate(realm, (UserMedia) obj, update, cache));
        } else if (clazz.equals(ExcludedFood.class)) {
            return clazz.cast(ExcludedFoodRealmProxy.copyOrUpdate(realm, (ExcludedFood) obj, update, cache));
        } else if (clazz.equals(Address.class)) {
            return clazz.cast(AddressRealmProxy.copyOrUpdate(realm, (Address) obj, update, cache));
        } else if (clazz.equals(UserRealmString.class)) {
            return clazz.cast(UserRealmStringRealmProxy.copyOrUpdate(realm, (UserRealmString) obj, update, cache));
        } else if (clazz.equals(MemberList.class)) {
            return clazz.cast(MemberListRealmProxy.copyOrUpdate(realm, (MemberList) obj, update, cache));
        } else if (clazz.equals(Member.class)) {
            return clazz.cast(MemberRealmProxy.copyOrUpdate(realm, (Member) obj, update, cache));
        } else if (clazz.equals(Capacity.class)) {
            return clazz.cast(CapacityRealmProxy.copyOrUpdate(realm, (Capacity) obj, update, cache));
        } else if (clazz.equals(Classification.class)) {
            return clazz.cast(ClassificationRealmProxy.copyOrUpdate(realm, (Classification) obj, update, cache));
        } else if (clazz.equals(Profile.class)) {
            return clazz.cast(ProfileRealmProxy.copyOrUpdate(realm, (Profile) obj, update, cache));
        } else if (clazz.equals(CoupleID.class)) {
            return clazz.cast(CoupleIDRealmProxy.copyOrUpdate(realm, (CoupleID) obj, update, cache));
        } else if (clazz.equals(ResourceMedia.class)) {
            return clazz.cast(ResourceMediaRealmProxy.copyOrUpdate(realm, (ResourceMedia) obj, update, cache));
        } else if (clazz.equals(Preference.class)) {
            return clazz.cast(PreferenceRealmProxy.copyOrUpdate(realm, (Preference) obj, update, cache));
        } else if (clazz.equals(Account.class)) {
            return clazz.cast(AccountRealmProxy.copyOrUpdate(realm, (Account) obj, update, cache));
        } else if (clazz.equals(Household.class)) {
            return clazz.cast(HouseholdRealmProxy.copyOrUpdate(realm, (Household) obj, update, cache));
        } else if (clazz.equals(Product.class)) {
            return clazz.cast(ProductRealmProxy.copyOrUpdate(realm, (Product) obj, update, cache));
        } else {
            // A runtime type whose resolved class is none of the 17 ends here. This includes a
            // proxy whose superclass is not a listed model.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Writes one object through its proxy's single-object insert. The cache map comes from the
     * caller, so several calls can share one map. The object's type is resolved the same way as in
     * copyOrUpdate: a proxy instance routes by its superclass, any other object by its own class.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // clazz is a raw Class, so the typed casts below are checked only at run time. A null
        // object throws NullPointerException at getClass(), because instanceof is false for null.
        Class clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

        if (clazz.equals(SFAccount.class)) {
            SFAccountRealmProxy.insert(realm, (SFAccount) object, cache);
        } else if (clazz.equals(PreferenceParameter.class)) {
            PreferenceParameterRealmProxy.insert(realm, (PreferenceParameter) object, cache);
        } else if (clazz.equals(UserMedia.class)) {
            UserMediaRealmProxy.insert(realm, (UserMedia) object, cache);
        } else if (clazz.equals(ExcludedFood.class)) {
            ExcludedFoodRealmProxy.insert(realm, (ExcludedFood) object, cache);
        } else if (clazz.equals(Address.class)) {
            AddressRealmProxy.insert(realm, (Address) object, cache);
        } else if (clazz.equals(UserRealmString.class)) {
            UserRealmStringRealmProxy.insert(realm, (UserRealmString) object, cache);
        } else if (clazz.equals(MemberList.class)) {
            MemberListRealmProxy.insert(realm, (MemberList) object, cache);
        } else if (clazz.equals(Member.class)) {
            MemberRealmProxy.insert(realm, (Member) object, cache);
        } else if (clazz.equals(Capacity.class)) {
            CapacityRealmProxy.insert(realm, (Capacity) object, cache);
        } else if (clazz.equals(Classification.class)) {
            ClassificationRealmProxy.insert(realm, (Classification) object, cache);
        } else if (clazz.equals(Profile.class)) {
            ProfileRealmProxy.insert(realm, (Profile) object, cache);
        } else if (clazz.equals(CoupleID.class)) {
            CoupleIDRealmProxy.insert(realm, (CoupleID) object, cache);
        } else if (clazz.equals(ResourceMedia.class)) {
            ResourceMediaRealmProxy.insert(realm, (ResourceMedia) object, cache);
        } else if (clazz.equals(Preference.class)) {
            PreferenceRealmProxy.insert(realm, (Preference) object, cache);
        } else if (clazz.equals(Account.class)) {
            AccountRealmProxy.insert(realm, (Account) object, cache);
        } else if (clazz.equals(Household.class)) {
            HouseholdRealmProxy.insert(realm, (Household) object, cache);
        } else if (clazz.equals(Product.class)) {
            ProductRealmProxy.insert(realm, (Product) object, cache);
        } else {
            // An object whose resolved class is not listed throws, and nothing is written for it.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection, routing every element by the first element's model type. The
     * first element is written on its own, which fixes the branch. The iterator, already past that
     * element, then goes to the same proxy's batch insert for the rest. Example: for [a, b, c] of
     * type Address, a goes to AddressRealmProxy.insert(realm, a, cache), and the iterator now at b
     * goes to AddressRealmProxy.insert(realm, iterator, cache).
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // One cache is created per call and sized to the element count. It is shared by the
        // single-object call and the batch call, so the batch sees whatever the first call put in
        // it.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // For an empty collection hasNext is false and the method returns without touching realm,
        // and the cache goes unused.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // Only this first element decides the routing; later elements are not re-examined
            // here. In a collection that mixes types, the remaining elements are still handed to
            // the first type's proxy.
            Class clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

            if (clazz.equals(SFAccount.class)) {
                SFAccountRealmProxy.insert(realm, (SFAccount) object, cache);
            } else if (clazz.equals(PreferenceParameter.class)) {
                PreferenceParameterRealmProxy.insert(realm, (PreferenceParameter) object, cache);
            } else if (clazz.equals(UserMedia.class)) {
                UserMediaRealmProxy.insert(realm, (UserMedia) object, cache);
            } else if (clazz.equals(ExcludedFood.class)) {
                ExcludedFoodRealmProxy.insert(realm, (ExcludedFood) object, cache);
            } else if (clazz.equals(Address.class)) {
                AddressRealmProxy.insert(realm, (Address) object, cache);
            } else if (clazz.equals(UserRealmString.class)) {
                UserRealmStringRealmProxy.insert(realm, (UserRealmString) object, cache);
            } else if (clazz.equals(MemberList.class)) {
                MemberListRealmProxy.insert(realm, (MemberList) object, cache);
            } else if (clazz.equals(Member.class)) {
                MemberRealmProxy.insert(realm, (Member) object, cache);
            } else if (clazz.equals(Capacity.class)) {
                CapacityRealmProxy.insert(realm, (Capacity) object, cache);
            } else if (clazz.equals(Classification.class)) {
                ClassificationRealmProxy.insert(realm, (Classification) object, cache);
            } else if (clazz.equals(Profile.class)) {
                ProfileRealmProxy.insert(realm, (Profile) object, cache);
            } else if (clazz.equals(CoupleID.class)) {
                CoupleIDRealmProxy.insert(realm, (CoupleID) object, cache);
            } else if (clazz.equals(ResourceMedia.class)) {
                ResourceMediaRealmProxy.insert(realm, (ResourceMedia) object, cache);
            } else if (clazz.equals(Preference.class)) {
                PreferenceRealmProxy.insert(realm, (Preference) object, cache);
            } else if (clazz.equals(Account.class)) {
                AccountRealmProxy.insert(realm, (Account) object, cache);
            } else if (clazz.equals(Household.class)) {
                HouseholdRealmProxy.insert(realm, (Household) object, cache);
            } else if (clazz.equals(Product.class)) {
                ProductRealmProxy.insert(realm, (Product) object, cache);
            } else {
                // If the first element's type is unknown, this throws before any batch call,
                // leaving the rest of the iterator unread.
                throw getMissingProxyClassException(clazz);
            }
            // A one-element collection stops here. The batch call is made only while elements
            // remain, so a proxy is never handed an exhausted iterator.
            if (iterator.hasNext()) {
                //  now use the routing obtained from the clazz to get the insert routine to batch-process the rest of the iterator
                if (clazz.equals(SFAccount.class)) {
                    // This chain repeats the tests above on the same clazz, so it selects the
                    // proxy that wrote the first element, now through its iterator overload.
                    SFAccountRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PreferenceParameter.class)) {
                    PreferenceParameterRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(UserMedia.class)) {
                    UserMediaRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ExcludedFood.class)) {
                    ExcludedFoodRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Address.class)) {
                    AddressRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(UserRealmString.class)) {
                    UserRealmStringRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MemberList.class)) {
                    MemberListRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Member.class)) {
                    MemberRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Capacity.class)) {
                    CapacityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Classification.class)) {
                    ClassificationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Profile.class)) {
                    ProfileRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(CoupleID.class)) {
                    CoupleIDRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ResourceMedia.class)) {
                    ResourceMediaRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Preference.class)) {
                    PreferenceRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Account.class)) {
                    AccountRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Household.class)) {
                    HouseholdRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Product.class)) {
                    ProductRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Same routing as the single-object insert, but each branch calls the proxy's insertOrUpdate
     * instead of insert. The cache map again comes from the caller. Type resolution must stay
     * identical in both methods, or the same object could reach different proxies.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // A proxy instance resolves to its superclass and a plain model object to its own class.
        // Null throws at getClass().
        Class clazz = (obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass();

        if (clazz.equals(SFAccount.class)) {
            SFAccountRealmProxy.insertOrUpdate(realm, (SFAccount) obj, cache);
        } else if (clazz.equals(PreferenceParameter.class)) {
            PreferenceParameterRealmProxy.insertOrUpdate(realm, (PreferenceParameter) obj, cache);
        } else if (clazz.equals(UserMedia.class)) {
            UserMediaRealmProxy.insertOrUpdate(realm, (UserMedia) obj, cache);
        } else if (clazz.equals(ExcludedFood.class)) {
            ExcludedFoodRealmProxy.insertOrUpdate(realm, (ExcludedFood) obj, cache);
        } else if (clazz.equals(Address.class)) {
            AddressRealmProxy.insertOrUpdate(realm, (Address) obj, cache);
        } else if (clazz.equals(UserRealmString.class)) {
            UserRealmStringRealmProxy.insertOrUpdate(realm, (UserRealmString) obj, cache);
        } else if (clazz.equals(MemberList.class)) {
            MemberListRealmProxy.insertOrUpdate(realm, (MemberList) obj, cache);
        } else if (clazz.equals(Member.class)) {
            MemberRealmProxy.insertOrUpdate(realm, (Member) obj, cache);
        } else if (clazz.equals(Capacity.class)) {
            CapacityRealmProxy.insertOrUpdate(realm, (Capacity) obj, cache);
        } else if (clazz.equals(Classification.class)) {
            ClassificationRealmProxy.insertOrUpdate(realm, (Classification) obj, cache);
        } else if (clazz.equals(Profile.class)) {
            ProfileRealmProxy.insertOrUpdate(realm, (Profile) obj, cache);
        } else if (clazz.equals(CoupleID.class)) {
            CoupleIDRealmProxy.insertOrUpdate(realm, (CoupleID) obj, cache);
        } else if (clazz.equals(ResourceMedia.class)) {
            ResourceMediaRealmProxy.insertOrUpdate(realm, (ResourceMedia) obj, cache);
        } else if (clazz.equals(Preference.class)) {
            PreferenceRealmProxy.insertOrUpdate(realm, (Preference) obj, cache);
        } else if (clazz.equals(Account.class)) {
            AccountRealmProxy.insertOrUpdate(realm, (Account) obj, cache);
        } else if (clazz.equals(Household.class)) {
            HouseholdRealmProxy.insertOrUpdate(realm, (Household) obj, cache);
        } else if (clazz.equals(Product.class)) {
            ProductRealmProxy.insertOrUpdate(realm, (Product) obj, cache);
        } else {
            // An unlisted type throws and nothing is written.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Mirrors the collection insert: the first element picks the proxy and is written alone, then
     * the remaining iterator goes to that proxy's batch insertOrUpdate. An empty collection does
     * nothing, and a single element means no batch call.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // Sized to the collection and shared by the first-element call and the batch call.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // The first element's resolved class governs every later element as well; the rest are
            // not checked one by one here.
            Class clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

            if (clazz.equals(SFAccount.class)) {
                SFAccountRealmProxy.insertOrUpdate(realm, (SFAccount) object, cache);
            } else if (clazz.equals(PreferenceParameter.class)) {
                PreferenceParameterRealmProxy.insertOrUpdate(realm, (PreferenceParameter) object, cache);
            } else if (clazz.equals(UserMedia.class)) {
                UserMediaRealmProxy.insertOrUpdate(realm, (UserMedia) object, cache);
            } else if (clazz.equals(ExcludedFood.class)) {
                ExcludedFoodRealmProxy.insertOrUpdate(realm, (ExcludedFood) object, cache);
            } else if (clazz.equals(Address.class)) {
                AddressRealmProxy.insertOrUpdate(realm, (Address) object, cache);
            } else if (clazz.equals(UserRealmString.class)) {
                UserRealmStringRealmProxy.insertOrUpdate(realm, (UserRealmString) object, cache);
            } else if (clazz.equals(MemberList.class)) {
                MemberListRealmProxy.insertOrUpdate(realm, (MemberList) object, cache);
            } else if (clazz.equals(Member.class)) {
                MemberRealmProxy.insertOrUpdate(realm, (Member) object, cache);
            } else if (clazz.equals(Capacity.class)) {
                CapacityRealmProxy.insertOrUpdate(realm, (Capacity) object, cache);
            } else if (clazz.equals(Classification.class)) {
                ClassificationRealmProxy.insertOrUpdate(realm, (Classification) object, cache);
            } else if (clazz.equals(Profile.class)) {
                ProfileRealmProxy.insertOrUpdate(realm, (Profile) object, cache);
            } else if (clazz.equals(CoupleID.class)) {
                CoupleIDRealmProxy.insertOrUpdate(realm, (CoupleID) object, cache);
            } else if (clazz.equals(ResourceMedia.class)) {
                ResourceMediaRealmProxy.insertOrUpdate(realm, (ResourceMedia) object, cache);
            } else if (clazz.equals(Preference.class)) {
                PreferenceRealmProxy.insertOrUpdate(realm, (Preference) object, cache);
            } else if (clazz.equals(Account.class)) {
                AccountRealmProxy.insertOrUpdate(realm, (Account) object, cache);
            } else if (clazz.equals(Household.class)) {
                HouseholdRealmProxy.insertOrUpdate(realm, (Household) object, cache);
            } else if (clazz.equals(Product.class)) {
                ProductRealmProxy.insertOrUpdate(realm, (Product) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // Skipped when the first element was the only one.
            if (iterator.hasNext()) {
                //  now use the routing obtained from the clazz to get the insert routine to batch-process the rest of the iterator
                if (clazz.equals(SFAccount.class)) {
                    // Uses the same clazz as the chain above, so this picks the matching proxy's
                    // iterator overload of insertOrUpdate.
                    SFAccountRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PreferenceParameter.class)) {
                    PreferenceParameterRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(UserMedia.class)) {
                    UserMediaRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ExcludedFood.class)) {
                    ExcludedFoodRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Address.class)) {
                    AddressRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(UserRealmString.class)) {
                    UserRealmStringRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MemberList.class)) {
                    MemberListRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Member.class)) {
                    MemberRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Capacity.class)) {
                    CapacityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Classification.class)) {
                    ClassificationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Profile.class)) {
                    ProfileRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(CoupleID.class)) {
                    CoupleIDRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ResourceMedia.class)) {
                    ResourceMediaRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Preference.class)) {
                    PreferenceRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Account.class)) {
                    AccountRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Household.class)) {
                    HouseholdRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Product.class)) {
                    ProductRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Asks the proxy for clazz to build an object in realm from a JSONObject, passing the update
     * flag through, and returns it typed as E. Routing comes from the clazz argument, not from the
     * JSON content, so json is read as a clazz object. Nothing is caught here, so a JSONException
     * from the proxy reaches the caller unchanged.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Applied before any proxy reads json, so an argument rejected by checkClass leaves the
        // JSON and the realm untouched.
        checkClass(clazz);

        // Example: passing Household.class matches the sixteenth test, and
        // HouseholdRealmProxy.createOrUpdateUsingJsonObject(realm, json, update) produces the
        // object.
        if (clazz.equals(SFAccount.class)) {
            return clazz.cast(SFAccountRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PreferenceParameter.class)) {
            return clazz.cast(PreferenceParameterRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(UserMedia.class)) {
            return clazz.cast(UserMediaRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ExcludedFood.class)) {
            return clazz.cast(ExcludedFoodRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Address.class)) {
            return clazz.cast(AddressRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(UserRealmString.class)) {
            return clazz.cast(UserRealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MemberList.class)) {
            return clazz.cast(MemberListRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Member.class)) {
            return clazz.cast(MemberRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Capacity.class)) {
            return clazz.cast(CapacityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Classification.class)) {
            return clazz.cast(ClassificationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Profile.class)) {
            return clazz.cast(ProfileRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(CoupleID.class)) {
            return clazz.cast(CoupleIDRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ResourceMedia.class)) {
            return clazz.cast(ResourceMediaRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Preference.class)) {
            return clazz.cast(PreferenceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Account.class)) {
            return clazz.cast(AccountRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Household.class)) {
            return clazz.cast(HouseholdRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Product.class)) {
            return clazz.cast(ProductRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // A clazz outside the 17 types throws instead of parsing json.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Like the JSONObject path, but the proxy reads from a streaming JsonReader and no update flag
     * is passed. An IOException raised while the proxy reads propagates to the caller, since
     * nothing here catches it.
     */
    @Override
    @SuppressWarnings("cast")
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // Checked before the reader is handed to any proxy.
        checkClass(clazz);

        // Example: Product.class fails the first sixteen tests and reaches the last one, so
        // ProductRealmProxy.createUsingJsonStream(realm, reader) supplies the object.
        if (clazz.equals(SFAccount.class)) {
            return clazz.cast(SFAccountRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PreferenceParameter.class)) {
            return clazz.cast(PreferenceParameterRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(UserMedia.class)) {
            return clazz.cast(UserMediaRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ExcludedFood.class)) {
            return clazz.cast(ExcludedFoodRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Address.class)) {
            return clazz.cast(AddressRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(UserRealmString.class)) {
            return clazz.cast(UserRealmStringRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MemberList.class)) {
            return clazz.cast(MemberListRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Member.class)) {
            return clazz.cast(MemberRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Capacity.class)) {
            return clazz.cast(CapacityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Classification.class)) {
            return clazz.cast(ClassificationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Profile.class)) {
            return clazz.cast(ProfileRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(CoupleID.class)) {
            return clazz.cast(CoupleIDRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ResourceMedia.class)) {
            return clazz.cast(ResourceMediaRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Preference.class)) {
            return clazz.cast(PreferenceRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Account.class)) {
            return clazz.cast(AccountRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Household.class)) {
            return clazz.cast(HouseholdRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Product.class)) {
            return clazz.cast(ProductRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            // An unlisted clazz throws before anything is read from reader.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Hands a stored object to its proxy's createDetachedCopy with maxDepth and the caller's cache
     * map passed through unchanged. Each proxy is called with 0 as the starting depth, so maxDepth
     * is counted from this object. The result is retyped to E with clazz.cast.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Unlike the other object-taking methods, the type always comes from the superclass, with
        // no instanceof test, so realmObject is expected to be a proxy instance. A plain model
        // instance yields its parent class instead, which matches a branch only if that parent is
        // itself one of the 17 types.
        @SuppressWarnings("unchecked")
        Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // Example: a proxy whose superclass is Profile fails the first ten tests, matches the
        // eleventh and is passed to ProfileRealmProxy.createDetachedCopy(obj, 0, maxDepth, cache).
        if (clazz.equals(SFAccount.class)) {
            return clazz.cast(SFAccountRealmProxy.createDetachedCopy((SFAccount) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PreferenceParameter.class)) {
            return clazz.cast(PreferenceParameterRealmProxy.createDetachedCopy((PreferenceParameter) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(UserMedia.class)) {
            return clazz.cast(UserMediaRealmProxy.createDetachedCopy((UserMedia) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ExcludedFood.class)) {
            return clazz.cast(ExcludedFoodRealmProxy.createDetachedCopy((ExcludedFood) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Address.class)) {
            return clazz.cast(AddressRealmProxy.createDetachedCopy((Address) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(UserRealmString.class)) {
            return clazz.cast(UserRealmStringRealmProxy.createDetachedCopy((UserRealmString) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MemberList.class)) {
            return clazz.cast(MemberListRealmProxy.createDetachedCopy((MemberList) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Member.class)) {
            return clazz.cast(MemberRealmProxy.createDetachedCopy((Member) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Capacity.class)) {
            return clazz.cast(CapacityRealmProxy.createDetachedCopy((Capacity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Classification.class)) {
            return clazz.cast(ClassificationRealmProxy.createDetachedCopy((Classification) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Profile.class)) {
            return clazz.cast(ProfileRealmProxy.createDetachedCopy((Profile) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(CoupleID.class)) {
            return clazz.cast(CoupleIDRealmProxy.createDetachedCopy((CoupleID) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ResourceMedia.class)) {
            return clazz.cast(ResourceMediaRealmProxy.createDetachedCopy((ResourceMedia) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Preference.class)) {
            return clazz.cast(PreferenceRealmProxy.createDetachedCopy((Preference) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Account.class)) {
            return clazz.cast(AccountRealmProxy.createDetachedCopy((Account) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Household.class)) {
            return clazz.cast(HouseholdRealmProxy.createDetachedCopy((Household) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Product.class)) {
            return clazz.cast(ProductRealmProxy.createDetachedCopy((Product) realmObject, 0, maxDepth, cache));
        } else {
            // Reached when the superclass is not a listed model, for example when an unmanaged
            // object of a listed type is passed.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns a constant true. No check runs here, and the value does not depend on any model
     * class or on the state of this mediator.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
