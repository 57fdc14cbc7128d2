package com.zensavo.languageselector.presenter.selection;

import com.zensavo.languageselector.presenter.LanguageSelectionBasePresenter;
import com.zensavo.languageselector.presenter.LanguageSelectionBaseView;
import com.zensavo.languageselector.presenter.selection.beans.Region;

import java.util.List;

/**
 * This is the contract between the view and the presenter for managing the language selection
 */
public interface LanguageSelectionContract {

    /**
     * The fragment implementation checks isActive before showing any dialog.
     */
    interface View extends LanguageSelectionBaseView<Presenter> {

        /**
         * Display dialog fragment to indicate that no data is available
         *
         * @param exception Exception returned by server
         */
        void displayDialogNoDataAvailable(Exception exception);

        /**
         * Display dialog fragment to indicate that no network connectivity is available
         */
        void displayDialogFragmentNoConnectivity();

        /**
         * Update regions list into views
         *
         * @param regions list to display
         */
        void updateRegionsList(List<Region> regions);

    }

    /**
     * onRegionItemClick receives connectivity from the view, so the presenter needs no Context.
     */
    interface Presenter extends LanguageSelectionBasePresenter {

        /**
         * Retrieve regions (language, country) list and update view
         */
        void getRegionsList();

        /**
         * Update user settings (selected language for this region) in case of item click
         *
         * @param clickedRegion          region clicked
         * @param isNetworkAvailable     is there an internet connection
         */
        void onRegionItemClick(Region clickedRegion, boolean isNetworkAvailable);
    }
}
