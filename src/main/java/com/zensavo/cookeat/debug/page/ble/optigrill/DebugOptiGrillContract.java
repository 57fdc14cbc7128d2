/*
 * Pairs a view that can start a connection or show a blocking dialog with a presenter that has one
 * handler per debug button, so the fragment and the presenter see each other only through these
 * interfaces.
 */
package com.zensavo.cookeat.debug.page.ble.optigrill;

import com.zensavo.modrecipes.core.BasePresenter;
import com.zensavo.modrecipes.core.BaseView;
import com.zensavo.cookeat.recipe.AbsBleConnectionHolder;

/**
 * Specifies the contract between the view and the presenter for {@link DebugOptiGrillFragment}
 */
public interface DebugOptiGrillContract {

    interface View extends BaseView<Presenter> {
        void launchTutorialPairingActivity(AbsBleConnectionHolder connectionHolder);

        /**
         * With true, shows a message whose OK button finishes the host activity; with false,
         * dismisses that message if it is showing.
         */
        void showDialog(boolean show);
    }

    interface Presenter extends BasePresenter {
        void onRazClicked();

        void onToggleFrozenModeClicked();

        void onAskSensorsInfoClicked();

        void onAskExpertSensorsInfoClicked();

        void onAskParamsConnectClicked();

        void onAskMemoryFrameClicked();

        void onAskSoftwareVersionClicked();

        void onAskApplianceTypeClicked();

        void onSendManualOperationClicked();

        void onAskState();
    }
}
