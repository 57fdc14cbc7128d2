/*
 * Shows the selected ingredients as a horizontal list, with a weighing button, and acts as the
 * View side of the weighing contract. Its adapter starts from the current search body's selected
 * ingredients. Item clicks and button clicks are forwarded to the presenter, so setPresenter must
 * be called before the user can tap anything. After each add or remove, the widget scrolls to the
 * last item and hides itself when the list is empty. The button's visibility follows the weighing
 * configuration from RecipesApi.
 */
package com.zensavo.modrecipes.search.recipes.ingredients.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.search.recipes.ingredients.weighing.RecipesWeighingIngredient;
import com.zensavo.modrecipes.search.recipes.ingredients.weighing.RecipesWeighingIngredientsAdapter;
import com.zensavo.modrecipes.search.recipes.ingredients.weighing.RecipesWeighingIngredientsContract;
import com.zensavo.modrecipes.utils.WidgetUtils;

import java.util.List;

public class RecipesSelectedIngredientWidget extends LinearLayoutCompat
    implements RecipesWeighingIngredientsContract.View {

  private ImageButton mBtnWeighing;

  private RecyclerView mRvSelectedIngredients;
  private RecipesWeighingIngredientsAdapter mRecipesWeighingIngredientsAdapter;

  private RecipesWeighingIngredientsContract.Presenter mPresenter;

  public RecipesSelectedIngredientWidget(Context context) {
    super(context);
    initView();
  }

  public RecipesSelectedIngredientWidget(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public RecipesSelectedIngredientWidget(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  /**
   * Each constructor ends here, so every instance inflates its layout and wires its listeners the
   * same way.
   */
  private void initView() {
    setOrientation(LinearLayoutCompat.VERTICAL);
    // The layout is inflated into this widget, which is why the findViewById calls below find the
    // list and the button.
    inflate(getContext(), R.layout.header_selected_ingredient, this);

    mRvSelectedIngredients = (RecyclerView) findViewById(R.id.rv_recipes_selected_ingredients);
    mRvSelectedIngredients.setNestedScrollingEnabled(false);
    mRvSelectedIngredients.setLayoutManager(
        new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

    // The adapter is seeded from the search body's selected ingredients, so ingredients chosen
    // before this widget was created appear at once.
    mRecipesWeighingIngredientsAdapter =
        new RecipesWeighingIngredientsAdapter(
            RecipesSearchApi.getInstance().getCurrentSearchBodyUsed().getIngredientsSelected());
    mRvSelectedIngredients.setAdapter(mRecipesWeighingIngredientsAdapter);
    mRecipesWeighingIngredientsAdapter.setOnItemClickListener(
        new RecipesWeighingIngredientsAdapter.OnItemClickListener() {
          @Override
          public void onIngredientItemDescOrWeighingClicked(RecipesWeighingIngredient weighingIngredient) {
            // Tapping an item's description or weighing area sends that ingredient's id, unlike
            // the weighing button below, which sends null.
            mPresenter.onWeighingActionTriggered(weighingIngredient.getIngredientId());
          }

          @Override
          public void onIngredientItemDeleteClicked(RecipesWeighingIngredient weighingIngredient) {
            // Deletion goes through the presenter, so the search body filter is removed too, and
            // not just the row.
            mPresenter.removedWeighingIngredient(weighingIngredient);
          }
        });

    mBtnWeighing = (ImageButton) findViewById(R.id.btn_weighing);
    mBtnWeighing.setOnClickListener(v -> mPresenter.onWeighingActionTriggered(null));

    // Both states are set once at creation, for example, the widget starts GONE when the seeded
    // list is empty.
    manageLayoutDisplayState();
    manageScaleDisplayState();
  }

  @Override
  public void addWeighingIngredient(RecipesWeighingIngredient weighingIngredient) {
    mRecipesWeighingIngredientsAdapter.addWeighingIngredient(weighingIngredient);
    // Scrolling happens before the visibility update, so the newly added last item is brought into
    // view.
    displayLastIngredient();
    manageLayoutDisplayState();
  }

  @Override
  public void removedWeighingIngredient(RecipesWeighingIngredient weighingIngredient) {
    mRecipesWeighingIngredientsAdapter.deleteWeighingIngredient(weighingIngredient);
    displayLastIngredient();
    manageLayoutDisplayState();
  }

  @Override
  public void manageLayoutDisplayState() {
    // A count of zero hides the whole widget, header and button included, not just the list.
    if (mRecipesWeighingIngredientsAdapter.getItemCount() > 0) {
      setVisibility(View.VISIBLE);
    } else {
      setVisibility(View.GONE);
    }
  }

  @Override
  public void manageScaleDisplayState() {
    // The configuration is read on every call, so calling this again picks up a changed
    // availability.
    if (RecipesApi.getInstance().getWeighingConfiguration().isAvailable()) {
      mBtnWeighing.setVisibility(View.VISIBLE);
    } else {
      mBtnWeighing.setVisibility(View.GONE);
    }
  }

  @Override
  public boolean isActive() {
    // Always reports active, whatever the widget's attachment or visibility.
    return true;
  }

  @Override
  public void setPresenter(RecipesWeighingIngredientsContract.Presenter presenter) {
    mPresenter = presenter;
  }

  @Override
  public void showIngredientAlreadySelectedWarningMessage() {
    WidgetUtils.createSnackbar(RecipesSelectedIngredientWidget.this,
        R.string.recipes_search_ingredients_already_selected_message, 0).show();
  }

  @Override
  public List<RecipesWeighingIngredient> getWeighingIngredients() {
    return mRecipesWeighingIngredientsAdapter.getWeighingIngredients();
  }

  @Override
  public void refresh() {
    // Redraws every row without changing the count, so visibility is not recomputed here.
    mRecipesWeighingIngredientsAdapter.notifyDataSetChanged();
  }

  /**
   * Permet d'afficher le dernier item de la liste des ingrédients.
   */
  private void displayLastIngredient() {
    // The item count is one past the last index, for example, 3 items scroll to position 2. An
    // empty list returns early, because position -1 would be invalid.
    int lastItemPosition = mRecipesWeighingIngredientsAdapter.getItemCount();
    if (lastItemPosition < 1) {
      return;
    }
    mRvSelectedIngredients.smoothScrollToPosition(lastItemPosition - 1);
  }
}
