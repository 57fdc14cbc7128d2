/*
 * Runs the ingredient selection screen. start() shows loading and sends two independent
 * getIngredients requests: one for the list, using the current text filter, and one without a
 * filter. It records which succeeded so later starts stop reloading. The user's toggles live in
 * mSelectedIngredientsStateList. The second request seeds that list and is merged by id, and the
 * list is reapplied whenever rows are rebuilt for a filter. It is also sent to the data source,
 * both to decide whether saving is enabled and to store the result. Each view update from a
 * callback first checks isActive.
 */
package com.zensavo.modrecipes.myfridge.selection;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.zensavo.modrecipes.core.Preconditions;
import com.zensavo.modrecipes.myfridge.data.MyFridgeIngredientDataSource;
import com.zensavo.modrecipes.myfridge.data.bean.MarketingFood;
import com.zensavo.modrecipes.myfridge.selection.adapter.MyFridgeIngredientSelectionItem;
import com.zensavo.modrecipes.myfridge.selection.object.MyFridgeIngredientSelectionItemAndHeaderPosition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * MyFridge Ingredient Selection Presenter
 */

public class MyFridgeIngredientSelectionPresenter implements MyFridgeIngredientSelectionContract.Presenter {

    public static final String TAG = "MyFridgeIngredientSelectionPresenter";

    /**
     * Reflects how many of the two distinct loads have succeeded. ALL_STEPS_DONE is reached once
     * both the ingredient list and the selected ingredients have loaded, and is never left.
     */
    enum PROCESS_STATE {
        NOTHING_DONE, ONE_STEP_DONE, ALL_STEPS_DONE
    }

    /**
     * Only start() reads this, and there ONE_STEP_DONE acts the same as NOTHING_DONE.
     */
    private PROCESS_STATE mCurrentProcessState;
    /**
     * Both flags are set only in success callbacks while the view is active. A load that succeeds
     * after detachment does not count.
     */
    private boolean mIngredientsLoaded;
    private boolean mSelectedIngredientsLoaded;

    @NonNull
    private MyFridgeIngredientDataSource mIngredientDataSource;
    @NonNull
    private MyFridgeIngredientSelectionContract.View mView;

    /**
     * Null until filter() is called. Every later list request uses it, including those started by
     * start().
     */
    private String mTextSearchFilter;
    /**
     * Keeps one entry per id, compared case-insensitively, with its latest selection state.
     * Entries are added but never removed, so unselected ones are still sent when storing.
     */
    private List<MyFridgeIngredientSelectionItem> mSelectedIngredientsStateList;

    public MyFridgeIngredientSelectionPresenter(@NonNull MyFridgeIngredientSelectionContract.View view,
                                                @NonNull MyFridgeIngredientDataSource ingredientDataSource) {

        this.mSelectedIngredientsStateList = new ArrayList<>();
        this.mCurrentProcessState = PROCESS_STATE.NOTHING_DONE;

        this.mView = Preconditions.checkNotNull(view, "view cannot be null!");
        this.mIngredientDataSource = Preconditions.checkNotNull(ingredientDataSource, "MyFridgeIngredientDataSource cannot be null");

        // This is the only link from the view to this presenter. The view's listeners and onResume
        // depend on it.
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {
        // Before both loads succeed, each call reissues both requests, even one that already
        // succeeded.
        if (mCurrentProcessState != PROCESS_STATE.ALL_STEPS_DONE) {
            // Print a Loading Dialog
            if (mView.isActive()) {
                mView.showLoadingDialog();
            }

            // Load Ingredients
            loadIngredients();

            // Load and Manage Selected Ingredients
            loadAndManageSelectedIngredients();
        }
    }

    @Override
    public void loadIngredients() {

        // Each success rebuilds the whole displayed list from the result, so a filter replaces the
        // rows rather than appending to them.
        mIngredientDataSource.getIngredients(mTextSearchFilter, null, null, new MyFridgeIngredientDataSource.IngredientListCallback() {
            @Override
            public void onSuccess(List<MarketingFood> ingredients) {
                if (mView.isActive()) {
                    // An empty result shows the no-result view but still counts as a successful
                    // load.
                    if (!ingredients.isEmpty()) {
                        List<MyFridgeIngredientSelectionItem> ingredientsWithHeader
                                = buildIngredientsWithHeaders(ingredients);

                        Map<String, MyFridgeIngredientSelectionItemAndHeaderPosition> headerMap
                                = buildIngredientsPositions(ingredientsWithHeader);

                        mView.displayIngredients(ingredientsWithHeader, headerMap);
                    } else {
                        mView.displayNoResult();
                    }

                    mIngredientsLoaded = true;
                    updateProcessState();
                }
            }

            @Override
            public void onError() {
                // mIngredientsLoaded stays unchanged here, so a later start() or retry requests
                // the list again.
                if (mView.isActive()) {
                    mView.displayFetchIssue();
                }
            }
        });
    }

    @Override
    public void filter(String textSearchFilter) {
        // Only the list is reloaded, with no loading state. The tracked selections are untouched
        // and are reapplied to the new rows.
        this.mTextSearchFilter = textSearchFilter;

        loadIngredients();
    }

    /**
     * Example: a tracked entry loaded as selected is tapped. The row item flips to false, the
     * tracked entry is set to false, and the displayed count drops by one.
     */
    @Override
    public void saveSelectedIngredientState(MyFridgeIngredientSelectionItem ingredientSelectionItem) {
        // Switch the Ingredient Selection State
        ingredientSelectionItem.setSelected(!ingredientSelectionItem.isSelected());

        // Search the position of the Ingredient in the Selected Ingredients State List
        int selectedIngredientItemPosition
                = getIngredientSelectedPosition(mSelectedIngredientsStateList, ingredientSelectionItem);

        // Save the State of the Ingredient Selected List or Add this Ingredient to the list
        if (selectedIngredientItemPosition >= 0) {
            // The ingredient is already in the list
            mSelectedIngredientsStateList.get(selectedIngredientItemPosition)
                    .setSelected(ingredientSelectionItem.isSelected());
        } else {
            // The row's own item object is stored here, so later toggles on that row change this
            // entry directly.
            mSelectedIngredientsStateList.add(ingredientSelectionItem);
        }

        // Update the Ingredient Selection State View
        if (mView.isActive()) {
            mView.updateSelectedIngredient(ingredientSelectionItem);
            // Only tracked entries that are currently selected are counted. Example: two loaded
            // selections plus one newly tapped ingredient give 3.
            mView.updateSelectedIngredientsCount(getIngredientSelectedCount());
        }

        // Update the enable state "CLICKABLE / NOT CLICKABLE" of the Ingredient Selected
        updateIngredientSelectedCountEnableState();
    }

    /**
     * Every tracked entry is sent, selected or not, so unselections are stored too. If the save
     * fails, the screen stays open and nothing is shown.
     */
    @Override
    public void storeSelectedIngredients() {
        // Transform the Selected Ingredients Selection List in a Selected Marketing Food List
        List<MarketingFood> selectedMarketingFoods
                = getMarketingFoodListFromIngredientSelectionItem(mSelectedIngredientsStateList);

        // Update all the states of the selected MarketingFoods
        mIngredientDataSource.saveSelectedIngredientsStates(selectedMarketingFoods, new MyFridgeIngredientDataSource.IngredientListCallback() {
            @Override
            public void onSuccess(List<MarketingFood> updatedIngredient) {
                if (mView.isActive()) {
                    mView.finishActivity();
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    @VisibleForTesting
    void loadAndManageSelectedIngredients() {

        // No text filter is passed, so the result does not depend on the current search.
        mIngredientDataSource.getIngredients(null, true, true, new MyFridgeIngredientDataSource.IngredientListCallback() {
            @Override
            public void onSuccess(List<MarketingFood> ingredients) {

                // Already tracked entries are kept, so that a repeated start() does not duplicate
                // entries and earlier toggles are not lost.
                for (MarketingFood food : ingredients) {
                    // The third argument false marks a normal row rather than a header.
                    MyFridgeIngredientSelectionItem loadedItem
                            = new MyFridgeIngredientSelectionItem(food.getId(), food.getName(), false, food.isSelected(), food.getTimestamp());
                    if (getIngredientSelectedPosition(mSelectedIngredientsStateList, loadedItem) < 0) {
                        mSelectedIngredientsStateList.add(loadedItem);
                    }
                }


                if (mView.isActive()) {
                    // The count shown is the size of this result. The button stays disabled until
                    // a toggle triggers the change check.
                    mView.updateSelectedIngredientsCount(ingredients.size());
                    mView.updateSelectedIngredientCountState(false);
                    mSelectedIngredientsLoaded = true;
                    updateProcessState();
                }
            }

            @Override
            public void onError() {
                if (mView.isActive()) {
                    // mSelectedIngredientsLoaded stays false on failure, so start() will request
                    // this again.
                    mView.updateSelectedIngredientsCount(0);
                    mView.updateSelectedIngredientCountState(false);
                }
            }
        });
    }

    /**
     * Example: list loaded but not the second request gives ONE_STEP_DONE, and both give
     * ALL_STEPS_DONE. When neither has loaded, the state is left unchanged.
     */
    private void updateProcessState() {
        // Advance the Process State; once all steps are done, start() no longer reloads
        if (mIngredientsLoaded && mSelectedIngredientsLoaded) {
            mCurrentProcessState = PROCESS_STATE.ALL_STEPS_DONE;
        } else if (mIngredientsLoaded || mSelectedIngredientsLoaded) {
            mCurrentProcessState = PROCESS_STATE.ONE_STEP_DONE;
        }
    }

    /**
     * The check runs asynchronously after each toggle. If it fails, the button is enabled so the
     * user can still save.
     */
    private void updateIngredientSelectedCountEnableState() {

        List<MarketingFood> marketingFoods = getMarketingFoodListFromIngredientSelectionItem(mSelectedIngredientsStateList);

        // Check if the new ingredients selected or unselected are different from what we have
        // stored in Data Source
        mIngredientDataSource.isSelectedIngredientsStatesChanged(marketingFoods, new MyFridgeIngredientDataSource.SelectedIngredientsStatesChangedCallback() {
            @Override
            public void onSuccess(boolean isChanged) {
                if (mView.isActive()) {
                    mView.updateSelectedIngredientCountState(isChanged);
                }
            }

            @Override
            public void onError() {
                if (mView.isActive()) {
                    mView.updateSelectedIngredientCountState(true);
                }
            }
        });
    }

    /**
     * A header goes in whenever the uppercased first letter differs from the previous
     * ingredient's. Example: Apple, avocado, Beef gives A, Apple, avocado, B, Beef. Every name
     * must be non-empty, or substring throws.
     */
    private List<MyFridgeIngredientSelectionItem> buildIngredientsWithHeaders(List<MarketingFood> ingredients) {

        List<MyFridgeIngredientSelectionItem> ingredientsWithHeader = new ArrayList<>();
        String lastLetterHeader = null;

        for (int i = 0; i < ingredients.size(); i++) {

            String newLetterHeader = ingredients.get(i).getName().substring(0, 1).toUpperCase();

            // Header
            if (!TextUtils.equals(lastLetterHeader, newLetterHeader)) {
                lastLetterHeader = newLetterHeader;

                // The header row reuses the id of the first ingredient under it and takes the
                // letter as its name.
                ingredientsWithHeader.add(new MyFridgeIngredientSelectionItem(ingredients.get(i).getId(),
                        lastLetterHeader, true));
            }

            // Item
            MyFridgeIngredientSelectionItem item = new MyFridgeIngredientSelectionItem(ingredients.get(i).getId(),
                    ingredients.get(i).getName(), false,
                    ingredients.get(i).isSelected(), ingredients.get(i).getTimestamp());
            // The tracked state overrides the loaded one, so toggles not yet saved survive
            // filtering and reloading.
            int trackedPosition = getIngredientSelectedPosition(mSelectedIngredientsStateList, item);
            if (trackedPosition >= 0) {
                item.setSelected(mSelectedIngredientsStateList.get(trackedPosition).isSelected());
            }
            ingredientsWithHeader.add(item);
        }

        return ingredientsWithHeader;
    }

    /**
     * Ranges run from a header's index to the index just before the next header with a different
     * header name. The last range ends at the final index. Each range is keyed by the header name
     * of its last element. Example: A, Apple, avocado, B, Beef gives ranges 0 to 2 and 3 to 4. An
     * empty list gives an empty map.
     */
    private Map<String, MyFridgeIngredientSelectionItemAndHeaderPosition> buildIngredientsPositions(
            List<MyFridgeIngredientSelectionItem> ingredientsWithHeader) {

        Map<String, MyFridgeIngredientSelectionItemAndHeaderPosition> headerMap = new HashMap<>();
        int headerStartIndex = -1;
        String lastHeaderName = null;

        for (int i = 0; i < ingredientsWithHeader.size(); i++) {

            String headerName = ingredientsWithHeader.get(i).getHeaderName();

            if (ingredientsWithHeader.get(i).isIsHeader()) {
                if (lastHeaderName != null) {
                    // Check if we are between two different headers
                    if (!TextUtils.equals(lastHeaderName, headerName)) {
                        // Save the last header information
                        headerMap.put(ingredientsWithHeader.get(i - 1).getHeaderName(),
                                new MyFridgeIngredientSelectionItemAndHeaderPosition(headerStartIndex, i - 1));

                        headerStartIndex = i;
                        lastHeaderName = headerName;
                    }
                } else {
                    headerStartIndex = i;
                    lastHeaderName = headerName;
                }
            }

            if (i == (ingredientsWithHeader.size() - 1)) {
                // Save the last header information
                headerMap.put(ingredientsWithHeader.get(i).getHeaderName(),
                        new MyFridgeIngredientSelectionItemAndHeaderPosition(headerStartIndex, i));
            }
        }

        return headerMap;
    }


    /**
     * A linear scan that compares ids case-insensitively. It returns the first match, or -1 when
     * there is none.
     */
    private int getIngredientSelectedPosition(
            List<MyFridgeIngredientSelectionItem> ingredients,
            MyFridgeIngredientSelectionItem newIngredientSelected) {

        for (int i = 0; i < ingredients.size(); i++) {
            if (ingredients.get(i).getId().equalsIgnoreCase(newIngredientSelected.getId())) {
                return i;
            }
        }

        return -1;
    }

    private int getIngredientSelectedCount() {
        int count = 0;

        for (MyFridgeIngredientSelectionItem ingredientSelectionItem : mSelectedIngredientsStateList) {
            if (ingredientSelectionItem.isSelected()) {
                count++;
            }
        }

        return count;
    }

    /**
     * Copies the id, name, selection state and timestamp of each entry. The header flag is not
     * carried over.
     */
    private List<MarketingFood> getMarketingFoodListFromIngredientSelectionItem(
            List<MyFridgeIngredientSelectionItem> ingredientSelectionList) {

        List<MarketingFood> marketingFoods = new ArrayList<>();

        for (MyFridgeIngredientSelectionItem ingredientSelectionItem : ingredientSelectionList) {
            marketingFoods.add(
                    new MarketingFood(ingredientSelectionItem.getId(), ingredientSelectionItem.getName(),
                            ingredientSelectionItem.isSelected(), ingredientSelectionItem.getTimestamp()));
        }

        return marketingFoods;
    }
}
