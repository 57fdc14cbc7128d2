/*
 * Shows kitchenware items in a grid whose column count comes from an integer resource. The
 * validate button's label follows the selected count the adapter reports, and a click passes the
 * adapter's items to the presenter. The presenter, set from outside, is started each time the view
 * is created and answers through displayKitchenware. finish then triggers back on the host
 * activity.
 */
package com.zensavo.modrecipes.search.recipes.filters.ui.kitchenware;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zensavo.modrecipes.R;

import java.util.List;

/**
 * Sub-screen of the search filters: the user keeps the kitchenware he owns; validating excludes
 * recipes that need the others. setPresenter must be called before the view is created.
 */
public class KitchenwareSelectionFilterFragment extends Fragment implements KitchenwareSelectionFilterContract.View {

    /**
     * A fixed string tag for finding the fragment in a transaction.
     */
    public static final String TAG = "KitchenwareSelectionFilterFragment";

    private KitchenwareSelectionFilterContract.Presenter mPresenter;
    /**
     * Recreated in each onCreateView, so items must be pushed again after the view is rebuilt;
     * starting the presenter in onViewCreated does that.
     */
    private KitchenwareSelectionFilterAdapter mAdapter;

    public static KitchenwareSelectionFilterFragment newInstance() {
        return new KitchenwareSelectionFilterFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_kitchenware_selection_filter, container, false);
        Button validateButton = root.findViewById(R.id.bt_kitchenware_selection_validate);
        // The adapter calls back with the selected count, which fills the string resource's
        // placeholder; for example, 3 gives that resource formatted with 3. The lambda captures
        // this view's button.
        mAdapter = new KitchenwareSelectionFilterAdapter(count ->
                validateButton.setText(getString(R.string.recipes_filters_kitchenware_selected, count)));
        RecyclerView recyclerView = root.findViewById(R.id.rv_kitchenware_selection);
        // The column count is a resource value, so it can differ between resource configurations.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getResources().getInteger(R.integer.recipes_numColumnsReyclerView)));
        recyclerView.setAdapter(mAdapter);
        // Reads the adapter's item list at click time, with whatever state each item holds.
        validateButton.setOnClickListener(v -> mPresenter.validateKitchenwareFilters(mAdapter.getKitchenwareItems()));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starting here runs once per view creation, after mAdapter exists, so displayKitchenware
        // always has an adapter to fill.
        mPresenter.start();
    }

    @Override
    public void setPresenter(KitchenwareSelectionFilterContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // False once detached, so the presenter can skip updates to a view that is gone.
        return isAdded();
    }

    @Override
    public void displayKitchenware(List<KitchenwareSelectionFilterAdapterItem> kitchenwareItems) {
        // Fills the adapter of the current view; the button label updates only when the adapter
        // reports a count.
        mAdapter.setItems(kitchenwareItems);
    }

    /**
     * Goes back to the filter list, which the host refreshes on back.
     */
    @Override
    public void finish() {
        // Nothing happens when the fragment is detached and getActivity returns null.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }
}
