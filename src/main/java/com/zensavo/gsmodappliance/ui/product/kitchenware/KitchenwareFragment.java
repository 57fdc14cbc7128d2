/*
 * Shows one check box per kitchenware the presenter hands over, checked when the appliance already
 * has it. On validation it sends the indexes of the checked boxes back to the presenter. The
 * presenter is set from outside and starts loading on each resume. It calls back showKitchenware
 * with the list, and onSelectionSaved once the save succeeds, which then tells the parent
 * fragment.
 */
package com.zensavo.gsmodappliance.ui.product.kitchenware;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.zensavo.gsmodappliance.R;
import com.zensavo.gsmodappliance.data.model.kitchenware.Kitchenware;
import com.zensavo.gsmodappliance.util.ApplianceApiClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Kitchenware selection of one appliance: a box per kitchenware; validating saves the choice and
 * tells the parent fragment, an {@link ApplianceApiClickListener}.
 */
public class KitchenwareFragment extends Fragment {

    /**
     * Keys under which newInstance stores its two flags in the fragment's arguments bundle.
     */
    private static final String KEY_IS_FIRST_SELECTION = "KEY_IS_FIRST_SELECTION";
    private static final String KEY_IS_AUTOMATIC_LIST_ON_GOING = "KEY_IS_AUTOMATIC_LIST_ON_GOING";

    private KitchenwarePresenter mPresenter;
    private LinearLayout mKitchenwareLayout;

    public static KitchenwareFragment newInstance(boolean isFirstSelection, boolean isAutomaticListOnGoing) {
        KitchenwareFragment fragment = new KitchenwareFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_IS_FIRST_SELECTION, isFirstSelection);
        args.putBoolean(KEY_IS_AUTOMATIC_LIST_ON_GOING, isAutomaticListOnGoing);
        fragment.setArguments(args);
        return fragment;
    }

    public void setPresenter(KitchenwarePresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Lets the presenter skip view updates that arrive after the fragment has been detached.
     */
    public boolean isActive() {
        return isAdded();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kitchenware, container, false);
        mKitchenwareLayout = view.findViewById(R.id.ll_kitchenware);
        // A box's index equals its position in the list last passed to showKitchenware, because
        // that method adds boxes in list order; e.g. boxes 0 and 2 checked give [0, 2].
        view.findViewById(R.id.bt_kitchenware_validation).setOnClickListener(v -> {
            List<Integer> selected = new ArrayList<>();
            for (int i = 0; i < mKitchenwareLayout.getChildCount(); i++) {
                if (((CheckBox) mKitchenwareLayout.getChildAt(i)).isChecked()) {
                    selected.add(i);
                }
            }
            mPresenter.saveSelection(selected);
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter may not be set yet; each resume reloads the list and rebuilds the boxes.
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    void showKitchenware(List<Kitchenware> kitchenware, Set<String> ownedKeys) {
        // Clears the previous boxes so that a reload, or the empty list sent on failure, does not
        // stack duplicates.
        mKitchenwareLayout.removeAllViews();
        for (Kitchenware item : kitchenware) {
            CheckBox checkBox = new CheckBox(getContext());
            checkBox.setText(item.getTranslatedName());
            checkBox.setChecked(ownedKeys.contains(item.getKey()));
            mKitchenwareLayout.addView(checkBox);
        }
    }

    /**
     * Requires the parent fragment to implement ApplianceApiClickListener; otherwise the cast
     * throws ClassCastException.
     */
    void onSelectionSaved() {
        ((ApplianceApiClickListener) getParentFragment()).onKitchenwareSelected(true);
    }
}
