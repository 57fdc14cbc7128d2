/*
 * Drives one kitchenware declaration screen. It loads the item from the Realm by key, asks an
 * optional shop router for a buy-online URL, and turns taps into browser launches, analytics
 * events and add requests. start() fetches only what is not yet held, so a second start does not
 * reload a found item. Every view update checks isActive, while "later" and a successful add go to
 * the events listener, which moves the activity to the next key.
 */
package com.zensavo.modrecipes.recipe.sbs.kitchenware.declaration;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.modrecipes.analytics.KitchenwareDeclarationButtonEvent;
import com.zensavo.modrecipes.api.RecipeContentApplianceShopCallback;
import com.zensavo.modrecipes.api.RecipeContentApplianceShopRouter;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.beans.get.RecipesKitchenware;

import static com.zensavo.modrecipes.core.Preconditions.checkNotNull;

public class KitchenwareDeclarationPresenter implements KitchenwareDeclarationContract.Presenter {
    public static final String TAG = "KitchenwareDeclarationPresenter";

    private KitchenwareDeclarationContract.View mView;
    @NonNull private RecipesApi mRecipesApi;
    @NonNull private OnKitchenwareDeclarationEventsListener mOnKitchenwareDeclarationEventsListener;
    @NonNull private String mKitchenwareKey;
    @NonNull private String mApplianceId;
    @NonNull private String mApplianceGroup;
    /**
     * Optional collaborators, each null-checked where used. Without one, that feature is simply
     * off: no analytics, no buy button, or an add button that does nothing.
     */
    @Nullable private GSEventCollector mEventCollector;
    @Nullable private RecipeContentApplianceShopRouter mRecipeContentApplianceShopRouter;
    @Nullable private KitchenwareDeclarationFragment.OnAddKitchenwareClickListener mOnAddKitchenwareClickListener;

    /**
     * Null until fetched; it is also what stops start() from querying again.
     */
    private RecipesKitchenware mRecipesKitchenware;

    /**
     * Null means no URL is known, which hides the buy button. It is filled from the router
     * callback, which may run after start() returns.
     */
    String mBuyOnlineUrl;

    public KitchenwareDeclarationPresenter(@NonNull KitchenwareDeclarationContract.View view,
                                           @NonNull RecipesApi recipesApi,
                                           @NonNull OnKitchenwareDeclarationEventsListener onKitchenwareDeclarationEventsListener,
                                           @NonNull String kitchenwareKey,
                                           @NonNull String applianceId,
                                           @NonNull String applianceGroup,
                                           @Nullable GSEventCollector eventCollector,
                                           @Nullable RecipeContentApplianceShopRouter recipeContentApplianceShopRouter,
                                           @Nullable KitchenwareDeclarationFragment.OnAddKitchenwareClickListener
                                   onAddKitchenwareClickListener) {
        // Required arguments go through checkNotNull with a message naming each one; the three
        // optional ones are stored as given.
        mView = checkNotNull(view, "view cannot be null!");
        mRecipesApi = checkNotNull(recipesApi, "RecipesApi cannot be null!");
        mOnKitchenwareDeclarationEventsListener = checkNotNull(onKitchenwareDeclarationEventsListener, "OnKitchenwareDeclarationEventsListener cannot be null!");
        mKitchenwareKey = checkNotNull(kitchenwareKey, "kitchenwareKey cannot be null!");
        mApplianceId = checkNotNull(applianceId, "applianceId cannot be null!");
        mApplianceGroup = checkNotNull(applianceGroup, "applianceGroup cannot be null!");
        mEventCollector = eventCollector;
        mRecipeContentApplianceShopRouter = recipeContentApplianceShopRouter;
        mOnAddKitchenwareClickListener = onAddKitchenwareClickListener;
    }

    /**
     * A URL that failed to load stays null, so a later start() asks the router again; a found item
     * is not re-queried.
     */
    @Override public void start() {
        if (mRecipesKitchenware == null) {
            fetchRecipesKitchenware();
        }
        if (mBuyOnlineUrl == null) {
            fetchBuyOnlineUrl();
        }
    }

    private void fetchRecipesKitchenware() {
        // Synchronous query for the first row whose key equals mKitchenwareKey; Realm's equalTo is
        // case-sensitive by default. It yields null when no row matches.
        mRecipesKitchenware = mRecipesApi.getRealm().where(RecipesKitchenware.class).equalTo("key", mKitchenwareKey).findFirst();
        if (mView.isActive()) {
            if (mRecipesKitchenware != null) {
                mView.displayKitchenware(mRecipesKitchenware);
            } else {
                // An unknown key ends the whole activity through the view, not just this key.
                mView.finish();
            }
        }
    }

    void fetchBuyOnlineUrl() {
        if (mRecipeContentApplianceShopRouter != null) {
            // The callback may arrive after the fragment is gone, which is why both branches go
            // through setBuyOnlineButtonState and its isActive check.
            mRecipeContentApplianceShopRouter.getContentApplianceShopByApplianceId(mApplianceId, new RecipeContentApplianceShopCallback() {
                @Override public void onSuccess(String contentUrl) {
                    mBuyOnlineUrl = contentUrl;
                    setBuyOnlineButtonState();
                }

                @Override public void onFailure() {
                    mBuyOnlineUrl = null;
                    setBuyOnlineButtonState();
                }
            });
        } else {
            // Without a router the URL stays null, so the button is hidden.
            setBuyOnlineButtonState();
        }
    }

    private void setBuyOnlineButtonState() {
        if (mView.isActive()) {
            mView.setBuyOnlineButtonState(mBuyOnlineUrl == null ? View.GONE : View.VISIBLE);
        }
    }

    @Override public void buyOnlineClicked() {
        // The analytics event below is recorded even when no browser opens because the URL is null
        // or the view is inactive.
        if (mView.isActive() && mBuyOnlineUrl != null) {
            mView.launchBrowser(mBuyOnlineUrl);
        }

        if (mEventCollector != null) {
            KitchenwareDeclarationButtonEvent kitchenwareDeclarationButtonEvent = new KitchenwareDeclarationButtonEvent(
                    KitchenwareDeclarationButtonEvent.PARAM_VALUE.KITCHENWARE_DECLARATION_BUY_ONLINE
            );

            mEventCollector.collectEvent(kitchenwareDeclarationButtonEvent);
        }
    }

    @Override public void addKitchenwareClicked() {
        // Without a configured listener, the add button has no effect.
        if (mOnAddKitchenwareClickListener != null) {
            mOnAddKitchenwareClickListener.onAddKitchenwareClick(mKitchenwareKey, mApplianceId, mApplianceGroup, new KitchenwareDeclarationFragment.OnKitchenwareAddStateCallback() {
                // This is not gated on isActive, so the activity advances even if the fragment was
                // detached meanwhile.
                @Override public void onSuccess() {
                    mOnKitchenwareDeclarationEventsListener.onAddKitchenwareSuccess();
                }

                @Override public void onFailure(Throwable throwable) {
                    if (mView.isActive()) {
                        mView.addKitchenwareFailure(throwable);
                    }
                }
            });
        }
    }

    @Override public void addKitchenwareLaterClicked() {
        // Skips this key without declaring it; the activity shows the next one.
        mOnKitchenwareDeclarationEventsListener.onLaterClicked();
    }

    /**
     * Implemented by KitchenwareDeclarationActivity; each callback makes it advance to the next
     * key.
     */
    public interface OnKitchenwareDeclarationEventsListener {
        void onLaterClicked();
        void onAddKitchenwareSuccess();
    }
}
