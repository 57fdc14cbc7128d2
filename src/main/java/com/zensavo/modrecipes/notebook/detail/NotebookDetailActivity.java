/*
 * Opens the detail screen of one notebook from a deep link. It reads the notebook id, name and
 * default-type flag from the URI query, reuses or creates the detail fragment, and attaches a new
 * presenter to it. Only the presenter receives the id; the fragment gets the name and flag as
 * arguments. Recipe clicks in the fragment are sent back here and turned into a navigation to the
 * recipe detail screen.
 */
package com.zensavo.modrecipes.notebook.detail;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.gsmodnavigation.utils.UriQueryParameterHelper;
import com.zensavo.modrecipes.BaseActivity;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;
import com.zensavo.modrecipes.notebook.data.NotebookApi;

public class NotebookDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notebook_detail);

        // These keep their null or false defaults when the intent carries no data URI, so the
        // fragment then gets no title and the presenter loads with a null notebook id.
        String notebookId = null, notebookName = null;
        boolean isNotebookDefaultType = false;

        Uri deeplinkUri = getIntent().getData();
        if (deeplinkUri != null) {
            notebookId = UriQueryParameterHelper.getStringQueryParameter(deeplinkUri, "EXTRA_NOTEBOOK_ID", null);
            notebookName = UriQueryParameterHelper.getStringQueryParameter(deeplinkUri, "EXTRA_NOTEBOOK_NAME", null);
            isNotebookDefaultType = UriQueryParameterHelper.getBoolQueryParameter(deeplinkUri, "EXTRA_IS_NOTEBOOK_DEFAULT_TYPE", false);
        }

        // The fragment is looked up by TAG so that an instance already held by the fragment
        // manager is reused. A fresh instance is built from the deep-link values only when none is
        // found, and a reused one keeps its own arguments.
        NotebookDetailFragment notebookDetailFragment = (NotebookDetailFragment) getSupportFragmentManager().findFragmentByTag(NotebookDetailFragment.TAG);
        if (notebookDetailFragment == null) {
            notebookDetailFragment = NotebookDetailFragment.newInstance(notebookName, isNotebookDefaultType);
        }
        // The click listener and presenter are set on both reused and new fragments, so this
        // activity instance handles the clicks. The presenter's constructor registers itself on
        // the fragment through setPresenter, so it needs no local reference.
        notebookDetailFragment.setOnRecipeClickListener(this::goToRecipeDetail);

        // Create the presenter
        new NotebookDetailPresenter(notebookDetailFragment, NotebookApi.getInstance(), notebookId);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_fragment_container, notebookDetailFragment, NotebookDetailFragment.TAG)
                .commit();
    }

    /**
     * Handles the click on a recipe item.
     * It navigates to the recipe detail screen.
     *
     * @param recipe the recipe that has been clicked
     */
    public void goToRecipeDetail(@NonNull RecipesRecipe recipe) {
        // Three parameters are sent: the grouping id as topRecipeId, the fid as variantId, and the
        // domain key.
        NavigationManager
                .getInstance()
                .goTo(this,
                        RecipeNavigationDictionary.RecipeDetailPath.TAG,
                        new NavigationParameter[]{
                                new NavigationParameter("topRecipeId", recipe.getGroupingId().getFunctionalId()),
                                new NavigationParameter("variantId", recipe.getFid().getFunctionalId()),
                                new NavigationParameter("EXTRA_DOMAIN", recipe.getDomain().getKey())});
    }
}
