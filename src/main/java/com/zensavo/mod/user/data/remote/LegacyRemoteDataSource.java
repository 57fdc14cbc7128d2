/*
 * Serves the UserDataSource profile operations directly from the gateway: getProfile,
 * updatePassword and updateProfile each build a Retrofit call from DCPUserInterface, enqueue it,
 * and report through the GetProfileCallback. A successful body is mapped to a Profile with
 * ProfileMapper. An error status or a transport failure is wrapped in a GSNetworkError and turned
 * into a user error plus a DCP error code. The other interface members have empty bodies or return
 * null, false or 0, and no state is kept between calls.
 */
package com.zensavo.mod.user.data.remote;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.mod.user.beans.DcpProfile;
import com.zensavo.mod.user.beans.GSNetworkError;
import com.zensavo.mod.user.beans.UpdatePasswordBody;
import com.zensavo.mod.user.data.UserDataSource;
import com.zensavo.mod.user.data.error.UserErrorMapper;
import com.zensavo.mod.user.data.model.Profile;
import com.zensavo.mod.user.data.model.mapper.ProfileMapper;
import com.zensavo.mod.user.helpers.net.ErrorUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LegacyRemoteDataSource implements UserDataSource {

    private DCPUserInterface mUserInterface;
    /**
     * Set once by the constructor; these become the sourceSystem path segment and market query
     * parameter of updateProfile, the only method that reads them.
     */
    private String mSourceSystem;
    private String mMarket;

    public LegacyRemoteDataSource(DCPUserInterface userInterface, String sourceSystem, String market) {
        mUserInterface = userInterface;
        mSourceSystem = sourceSystem;
        mMarket = market;
    }

    /**
     * The result arrives later through the callback, not as a return value. A 2xx response with an
     * empty body gives onProfileLoaded(null), because ProfileMapper.transform maps null to null.
     */
    @Override
    public void getProfile(@NonNull final GetProfileCallback callback) {
        Call<DcpProfile> getProfileCall = mUserInterface.getAuthenticatedProfile();
        getProfileCall.enqueue(new Callback<DcpProfile>() {
            @Override
            public void onResponse(@NonNull Call<DcpProfile> call, @NonNull Response<DcpProfile> response) {
                if (response.isSuccessful()) {
                    callback.onProfileLoaded(ProfileMapper.transform(response.body()));
                } else {
                    // Non-2xx status: the GSNetworkError keeps the call and response, and both the
                    // message and the error code are derived from it. This uses the get-profile
                    // mapping, while the two update methods use the profile-update mapping.
                    GSNetworkError error = new GSNetworkError(call, response);
                    callback.onProfileLoadedError(UserErrorMapper.transformGetProfileError(error), ErrorUtils.getDcpErrorCode(error));
                }
            }

            @Override
            public void onFailure(@NonNull Call<DcpProfile> call, @NonNull Throwable t) {
                // No HTTP response at all, such as a timeout or no connection: the error is built
                // from the Throwable and reported through the same callback method as an error
                // status.
                GSNetworkError error = new GSNetworkError(call, t);
                callback.onProfileLoadedError(UserErrorMapper.transformGetProfileError(error), ErrorUtils.getDcpErrorCode(error));
            }
        });
    }

    /**
     * The password type is read from the body and also sent as the type query parameter, and
     * identifier fills the functionalId path segment. A null body throws NullPointerException
     * before any request is made.
     */
    @Override
    public void updatePassword(String identifier, UpdatePasswordBody updatePasswordBody, @NonNull final GetProfileCallback callback) {
        Call<DcpProfile> updatePasswordCall = mUserInterface.editPassword(identifier,
                updatePasswordBody.getType(), updatePasswordBody);
        updatePasswordCall.enqueue(new Callback<DcpProfile>() {
            @Override
            public void onResponse(@NonNull Call<DcpProfile> call, @NonNull Response<DcpProfile> response) {
                if (response.isSuccessful()) {
                    callback.onProfileLoaded(ProfileMapper.transform(response.body()));
                } else {
                    GSNetworkError error = new GSNetworkError(call, response);
                    callback.onProfileLoadedError(UserErrorMapper.transformProfileUpdateError(error), ErrorUtils.getDcpErrorCode(error));
                }
            }

            @Override
            public void onFailure(@NonNull Call<DcpProfile> call, @NonNull Throwable t) {
                GSNetworkError error = new GSNetworkError(call, t);
                callback.onProfileLoadedError(UserErrorMapper.transformProfileUpdateError(error), ErrorUtils.getDcpErrorCode(error));
            }
        });
    }

    /**
     * The full profile is mapped with transformToDcpProfile and the server is asked to return the
     * updated object, which is mapped back and passed to onProfileLoaded. Mapping runs before the
     * request, so a null identifier or an unknown marital situation throws on the calling thread
     * and the callback is never reached.
     */
    @Override
    public void updateProfile(Profile profile, @NonNull final GetProfileCallback callback) {
        Call<DcpProfile> updateProfileCall = mUserInterface.updateProfile(mSourceSystem,
                profile.getIdentifier().getFunctionalId(), mMarket, true,
                ProfileMapper.transformToDcpProfile(profile));
        updateProfileCall.enqueue(new Callback<DcpProfile>() {
            @Override
            public void onResponse(@NonNull Call<DcpProfile> call, @NonNull Response<DcpProfile> response) {
                if (response.isSuccessful()) {
                    callback.onProfileLoaded(ProfileMapper.transform(response.body()));
                } else {
                    GSNetworkError error = new GSNetworkError(call, response);
                    callback.onProfileLoadedError(UserErrorMapper.transformProfileUpdateError(error), ErrorUtils.getDcpErrorCode(error));
                }
            }

            @Override
            public void onFailure(@NonNull Call<DcpProfile> call, @NonNull Throwable t) {
                GSNetworkError error = new GSNetworkError(call, t);
                callback.onProfileLoadedError(UserErrorMapper.transformProfileUpdateError(error), ErrorUtils.getDcpErrorCode(error));
            }
        });
    }

    @Override
    public void getAccount(String profileId, @NonNull GetAccountCallback callback) {

    }

    @Override
    public void refreshProfile(@Nullable GenericCallback callback) {

    }

    @Override
    public void resetData() {

    }

    @Override
    public String getLogin() {
        return null;
    }

    @Override
    public String getToken() {
        return null;
    }

    @Override
    public String saveToken(String accessToken) {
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
    public String getRefreshToken() {
        return null;
    }

    @Override
    public String saveIdToken(String idToken) {
        return null;
    }

    @Override
    public String getIdToken() {
        return null;
    }

    @Override
    public boolean isUserAuthenticated() {
        return false;
    }

    @Override
    public long getCacheTimestamp() {
        return 0;
    }

    @Override
    public void updateCacheTimestamp(long timestamp) {

    }

}
