/*
 * Reads the variant id, top recipe id, domain and step index from the launching intent's data URI.
 * It reuses or adds the detail fragment in the container and builds the presenter around that
 * fragment and the API singletons. The activity then acts as a bridge: it forwards activity
 * results to the Facebook callback manager, creates the text-to-speech engine on demand and hands
 * it to the fragment, reports the current variant id from the presenter, and opens a pack's detail
 * when the fragment reports a pack click. Text-to-speech is shut down in onDestroy.
 */
package com.zensavo.modrecipes.recipe.detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.annotation.Nullable;

import com.facebook.CallbackManager;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.gsmodnavigation.utils.UriQueryParameterHelper;
import com.zensavo.modrecipes.BaseActivity;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipeDetailBlock;
import com.zensavo.modrecipes.api.RecipeDetailBlockListener;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.beans.get.RecipesPack;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;
import com.zensavo.modrecipes.notebook.data.NotebookApi;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;

import java.util.Locale;

/**
 * Hosts the recipe detail: reads the variant to show from the navigation URI, then creates the
 * fragment and its presenter. Subclasses fill the blocks through onRecipeDetailBlockCreated.
 */
public class RecipeDetailActivity extends BaseActivity implements RecipeDetailBlockListener {

    /**
     * Created in onCreate, before any activity result can arrive, and fed every result in
     * onActivityResult.
     */
    public CallbackManager mFacebookCallbackManager;

    private RecipeDetailFragment mRecipeDetailFragment;
    private RecipeDetailPresenter mPresenter;
    /**
     * Null until checkTTSAvailability first runs; its non-null value is also the guard against
     * creating a second engine.
     */
    private TextToSpeech mTextToSpeech;
    /**
     * Kept from the navigation URI so that pack navigation carries the same domain, which may be
     * null.
     */
    private String mDomain;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipe_detail);
        mFacebookCallbackManager = CallbackManager.Factory.create();

        // Every parameter is optional: a missing id reads as null and a missing step index as -1.
        final Uri data = getIntent().getData();
        String variantId = UriQueryParameterHelper.getStringQueryParameter(data, RecipeNavigationDictionary.RecipeDetailPath.EXTRA_VARIANT_ID, null);
        String topRecipeId = UriQueryParameterHelper.getStringQueryParameter(data, RecipeNavigationDictionary.RecipeDetailPath.EXTRA_TOP_RECIPE_ID, null);
        mDomain = UriQueryParameterHelper.getStringQueryParameter(data, RecipeNavigationDictionary.RecipeDetailPath.EXTRA_DOMAIN, null);
        int stepIndex = UriQueryParameterHelper.getIntQueryParameter(data, RecipeNavigationDictionary.RecipeDetailPath.EXTRA_CURRENT_STEP_INDEX, -1);

        // After a configuration change, the fragment manager restores the fragment already in the
        // container. A new one is created and added only when none is found, since adding again
        // would stack two fragments.
        mRecipeDetailFragment = (RecipeDetailFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (mRecipeDetailFragment == null) {
            mRecipeDetailFragment = RecipeDetailFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, mRecipeDetailFragment)
                    .commit();
        }
        // Set on both a new and a restored fragment, so pack clicks reach this activity instance.
        mRecipeDetailFragment.setOnPackClickListener(this::showPack);

        // Timer notifications only carry the variant, which then stands for its top recipe.
        mPresenter = new RecipeDetailPresenter(mRecipeDetailFragment, RecipesApi.getInstance(), AddonManager.getInstance(),
                NotebookApi.getInstance(), topRecipeId != null ? topRecipeId : variantId, variantId,
                RecipesApi.getInstance().getOnUserInformationListener(), mDomain);
        // Passes the index read from the URI, which is -1 when the launch carried none.
        mPresenter.setStepIndexFromNotification(stepIndex);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, callbacks registered on the manager never receive the result of
        // the Facebook SDK's own activities.
        mFacebookCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (mTextToSpeech != null) {
            // shutdown releases the engine's resources; it runs only if checkTTSAvailability
            // created one.
            mTextToSpeech.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves like back, returning to the previous screen; returning true marks
        // the event as handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onRecipeDetailBlockCreated(RecipeDetailBlock block) {
        // Nothing to fill at this level: the host app's subclass wires its own blocks.
    }

    /**
     * Starts the text-to-speech engine that reads steps aloud once, and hands it to the fragment
     * when it is ready.
     */
    public void checkTTSAvailability() {
        // A second call does nothing once an engine exists, even if that engine's initialisation
        // failed.
        if (mTextToSpeech != null) {
            return;
        }
        // The constructor starts the engine asynchronously, and the listener is called later,
        // after mTextToSpeech has been assigned.
        mTextToSpeech = new TextToSpeech(this, status -> {
            if (status == TextToSpeech.SUCCESS) {
                // The locale is built from the module configuration's language code; for example,
                // "fr" gives new Locale("fr"). The engine is handed to the fragment only on
                // SUCCESS, so on failure the fragment never gets one.
                mTextToSpeech.setLanguage(new Locale(RecipesApi.getInstance().getModuleConfiguration().getLang()));
                mRecipeDetailFragment.setTextToSpeech(mTextToSpeech);
            }
        });
    }

    @Nullable
    public String getCurrentRecipeVariantId() {
        // Returns null while the presenter holds no variant, otherwise the variant's functional
        // id.
        RecipesRecipe recipe = mPresenter.getRecipeVariant();
        return recipe != null ? recipe.getFunctionalId() : null;
    }

    public void scrollToCurrentStep() {
        // Scrolls the fragment to the step index the presenter currently holds.
        mRecipeDetailFragment.scrollToStep(mPresenter.getStepIndex(), true);
    }

    private void showPack(RecipesPack pack) {
        // The pack key and name come from the clicked pack; the domain is the one this screen was
        // opened with.
        NavigationManager.getInstance().goTo(this, RecipeNavigationDictionary.PackDetailPath.TAG,
                new NavigationParameter("EXTRA_PACK_KEY", pack.getKey()),
                new NavigationParameter("EXTRA_PACK_NAME", pack.getName()),
                new NavigationParameter("EXTRA_DOMAIN", mDomain));
    }
}
