/*
 * Debug screen for trying out navigation. Two buttons launch fixed destinations with hard-coded
 * parameters through NavigationManager. A list shows every path registered with NavigationManager
 * and starts the tapped one with its own stored parameters. All three actions pass getActivity()
 * as the context.
 */
package com.zensavo.cookeat.debug.page.navigation;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zensavo.cookeat.R;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.bean.NavigationPath;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.mod.comment.navigation.CommentNavigationDictionary;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;

import java.util.ArrayList;

public class NavigationDebugFragment extends Fragment {

    Button mBtStartRecipeDetailActivity;
    Button mBtStartCommentActivity;
    RecyclerView mRecyclerViewNavigationPath;

    public NavigationDebugFragment() {
        // Required empty public constructor
    }

    public static NavigationDebugFragment newInstance() {
        return new NavigationDebugFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_debug_navigation, container, false);

        mBtStartRecipeDetailActivity = (Button) v.findViewById(R.id.bt_start_recipe_detail);
        // Opens the recipe detail destination by its tag with a fixed variant id and domain value.
        mBtStartRecipeDetailActivity.setOnClickListener(view -> {
            NavigationParameter param1 = new NavigationParameter("variantId", "/v1/variants/16342/");
            NavigationParameter param2 = new NavigationParameter("EXTRA_DOMAIN", "PRO_COO");
            NavigationManager.getInstance().goTo(getActivity(), RecipeNavigationDictionary.RecipeDetailPath.TAG, param1, param2);
        });

        mBtStartCommentActivity = (Button) v.findViewById(R.id.bt_start_comment);
        mBtStartCommentActivity.setOnClickListener(view -> {
            NavigationParameter param = new NavigationParameter("extra_variantId", "/v1/variants/16342/");
            // Started for result with request code 666, passing the same variant id under a
            // different key than the recipe button uses.
            NavigationManager.getInstance().goToForResult(getActivity(), CommentNavigationDictionary.CommentPath.TAG, 666, param);
        });

        mRecyclerViewNavigationPath = (RecyclerView) v.findViewById(R.id.rv_navigation_path);

        // values() of the registered path map is copied into a new ArrayList, giving the adapter
        // an indexable snapshot in the map's iteration order. Paths registered later appear only
        // when the view is recreated.
        DebugNavigationRecyclerViewAdapter adapter = new DebugNavigationRecyclerViewAdapter(new ArrayList<>(NavigationManager.getInstance().getNavigationPathList().values()));
        // The path's parameter list becomes an array sized to the list so it fits goTo's varargs,
        // forwarding the stored parameters unchanged.
        adapter.setClickListener(path -> NavigationManager.getInstance().goTo(getActivity(), path.getTag(), path.getParameters().toArray(new NavigationParameter[path.getParameters().size()])));

        mRecyclerViewNavigationPath.setAdapter(adapter);
        mRecyclerViewNavigationPath.setLayoutManager(
                new LinearLayoutManager(getActivity()));

        return v;
    }
}
