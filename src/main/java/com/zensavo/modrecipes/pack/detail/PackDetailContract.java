package com.zensavo.modrecipes.pack.detail;

import android.app.Activity;

import com.zensavo.modrecipes.core.BasePresenter;
import com.zensavo.modrecipes.core.BaseView;

import java.util.List;

/**
 * Define the contracts between the Presenter and View
 * to manipulate the pack detail.
 */
public interface PackDetailContract {

    /**
     * backForBinaryTransfer ends the host activity with RESULT_OK and BINARY_TRANSFER_IN_PROGRESS
     * set to true.
     */
    interface View extends BaseView<Presenter> {

        /**
         * Switch TextView from loading to recipe names.
         *
         * @param recipes recipe names to show.
         */
        void showRecipesInPack(List<String> recipes);

        /**
         * Show alert dialog for loading pack detail error.
         */
        void showLoadPackDetailError();

        /**
         * Show the button transferring the pack to the appliance.
         */
        void enableTransferPack();

        /**
         * Close the screen, reporting that a binary transfer is in progress.
         */
        void backForBinaryTransfer();
    }

    /**
     * getPackBinary may return null. The view calls transferPackToAppliance only when it returns a
     * non-null array, so a click does nothing otherwise.
     */
    interface Presenter extends BasePresenter {

        /**
         * Load the pack detail.
         */
        void loadPackDetail();

        /**
         * @return binary pack to be transferred to appliance.
         */
        byte[] getPackBinary();

        /**
         * Transfer the pack to the appliance.
         */
        void transferPackToAppliance();

        /**
         * @return id of the pack.
         */
        String getPackId();

        /**
         * @return name of the pack.
         */
        String getPackName();

        /**
         * Open the list of recipes of the pack.
         * @param currentActivity The current activity
         */
        void goToRecipesList(Activity currentActivity);
    }

}
