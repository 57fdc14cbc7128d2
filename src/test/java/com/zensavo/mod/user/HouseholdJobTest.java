package com.zensavo.mod.user;

import static com.zensavo.mod.user.AccountTestSupport.API_KEY;
import static com.zensavo.mod.user.AccountTestSupport.await;
import static com.zensavo.mod.user.AccountTestSupport.buildUserManager;
import static com.zensavo.mod.user.AccountTestSupport.newEmail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zensavo.mod.settings.api.GSSettingsManager;
import com.zensavo.mod.settings.beans.ApplicationSettings;
import com.zensavo.mod.settings.data.SettingsDataSource;
import com.zensavo.mod.settings.data.error.SettingsError;
import com.zensavo.mod.settings.listeners.SettingsChangedListener;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.api.interfaces.GSDCPCallback;
import com.zensavo.mod.user.beans.GSNetworkError;
import com.zensavo.mod.user.beans.GSResponse;
import com.zensavo.mod.user.beans.HouseHoldMember;
import com.zensavo.mod.user.beans.HouseHoldMemberBody;
import com.zensavo.mod.user.data.MemberDataSource;
import com.zensavo.mod.user.data.error.UserError;
import com.zensavo.mod.user.data.local.SharedPreferencesManager;
import com.zensavo.mod.user.data.local.UserLocalDataSource;
import com.zensavo.mod.user.data.local.cache.UserCacheQuery;
import com.zensavo.mod.user.data.model.Product;
import com.zensavo.mod.user.data.model.Profile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J29: household members, appliances as profile products, application settings and their
 * listeners, and the profile cache policy.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseholdJobTest {

    @Test
    public void membersAndProductsOfTheHousehold() {
        GSUserManager userManager = buildUserManager(true);
        RcuJobTest.signIn(userManager, newEmail());
        String householdId = ProfileJobTest.profile(userManager, false).getIdentifier().getFunctionalId();

        HouseHoldMember child = new HouseHoldMember();
        child.setNickname("Kid");
        HouseHoldMemberBody body = new HouseHoldMemberBody();
        body.setCollection(Collections.singletonList(child));
        AtomicReference<List<HouseHoldMember>> created = new AtomicReference<>();
        userManager.getHouseholdApi().createMember(householdId, body, false, members(created));
        await(() -> created.get() != null);

        AtomicReference<List<HouseHoldMember>> listed = new AtomicReference<>();
        userManager.getHouseholdApi().getMembers(householdId, members(listed));
        await(() -> listed.get() != null);
        assertEquals("Kid", listed.get().get(0).getNickname());

        AtomicReference<List<HouseHoldMember>> afterDelete = new AtomicReference<>();
        userManager.getHouseholdApi().deleteMember(householdId,
                listed.get().get(0).getIdentifier().getFunctionalId(), members(afterDelete));
        await(() -> afterDelete.get() != null);
        assertTrue(afterDelete.get().isEmpty());

        Product cooker = new Product();
        cooker.setAppliance("COOKEO");
        AtomicReference<Boolean> added = new AtomicReference<>();
        userManager.getProductApi().createProduct(cooker, new GSDCPCallback<Product>() {
            @Override
            public void onResponse(GSResponse<Product> response) {
                added.set(true);
            }

            @Override
            public void onFailure(GSNetworkError error) {
                throw new AssertionError(error.getMessage());
            }
        });
        await(() -> added.get() != null);
        List<Product> products = ProfileJobTest.profile(userManager, false).getHousehold().getProducts();
        assertEquals("COOKEO", products.get(0).getAppliance());
    }

    @Test
    public void applicationSettingsReachTheirListenersOnce() {
        Context context = RuntimeEnvironment.getApplication();
        GSSettingsManager.initialize(context, API_KEY, AccountTestSupport.server().baseUrl());
        List<String> heard = new ArrayList<>();
        GSSettingsManager.getInstance().addSettingsChangedListener(new SettingsChangedListener() {
            @Override
            public void onSettingsLoaded(ApplicationSettings applicationSettings) {
                heard.add(applicationSettings.getDcpSettings().getProfilePerimeter());
            }

            @Override
            public void onRcuBaseUrlChanged(String sfBaseUrl) {
                heard.add(sfBaseUrl);
            }
        });

        ApplicationSettings first = settings();
        ApplicationSettings second = settings();

        assertEquals(first.getRcuSettings().getBaseUrl(), second.getRcuSettings().getBaseUrl());
        assertEquals(List.of("PRO", AccountTestSupport.server().baseUrl()), heard);
    }

    @Test
    public void cachedProfileIsServedUntilItExpires() throws IOException {
        GSUserManager userManager = buildUserManager(true);
        RcuJobTest.signIn(userManager, newEmail());
        String market = ProfileJobTest.profile(userManager, false).getMarket();

        // The profile changes on the server behind the app's back.
        new OkHttpClient().newCall(new Request.Builder()
                .url(AccountTestSupport.server().baseUrl() + "common-api/v2/profiles/me")
                .header("Authorization", "Bearer " + userManager.getUserToken())
                .put(RequestBody.create(MediaType.get("application/json"), "{\"market\":\"GS_FR\"}"))
                .build()).execute().close();
        assertEquals(market, ProfileJobTest.profile(userManager, false).getMarket());

        // A day later, the cached profile has expired and is fetched again.
        UserLocalDataSource localDataSource = new UserLocalDataSource(
                new SharedPreferencesManager(RuntimeEnvironment.getApplication()).getEncryptionKey());
        AtomicReference<Profile> cached = new AtomicReference<>();
        localDataSource.get(new UserCacheQuery(UserCacheQuery.QUERY_TYPE.PROFILE, null, null),
                new com.zensavo.mod.cache.contract.DataProviderCallback<com.zensavo.mod.user.data.local.cache.UserCacheError>() {
                    @Override
                    public void onSuccess(com.zensavo.mod.cache.contract.CacheObject cacheObject) {
                        cached.set((Profile) cacheObject);
                    }

                    @Override
                    public void onFail(com.zensavo.mod.user.data.local.cache.UserCacheError error) {
                    }
                });
        cached.get().setCacheDate(new Date(System.currentTimeMillis() - TimeUnit.HOURS.toMillis(25)));
        localDataSource.save(cached.get(), null);
        assertEquals("GS_FR", ProfileJobTest.profile(userManager, false).getMarket());
    }

    private static ApplicationSettings settings() {
        AtomicReference<ApplicationSettings> result = new AtomicReference<>();
        GSSettingsManager.getInstance().getApplicationSettings("GS_US", "en", new SettingsDataSource.GetSettingsCallback() {
            @Override
            public void onSettingsLoaded(ApplicationSettings settings) {
                result.set(settings);
            }

            @Override
            public void onSettingsLoadedError(SettingsError error, int errorCode) {
                throw new AssertionError(error + " " + errorCode);
            }
        });
        await(() -> result.get() != null);
        return result.get();
    }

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
