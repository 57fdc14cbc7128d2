package com.zensavo.mod.user.data.remote;

import android.support.annotation.NonNull;

import com.zensavo.mod.user.beans.DcpProfile;
import com.zensavo.mod.user.beans.HouseHoldMember;
import com.zensavo.mod.user.beans.HouseHoldMemberBody;
import com.zensavo.mod.user.beans.LoginBody;
import com.zensavo.mod.user.beans.LoginResponse;
import com.zensavo.mod.user.beans.Measure;
import com.zensavo.mod.user.beans.MeasureBody;
import com.zensavo.mod.user.beans.MeasureResponseBody;
import com.zensavo.mod.user.beans.RefreshTokenBody;
import com.zensavo.mod.user.beans.ResetPasswordBody;
import com.zensavo.mod.user.beans.UpdatePasswordBody;
import com.zensavo.mod.user.beans.coaching.GSTransactionResponse;
import com.zensavo.mod.user.beans.coaching.Transaction;
import com.zensavo.mod.user.beans.coaching.TransactionParameters;
import com.zensavo.mod.user.data.model.Account;
import com.zensavo.mod.user.data.model.Product;
import com.zensavo.mod.user.data.model.RootHousehold;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DCPUserInterface {

    /**
     * Interface fields are implicitly public static final, so this is a compile-time constant
     * usable inside the annotation below. Changing it changes the login request path. login also
     * appends the market as a query parameter.
     */
    String URL_LOGIN = "/common-api/login";

    /**
     * Used by logout, which posts a raw String body together with the market query parameter.
     */
    String URL_LOGOUT = "/common-api/signout";

    /**
     * Used by refreshToken. Unlike login, no market is sent with this call; only the refresh token
     * body is posted.
     */
    String URL_REFRESH_TOKEN = "/common-api/refreshToken";

    /**
     * Used by getAuthenticatedProfile. No source system or id is sent, because the profile is
     * addressed through /me. Updates to the current profile go to the v2 /me path instead.
     */
    String URL_PROFILE_ME = "/common-api/profiles/me";

    /**
     * Used by retrieveTransactions, which reads the current profile's transactions through /me.
     */
    String URL_READ_TRANSACTIONS = "/common-api/profiles/me/transactions";

    /**
     * Used by createTransactions. It posts to a separate transactions resource rather than under
     * the profile path.
     */
    String URL_CREATE_TRANSACTIONS = "/common-api/transactions/batchAdd";


    /**
     * Create a account
     *
     * @param sourceSystem  source system for the given profile
     * @param account       account to create
     * @param market        market of the current api
     * @return empty response
     */
    @POST("/common-api/accounts/{sourceSystem}/")
    Call<Void> createAccount(@Path("sourceSystem") @NonNull String sourceSystem,
                             @Query("market") @NonNull String market,
                             @Body Account account);

    /**
     * Add a measure
     *
     * @param sourceSystem     source system for the given profile
     * @param memberFunctionalId profile's functional identifier
     * @param measureBody        new measure
     *
     * @return the created measure.
     */
    @POST("/common-api/profiles/{sourceSystem}/{functionalId}/measures")
    Call<List<Measure>> createMeasure(@Path("sourceSystem") @NonNull String sourceSystem,
                                      @Path("functionalId") String memberFunctionalId,
                                      @Body MeasureBody measureBody);

    /**
     * Add a member
     *
     * @param sourceSystem          source system for the given profile
     * @param houseHoldFunctionalId parent's profile functional identifier
     * @param houseHoldMemberBody   new member
     * @param onlyCreated           if set to true only return newly member
     * @return list of members
     */
    @POST("/common-api/households/{sourceSystem}/{functionalId_houseHold}/members")
    Call<List<HouseHoldMember>> createMember(@Path("sourceSystem") @NonNull String sourceSystem,
                                            @Path("functionalId_houseHold") String houseHoldFunctionalId,
                                            @Body HouseHoldMemberBody houseHoldMemberBody,
                                            @Query("onlyCreated") boolean onlyCreated);

    /**
     * Create a product
     *
     * @param market        market of the current api
     * @param product       product to create
     * @return              created product
     */
    @POST("/common-api/v2/profiles/me/products")
    Call<Product> createProduct(@Query("market") @NonNull String market,
                                @NonNull @Body Product product);

    /**
     * Create transactions
     *
     * @param transactionParameters transaction's parameters
     * @return data containing the CreateTransaction response object
     */
    @POST(URL_CREATE_TRANSACTIONS)
    Call<GSTransactionResponse> createTransactions(@Body TransactionParameters transactionParameters);

    /**
     * Create a new user with particular source system (SFCC, ...) and market.
     *
     * @param sourceSystem Source system of the user
     * @param market       Market of the user
     * @param dcpProfile   Content of the user profile
     * @return Response embedding the user registered
     */
    @POST("/common-api/profiles/{sourceSystem}")
    Call<DcpProfile> createUser(@Path("sourceSystem") @NonNull String sourceSystem,
                                @Query("market") @NonNull String market,
                                @Body DcpProfile dcpProfile);

    /**
     * Delete a account of specific type
     *
     * @param market        market of the given profile
     * @param sourceSystem  source system for the given profile
     * @param profileId     profile's functional identifier
     * @param type          type of account to delete
     * @return              empty response
     */
    @DELETE("/common-api/profiles/{sourceSystem}/{functionalId}/accounts/{Type}")
    Call<Void> deleteAccount(@Query("market") @NonNull String market,
                             @Path("sourceSystem") @NonNull String sourceSystem,
                             @Path("functionalId") String profileId,
                             @Path("Type") String type);

    /**
     * Delete a measure
     *
     * @param sourceSystem source system for the given profile
     * @param profileId measure's functional identifier
     * @return a parsable empty body
     */
    @DELETE("/common-api/measures/{sourceSystem}/{functionalId}")
    Call<Void> deleteMeasure(@Path("sourceSystem") @NonNull String sourceSystem,
                             @Path("functionalId") String profileId);

    /**
     * Delete a member
     *
     * @param sourceSystem          source system for the given profile
     * @param houseHoldFunctionalId parent's profile functional identifier
     * @param memberId              child's profile functional identifier
     * @return list of members
     */
    @DELETE("/common-api/households/{sourceSystem}/{functionalId_houseHold}/members")
    Call<List<HouseHoldMember>> deleteMember(@Path("sourceSystem") @NonNull String sourceSystem,
                                             @Path("functionalId_houseHold") String houseHoldFunctionalId,
                                             @Query("memberFunctionalId") String memberId);

   /**
    * Delete a specific product
    *
    * @param sourceSystem         source system for the given profile
    * @param productIdentifier    product's identifier
    * @return response's status code equals to 200 if success and does not contain response's body
    */
    @DELETE("/common-api/products/{sourceSystem}/{functionalId}")
    Call<Void> deleteProduct(@Path("sourceSystem") @NonNull String sourceSystem,
                             @Path("functionalId") String productIdentifier);

    /**
     * Edit old and new password for user.
     * /common-api/profiles/PRO/{functionalId}/accounts
     *
     * @param functionalId functional id of profile
     * @param body         body containing oldPassword and newPassword to call DCP gateway with
     * @return data containing the Profile object
     */
    @PUT("/common-api/profiles/PRO/{functionalId}/accounts/")
    Call<DcpProfile> editPassword(@Path("functionalId") String functionalId,
                                  @Query("type") String type,
                                  @Body UpdatePasswordBody body);

    /**
     * Request authenticated profile from gateway.
     *
     * @return current profile gateway
     */
    @GET(URL_PROFILE_ME)
    Call<DcpProfile> getAuthenticatedProfile();

    /**
     * Request measures for timestamp.
     *
     * @param timestamp  previous timestamp
     * @param page       pagination page
     * @param size        size of page
     * @param householdId result filter
     * @return server response
     */
    @GET("/common-api/v2/sync/measures/{timestamp}")
    Call<MeasureResponseBody> getMeasures(@Path("timestamp") long timestamp,
                                          @Query("page") int page,
                                          @Query("size") int size,
                                          @Query("householdId") String householdId);

    /**
     * Read all members od one house hold profile
     *
     * @param sourceSystem source system for the given profile
     * @param profileId    parent's profile functional identifier
     * @return list of members
     */
    @GET("/common-api/households/{sourceSystem}/{functionalId_houseHold}/members")
    Call<List<HouseHoldMember>> getMembers(@Path("sourceSystem") @NonNull String sourceSystem,
                                           @Path("functionalId_houseHold") String profileId);

    /**
     * login to DCP gateway
     *
     * @param body body containing user and password to call DCP gateway with
     *
     * @return response containing accessToken and refreshToken
     */
    @POST(URL_LOGIN)
    Call<LoginResponse> login(@Query("market") @NonNull String market,
                              @Body LoginBody body);

    /**
     * Logout of DCP gateway
     */
    @POST(URL_LOGOUT)
    Call<Void> logout(@Query("market") @NonNull String market,
                      @Body String body);

    /**
     * Read a single member for a parent's house hold
     *
     * @param sourceSystem     source system for the given profile
     * @param memberFunctionalId  child's profile functional identifier
     * @return the member
     */
    @GET("/common-api/profiles/{sourceSystem}/{functionalId}")
    Call<HouseHoldMember> readMember(@Path("sourceSystem") @NonNull String sourceSystem,
                                     @Path("functionalId") String memberFunctionalId);

    /**
     * Read a single profile
     *
     * @param sourceSystem  source system for the given profile
     * @param profileId     profile's functional identifier
     * @return profile gateway
     */
    @GET("/common-api/profiles/{sourceSystem}/{functionalId}")
    Call<DcpProfile> readProfile(@Path("sourceSystem") @NonNull String sourceSystem,
                                 @Path("functionalId") String profileId);

    /**
     * Get a new accessToken using refreshToken
     *
     * @param body body containing refreshToken to call DCP gateway with
     *
     * @return response containing accessToken and refreshToken
     */
    @POST(URL_REFRESH_TOKEN)
    Call<LoginResponse> refreshToken(@Body RefreshTokenBody body);

    /**
     * Request to reset the user's password.
     *
     * @return empty response
     */
    @PUT("/common-api/profiles/resetPassword")
    Call<Void> resetPassword(@Query("market") @NonNull String market,
                             @Body ResetPasswordBody body);

    /**
     * Request all the user's transactions
     *
     * @return list of the user's transactions
     */
    @GET(URL_READ_TRANSACTIONS)
    Call<List<Transaction>> retrieveTransactions();

    /**
     * Update a specific account of a specific profile with an account type (SEB, ...)
     *
     * @param sourceSystem  source system for the given profile
     * @param profileId     profile's functional identifier
     * @param type          type of the account to edit
     * @param market        market of the given profile
     * @param account       modified account to send to the server
     * @return              empty response
     */
    @PUT("/common-api/profiles/{sourceSystem}/{functionalId}/accounts/{Type}")
    Call<Void> updateAccount(@Path("sourceSystem") @NonNull String sourceSystem,
                             @Path("functionalId") String profileId,
                             @Path("Type") String type,
                             @Query("market") @NonNull String market,
                             @Body Account account);

    /**
     * Edit member profile
     *
     * @param sourceSystem source system for the given profile
     * @param profileId    profile's functional identifier
     * @param profile      body containing parameters to edit profile
     * @return a parsable empty body
     */
    @PUT("/common-api/profiles/{sourceSystem}/{functionalId}")
    Call<Void> updateMember(@Path("sourceSystem") @NonNull String sourceSystem,
                            @Path("functionalId") String profileId,
                            @Body HouseHoldMember profile);

    /**
     * Update a product
     *
     * @param market        market of the current api
     * @param household     body containing product to update
     * @return              empty response
     */
    @PUT("/common-api/v2/profiles/me")
    Call<Void> updateProduct(@Query("market") @NonNull String market,
                             @NonNull @Body RootHousehold household);

    /**
     * Edit user profile
     *
     * @param sourceSystem          source system for the given profile
     * @param profileId             profile's functional identifier
     * @param market                market of the given profile
     * @param returnUpdatedProfile  true if you want to retrieve the updated Profile. False if not.
     * @param dcpProfile            body containing parameters to edit profile
     *
     * @return                      profile updated
     */
    @PUT("/common-api/profiles/{sourceSystem}/{profileId}")
    Call<DcpProfile> updateProfile(@Path("sourceSystem") @NonNull String sourceSystem,
                                   @Path("profileId") String profileId,
                                   @Query("market") @NonNull String market,
                                   @Query("returnUpdatedObject") boolean returnUpdatedProfile,
                                   @Body DcpProfile dcpProfile);

    /**
     * Edit current user profile
     *
     * @param returnUpdatedProfile  true if you want to retrieve the updated Profile. False if not.
     * @param market                market of the given profile
     * @param dcpProfile            body containing parameters to edit profile
     *
     * @return                      profile updated
     */
    @PUT("/common-api/v2/profiles/me")
    Call<DcpProfile> updateProfile(@Query("returnUpdatedObject") boolean returnUpdatedProfile,
                                   @Query("market") @NonNull String market,
                                   @Body DcpProfile dcpProfile);

    /**
     * Validate a specific serial
     *
     * @param product      product to check
     * @return response's status code equals to 200 if success and does not contain response's body
     */
    @POST("/common-api/products/serialnumber/check")
    Call<Void> validateSerial(@NonNull @Body Product product);
}
