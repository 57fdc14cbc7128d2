/*
 * Stores the user's account, profile and household members in an encrypted Realm database and
 * serves them back through callbacks, acting as both a local user data source and a cache
 * persistor. Every operation opens its own Realm through the synchronized getRealm, which first
 * moves any older unencrypted database into the encrypted file, and closes that Realm before
 * returning. Reads detach the result with copyFromRealm so callers can keep using it after the
 * close. The cache-facing get, save, trimCache and clearCache map a query type or a policy
 * identifier to one of the four model classes and reuse the same read and write paths. Operations
 * this source cannot serve locally either throw UnsupportedOperationException or return null,
 * false, zero or nothing.
 */
package com.zensavo.mod.user.data.local;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.zensavo.mod.cache.CachePolicy;
import com.zensavo.mod.cache.contract.CacheObject;
import com.zensavo.mod.cache.contract.CacheProviderCallback;
import com.zensavo.mod.cache.contract.DataProviderCallback;
import com.zensavo.mod.cache.contract.Persistor;
import com.zensavo.mod.user.api.UserRealmModule;
import com.zensavo.mod.user.beans.HouseHoldMember;
import com.zensavo.mod.user.beans.UpdatePasswordBody;
import com.zensavo.mod.user.data.MemberDataSource;
import com.zensavo.mod.user.data.UserDataSource;
import com.zensavo.mod.user.data.error.UserError;
import com.zensavo.mod.user.data.local.cache.UserCacheError;
import com.zensavo.mod.user.data.local.cache.UserCacheQuery;
import com.zensavo.mod.user.data.model.Member;
import com.zensavo.mod.user.data.model.MemberList;
import com.zensavo.mod.user.data.model.Profile;
import com.zensavo.mod.user.data.model.SFAccount;
import com.zensavo.mod.user.data.model.mapper.MemberMapper;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.util.Date;
import java.util.List;

public class UserLocalDataSource implements UserDataSource, MemberDataSource, Persistor<UserCacheQuery, UserCacheError> {

    /**
     * Policy identifiers compared in trimCache and clearCache; each one selects the model class
     * whose rows are trimmed or cleared.
     */
    public static final String ACCOUNT_CACHE_POLICY_NAME = "ACCOUNT_CACHE_POLICY";

    public static final String PROFILE_CACHE_POLICY_NAME = "PROFILE_CACHE_POLICY";

    public static final String HOUSEHOLD_CACHE_POLICY_NAME = "HOUSEHOLD_CACHE_POLICY";
    public static final String MEMBER_CACHE_POLICY_NAME = "MEMBER_CACHE_POLICY";

    private static final String TAG = UserLocalDataSource.class.getSimpleName();

    /**
     * Must equal the version reached by the last step in UserRealmMigration, currently 6 to 7, so
     * any schema change needs both a bump here and a new migration step.
     */
    private static final long REALM_SCHEMA_VERSION = 7L;

    /**
     * Field names used in string-based queries; they must match the fields added to each cached
     * model in UserRealmMigration.
     */
    private static final String CACHE_POLICY_IDENTIFIER_FIELD_NAME = "cachePolicyIdentifier";
    private static final String CACHE_DATE_FIELD_NAME = "cacheDate";

    private static final String REALM_NAME = "user.encrypted_realm";
    private static final String OLD_REALM_NAME = "user.realm";

    /**
     * Kept after construction because getRealm needs it again to write the encrypted copy of the
     * old unencrypted database.
     */
    private byte[] mKey;
    private RealmConfiguration mRealmConfiguration;

    /**
     * Realm requires a 64-byte encryption key, so a key of any other length fails when the
     * configuration is built. The configuration is only built here; no file is opened until
     * getRealm runs.
     */
    public UserLocalDataSource(byte[] key) {
        mKey = key;
        this.mRealmConfiguration = new RealmConfiguration.Builder()
                .name(REALM_NAME)
                .modules(new UserRealmModule())
                .schemaVersion(REALM_SCHEMA_VERSION)
                .migration(new UserRealmMigration())
                .encryptionKey(key)
                .build();
    }

    /**
     * Gets a Realm with the encrypted configuration.
     *
     * @return Realm
     */
    private synchronized Realm getRealm() {

        // Existence of the encrypted file decides between opening it directly and running the
        // one-time move from the unencrypted database.
        File realmFile = new File(mRealmConfiguration.getPath());

        // Configuration and instance of the deprecated non encrypted realm, used to create the encrypted one
        RealmConfiguration oldInstanceConfiguration;
        Realm oldRealmInstance;

        if (realmFile.exists()) {
            // File found: ensure secure encrypted realm
            return Realm.getInstance(mRealmConfiguration);
        }
        // Encrypted realm doesn't exist, try using the deprecated non encrypted one if any
        oldInstanceConfiguration = new RealmConfiguration.Builder()
                .name(OLD_REALM_NAME)
                .modules(new UserRealmModule())
                .schemaVersion(REALM_SCHEMA_VERSION)
                .migration(new UserRealmMigration())
                .build();
        // Realm.getInstance creates the unencrypted file when it is missing, so on a fresh install
        // this step copies an empty database into the new encrypted file.
        oldRealmInstance = Realm.getInstance(oldInstanceConfiguration);
        // Writes an encrypted copy of the Realm file to the given destination
        oldRealmInstance.writeEncryptedCopyTo(realmFile, mKey);
        // The old instance must be closed before deleteRealm, which throws if any instance of that
        // configuration is still open. The method is synchronized so two threads cannot both find
        // the encrypted file missing and run this copy at the same time.
        oldRealmInstance.close();
        Realm.deleteRealm(oldInstanceConfiguration);
        return Realm.getInstance(mRealmConfiguration);
    }

    @Override
    public void getAccount(String refreshToken, @NonNull GetAccountCallback getAccountCallback) {
        // Runs synchronously on the caller's thread; the callback fires before the Realm is
        // closed, and with null when no account is stored.
        Realm realm = getRealm();

        // Only the first SFAccount is read, because save keeps at most one by deleting the old one
        // before inserting.
        SFAccount fetchedAccount = realm.where(SFAccount.class).findFirst();
        SFAccount result = null;

        if (fetchedAccount != null) {
            // Detaching the object is required because a managed object becomes invalid once
            // realm.close runs.
            result = realm.copyFromRealm(fetchedAccount);
        }

        getAccountCallback.onAccountLoaded(result);

        realm.close();
    }

    @Override
    public void getProfile(@NonNull GetProfileCallback getProfileCallback) {

        Realm realm = getRealm();

        Profile fetchedProfile = realm.where(Profile.class).findFirst();
        Profile result = null;

        if (fetchedProfile != null) {
            result = realm.copyFromRealm(fetchedProfile);
        }

        getProfileCallback.onProfileLoaded(result);

        realm.close();
    }

    @Override
    @Deprecated
    public void updateProfile(Profile profile, @NonNull final GetProfileCallback getProfileCallback) {
        // save reports onSuccess for every input and returns the same object it was given, so this
        // callback always receives the profile that was passed in and the error branch is not
        // reached by the save shown here.
        save(profile, new DataProviderCallback<UserCacheError>() {
            @Override
            public void onSuccess(CacheObject data) {
                getProfileCallback.onProfileLoaded((Profile) data);
            }

            @Override
            public void onFail(UserCacheError error) {
                getProfileCallback.onProfileLoadedError(error.getErrorType(), error.getErrorCode());
            }
        });
    }

    @Override
    public void resetData() {
        Realm realm = getRealm();

        realm.beginTransaction();
        // deleteAll empties every class in this Realm, including cached rows of all four policies.
        realm.deleteAll();
        realm.commitTransaction();

        realm.close();
    }

    @Override
    public void getMember(String secretKey, String memberId, @NonNull GetMemberCallback getMemberCallback) {

        Realm realm = getRealm();

        // Looks up by functionalId; if nothing matches, null is passed to MemberMapper.transform.
        Member fetchedMember = realm.where(Member.class).equalTo("functionalId", memberId).findFirst();
        Member result = null;

        if (fetchedMember != null) {
            result = realm.copyFromRealm(fetchedMember);
        }

        getMemberCallback.onMemberLoaded(MemberMapper.transform(result));

        realm.close();
    }

    @Override
    public void getAllMembers(String secretKey, String refreshToken, @NonNull GetAllMembersCallback getAllMembersCallback) {
        Realm realm = getRealm();

        // Matches MemberList.householdId against the second argument; get passes the query id here
        // for HOUSEHOLD queries.
        MemberList fetchedMemberList = realm.where(MemberList.class).equalTo("householdId", refreshToken).findFirst();
        MemberList result = null;

        if (fetchedMemberList != null) {
            result = realm.copyFromRealm(fetchedMemberList);
        }

        getAllMembersCallback.onAllMembersLoaded(MemberMapper.transform(result));

        realm.close();
    }

    @Override
    public void createMember(String secretKey, String refreshToken, List<HouseHoldMember> members, boolean replaceExisting, @NonNull GetAllMembersCallback getAllMembersCallback) {
        // Member writes go only through save; these three operations throw instead of reporting
        // through their callbacks.
        throw new UnsupportedOperationException("Member creation is not supported by local data source");
    }

    @Override
    public void updateMember(String secretKey, HouseHoldMember member, @NonNull MemberGenericCallback memberGenericCallback) {
        throw new UnsupportedOperationException("Member update is not supported by local data source");
    }

    @Override
    public void deleteMember(String secretKey, String refreshToken, String memberId, @NonNull GetAllMembersCallback getAllMembersCallback) {
        throw new UnsupportedOperationException("Member delete is not supported by local data source");
    }

    @Override
    public void refreshProfile(@Nullable GenericCallback refreshUserCallback) {
        // Nothing to do
    }

    @Override
    public void resetMemberData() {
        // Members and member lists are removed in one transaction, so either both are gone after
        // the commit or neither is; other classes are kept.
        Realm realm = getRealm();

        realm.beginTransaction();
        realm.delete(Member.class);
        realm.delete(MemberList.class);
        realm.commitTransaction();

        realm.close();
    }

    @Override
    public boolean isUserAuthenticated() {
        return false;
    }

    /**
     * Keeps roughly the newest cacheMaxNumber rows of a policy. Rows are sorted newest first, the
     * row at index cacheMaxNumber is the newest that must go, and its cacheDate becomes the
     * cutoff. Example: max 3 and five rows dated d5 > d4 > d3 > d2 > d1 gives index 3 = d2, so d2
     * and d1 are deleted and three remain. With max 0 the cutoff is the newest row and every row
     * goes.
     */
    private <T extends RealmObject> void trim(String cacheIdentifier, int cacheMaxNumber, Class<T> realmClass) {
        Realm realm = getRealm();

        RealmResults<T> realmObjects =
                realm.where(realmClass)
                .equalTo(CACHE_POLICY_IDENTIFIER_FIELD_NAME, cacheIdentifier)
                .sort(CACHE_DATE_FIELD_NAME, Sort.DESCENDING).findAll();
        if (realmObjects.size() > cacheMaxNumber) {
            RealmObject trimObject = realmObjects.get(cacheMaxNumber);
            // A class that does not implement CacheObject has no cacheDate accessor, so nothing is
            // trimmed for it.
            if (trimObject instanceof CacheObject) {
                Date dateThreshold = ((CacheObject) trimObject).getCacheDate();

                realm.beginTransaction();
                // This delete query filters only by date, not by policy identifier, and uses <=,
                // so rows sharing the cutoff date are removed too and fewer than cacheMaxNumber
                // may remain.
                realm.where(realmClass)
                        .lessThanOrEqualTo(CACHE_DATE_FIELD_NAME, dateThreshold)
                        .sort(CACHE_DATE_FIELD_NAME)
                        .findAll()
                        .deleteAllFromRealm();
                realm.commitTransaction();
            }
        }

        realm.close();
    }

    /**
     * Token, login and timestamp storage is not handled by this source: getters return null or 0
     * and setters store nothing.
     */
    @Override
    public String getToken() {
        return null;
    }

    @Override
    public String getIdToken() {
        return null;
    }

    @Override
    public String getRefreshToken() {
        return null;
    }

    @Override
    public String getLogin() {
        return null;
    }

    @Override
    public long getCacheTimestamp() {
        return 0;
    }

    @Override
    public void updateCacheTimestamp(long timestamp) {}

    @Override
    public void updatePassword(String password, UpdatePasswordBody updatePasswordBody, @NonNull final UserDataSource.GetProfileCallback getProfileCallback) {}

    @Override
    public String saveToken(String token) {
        return null;
    }

    @Override
    public String saveIdToken(String idToken) {
        return null;
    }

    @Override
    public String saveLogin(String login) {
        return null;
    }

    @Override
    public String saveRefreshToken(String refreshToken) {
        return null;
    }

    @Override
    public void get(@NonNull UserCacheQuery query, @Nullable final DataProviderCallback<UserCacheError> dataProviderCallback) {
        // Routes each query type to the matching typed read and adapts its callback to the generic
        // one; a type without a case produces no callback. All reads are synchronous, so the
        // callback runs before get returns.
        switch (query.getType()) {
            case ACCOUNT:
                getAccount(query.getId(), new GetAccountCallback() {
                    @Override
                    public void onAccountLoaded(SFAccount account) {
                        // The callback is nullable, so every branch checks it before reporting a
                        // result or error.
                        if (dataProviderCallback != null) {
                            dataProviderCallback.onSuccess(account);
                        }
                    }

                    @Override
                    public void onAccountLoadedError(UserError error, int statusCode) {
                        if (dataProviderCallback != null) {
                            dataProviderCallback.onFail(new UserCacheError(error, "Error:" + error.name(), statusCode));
                        }
                    }
                });
                break;
            case HOUSEHOLD:
                getAllMembers(query.getSourceSystem(), query.getId(), new GetAllMembersCallback() {
                    @Override
                    public void onAllMembersLoaded(List<HouseHoldMember> members) {
                        if (dataProviderCallback != null) {
                            // getAllMembers turns the stored MemberList into HouseHoldMember
                            // objects, and this call maps them back into a CacheObject for the
                            // cache layer.
                            dataProviderCallback.onSuccess(MemberMapper.transform(members));
                        }
                    }

                    @Override
                    public void onAllMembersLoadedError(UserError error, int statusCode) {
                        if (dataProviderCallback != null) {
                            // Errors are wrapped with a message built from the enum name, for
                            // example "Error:GENERIC_ERROR", and the status code is passed through
                            // unchanged.
                            dataProviderCallback.onFail(new UserCacheError(error, "Error:" + error.name(), statusCode));
                        }
                    }
                });
                break;
            case MEMBER:
                getMember(query.getSourceSystem(), query.getId(), new GetMemberCallback() {
                    @Override
                    public void onMemberLoaded(HouseHoldMember member) {
                        if (dataProviderCallback != null) {
                            dataProviderCallback.onSuccess(MemberMapper.transform(member));
                        }
                    }

                    @Override
                    public void onMemberLoadedError(UserError error, int statusCode) {
                        if (dataProviderCallback != null) {
                            dataProviderCallback.onFail(new UserCacheError(error, "Error:" + error.name(), statusCode));
                        }
                    }
                });
                break;
            case PROFILE:
                getProfile(new GetProfileCallback() {
                    @Override
                    public void onProfileLoaded(Profile profile) {
                        if (dataProviderCallback != null) {
                            dataProviderCallback.onSuccess(profile);
                        }
                    }

                    @Override
                    public void onProfileLoadedError(UserError error, int statusCode) {
                        if (dataProviderCallback != null) {
                            dataProviderCallback.onFail(new UserCacheError(error, "Error:" + error.name(), statusCode));
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void save(@NonNull final CacheObject data, @Nullable final DataProviderCallback<UserCacheError> callback) {
        Realm realm = getRealm();

        // All class-specific writes share one transaction, so the delete and the insert are
        // committed together.
        realm.beginTransaction();

        if (data instanceof Member) {
            // Members are appended without deleting earlier ones; trim and clearCache are what
            // limit their number.
            realm.copyToRealm((Member) data);
        } else if (data instanceof Profile) {
            // Profile, account and member list are single-row caches: the old row is removed first
            // so findFirst in the read methods returns the one just saved.
            realm.delete(Profile.class);
            realm.copyToRealm((Profile) data);
        } else if (data instanceof SFAccount) {
            realm.delete(SFAccount.class);
            realm.copyToRealm((SFAccount) data);
        } else if (data instanceof MemberList) {
            realm.delete(MemberList.class);
            realm.copyToRealm((MemberList) data);
        }

        // A CacheObject of any other class commits an empty transaction and still reports success.
        realm.commitTransaction();

        if (callback != null) {
            // The callback receives the caller's unmanaged object, not the managed copy, so it
            // stays usable after close.
            callback.onSuccess(data);
        }

        realm.close();
    }

    @Override
    public void trimCache(@NonNull CachePolicy policy) {
        // The same maximum applies to whichever class the identifier selects; unknown identifiers
        // only log a warning.
        int cacheMaxNumber = policy.getMaxElement();

        switch (policy.getIdentifier()) {
            case ACCOUNT_CACHE_POLICY_NAME:
                trim(ACCOUNT_CACHE_POLICY_NAME, cacheMaxNumber, SFAccount.class);
                break;
            case PROFILE_CACHE_POLICY_NAME:
                trim(PROFILE_CACHE_POLICY_NAME, cacheMaxNumber, Profile.class);
                break;
            case HOUSEHOLD_CACHE_POLICY_NAME:
                trim(HOUSEHOLD_CACHE_POLICY_NAME, cacheMaxNumber, MemberList.class);
                break;
            case MEMBER_CACHE_POLICY_NAME:
                trim(MEMBER_CACHE_POLICY_NAME, cacheMaxNumber, Member.class);
                break;
            default:
                Log.w(TAG, "Unexpected cache policy:" + policy.getIdentifier());
        }
    }

    @Override
    public void clearCache(@NonNull final CachePolicy policy, @Nullable final CacheProviderCallback<UserCacheError> callback) {
        // Unlike trimCache, this removes every row of the policy and reports completion
        // asynchronously through the callback.
        switch (policy.getIdentifier()) {
            case ACCOUNT_CACHE_POLICY_NAME:
                clearCache(ACCOUNT_CACHE_POLICY_NAME, SFAccount.class, callback);
                break;
            case HOUSEHOLD_CACHE_POLICY_NAME:
                clearCache(HOUSEHOLD_CACHE_POLICY_NAME, MemberList.class, callback);
                break;
            case MEMBER_CACHE_POLICY_NAME:
                clearCache(MEMBER_CACHE_POLICY_NAME, Member.class, callback);
                break;
            case PROFILE_CACHE_POLICY_NAME:
                clearCache(PROFILE_CACHE_POLICY_NAME, Profile.class, callback);
                break;
            default:
                Log.w(TAG, "Unexpected cache policy: " + policy.getIdentifier());
        }
    }

    private <T extends RealmObject> void clearCache(@NonNull final String policyIdentifier, @NonNull final Class<T> realmClass, @Nullable final CacheProviderCallback<UserCacheError> callback) {
        // executeTransactionAsync needs a thread with a Looper to deliver its callbacks, so the
        // work is posted to the main thread and the callback arrives there too, after clearCache
        // has returned.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // This Realm stays open until the async transaction finishes and is closed in
                // whichever of onSuccess or onError runs.
                final Realm realm = getRealm();

                realm.executeTransactionAsync(
                        new Realm.Transaction() {
                            @Override
                            public void execute(Realm bgRealm) {
                                // The delete runs on a background Realm that Realm supplies,
                                // matching rows by their stored policy identifier only.
                                bgRealm.where(realmClass)
                                        .equalTo(CACHE_POLICY_IDENTIFIER_FIELD_NAME, policyIdentifier)
                                        .findAll()
                                        .deleteAllFromRealm();
                            }
                        },
                        new Realm.Transaction.OnSuccess() {
                            @Override
                            public void onSuccess() {
                                realm.close();
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                            }
                        },
                        new Realm.Transaction.OnError() {
                            @Override
                            public void onError(Throwable error) {
                                realm.close();
                                if (callback != null) {
                                    // Any transaction failure is reported as GENERIC_ERROR with
                                    // the throwable's message and a fixed code of 17.
                                    callback.onFail(new UserCacheError(UserError.GENERIC_ERROR, error.getMessage(), 17));
                                }
                            }
                        }
                );
            }
        });
    }

}
