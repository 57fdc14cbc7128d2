/*
 * Recipes list fragment for the My Fridge screen: it reuses the shared recipes fragment, swaps in
 * its own layout, and makes the layout's toolbar the activity's action bar with a title and an up
 * arrow. It reports a page load event to the module's event collector on each resume.
 */
package com.zensavo.modrecipes.myfridge.recipeslist;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.GSTrackablePageLoad;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.recipes.RecipesContract;
import com.zensavo.modrecipes.recipes.RecipesFragment;

public class MyFridgeRecipesListFragment extends RecipesFragment<RecipesContract.Presenter> implements GSTrackablePageLoad {

    public static final String TAG = "MyFridgeRecipesListFragment";

    public static MyFridgeRecipesListFragment newInstance() {
        return new MyFridgeRecipesListFragment();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The host activity must be an AppCompatActivity. The toolbar becomes its action bar, and
        // the enabled up arrow reaches the activity as android.R.id.home, which it handles as
        // back.
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.recipes_myfridge_recipes_list_header);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported on every resume, including returns from other screens; skipped when the module
        // configuration has no event collector or no event is built.
        if (getEventCollector() != null) {
            GSPageLoadEvent gsPageLoadEvent = createPageLoadEvent();
            if (gsPageLoadEvent != null) {
                getEventCollector().collectPageLoad(gsPageLoadEvent);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_fridge_recipes_list;
    }

    @Nullable
    @Override
    public GSPageLoadEvent createPageLoadEvent() {
        // Every page load from this screen is reported with these same two labels.
        return new GSPageLoadEvent("FRIDGE", "Recipe_Search");
    }

    @Nullable
    @Override
    public GSEventCollector getEventCollector() {
        return RecipesApi.getInstance().getModuleConfiguration().getEventCollector();
    }
}
