package com.zensavo.mod.user.data;

import android.support.annotation.NonNull;

import com.zensavo.mod.user.beans.HouseHoldMember;
import com.zensavo.mod.user.data.error.UserError;

import java.util.List;

/**
 * Main entry point for accessing member information.
 */
public interface MemberDataSource {

    /**
     * Result of getMember: the member on success, or an error type with its numeric code.
     */
    interface GetMemberCallback {

        void onMemberLoaded(HouseHoldMember member);

        void onMemberLoadedError(UserError error, int errorCode);
    }

    /**
     * Shared by getAllMembers, createMember and deleteMember. Create and delete report the list
     * returned by the remote call.
     */
    interface GetAllMembersCallback {

        void onAllMembersLoaded(List<HouseHoldMember> members);

        void onAllMembersLoadedError(UserError error, int errorCode);
    }

    /**
     * Used by updateMember, where success carries no data.
     */
    interface MemberGenericCallback {

        void onSuccess();

        /**
         * errorCode is passed along with the UserError as received.
         */
        void onError(UserError error, int errorCode);
    }

    /** Gets one member
     * @param householdId the household ID
     * @param memberId the member Id that want to get
     * @param callback The callback
     */
    void getMember(String householdId, String memberId, @NonNull GetMemberCallback callback);

    /** Get all members
     * @param userToken the token
     * @param householdId the household ID
     * @param callback The callback
     */
    void getAllMembers(String userToken, String householdId, @NonNull GetAllMembersCallback callback);

    /** Add new member(s)
     * @param userToken the token
     * @param householdId the household ID
     * @param householdMembers the members to create
     * @param getHouseholdId True to get household Id in server response
     * @param callback The callback
     */
    void createMember(String userToken, String householdId, List<HouseHoldMember> householdMembers, boolean getHouseholdId,
                      @NonNull GetAllMembersCallback callback);

    /** Update one member
     * @param userToken the token
     * @param householdMember the member that will be updated
     * @param callback The callback
     */
    void updateMember(String userToken, HouseHoldMember householdMember, @NonNull MemberGenericCallback callback);

    /** Delete an member
     * @param userToken the token
     * @param householdId the household ID
     * @param memberId the member Id that will be deleted
     * @param callback The callback
     */
    void deleteMember(String userToken, String householdId, String memberId, @NonNull GetAllMembersCallback callback);

    /** Reset data containing in local */
    void resetMemberData();
}
