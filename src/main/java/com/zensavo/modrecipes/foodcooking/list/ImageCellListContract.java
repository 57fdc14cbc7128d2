/*
 * Pairs a presenter that loads the list with a view that shows results, an empty state or an
 * error.
 */
package com.zensavo.modrecipes.foodcooking.list;

import com.zensavo.modrecipes.core.BasePresenter;
import com.zensavo.modrecipes.core.BaseView;

import java.util.List;

public interface ImageCellListContract {

    interface Presenter extends BasePresenter {

        void loadList();

    }

    interface View extends BaseView<Presenter> {

        void showResults(List<ImageCellItem> modules);

        void showNoResult();

        void showResultError();

    }

}
