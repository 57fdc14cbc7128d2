/*
 * Keeps the view's list of selected weighing ingredients in step with the ingredient filter groups
 * of the current search body from RecipesSearchApi. Adding an ingredient first checks the view's
 * list for the name, ignoring case. A duplicate only triggers a warning and the already-selected
 * callback. A new name is added to the view, then a filter group is added under that name. Removal
 * updates the view, then drops the filter group by the same name. Both listeners are optional and
 * checked for null before every call.
 */
package com.zensavo.modrecipes.search.recipes.ingredients.weighing;

import com.zensavo.modrecipes.api.RecipesSearchApi;

public class RecipesWeighingIngredientsPresenter implements RecipesWeighingIngredientsContract.Presenter {

  private RecipesSearchApi mRecipesSearchApi;
  private RecipesWeighingIngredientsContract.View mView;
  private OnWeighingActionListener mOnWeighingActionListener;
  private OnWeighingIngredientsStateListener mOnWeighingIngredientsStateListener;

  public RecipesWeighingIngredientsPresenter(RecipesWeighingIngredientsContract.View view,
                                             RecipesSearchApi recipesSearchApi) {
    mView = view;
    mRecipesSearchApi = recipesSearchApi;
  }

  @Override
  public void addWeighingIngredient(String ingredientName) {
    boolean ingredientWasAlreadySelected = false;

    // Names are compared ignoring case, so adding "tomato" when "Tomato" is listed counts as
    // already selected.
    for (RecipesWeighingIngredient ingredient : mView.getWeighingIngredients()) {
      if (ingredient.getName().equalsIgnoreCase(ingredientName)) {
        ingredientWasAlreadySelected = true;
        break;
      }
    }
    // On a duplicate, neither the view nor the search body is changed, so each name keeps at most
    // one filter group.
    if (ingredientWasAlreadySelected) {
      mView.showIngredientAlreadySelectedWarningMessage();
      if (mOnWeighingIngredientsStateListener != null) {
        mOnWeighingIngredientsStateListener.onIngredientAlreadySelected();
      }
      return;
    }

    // The same name is passed as both constructor arguments.
    mView.addWeighingIngredient(new RecipesWeighingIngredient(ingredientName, ingredientName));
    // The filter group is keyed by the ingredient name, which lets removedWeighingIngredient find
    // it again with getName().
    mRecipesSearchApi.getCurrentSearchBodyUsed().addIngredientSelectedNestedFieldFiltersGroup(ingredientName, null);
    if (mOnWeighingIngredientsStateListener != null) {
      mOnWeighingIngredientsStateListener.onIngredientAdded();
    }
  }

  @Override
  public void removedWeighingIngredient(RecipesWeighingIngredient weighingIngredient) {
    mView.removedWeighingIngredient(weighingIngredient);
    // This must use the same name the group was added with, or the filter would stay in the search
    // body after the chip is gone.
    mRecipesSearchApi.getCurrentSearchBodyUsed()
        .removeIngredientSelectedNestedFieldFiltersGroup(weighingIngredient.getName());
    if (mOnWeighingIngredientsStateListener != null) {
      mOnWeighingIngredientsStateListener.onIngredientRemoved();
    }
  }

  @Override
  public void refresh() {
    mView.refresh();
  }

  @Override
  public void setOnWeighingActionListener(OnWeighingActionListener onWeighingActionListener) {
    mOnWeighingActionListener = onWeighingActionListener;
  }

  @Override
  public void onWeighingActionTriggered(String idCodeExcelIngredient) {
    // The id is forwarded unchanged and may be null: the widget's weighing button sends null,
    // while an item click sends that item's ingredient id.
    if (mOnWeighingActionListener != null) {
      mOnWeighingActionListener.onWeighingActionTriggered(idCodeExcelIngredient);
    }
  }

  @Override
  public void setOnWeighingIngredientsStateListener(OnWeighingIngredientsStateListener mOnWeighingIngredientsStateListener) {
    // Only one state listener is held; setting a new one replaces the previous one, and passing
    // null turns the callbacks off.
    this.mOnWeighingIngredientsStateListener = mOnWeighingIngredientsStateListener;
  }

  /**
   * Listener déclenché lors du clic sur la "pèse" d'un ingrédient, ou son scale.
   */
  public interface OnWeighingActionListener {
    void onWeighingActionTriggered(String idCodeExcelIngredient);
  }

  public interface OnWeighingIngredientsStateListener {
    void onIngredientAdded();

    void onIngredientRemoved();

    void onIngredientAlreadySelected();
  }

}
