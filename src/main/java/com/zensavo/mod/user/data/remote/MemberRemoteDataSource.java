/*
 * Reads and changes household members on a remote service through DCPUserInterface, and turns the
 * result of each Retrofit call into the callbacks of MemberDataSource. Every method first checks
 * the ids it needs. A missing id is reported with UserError.MISSING_ID straight away, and no
 * request is made. Successful bodies are passed on unchanged. HTTP error responses and transport
 * failures both become a GSNetworkError, which ErrorUtils reduces to a numeric code reported with
 * GENERIC_ERROR. get() is the Fetcher entry point for the cache: it sends a query to getMember or
 * getAllMembers and maps the result through MemberMapper.
 */
package com.zensavo.mod.user.data.remote;

import android.support.annotation.NonNull;

import com.zensavo.mod.cache.contract.DataProviderCallback;
import com.zensavo.mod.cache.contract.Fetcher;
import com.zensavo.mod.user.beans.GSDcpError;
import com.zensavo.mod.user.beans.GSNetworkError;
import com.zensavo.mod.user.beans.HouseHoldMember;
import com.zensavo.mod.user.beans.HouseHoldMemberBody;
import com.zensavo.mod.user.data.MemberDataSource;
import com.zensavo.mod.user.data.error.UserError;
import com.zensavo.mod.user.data.local.cache.UserCacheError;
import com.zensavo.mod.user.data.local.cache.UserCacheQuery;
import com.zensavo.mod.user.data.model.MemberList;
import com.zensavo.mod.user.data.model.mapper.MemberMapper;
import com.zensavo.mod.user.helpers.net.ErrorUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MemberRemoteDataSource implements MemberDataSource, Fetcher<UserCacheQuery, UserCacheError> {

    /**
     * The only state this class holds; every request goes through it, and each method takes the
     * host as an argument, so one instance can serve calls to different hosts.
     */
    @NonNull
    private final DCPUserInterface mDCPUserInterface;

    public MemberRemoteDataSource(@NonNull DCPUserInterface dcpUserInterface) {
        this.mDCPUserInterface = dcpUserInterface;
    }

    @Override
    public void getMember(String dcpHost, String idSeb, @NonNull final GetMemberCallback callback) {
        // When idSeb is null, the error callback runs synchronously, before this method returns,
        // and no request is made; the reported code is the string value of the
        // mandatory-identifier enum constant parsed to an int.
        if (idSeb != null) {

            // enqueue returns at once; exactly one of onResponse or onFailure later delivers the
            // outcome to the caller's callback.
            this.mDCPUserInterface.readMember(dcpHost, idSeb).enqueue(new Callback<HouseHoldMember>() {
                @Override
                public void onResponse(@NonNull Call<HouseHoldMember> call, @NonNull Response<HouseHoldMember> response) {
                    // isSuccessful covers 2xx statuses; the parsed body goes to the caller as it
                    // is, and Retrofit can yield null here when the reply has no content.
                    if (response.isSuccessful()) {
                        callback.onMemberLoaded(response.body());
                    } else {
                        // A non-2xx reply still has a response, so the error is built from it and
                        // the service's error code can be read out of that reply.
                        GSNetworkError error = new GSNetworkError(call, response);
                        callback.onMemberLoadedError(UserError.GENERIC_ERROR, ErrorUtils.getDcpErrorCode(error));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<HouseHoldMember> call, @NonNull Throwable t) {
                    // onFailure means no usable response (no connection, or a body that could not
                    // be read); the result is still GENERIC_ERROR, so callers tell it apart from
                    // an HTTP error only by the numeric code.
                    GSNetworkError error = new GSNetworkError(call, t);
                    callback.onMemberLoadedError(UserError.GENERIC_ERROR, ErrorUtils.getDcpErrorCode(error));
                }
            });
        } else {
            callback.onMemberLoadedError(UserError.MISSING_ID, Integer.valueOf(GSDcpError.BAD_REQUEST_ERROR_CODE.THE_IDENTIFIER_IS_MANDATORY.getStringValue()));
        }
    }

    @Override
    public void getAllMembers(String dcpHost, String householdId, @NonNull final GetAllMembersCallback callback) {
        // Same pattern as getMember, but the whole household's member list is requested with one
        // call.
        if (householdId != null) {

            this.mDCPUserInterface.getMembers(dcpHost, householdId).enqueue(new Callback<List<HouseHoldMember>>() {
                @Override
                public void onResponse(@NonNull Call<List<HouseHoldMember>> call, @NonNull Response<List<HouseHoldMember>> response) {
                    if (response.isSuccessful()) {
                        callback.onAllMembersLoaded(response.body());
                    } else {
                        GSNetworkError error = new GSNetworkError(call, response);
                        callback.onAllMembersLoadedError(UserError.GENERIC_ERROR, ErrorUtils.getDcpErrorCode(error));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<List<HouseHoldMember>> call, @NonNull Throwable t) {
                    GSNetworkError error = new GSNetworkError(call, t);
                    callback.onAllMembersLoadedError(UserError.GENERIC_ERROR, ErrorUtils.getDcpErrorCode(error));
                }
            });
        } else {
            callback.onAllMembersLoadedError(UserError.MISSING_ID, Integer.valueOf(GSDcpError.BAD_REQUEST_ERROR_CODE.THE_IDENTIFIER_IS_MANDATORY.getStringValue()));
        }
    }

    @Override
    public void createMember(String dcpHost, String householdId, List<HouseHoldMember> members, boolean force, @NonNull final GetAllMembersCallback callback) {
        if (householdId != null) {
            // The endpoint expects the members wrapped in a collection body rather than a bare
            // list; the force flag goes into the request unchanged.
            final HouseHoldMemberBody bodyContent  = new HouseHoldMemberBody();
            bodyContent.setCollection(members);
            this.mDCPUserInterface.createMember(dcpHost, householdId, bodyContent, force)
                    .enqueue(new Callback<List<HouseHoldMember>>() {
                        @Override
                        public void onResponse(@NonNull Call<List<HouseHoldMember>> call, @NonNull Response<List<HouseHoldMember>> response) {
                            if (response.isSuccessful()) {
                                // Creation answers with a member list, so it reports through
                                // GetAllMembersCallback exactly like a read of all members.
                                callback.onAllMembersLoaded(response.body());
                            } else {
                                GSNetworkError error = new GSNetworkError(call, response);
                                callback.onAllMembersLoadedError(UserError.GENERIC_ERROR, ErrorUtils.getDcpErrorCode(error));
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<List<HouseHoldMember>> call, @NonNull Throwable t) {
                            GSNetworkError error = new GSNetworkError(call, t);
                            callback.onAllMembersLoadedError(UserError.GENERIC_ERROR, ErrorUtils.getDcpErrorCode(error));
                        }
                    });

        } else {
            callback.onAllMembersLoadedError(UserError.MISSING_ID, Integer.valueOf(GSDcpError.BAD_REQUEST_ERROR_CODE.THE_IDENTIFIER_IS_MANDATORY.getStringValue()));
        }
    }

    @Override
    public void updateMember(String dcpHost, HouseHoldMember member, @NonNull final MemberGenericCallback callback) {
        // The check is on the identifier object, and only its functional id goes into the request
        // path, while the whole member is sent as the body; a successful reply carries no body,
        // hence the argument-less onSuccess.
        if (member.getIdentifier() != null) {

            this.mDCPUserInterface.updateMember(dcpHost, member.getIdentifier().getFunctionalId(), member)
                    .enqueue(new Callback<Void>() {
                        @Override
                        public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                            if (response.isSuccessful()) {
                                callback.onSuccess();
                            } else {
                                GSNetworkError error = new GSNetworkError(call, response);
                                callback.onError(UserError.GENERIC_ERROR, ErrorUtils.getDcpErrorCode(error));
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                            GSNetworkError error = new GSNetworkError(call, t);
                            callback.onError(UserError.GENERIC_ERROR, ErrorUtils.getDcpErrorCode(error));
                        }
                    });

        } else {
            callback.onError(UserError.MISSING_ID, Integer.valueOf(GSDcpError.BAD_REQUEST_ERROR_CODE.THE_IDENTIFIER_IS_MANDATORY.getStringValue()));
        }
    }

    @Override
    public void deleteMember(String dcpHost, String householdId, String memberId, @NonNull final GetAllMembersCallback callback) {
        // Both ids are required; if either is null, the request is skipped and MISSING_ID is
        // reported.
        if (householdId != null && memberId != null) {

            this.mDCPUserInterface.deleteMember(dcpHost, householdId, memberId)
                    .enqueue(new Callback<List<HouseHoldMember>>() {
                        @Override
                        public void onResponse(@NonNull Call<List<HouseHoldMember>> call, @NonNull Response<List<HouseHoldMember>> response) {
                            if (response.isSuccessful()) {
                                callback.onAllMembersLoaded(response.body());
                            } else {
                                GSNetworkError error = new GSNetworkError(call, response);
                                callback.onAllMembersLoadedError(UserError.GENERIC_ERROR, ErrorUtils.getDcpErrorCode(error));
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<List<HouseHoldMember>> call, @NonNull Throwable t) {
                            GSNetworkError error = new GSNetworkError(call, t);
                            callback.onAllMembersLoadedError(UserError.GENERIC_ERROR, ErrorUtils.getDcpErrorCode(error));
                        }
                    });

        } else {
            callback.onAllMembersLoadedError(UserError.MISSING_ID, Integer.valueOf(GSDcpError.BAD_REQUEST_ERROR_CODE.THE_IDENTIFIER_IS_MANDATORY.getStringValue()));
        }
    }

    /**
     * No local data exists here to clear; the only field is the final service interface.
     */
    @Override
    public void resetMemberData() {
        // Nothing to do
    }

    @Override
    public void get(final UserCacheQuery args, final DataProviderCallback<UserCacheError> dataProviderCallback) {
        // The query's source system is used as the host, and its id as the member or household id;
        // any other query type matches neither branch, so the DataProviderCallback is never
        // called.
        if (args.getType() == UserCacheQuery.QUERY_TYPE.MEMBER) {
            getMember(args.getSourceSystem(), args.getId(), new GetMemberCallback() {
                @Override
                public void onMemberLoaded(HouseHoldMember member) {
                    // The raw bean is mapped to the cache model before it reaches the cache.
                    dataProviderCallback.onSuccess(MemberMapper.transform(member));
                }

                @Override
                public void onMemberLoadedError(UserError error, int codeError) {
                    // The message is the enum name with a fixed prefix, e.g. MISSING_ID becomes
                    // "Error:MISSING_ID", and the numeric code is carried alongside.
                    dataProviderCallback.onFail(new UserCacheError(error, "Error:" + error.name(), codeError));
                }
            });
        } else if (args.getType() == UserCacheQuery.QUERY_TYPE.HOUSEHOLD) {
            getAllMembers(args.getSourceSystem(), args.getId(), new GetAllMembersCallback() {
                @Override
                public void onAllMembersLoaded(List<HouseHoldMember> members) {
                    // The whole list is mapped in one call and handed to the cache as a single
                    // result, under the household id that the local source looks it up by.
                    MemberList memberList = MemberMapper.transform(members);
                    memberList.setHouseholdId(args.getId());
                    dataProviderCallback.onSuccess(memberList);
                }

                @Override
                public void onAllMembersLoadedError(UserError error, int codeError) {
                    dataProviderCallback.onFail(new UserCacheError(error, "Error:" + error.name(), codeError));
                }
            });
        }
    }
}
