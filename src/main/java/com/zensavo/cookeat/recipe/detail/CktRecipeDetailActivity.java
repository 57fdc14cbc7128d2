/*
 * Recipe detail screen that adds app-specific behaviour to recipe blocks as they are created. It
 * is registered as the block listener from onCreate or onRestart until onStop. When an ingredients
 * block arrives, it keeps a reference to it, attaches kitchen-scale weighing callbacks if a scale
 * is present, and always attaches a shopping-list action. A tips block is handed this activity so
 * it can set itself up. Weighing clicks either navigate to the weighing screen with the recipe
 * ids, or flip an ingredient's weighed flag and push the updated row back into the stored block.
 */
package com.zensavo.cookeat.recipe.detail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.analytics.CookeatEventCollector;
import com.zensavo.cookeat.analytics.events.weighing.WeighingButtonEvent;
import com.zensavo.cookeat.kitchenscale.data.WeighingIngredient;
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary;
import com.zensavo.cookeat.recipe.detail.block.custom.TipsBlock;
import com.zensavo.cookeat.recipe.detail.block.ingredients.mapper.WeighingRecipeIngredientItemMapper;
import com.zensavo.cookeat.weighing.WeighingHelper;
import com.zensavo.cookeat.weighing.manager.WeighingIngredientProvider;
import com.zensavo.cookeat.weighing.manager.WeighingManager;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.mod.content.util.ActivityUtils;
import com.zensavo.modcore.component.CompatibilityUtil;
import com.zensavo.modrecipes.api.RecipeDetailBlock;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.recipe.detail.RecipeDetailActivity;
import com.zensavo.modrecipes.recipe.detail.block.ingredients.IngredientsBlock;
import com.zensavo.modrecipes.recipe.detail.block.ingredients.view.RecipeIngredientItem;

import zensavo.com.shoppinglist.api.beans.ShoppingListItem;
import zensavo.com.shoppinglist.api.beans.ShoppingListObject;
import zensavo.com.shoppinglist.ui.detail.savedialog.ShoppingListDetailDialogFragment;

import io.realm.RealmList;

import java.util.List;

public class CktRecipeDetailActivity extends RecipeDetailActivity {

    /**
     * Set only when an ingredients block is created. toggleWeightState dereferences it, and it is
     * reachable only through listeners attached to that same block after this field is assigned.
     */
    private IngredientsBlock mIngredientsBlock;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecipesApi.getInstance().registerRecipeDetailBlockListener(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Registration is repeated here because onStop unregisters. With registration in onCreate
        // alone, a restarted activity would receive no block notifications.
        RecipesApi.getInstance().registerRecipeDetailBlockListener(this);
    }

    @Override
    protected void onStop() {
        // Unregistering before super.onStop means no block callbacks reach the activity while it
        // is stopped.
        RecipesApi.getInstance().unregisterRecipeDetailBlockListener(this);

        super.onStop();
    }

    @Override
    public void onRecipeDetailBlockCreated(RecipeDetailBlock detailBlock) {
        // The superclass handles the block first, then the switch adds extra wiring. The
        // instanceof checks skip blocks of other classes that report the same type; such blocks
        // are left untouched.
        super.onRecipeDetailBlockCreated(detailBlock);
        switch (detailBlock.getType()) {
            case INGREDIENTS:
                if (detailBlock instanceof IngredientsBlock)
                    onIngredientBlockCreated((IngredientsBlock) detailBlock);
                break;
            case CUSTOM:
                if (detailBlock instanceof TipsBlock)
                    onUserAnnotationsBlockCreated((TipsBlock) detailBlock);
                break;
            default:
                break;
        }
    }

    private void onUserAnnotationsBlockCreated(TipsBlock tipsBlock) {
        tipsBlock.setUpBlock(this);
    }

    private void onIngredientBlockCreated(IngredientsBlock ingredientsBlock) {
        mIngredientsBlock = ingredientsBlock;
        // Weighing state and click handling are attached only when a kitchen scale is available.
        // Without one, the block gets only the shopping listener.
        if (WeighingHelper.hasKitchenScale()) {
            ingredientsBlock.setWeighingStateCallback(createWeighingStateCallback());
            ingredientsBlock.setOnWeighingClickListener(createWeighingActionListener());
        }
        ingredientsBlock.setOnShoppingClickListener(createShoppingActionListener());
    }

    private IngredientsBlock.OnShoppingClickListener createShoppingActionListener() {
        return (recipeName, ingredientItemList) -> {
            ShoppingListObject shoppingListObject = createRecipeShoppingList(recipeName, ingredientItemList);

            ShoppingListDetailDialogFragment shoppingListDetailDialogFragment =
                    ShoppingListDetailDialogFragment.newInstance(getSupportFragmentManager(), shoppingListObject);
            // On tablets the shopping list opens as a dialog. On phones it replaces the content of
            // fragment_container.
            if (CompatibilityUtil.isTablet(CktRecipeDetailActivity.this)) {
                shoppingListDetailDialogFragment.show();
            } else {
                ActivityUtils.replaceFragmentFromActivity(getSupportFragmentManager(), shoppingListDetailDialogFragment, R.id.fragment_container);
            }
        };
    }

    private IngredientsBlock.OnWeighingClickListener createWeighingActionListener() {
        // Opens the weighing screen, or toggles the ingredient's weighed state when it is not a pre-started action
        return new IngredientsBlock.OnWeighingClickListener() {
            @Override
            public void onWeighingClick(String groupingId, String variantId) {
                NavigationManager.getInstance().goTo(CktRecipeDetailActivity.this,
                        CookeatNavigationDictionary.WeighingPath.TAG,
                        new NavigationParameter[]{new NavigationParameter("RECIPE_GROUPING_ID", groupingId),
                                new NavigationParameter("RECIPE_VARIANT_ID", variantId)});
                sendDataTrackingWeighingButtonClicked();
            }

            @Override
            public void onWeighingIngredientClick(String groupingId, String variantId, String ingredientId, boolean isPreStartedIngredientAction) {

                // A pre-started action opens the weighing screen with the ingredient to start from
                // and is tracked. Otherwise the click only flips the stored weighed flag, with no
                // navigation or tracking.
                if (isPreStartedIngredientAction) {
                    NavigationManager.getInstance().goTo(CktRecipeDetailActivity.this,
                            CookeatNavigationDictionary.WeighingPath.TAG,
                            new NavigationParameter[]{new NavigationParameter("RECIPE_GROUPING_ID", groupingId),
                                    new NavigationParameter("RECIPE_VARIANT_ID", variantId),
                                    new NavigationParameter("STARTED_INGREDIENT_ID", ingredientId)});
                    sendDataTrackingWeighingButtonClicked();
                } else {
                    toggleWeightState(groupingId, ingredientId);
                }
            }
        };
    }

    private void toggleWeightState(String groupingId, String ingredientId) {
        WeighingIngredientProvider recipeWeighingIngredientProvider = WeighingManager.getInstance().getRecipeWeighingIngredientProvider(groupingId);
        // With no provider for this grouping there is nothing to toggle. An unknown ingredient id
        // below is ignored the same way.
        if (recipeWeighingIngredientProvider == null) return;
        WeighingIngredient weighingIngredient = recipeWeighingIngredientProvider.getWeighingIngredient(ingredientId);

        if (weighingIngredient != null) {
            weighingIngredient.setAlreadyWeighed(!weighingIngredient.isAlreadyWeighed());

            // The toggled ingredient is mapped again with the current scale range and replaces its
            // row, so the list shows the new state without reloading the recipe.
            mIngredientsBlock.updateIngredientItem(WeighingRecipeIngredientItemMapper.from(weighingIngredient, WeighingHelper.getRange()));
        }
    }

    private IngredientsBlock.WeighingStateCallback createWeighingStateCallback() {
        return new IngredientsBlock.WeighingStateCallback() {
            @Override
            public boolean hasWeightibleIngredients(RecipesRecipe recipe) {
                return WeighingManager.getInstance().hasWeightibleIngredients(recipe);
            }

            @NonNull
            @Override
            public List<RecipeIngredientItem> getIngredientItems(RecipesRecipe recipe) {
                // Rows come from the weighing manager's ingredients for the recipe, mapped with
                // the scale's current range, not from the block's own ingredient list.
                return WeighingRecipeIngredientItemMapper.from(WeighingManager.getInstance().getWeighingIngredients(recipe, false), WeighingHelper.getRange());
            }
        };
    }

    @NonNull
    private ShoppingListObject createRecipeShoppingList(String recipeName, List<RecipeIngredientItem> ingredientItemList) {
        ShoppingListObject shoppingListObject = new ShoppingListObject();
        shoppingListObject.setName(recipeName);
        shoppingListObject.setHasBeenFocusedByUser(true);
        RealmList<ShoppingListItem> shoppingListItems = new RealmList<>();
        // Each ingredient becomes one item named by its description and marked checked; no other
        // field is set. An empty ingredient list yields a list with no items.
        for (RecipeIngredientItem item : ingredientItemList) {
            ShoppingListItem shoppingListItem = new ShoppingListItem();
            shoppingListItem.setName(item.getDescription());
            shoppingListItem.setChecked(true);
            shoppingListItems.add(shoppingListItem);
        }
        shoppingListObject.setItems(shoppingListItems);
        return shoppingListObject;
    }

    private void sendDataTrackingWeighingButtonClicked() {
        CookeatEventCollector.getInstance().collectEvent(new WeighingButtonEvent(WeighingButtonEvent.PARAM_VALUE.MEASURE_RECIPE_DETAIL));
    }
}
