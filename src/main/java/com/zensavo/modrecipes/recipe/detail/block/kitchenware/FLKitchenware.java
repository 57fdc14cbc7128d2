/*
 * Shows a recipe's kitchenware as a two-column grid inside a frame layout. Each constructor
 * inflates the same child layout, wires a RecyclerView to a KitchenwareAdapter and registers this
 * view as the adapter's click listener. Callers push items through setKitchenwareList. When the
 * adapter reports a click on an unselected item, the view opens the kitchenware declaration screen
 * with the adapter's current items and the clicked id.
 */
package com.zensavo.modrecipes.recipe.detail.block.kitchenware;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.recipe.detail.adapter.KitchenwareAdapter;
import com.zensavo.modrecipes.recipe.detail.adapter.KitchenwareAdapterItem;
import com.zensavo.modrecipes.recipe.sbs.kitchenware.declaration.KitchenwareDeclarationUtils;

import java.util.List;

/**
 * Recipe Detail page for displaying Kitchenware.
 */
public class FLKitchenware extends FrameLayout implements KitchenwareAdapter.OnUnselectedKitchenwareClickListener {

    /**
     * Created once in initView and shared by the list setter and the click callback, so both work
     * on the same items.
     */
    private KitchenwareAdapter mAdapter;

    public FLKitchenware(Context context) {
        super(context);
        initView();
    }

    public FLKitchenware(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FLKitchenware(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.view_recipe_detail_kitchenware, null);
        RecyclerView recyclerView =  view.findViewById(R.id.tv_kitchenware_list);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mAdapter = new KitchenwareAdapter(this);
        recyclerView.setAdapter(mAdapter);
        addView(view);
    }

    /**
     * Populate the kitchenware block with formatted kitchenware.
     */
    public void setKitchenwareList(List<KitchenwareAdapterItem> kitchenwareList) {
        mAdapter.setKitchenwareItems(kitchenwareList);
    }

    @Override
    public void onUnselectedKitchenwareClicked(String kitchenwareId) {
        // The view's context must be an Activity, otherwise this cast throws ClassCastException.
        KitchenwareDeclarationUtils.goToKitchenwareDeclarationActivity((Activity) getContext(), mAdapter.getKitchenwareItems(), kitchenwareId);
    }
}
