/*
 * A facade for household members that sends create, read, update, delete and list requests to a
 * MemberRepository, which combines the local data source with a remote source built on the DCP
 * interface. Every call passes the current source system along with it, and results come back only
 * through the given callbacks. The source system can be changed at any time, and the change
 * applies to later calls only.
 */
package com.zensavo.mod.user.api.extra;

import android.support.annotation.NonNull;

import com.zensavo.mod.user.beans.HouseHoldMember;
import com.zensavo.mod.user.beans.HouseHoldMemberBody;
import com.zensavo.mod.user.data.MemberDataSource;
import com.zensavo.mod.user.data.MemberRepository;
import com.zensavo.mod.user.data.local.UserLocalDataSource;
import com.zensavo.mod.user.data.remote.DCPUserInterface;
import com.zensavo.mod.user.data.remote.MemberRemoteDataSource;

import retrofit2.http.Body;

public final class HouseholdApi {

    /**
     * Read again on every forwarded call, so setSourceSystem changes the next request and leaves
     * calls already in flight alone.
     */
    private String mSourceSystem;
    @NonNull
    private final MemberRepository mRepository;

    public HouseholdApi(@NonNull UserLocalDataSource localDataSource, @NonNull DCPUserInterface dcpUserInterface,
                        @NonNull String sourceSystem) {
        // Each HouseholdApi builds and owns its own repository, so two instances do not share
        // repository state through this field.
        mRepository = new MemberRepository(localDataSource, new MemberRemoteDataSource(dcpUserInterface));
        mSourceSystem = sourceSystem;
    }

    public void setSourceSystem(String sourceSystem) {
        mSourceSystem = sourceSystem;
    }

    public void getMembers(String accountId, @NonNull MemberDataSource.GetAllMembersCallback callback) {
        mRepository.getAllMembers(mSourceSystem, accountId, callback);
    }

    public void createMember(String accountId, @Body HouseHoldMemberBody houseHoldMemberBody,
                             boolean isMainMember, @NonNull MemberDataSource.GetAllMembersCallback callback) {
        // Only the body's collection reaches the repository. A null body throws a
        // NullPointerException here, before any callback fires.
        mRepository.createMember(mSourceSystem, accountId, houseHoldMemberBody.getCollection(), isMainMember, callback);
    }

    public void readMember(String memberId, MemberDataSource.GetMemberCallback callback) {
        mRepository.getMember(mSourceSystem, memberId, callback);
    }

    public void updateMember(@Body HouseHoldMember houseHoldMember, @NonNull MemberDataSource.MemberGenericCallback callback) {
        mRepository.updateMember(mSourceSystem, houseHoldMember, callback);
    }

    /**
     * Needs the account id as well as the member id, and answers with GetAllMembersCallback, the
     * same callback type that getMembers and createMember use.
     */
    public void deleteMember(String accountId, String memberId, @NonNull MemberDataSource.GetAllMembersCallback callback) {
        mRepository.deleteMember(mSourceSystem, accountId, memberId, callback);
    }

}
