/*
 * Runs the user module against the stub server after a sign-up made through RcuJobTest's helpers,
 * reading the profile through ProfileJobTest.profile. One test waits for the first-launch
 * appliance to appear among the household's products. It then creates two members, lists them and
 * deletes one, each call answered through the same callback into an AtomicReference that is
 * cleared before the call. The other test checks the profile cache: a server-side change stays
 * unseen while the cached profile is fresh, and appears once the cached copy's date is moved back
 * 25 hours.
 */
package com.zensavo.mod.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zensavo.cookeat.AppTestSupport;
import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.mod.cache.contract.CacheObject;
import com.zensavo.mod.cache.contract.DataProviderCallback;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.beans.HouseHoldMember;
import com.zensavo.mod.user.beans.HouseHoldMemberBody;
import com.zensavo.mod.user.data.MemberDataSource;
import com.zensavo.mod.user.data.error.UserError;
import com.zensavo.mod.user.data.local.SharedPreferencesManager;
import com.zensavo.mod.user.data.local.UserLocalDataSource;
import com.zensavo.mod.user.data.local.cache.UserCacheError;
import com.zensavo.mod.user.data.local.cache.UserCacheQuery;
import com.zensavo.mod.user.data.model.Product;
import com.zensavo.mod.user.data.model.Profile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Once a cook signs in, the appliance chosen at first launch reaches the profile as a product,
 * and the household keeps its members; the profile cache policy.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseholdJobTest {

    @After
    public void closeScreens() {
        AppTestSupport.closeScreens();
    }

    @Test
    public void signedInCookGetsTheApplianceAsProductAndHouseholdMembers() {
        // Signs up a new cook, leaving them authenticated.
        RcuJobTest.signUp(RcuJobTest.universe());
        // The first of the user's appliances held by the appliance module gives the id expected
        // among the profile's products.
        String appliance = ApplianceApi.getInstance().getUserAppliances().get(0).getAppliance().getId();
        // The profile is reloaded with its cache invalidated on each poll, until the products list
        // holds that appliance id.
        AppTestSupport.await(() -> appliances(ProfileJobTest.profile(true).getHousehold().getProducts()).contains(appliance));

        // The profile's functional id is passed as the household id to every member call below.
        String household = ProfileJobTest.profile(false).getIdentifier().getFunctionalId();
        AtomicReference<List<HouseHoldMember>> members = new AtomicReference<>();
        // One create call carries both nicknames; only the arrival of the answer is awaited before
        // listing again.
        GSUserManager.getInstance().getHouseholdApi().createMember(household, body("Kid", "Grandma"), false, members(members));
        AppTestSupport.await(() -> members.get() != null);
        // The reference is cleared before each call so the next await waits for that call's
        // answer, not the previous one.
        members.set(null);
        GSUserManager.getInstance().getHouseholdApi().getMembers(household, members(members));
        AppTestSupport.await(() -> members.get() != null);
        // The comparison is ordered, so the listing must return the members in the order they were
        // sent.
        assertEquals(List.of("Kid", "Grandma"), nicknames(members.get()));

        // Deleting Kid by functional id answers with the members left, so Grandma alone must
        // remain.
        String kid = members.get().get(0).getIdentifier().getFunctionalId();
        members.set(null);
        GSUserManager.getInstance().getHouseholdApi().deleteMember(household, kid, members(members));
        AppTestSupport.await(() -> members.get() != null);
        assertEquals(List.of("Grandma"), nicknames(members.get()));
        assertTrue(GSUserManager.getInstance().isUserAuthenticated());
    }

    @Test
    public void cachedProfileIsServedUntilItExpires() throws IOException {
        RcuJobTest.signUp(RcuJobTest.universe());
        // once the app has synchronised the appliances with the profile and its cache settled
        AppTestSupport.await(() -> !ProfileJobTest.profile(true).getHousehold().getProducts().isEmpty());
        AppTestSupport.closeScreens();
        // profile(false) accepts the cached copy; its market is kept to compare with later.
        String market = ProfileJobTest.profile(false).getMarket();

        // The profile changes on the server behind the app's back.
        new OkHttpClient().newCall(new Request.Builder()
                .url(StubServer.shared().baseUrl() + "common-api/v2/profiles/me")
                .header("Authorization", "Bearer " + GSUserManager.getInstance().getUserToken())
                .put(RequestBody.create(MediaType.get("application/json"), "{\"market\":\"GS_FR\"}"))
                .build()).execute().close();
        // Still the old market: the fresh cached profile is served without the server's change.
        assertEquals(market, ProfileJobTest.profile(false).getMarket());

        // A day later, the cached profile has expired and is fetched again.
        UserLocalDataSource localDataSource = new UserLocalDataSource(
                new SharedPreferencesManager(RuntimeEnvironment.getApplication()).getEncryptionKey());
        // The cache is opened with the encryption key from the app's shared preferences so the
        // stored profile can be read and written back.
        AtomicReference<Profile> cached = new AtomicReference<>();
        // cached.get() is read on the line after this call, so the code relies on get calling
        // onSuccess before it returns; onFail leaves the reference null.
        localDataSource.get(new UserCacheQuery(UserCacheQuery.QUERY_TYPE.PROFILE, null, null),
                new DataProviderCallback<UserCacheError>() {
                    @Override
                    public void onSuccess(CacheObject cacheObject) {
                        cached.set((Profile) cacheObject);
                    }

                    @Override
                    public void onFail(UserCacheError error) {
                    }
                });
        // Backdating the cache date by 25 hours makes the stored profile older than a day without
        // touching the clock.
        cached.get().setCacheDate(new Date(System.currentTimeMillis() - TimeUnit.HOURS.toMillis(25)));
        localDataSource.save(cached.get(), null);
        // The same read without invalidation now returns GS_FR, a value only the server holds.
        assertEquals("GS_FR", ProfileJobTest.profile(false).getMarket());
    }

    /**
     * Builds the create-members body: one HouseHoldMember per nickname, in the order given, with
     * only the nickname set.
     */
    private static HouseHoldMemberBody body(String... nicknames) {
        List<HouseHoldMember> list = new ArrayList<>();
        for (String nickname : nicknames) {
            HouseHoldMember member = new HouseHoldMember();
            member.setNickname(nickname);
            list.add(member);
        }
        HouseHoldMemberBody body = new HouseHoldMemberBody();
        body.setCollection(list);
        return body;
    }

    private static List<String> nicknames(List<HouseHoldMember> members) {
        List<String> names = new ArrayList<>();
        members.forEach(member -> names.add(member.getNickname()));
        return names;
    }

    /**
     * Maps products to their appliance ids, the strings compared with the appliance module's id.
     */
    private static List<String> appliances(List<Product> products) {
        List<String> ids = new ArrayList<>();
        products.forEach(product -> ids.add(product.getAppliance()));
        return ids;
    }

    /**
     * Callback that stores the members list it receives; any error ends the test with the error
     * and its code.
     */
    private static MemberDataSource.GetAllMembersCallback members(AtomicReference<List<HouseHoldMember>> result) {
        return new MemberDataSource.GetAllMembersCallback() {
            @Override
            public void onAllMembersLoaded(List<HouseHoldMember> members) {
                result.set(members);
            }

            @Override
            public void onAllMembersLoadedError(UserError error, int errorCode) {
                throw new AssertionError(error + " " + errorCode);
            }
        };
    }
}
