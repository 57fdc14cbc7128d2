/*
 * Keeps the local appliance and kitchenware store behind ApplianceApi in step with the products of
 * the signed-in user's profile, in both directions. When a user connects, the listener loads the
 * authenticated profile. It first pushes local user appliances whose first domain is missing from
 * the profile as new products, then imports every profile product into local user appliances and
 * kitchenware. The saver-interface callbacks mirror local additions and removals into the profile:
 * each loads the profile and creates, deletes or updates the product whose appliance id matches.
 * Remote results are only logged.
 */
package com.zensavo.cookeat.appliance;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.cookeat.weighing.WeighingHelper;
import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.api.UserAppliancesSaverInterface;
import com.zensavo.gsmodappliance.api.UserKitchenwareSaverInterface;
import com.zensavo.gsmodappliance.data.appliance.ApplianceDataSource;
import com.zensavo.gsmodappliance.data.model.appliance.Appliance;
import com.zensavo.gsmodappliance.data.model.appliance.ApplianceCapacity;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;
import com.zensavo.gsmodappliance.data.model.appliance.UserKitchenware;
import com.zensavo.gsmodappliance.data.model.kitchenware.Kitchenware;
import com.zensavo.gsmodappliance.data.userappliance.UserApplianceDataSource;
import com.zensavo.gsmodappliance.data.userkitchenware.UserKitchenwareDataSource;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.api.interfaces.GSDCPCallback;
import com.zensavo.mod.user.api.interfaces.GSDCPResponseCallback;
import com.zensavo.mod.user.beans.GSNetworkError;
import com.zensavo.mod.user.beans.GSNetworkResponse;
import com.zensavo.mod.user.beans.GSResponse;
import com.zensavo.mod.user.data.UserDataSource;
import com.zensavo.mod.user.data.error.UserError;
import com.zensavo.mod.user.data.model.Capacity;
import com.zensavo.mod.user.data.model.Product;
import com.zensavo.mod.user.data.model.Profile;
import com.zensavo.modrecipes.api.RecipesApi;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

/**
 * Singleton, enforced by the private constructor, that implements both saver interfaces so one
 * object handles both appliance and kitchenware events.
 */
public class UserAppliancesAndKitchenwareHelper
        implements
            UserAppliancesSaverInterface,
            UserKitchenwareSaverInterface {
    /**
     * Created eagerly. Because it is a single instance, start and stop always pass the same
     * listener object, which lets the remove call match the one that was added.
     */
    private static final UserAppliancesAndKitchenwareHelper sInstance =
            new UserAppliancesAndKitchenwareHelper();

    /**
     * Shared by product delete and update requests. It only logs, so a failed request is neither
     * retried nor reported to the caller.
     */
    private static final GSDCPResponseCallback sResponseCallback = new GSDCPResponseCallback() {
        @Override
        public void onResponse(GSNetworkResponse response) {
            Timber.d("onResponse GSDCPResponseCallback : %s", response);
        }

        @Override
        public void onFailure(GSNetworkError error) {
            Timber.e("onFailure GSDCPResponseCallback : %s", error);
        }
    };

    /**
     * Used only for createProduct. A failed creation is logged and dropped, so the appliance stays
     * unsynchronized until the next connect pass finds its domain still missing.
     */
    private static final GSDCPCallback<Product> sCallback = new GSDCPCallback<Product>() {
        @Override
        public void onResponse(GSResponse<Product> response) {
            Timber.d("onResponse GSDCPCallback : %s", response);
        }

        @Override
        public void onFailure(GSNetworkError error) {
            Timber.e("onFailure GSDCPCallback : %s", error);
        }
    };

    /**
     * Does work only while registered through startUserConnectionListener; a disconnect only logs.
     */
    private final GSUserManager.UserStatusChangedListener mUserStatusChangedListener = new GSUserManager.UserStatusChangedListener() {
        @Override
        public void onUserConnected() {
            GSUserManager.getInstance().getDcpApi().getAuthenticatedProfile(new UserDataSource.GetProfileCallback() {
                @Override
                public void onProfileLoaded(Profile profile) {
                    List<Product> products = profile.getHousehold().getProducts();

                    // Both steps use the same product list as it was loaded. Products created by
                    // the first call are not in that list, so the second call does not import them
                    // back.
                    saveNotSynchronizedUserAppliancesIntoProfile(products);
                    saveKitchenwareAndAppliancesFromProductsList(products);
                }

                @Override
                public void onProfileLoadedError(UserError userError, int errorCode) {
                    Timber.e("onFailure from getAuthenticatedProfile %s | error code : %d",
                            userError, errorCode);
                }
            });
        }

        @Override
        public void onUserDisconnected() {
            Timber.d("onUserDisconnected");
        }
    };

    /**
     * Private so that getInstance is the only way to obtain the helper.
     */
    private UserAppliancesAndKitchenwareHelper() {
    }

    /**
     * Creates in the profile a product for every user appliance whose domain is not yet among the profile's products.
     * @param products the user products.
     */
    private void saveNotSynchronizedUserAppliancesIntoProfile(List<Product> products) {
        // We don't want to save the same user appliances ids from the user products in the profile
        // so we have to request all domains containing in the products
        final List<String> allDomainsNamesFromProductsList = getAllDomainsNamesFromProductsList(products);
        // These are the local user appliances, which are compared by first domain against the
        // profile's domains.
        List<UserAppliance> userAppliances = ApplianceApi.getInstance().getUserAppliances();

        for (UserAppliance userAppliance : userAppliances) {
            // The value held in applianceId is the appliance's first domain, not its id.
            // Appliances with a null first domain are never pushed.
            final String applianceId = userAppliance.getAppliance().getFirstDomain();

            if (applianceId != null && !allDomainsNamesFromProductsList.contains(applianceId)) {
                // The kitchenware is looked up by the appliance's real id, so the new product
                // carries the kitchenware ids the user already chose locally.
                createProductAndKitchenwareInProfile(userAppliance, ApplianceApi.getInstance().getUserKitchenwareFromApplianceId(userAppliance.getAppliance().getId()));
            }
        }
    }

    /**
     * Checks every products in the profile and saves all domain names into a list.
     *
     * @param products profile's products
     * @return list of domain names
     */
    private List<String> getAllDomainsNamesFromProductsList(List<Product> products) {
        // A set removes duplicates and nulls are skipped. For example, products with domains A, A,
        // null and B give a list holding A and B, in unspecified order.
        final Set<String> allDomainsSet = new HashSet<>();
        for (Product product : products) {
            final String domainName = product.getFirstDomain();
            if (domainName != null) {
                allDomainsSet.add(domainName);
            }
        }
        return new ArrayList<>(allDomainsSet);
    }

    /**
     * Each product starts its own asynchronous lookup, so a failure for one product does not stop
     * the others.
     */
    private void saveKitchenwareAndAppliancesFromProductsList(List<Product> products) {
        for (Product product : products) {
            saveKitchenwareAndAppliancesFromProducts(product);
        }
    }

    private void saveKitchenwareAndAppliancesFromProducts(@NonNull final Product product) {
        // The first domain only decides whether the product is handled; the appliance lookup uses
        // product.getAppliance(). Products without a domain are skipped.
        final String applianceId = product.getFirstDomain();
        if (applianceId != null) {
            ApplianceApi.getInstance().getApplianceById(product.getAppliance(), new ApplianceDataSource.ApplianceCallback() {
                @Override
                public void onSuccess(@Nullable final Appliance selectedAppliance) {
                    // If no appliance matches the product, nothing is saved and nothing is logged.
                    if (selectedAppliance != null) {
                        // add the product's appliance to the user appliances
                        saveUserApplianceFromProduct(product, selectedAppliance, new UserApplianceDataSource.UserApplianceAddCallback() {
                            @Override
                            public void onSuccess(UserAppliance userAppliance) {
                                // Kitchenware is saved only after the user appliance has been
                                // added. If that add fails, the product's kitchenware is not
                                // imported.
                                saveUserKitchenwareFromProduct(product, selectedAppliance);
                            }

                            @Override
                            public void onFailure(Throwable throwable) {
                                Timber.e("onFailure from addUserKitchenware : " + throwable);
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    Timber.e("onFailure from getApplianceById : " + throwable);
                }
            });
        }
    }

    /**
     * Maps the product's kitchenware keys to UserKitchenware within the appliance's group. Keys
     * unknown to that group are dropped silently.
     */
    private void saveUserKitchenwareFromProduct(Product product, Appliance selectedAppliance) {
        final List<UserKitchenware> userKitchenwareList = new ArrayList<>();
        final List<String> productKitchenwareList = product.getKitchenwares();

        if (productKitchenwareList != null) {
            final String kitchenwareGroup = selectedAppliance.getApplianceGroup().getId();

            for (final String kitchenwareId : productKitchenwareList) {
                final Kitchenware kitchenware = ApplianceApi.getInstance().getKitchenwareByKey(kitchenwareId, kitchenwareGroup);

                if (kitchenware != null) {
                    final UserKitchenware userKitchenware = new UserKitchenware(kitchenwareId, selectedAppliance.getId(), kitchenwareGroup, kitchenware.isSelectable());
                    userKitchenwareList.add(userKitchenware);
                }
            }
        }

        // Runs even when the product has no kitchenware, in which case it passes an empty list.
        // The null callback means the outcome is not observed.
        ApplianceApi.getInstance().setUserKitchenware(selectedAppliance.getId(), userKitchenwareList, null);
    }

    private void saveUserApplianceFromProduct(Product product, Appliance selectedAppliance,
            UserApplianceDataSource.UserApplianceAddCallback callback) {
        ApplianceCapacity selectedApplianceCapacity = null;

        // The loop does not break, so the last capacity with an equal quantity wins. For example,
        // capacities 4, 6 and 6 with a product quantity of 6 select the second 6.
        for (ApplianceCapacity applianceCapacity : selectedAppliance.getCapacities()) {
            final Capacity capacity = product.getCapacity();

            if (capacity != null && applianceCapacity.getQuantity() == capacity.getQuantity()) {
                selectedApplianceCapacity = applianceCapacity;
            }
        }

        // When the product has no capacity or none matches, the user appliance is created with a
        // null selected capacity.
        final UserAppliance userAppliance = new UserAppliance(selectedAppliance, selectedApplianceCapacity);
        ApplianceApi.getInstance().addUserAppliance(userAppliance, callback);
    }

    /**
     * Builds a {@link Product}, a {@link Capacity} and a list of kitchenwares to insert a whole product into the profile.
     *
     * @param appliance the user appliance the product is built from
     * @param userKitchenwareList the user's kitchenware list
     */
    private void createProductAndKitchenwareInProfile(UserAppliance appliance, List<UserKitchenware> userKitchenwareList) {
        // The product is keyed by the appliance id. Capacity and kitchenware are copied from local
        // data.
        final Product product = new Product();

        product.setAppliance(appliance.getAppliance().getId());

        final ApplianceCapacity applianceCapacity = appliance.getSelectedCapacity();
        // Without a selected capacity, the product is sent with no capacity at all rather than an
        // empty one.
        if (applianceCapacity != null) {
            final Capacity capacity = new Capacity();
            capacity.setQuantity(applianceCapacity.getQuantity());
            capacity.setUnit(applianceCapacity.getUnit());

            product.setCapacity(capacity);
        }

        // An empty input list gives a product with an empty kitchenware list.
        RealmList<String> kitchenwareIds = new RealmList<>();

        for (UserKitchenware userKitchenware : userKitchenwareList) {
            kitchenwareIds.add(userKitchenware.getKitchenwareId());
        }

        product.setKitchenwares(kitchenwareIds);

        Timber.d("createProduct : " + (appliance.getAppliance().getId() + " " +
                appliance.getAppliance().getName()));
        // Sent without waiting for the result; sCallback only logs the outcome.
        GSUserManager.getInstance().getProductApi().createProduct(product, sCallback);
    }

    public static UserAppliancesAndKitchenwareHelper getInstance() {
        return sInstance;
    }

    public void startUserConnectionListener() {
        GSUserManager.getInstance().addUserStatusChangedListener(mUserStatusChangedListener);
    }

    public void stopUserConnectionListener() {
        GSUserManager.getInstance().removeUserStatusChangedListener(mUserStatusChangedListener);
    }

    @Override
    public void onApplianceAdded(@NonNull final UserAppliance userAppliance) {
        final String applianceId = userAppliance.getAppliance().getId();
        final String applianceGroup = userAppliance.getAppliance().getApplianceGroup().getId();

        // Selects in-pack kitchenware only for an appliance that has a group and no user
        // kitchenware yet, so an appliance that already has kitchenware keeps its current set.
        if (applianceGroup != null && ApplianceApi.getInstance().getUserKitchenwareCount(applianceId, null) == 0) {
            ApplianceApi.getInstance().selectInPackUserKitchenware(applianceId, applianceGroup);
        }

        // Unlike the connect pass, which compares domains, this path matches existing products by
        // appliance id.
        GSUserManager.getInstance().getDcpApi().getAuthenticatedProfile(new UserDataSource.GetProfileCallback() {
            @Override
            public void onProfileLoaded(Profile profile) {
                final List<Product> products = profile.getHousehold().getProducts();

                for (Product product : products) {
                    // appliance already added -> return
                    if (product.getAppliance().equals(applianceId)) {
                        // Leaves only onProfileLoaded, so no duplicate product is created for an
                        // appliance already in the profile.
                        return;
                    }
                }

                // The product starts with no kitchenware ids, whatever was selected above.
                createProductAndKitchenwareInProfile(userAppliance, new ArrayList<UserKitchenware>());
            }

            @Override
            public void onProfileLoadedError(UserError userError, int errorCode) {
                Timber.e("onFailure onApplianceAdded %s | error code : %d", userError, errorCode);
            }
        });
    }

    @Override
    public void onApplianceRemoved(@NonNull final String applianceId) {
        // Local kitchenware is removed first. Both outcomes go on to delete the profile product,
        // so the profile is updated even if the local removal fails.
        ApplianceApi.getInstance().removeUserKitchenwareFromApplianceId(applianceId, new UserKitchenwareDataSource.UserKitchenwareListRemoveCallback() {
            @Override
            public void onSuccess(List<UserKitchenware> userKitchenwareList) {
                removeApplianceIntoProfile(applianceId);
            }

            @Override
            public void onFailure(Throwable throwable) {
                removeApplianceIntoProfile(applianceId);
            }
        });

    }

    /**
     * Deletes every product whose appliance id matches, by its functional id, so duplicates are
     * all removed. If the profile load fails, the products stay.
     */
    private void removeApplianceIntoProfile(final String applianceId) {
        GSUserManager.getInstance().getDcpApi().getAuthenticatedProfile(new UserDataSource.GetProfileCallback() {
            @Override
            public void onProfileLoaded(Profile profile) {
                final List<Product> products = profile.getHousehold().getProducts();

                for (Product product : products) {
                    if (product.getAppliance().equals(applianceId)) {
                        Timber.d("deleteProduct : " + applianceId);
                        GSUserManager.getInstance().getProductApi().deleteProduct(product.getIdentifier().getFunctionalId(), sResponseCallback);
                    }
                }
            }

            @Override
            public void onProfileLoadedError(UserError userError, int errorCode) {
                Timber.e("onFailure onApplianceRemoved %s | error code : %d", userError, errorCode);
            }
        });
    }

    @Override
    public void onKitchenwareAdded(@NonNull UserKitchenware userKitchenware) {
        final Kitchenware kitchenware = ApplianceApi.getInstance().getKitchenwareByKey(userKitchenware.getKitchenwareId(), userKitchenware.getApplianceGroup());
        // Turns weighing on when the added kitchenware is a kitchen scale. Other kitchenware
        // leaves the flag unchanged.
        if (kitchenware != null && kitchenware.isKitchenScale()) {
            RecipesApi.getInstance().setWeighingAvailable(true);
        }

        // Syncs the profile after the weighing flag has been updated.
        updateKitchenwareInProfile(userKitchenware.getApplianceId());
    }

    @Override
    public void onKitchenwareRemoved(@NonNull String kitchenwareId, @NonNull String applianceId) {
        // Turns weighing off only when no kitchen scale kitchenware remains, as reported by
        // WeighingHelper.
        if (!WeighingHelper.hasKitchenScaleKitchenware()) {
            RecipesApi.getInstance().setWeighingAvailable(false);
        }

        updateKitchenwareInProfile(applianceId);
    }

    /**
     * Replaces the kitchenware ids of each profile product that matches applianceId with the
     * current local list for that appliance, then sends an update. If no product matches, nothing
     * is created.
     */
    private void updateKitchenwareInProfile(final String applianceId) {
        GSUserManager.getInstance().getDcpApi().getAuthenticatedProfile(new UserDataSource.GetProfileCallback() {
            @Override
            public void onProfileLoaded(Profile profile) {
                final List<Product> products = profile.getHousehold().getProducts();

                for (Product product : products) {
                    if (product.getAppliance().equals(applianceId)) {
                        // Read fresh for each matching product, so each update reflects the local
                        // store at that moment.
                        final List<UserKitchenware> userKitchenwareList = ApplianceApi.getInstance().getUserKitchenwareFromApplianceId(applianceId);
                        final RealmList<String> userKitchenwareIdList = new RealmList<>();

                        for (UserKitchenware userKitchenware : userKitchenwareList) {
                            userKitchenwareIdList.add(userKitchenware.getKitchenwareId());
                        }

                        product.setKitchenwares(userKitchenwareIdList);

                        GSUserManager.getInstance().getProductApi().updateProduct(product, sResponseCallback);
                    }
                }
            }

            @Override
            public void onProfileLoadedError(UserError userError, int errorCode) {
                // Shared by kitchenware additions and removals, so the log text is the same for
                // both.
                Timber.e("onFailure onKitchenwareAdded %s | error code : %d", userError, errorCode);
            }
        });
    }
}
