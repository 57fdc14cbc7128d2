/*
 * Loads the selectable kitchenware of an appliance group, marks the ones the user already owns for
 * this appliance, and pushes both to the fragment. Later it turns the checked positions back into
 * user kitchenware and stores them. The constructor registers itself with the fragment, whose
 * resume triggers start. Both callbacks touch the view only while it is still added. Positions
 * only have meaning against the list kept from the latest successful load.
 */
package com.zensavo.gsmodappliance.ui.product.kitchenware;

import android.support.annotation.NonNull;

import com.zensavo.gsmodappliance.data.kitchenware.KitchenwareDataSource;
import com.zensavo.gsmodappliance.data.model.appliance.UserKitchenware;
import com.zensavo.gsmodappliance.data.model.kitchenware.Kitchenware;
import com.zensavo.gsmodappliance.data.userkitchenware.UserKitchenwareDataSource;
import com.zensavo.gsmodappliance.data.userkitchenware.UserKitchenwareRepository;
import com.zensavo.gsmodappliance.util.Preconditions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Kitchenware of one of the user's appliances: the selectable kitchenware of its group, checked
 * when the user has it, and saves the user's choice.
 */
public class KitchenwarePresenter {

    private final KitchenwareFragment mView;
    private final KitchenwareDataSource mKitchenwareDataSource;
    private final UserKitchenwareRepository mUserKitchenwareRepository;
    private final String mApplianceId;
    private final String mApplianceGroupId;
    /**
     * The list from the last load; saveSelection maps box positions onto it, so it must match the
     * boxes on screen.
     */
    private List<Kitchenware> mKitchenware = new ArrayList<>();

    public KitchenwarePresenter(@NonNull KitchenwareFragment view, @NonNull KitchenwareDataSource kitchenwareDataSource,
                                @NonNull UserKitchenwareRepository userKitchenwareRepository,
                                @NonNull String applianceId, @NonNull String applianceGroupId) {
        mView = Preconditions.checkNotNull(view);
        mKitchenwareDataSource = Preconditions.checkNotNull(kitchenwareDataSource);
        mUserKitchenwareRepository = Preconditions.checkNotNull(userKitchenwareRepository);
        mApplianceId = Preconditions.checkNotNull(applianceId);
        mApplianceGroupId = Preconditions.checkNotNull(applianceGroupId);
        // Without this the fragment's onResume has no presenter and never calls start.
        mView.setPresenter(this);
    }

    public void start() {
        mKitchenwareDataSource.getKitchenware(mApplianceGroupId, true, null, new KitchenwareDataSource.KitchenwareListCallback() {
            @Override
            public void onSuccess(List<Kitchenware> kitchenware) {
                mKitchenware = kitchenware;
                // Ids of the owned kitchenware, matched against each kitchenware's key in
                // showKitchenware; the set makes each lookup constant time and absorbs duplicate
                // entries.
                Set<String> owned = new HashSet<>();
                for (UserKitchenware userKitchenware : mUserKitchenwareRepository.getUserKitchenwareFromApplianceId(mApplianceId)) {
                    owned.add(userKitchenware.getKitchenwareId());
                }
                if (mView.isActive()) {
                    mView.showKitchenware(kitchenware, owned);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (mView.isActive()) {
                    // On a failed load the view is emptied rather than left with stale boxes.
                    mView.showKitchenware(new ArrayList<>(), new HashSet<>());
                }
            }
        });
    }

    /**
     * Saves the kitchenware at the given positions as the appliance's own.
     */
    public void saveSelection(@NonNull List<Integer> selectedPositions) {
        List<UserKitchenware> selection = new ArrayList<>();
        // Each position indexes mKitchenware; e.g. list [A, B, C] with positions [0, 2] builds
        // entries for A and C. Each entry is tied to this appliance id and to the item's own group
        // and selectable flag.
        for (int position : selectedPositions) {
            Kitchenware kitchenware = mKitchenware.get(position);
            selection.add(new UserKitchenware(kitchenware.getKey(), mApplianceId, kitchenware.getApplianceGroup(), kitchenware.isSelectable()));
        }
        // The whole selection goes to the repository in one call for this appliance; the fragment
        // hears of it only when the repository reports success.
        mUserKitchenwareRepository.setUserKitchenware(mApplianceId, selection, new UserKitchenwareDataSource.UserKitchenwareListAddCallback() {
            @Override
            public void onSuccess(List<UserKitchenware> userKitchenware) {
                if (mView.isActive()) {
                    mView.onSelectionSaved();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // the previous selection stays; the user may validate again
            }
        });
    }
}
