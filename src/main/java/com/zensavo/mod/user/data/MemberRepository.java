/*
 * Serves household members through two cache providers built over the same local and remote
 * sources, one for whole household lists and one for single members. Reads go through the
 * providers, are mapped from cache models to HouseHoldMember beans and are posted to the main
 * thread. Creates, updates and deletes go straight to the remote source and, on success, clear
 * both caches and the local member data before the caller is told, so the next read of either kind
 * reloads. Failed writes leave every cache as it was.
 */
package com.zensavo.mod.user.data;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.zensavo.mod.cache.CachePolicy;
import com.zensavo.mod.cache.CacheProvider;
import com.zensavo.mod.cache.contract.CacheObject;
import com.zensavo.mod.cache.contract.DataProviderCallback;
import com.zensavo.mod.user.beans.HouseHoldMember;
import com.zensavo.mod.user.data.error.UserError;
import com.zensavo.mod.user.data.local.UserLocalDataSource;
import com.zensavo.mod.user.data.local.cache.UserCacheError;
import com.zensavo.mod.user.data.local.cache.UserCacheQuery;
import com.zensavo.mod.user.data.model.Member;
import com.zensavo.mod.user.data.model.MemberList;
import com.zensavo.mod.user.data.model.mapper.MemberMapper;
import com.zensavo.mod.user.data.remote.MemberRemoteDataSource;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class MemberRepository implements MemberDataSource {

    /**
     * Both policies share these limits: no element cap, a refresh duration of 3,600,000 ms (one
     * hour) and a validity duration of 86,400,000 ms (24 hours).
     */
    private static final int CACHE_MAX_ELEMENTS = CachePolicy.UNLIMITED_CACHE_ELEMENT;
    private static final long CACHE_REFRESH_DURATION_MS = TimeUnit.MILLISECONDS.convert(1, TimeUnit.HOURS);
    private static final long CACHE_VALIDITY_DURATION_MS = TimeUnit.MILLISECONDS.convert(24, TimeUnit.HOURS);

    @NonNull
    private final UserLocalDataSource mLocalDataSource;
    @NonNull
    private final MemberRemoteDataSource mRemoteDataSource;

    private CacheProvider<UserCacheQuery, UserCacheError> mHouseholdCacheProvider;
    private CacheProvider<UserCacheQuery, UserCacheError> mMemberCacheProvider;

    private final CachePolicy mHouseholdCachePolicy;
    private final CachePolicy mMemberCachePolicy;

    public MemberRepository(@NonNull UserLocalDataSource localDataSource, @NonNull MemberRemoteDataSource remoteDataSource) {
        this.mLocalDataSource = localDataSource;
        this.mRemoteDataSource = remoteDataSource;

        // Separate providers, each registered with its own named policy below, so household and
        // member entries are kept and cleared independently while using the same data sources.
        mHouseholdCacheProvider = new CacheProvider<>(mLocalDataSource, mRemoteDataSource);
        mMemberCacheProvider = new CacheProvider<>(mLocalDataSource, mRemoteDataSource);

        mHouseholdCachePolicy = new CachePolicy("HOUSEHOLD_CACHE_POLICY", CACHE_MAX_ELEMENTS, CACHE_REFRESH_DURATION_MS, CACHE_VALIDITY_DURATION_MS);
        mHouseholdCacheProvider.addCachePolicy(mHouseholdCachePolicy);

        mMemberCachePolicy = new CachePolicy("MEMBER_CACHE_POLICY", CACHE_MAX_ELEMENTS, CACHE_REFRESH_DURATION_MS, CACHE_VALIDITY_DURATION_MS);
        mMemberCacheProvider.addCachePolicy(mMemberCachePolicy);
    }

    @Override
    public void getMember(String householdId, String memberId, @NonNull GetMemberCallback callback) {
        // The single-member query is keyed by household and member IDs only; no access token is
        // passed for this read.
        mMemberCacheProvider.get(mMemberCachePolicy.getIdentifier(),
                new UserCacheQuery(UserCacheQuery.QUERY_TYPE.MEMBER, householdId, memberId),
                new DataProviderCallback<UserCacheError>() {
                    @Override
                    public void onSuccess(CacheObject cacheObject) {
                        // Only a Member result is mapped and delivered; any other cache object
                        // produces no callback.
                        if (cacheObject instanceof Member) {
                            // A new main-looper Handler posts the callback, so the caller runs on
                            // the main thread whichever thread the provider answered on.
                            new Handler(Looper.getMainLooper()).post(() ->
                                    callback.onMemberLoaded(
                                            MemberMapper.transform((Member) cacheObject)));
                        }
                    }

                    @Override
                    public void onFail(UserCacheError e) {
                        new Handler(Looper.getMainLooper()).post(() ->
                                callback.onMemberLoadedError(e.getErrorType(), e.getErrorCode()));
                    }
                });
    }

    @Override
    public void getAllMembers(String accessToken, String householdId, @NonNull GetAllMembersCallback callback) {
        // The household query carries the access token and household ID; only a MemberList result
        // is mapped into the list of beans, again posted to the main thread.
        mHouseholdCacheProvider.get(mHouseholdCachePolicy.getIdentifier(),
                new UserCacheQuery(UserCacheQuery.QUERY_TYPE.HOUSEHOLD, accessToken, householdId),
                new DataProviderCallback<UserCacheError>() {
                    @Override
                    public void onSuccess(CacheObject cacheObject) {
                        if (cacheObject instanceof MemberList) {
                            new Handler(Looper.getMainLooper()).post(() ->
                                    callback.onAllMembersLoaded(
                                            MemberMapper.transform((MemberList) cacheObject)));
                        }
                    }

                    @Override
                    public void onFail(UserCacheError e) {
                        new Handler(Looper.getMainLooper()).post(() ->
                                callback.onAllMembersLoadedError(e.getErrorType(), e.getErrorCode()));
                    }
                });
    }

    @Override
    public void createMember(String accessToken, String householdId, List<HouseHoldMember> householdMembers,
                             boolean getHouseholdId, @NonNull GetAllMembersCallback callback) {
        // The getHouseholdId flag is passed to the remote source unchanged. Results of writes,
        // unlike reads, are delivered on whatever thread the remote source calls back on.
        mRemoteDataSource.createMember(accessToken, householdId, householdMembers, getHouseholdId, new GetAllMembersCallback() {
            @Override
            public void onAllMembersLoaded(List<HouseHoldMember> members) {
                // Clearing runs before the caller is notified, so a read started from inside the
                // callback cannot be served from the entries that predate the write.
                resetMemberData();
                callback.onAllMembersLoaded(members);
            }

            @Override
            public void onAllMembersLoadedError(UserError error, int errorCode) {
                // Failures are forwarded unchanged and trigger no cache clearing.
                callback.onAllMembersLoadedError(error, errorCode);
            }
        });
    }

    @Override
    public void updateMember(String accessToken, HouseHoldMember householdMember, @NonNull MemberGenericCallback callback) {
        mRemoteDataSource.updateMember(accessToken, householdMember, new MemberGenericCallback() {
            @Override
            public void onSuccess() {
                // Invalidate cache
                resetMemberData();
                callback.onSuccess();
            }

            @Override
            public void onError(UserError error, int errorCode) {
                callback.onError(error, errorCode);
            }
        });
    }

    @Override
    public void deleteMember(String accessToken, String householdId, String memberId,
                             @NonNull GetAllMembersCallback callback) {
        mRemoteDataSource.deleteMember(accessToken, householdId, memberId, new GetAllMembersCallback() {
            @Override
            public void onAllMembersLoaded(List<HouseHoldMember> members) {
                // Invalidate cache
                resetMemberData();
                callback.onAllMembersLoaded(members);
            }

            @Override
            public void onAllMembersLoadedError(UserError error, int errorCode) {
                callback.onAllMembersLoadedError(error, errorCode);
            }
        });
    }

    @Override
    public void resetMemberData() {
        // Null callbacks mean the outcome of each clear is not reported; the member cache is
        // cleared first, then the household cache, then the local member data.
        mLocalDataSource.clearCache(mMemberCachePolicy, null);
        mLocalDataSource.clearCache(mHouseholdCachePolicy, null);

        mLocalDataSource.resetMemberData();
    }

}
