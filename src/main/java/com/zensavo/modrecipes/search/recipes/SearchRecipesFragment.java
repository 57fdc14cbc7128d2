/*
 * Recipe search screen built on the shared recipes fragment, adding a floating search field,
 * ingredient weighing filters and a page-load event. Text changes store the latest query and sort,
 * then post a single delayed message. When it fires, the handler pushes the query to the
 * presenter, picks a sort, reloads page 0 and requests ingredient autocomplete, whose results may
 * come back as suggestions. Choosing a suggestion adds a weighing ingredient, and ingredient
 * changes either empty the field or post an immediate reload through the same message.
 */
package com.zensavo.modrecipes.search.recipes;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.GSTrackablePageLoad;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.beans.search.body.RecipesSearchBody;
import com.zensavo.modrecipes.recipes.RecipesFragment;
import com.zensavo.modrecipes.recipes.adapter.AbsAdapterModel;
import com.zensavo.modrecipes.search.recipes.filters.beans.RecipesSearchSortType;
import com.zensavo.modrecipes.search.recipes.history.SearchHistorySuggestion;
import com.zensavo.modrecipes.search.recipes.ingredients.weighing.RecipesWeighingIngredient;
import com.zensavo.modrecipes.search.recipes.ingredients.weighing.RecipesWeighingIngredientsContract;
import com.zensavo.modrecipes.search.recipes.ingredients.weighing.RecipesWeighingIngredientsPresenter;
import com.zensavo.modrecipes.search.recipes.ingredients.weighing.utils.RecipesWeighingUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchRecipesFragment extends RecipesFragment<SearchRecipesContract.Presenter> implements SearchRecipesContract.View, GSTrackablePageLoad, AppBarLayout.OnOffsetChangedListener {
    /**
     * Arguments key for the boolean that onViewCreated reads.
     */
    private static final String KEY_REQUEST_SEARCH_FOCUS = "REQUEST_SEARCH_FOCUS";
    private static final int MAX_SEARCH_SUGGESTION_ELEMENT_NUMBER = 5;
    private static final int MIN_SEARCH_SUGGESTION_CHAR_NUMBER = 3;
    /**
     * Milliseconds of quiet typing before a search runs; each new change restarts this wait.
     */
    private static final int SEARCH_DELAY = 500;
    /**
     * Tags the debounced search message so that only it is removed or handled.
     */
    private static final int HANDLER_SEARCH_MESSAGE_ID = 42;
    private FloatingSearchView mSearchView;
    private Handler mSearchHandler;
    private RecipesFragment.OnQueryTextChangedListener mOnQueryTextChangedListener;

    /**
     * Sort the presenter reported when the text changed while a query was active; null when no
     * query was active.
     */
    private RecipesSearchSortType mUserSelectedSortOnQueryActive = null;

    /**
     * Created only when the layout has the selected-ingredients view; otherwise it stays null.
     */
    private RecipesWeighingIngredientsContract.Presenter mRecipesIngredientPresenter;

    /**
     * Latest field text, read when the delayed message fires; null until the first text change.
     */
    private String mTextQuery = null;
    private AppBarLayout mAppBarLayout;

    public static SearchRecipesFragment newInstance() {
        return new SearchRecipesFragment();
    }

    /**
     * true makes onViewCreated focus the field and show the keyboard.
     */
    public static SearchRecipesFragment newInstance(boolean requestFocus) {
        SearchRecipesFragment fragmentSearch = new SearchRecipesFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_REQUEST_SEARCH_FOCUS, requestFocus);
        fragmentSearch.setArguments(bundle);
        return fragmentSearch;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A Handler built without a Looper binds to the current thread's looper; it must exist
        // before onCreateView wires callbacks that post to it.
        mSearchHandler = createSearchHandler();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View v = super.onCreateView(inflater, container, savedInstanceState);

        mAppBarLayout = v.findViewById(R.id.abl_recipes);
        mSearchView = v.findViewById(R.id.fsv_search);

        // initSearchView reads the presenter and wires the listeners; without a context none are
        // attached.
        if (getContext() != null) {
            initSearchView();
        }

        if (v.findViewById(R.id.rl_recipes_ingredient_selected) != null) {
            final RecipesWeighingIngredientsContract.View recipesIngredientView = v.findViewById(R.id.rl_recipes_ingredient_selected);
            mRecipesIngredientPresenter = new RecipesWeighingIngredientsPresenter(recipesIngredientView, RecipesSearchApi.getInstance());
            // Setting View with the presenter
            recipesIngredientView.setPresenter(mRecipesIngredientPresenter);

            // Adding or re-selecting an ingredient empties the field; removing one reloads at once
            // with a zero delay, still through the handler, so a pending typed search is replaced.
            mRecipesIngredientPresenter.setOnWeighingIngredientsStateListener(new RecipesWeighingIngredientsPresenter.OnWeighingIngredientsStateListener() {
                @Override
                public void onIngredientAdded() {
                    resetSearchQueryAndDismissKeyboard();
                }

                @Override
                public void onIngredientRemoved() {
                    loadSearchPageAfterDelay(0);
                }

                @Override
                public void onIngredientAlreadySelected() {
                    resetSearchQueryAndDismissKeyboard();
                }
            });

            // The weighing action is wired only when the weighing configuration reports it as
            // available.
            if (RecipesApi.getInstance().getWeighingConfiguration().isAvailable()) {
                mRecipesIngredientPresenter.setOnWeighingActionListener((ingredient) -> RecipesApi
                        .getInstance().getOnWeighingButtonClickedListener()
                        .onSearchWeighingButtonClicked(getActivity(), ingredient));
            }
        }

        // Global callback on the RecipesApi singleton; onDestroyView sets it back to null.
        RecipesApi.getInstance().setOnWeighingIngredientChanged(() -> {
            final RecipesSearchBody currentSearchBodyUsed = RecipesSearchApi.getInstance().getCurrentSearchBodyUsed();
            for (RecipesWeighingIngredient ingredient : currentSearchBodyUsed.getIngredientsSelected()) {
                // Each selected ingredient's filter value is its measured grams plus the amount
                // computed from the configured range; a total of exactly 0.0 is sent as null
                // instead of "0.0".
                double totalWeighingQuantity = ingredient.getWeighingQuantityGram() + RecipesWeighingUtils.getCalculatedValueFromRange(ingredient.getWeighingQuantityGram(), RecipesApi.getInstance().getWeighingConfiguration().getRange());
                String weighingValue = String.valueOf(totalWeighingQuantity);
                if(totalWeighingQuantity == 0.0){
                    weighingValue = null;
                }
                currentSearchBodyUsed.updateIngredientSelectedNestedFieldFiltersGroup(ingredient.getName(), weighingValue);
            }
            mRecipesIngredientPresenter.refresh();
            loadSearchPageAfterDelay(0);
        });

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedState) {
        super.onViewCreated(view, savedState);

        if (getArguments() != null && getArguments().getBoolean(KEY_REQUEST_SEARCH_FOCUS)) {
            focusSearch();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume, not only the first display, and skipped when no collector is
        // configured.
        if (getEventCollector() != null && createPageLoadEvent() != null) {
            getEventCollector().collectPageLoad(createPageLoadEvent());
        }
        // Added here and removed in onPause, so the field follows the app bar only while the
        // fragment is resumed.
        mAppBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mAppBarLayout.removeOnOffsetChangedListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a pending search so that it cannot run after the view is gone.
        mSearchHandler.removeMessages(HANDLER_SEARCH_MESSAGE_ID);
        RecipesApi.getInstance().setOnWeighingIngredientChanged(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_recipes;
    }

    @Override
    public void onItemClick(Context context, AbsAdapterModel model) {
        super.onItemClick(context, model);
        // Records the current query in the history after the base class has handled the click.
        mPresenter.addSearchHistory(mPresenter.getQuery());
    }

    /**
     * The listener hears the query once per debounced search, not once per keystroke.
     */
    public void setOnQueryTextChangedListener(OnQueryTextChangedListener onQueryTextChanged) {
        mOnQueryTextChangedListener = onQueryTextChanged;
    }

    private void notifyOnQueryTextChanged(String query) {
        if (mOnQueryTextChangedListener != null) {
            mOnQueryTextChangedListener.onQueryTextChanged(query);
        }
    }

    private void initSearchView() {
        if (mPresenter.hasActiveQuery()) {
            mSearchView.setSearchText(mPresenter.getQuery());
        }

        mSearchView.setOnQueryChangeListener((oldQuery, newQuery) -> {
            mTextQuery = newQuery;
            // The user's sort is only kept while a query was already active
            if (!mPresenter.hasActiveQuery()) {
                mUserSelectedSortOnQueryActive = null;
            } else {
                // Captured before the new text reaches the presenter, so it holds the sort in use
                // for the previous query.
                mUserSelectedSortOnQueryActive = mPresenter.getActiveSort();
            }

            loadSearchPageAfterDelay(SEARCH_DELAY);
            // Clear previous suggestions once typing starts
            if (oldQuery.isEmpty() && !newQuery.isEmpty()) {
                mSearchView.clearSuggestions();
            }
        });

        // Hides the left icon on every suggestion row.
        mSearchView.setOnBindSuggestionCallback((suggestionView, leftIcon, textView, item, itemPosition) ->
                leftIcon.setVisibility(View.GONE));

        mSearchView.setOnSearchListener(new FloatingSearchView.OnSearchListener() {
            // Submitting does nothing; searches run only from text changes.
            @Override
            public void onSearchAction(String currentQuery) {}

            @Override
            public void onSuggestionClicked(SearchSuggestion searchSuggestion) {
                // The cast relies on every suggestion coming from getIngredientSubList; the
                // ingredient is added by its body, and then the field is emptied.
                SearchHistorySuggestion historySuggestion  = (SearchHistorySuggestion) searchSuggestion;
                mRecipesIngredientPresenter.addWeighingIngredient(historySuggestion.getBody());
                mSearchView.setSearchText("");
            }
        });

        // The home icon behaves like the back key.
        mSearchView.setOnHomeActionClickListener(() -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });
    }

    @NonNull
    private Handler createSearchHandler() {
        return new Handler(message -> {
            // Returning false for other ids lets the Handler fall back to its own handleMessage.
            if (message.what != HANDLER_SEARCH_MESSAGE_ID) {
                return false;
            }
            // mTextQuery may still be null here when an ingredient change fires before any typing.
            mPresenter.setQuery(mTextQuery);
            notifyOnQueryTextChanged(mTextQuery);

            // Worked case: a query is active with a sort S other than RELEVANCE, and the user
            // erases the text. That change stores S, and with no saved sort the empty search keeps
            // S; had the sort been RELEVANCE, the empty search would fall back to POPULARITY.
            if (mPresenter.hasActiveQuery()) {
                // By Default sort is relevance BUT if the user has updated the sort we keep it
                editSort(mUserSelectedSortOnQueryActive == null ? RecipesSearchSortType.RELEVANCE : mUserSelectedSortOnQueryActive);
            } else {
                // Restore the saved sort, else the user's non-relevance sort, else popularity
                editSort(mPresenter.getSavedSelectedSort() != null ? mPresenter.getSavedSelectedSort() :
                        mUserSelectedSortOnQueryActive != null && mUserSelectedSortOnQueryActive != RecipesSearchSortType.RELEVANCE
                                ? mUserSelectedSortOnQueryActive : RecipesSearchSortType.POPULARITY);
            }

            // Every applied query restarts at page 0 and refreshes the autocomplete list.
            loadRecipePage(0);
            loadIngredientAutoComplete();

            return true;
        });
    }

    private void loadSearchPageAfterDelay(int millis) {
        final Message message = new Message();
        message.what = HANDLER_SEARCH_MESSAGE_ID;
        // Removing first leaves at most one pending search, so five quick keystrokes give one
        // search 500 ms after the last one.
        mSearchHandler.removeMessages(HANDLER_SEARCH_MESSAGE_ID);
        mSearchHandler.sendMessageDelayed(message, millis);
    }

    @Override
    protected void onShowSortDialogClicked() {
        // Passes whether a query is active to the shared sort dialog.
        showSortDialog(mPresenter.hasActiveQuery());
    }

    @Override
    public @Nullable GSPageLoadEvent createPageLoadEvent() {
        return new GSPageLoadEvent("RECIPE", "Recipe_Search");
    }

    @Override
    public @Nullable
    GSEventCollector getEventCollector() {
        return RecipesApi.getInstance().getModuleConfiguration().getEventCollector();
    }

    @Override
    public void focusSearch() {
        // Does nothing before onCreateView has set the field; otherwise it expands the app bar
        // with animation, focuses the field and forces the soft keyboard on.
        if (mSearchView != null) {
            mAppBarLayout.setExpanded(true, true);
            mSearchView.setSearchFocused(true);
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public void showIngredientAutoComplete(List<String> ingredients) {
        super.showIngredientAutoComplete(ingredients);

        // Suggestions are replaced only when the text has 3 or more characters and weighing is
        // available, e.g. "egg" updates them while "eg" leaves the previous list.
        if (mTextQuery != null
                && mTextQuery.length() >= MIN_SEARCH_SUGGESTION_CHAR_NUMBER
                && RecipesApi.getInstance().getWeighingConfiguration().isAvailable()) {
            mSearchView.swapSuggestions(getIngredientSubList(ingredients));
        }
    }

    private List<SearchHistorySuggestion> getIngredientSubList(List<String> ingredients) {
        List<SearchHistorySuggestion> ingredientSuggestionList = new ArrayList<>();
        // Keeps the first five names in order, e.g. eight ingredients give five suggestions and
        // two give two.
        for(int i = 0; i < ingredients.size() && i < MAX_SEARCH_SUGGESTION_ELEMENT_NUMBER; ++i) {
            ingredientSuggestionList.add(new SearchHistorySuggestion(ingredients.get(i)));
        }
        return ingredientSuggestionList;
    }

    private void resetSearchQueryAndDismissKeyboard() {
        mSearchView.setSearchText("");
        // Hides the keyboard for this fragment's window and drops focus, so the emptied field is
        // not left active.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        mSearchView.clearFocus();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // The app bar offset is zero when the bar is expanded and negative while it collapses, so
        // the field moves up with it.
        mSearchView.setTranslationY(i);
    }
}
