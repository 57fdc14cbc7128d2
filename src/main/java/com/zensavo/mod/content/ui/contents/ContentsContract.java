package com.zensavo.mod.content.ui.contents;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.mod.content.data.model.ContentObject;
import com.zensavo.mod.content.ui.base.BaseView;

import java.util.List;
import java.util.Map;

public interface ContentsContract {
    interface View extends BaseView<Presenter> {
        /**
         * When {@link ContentsFragment} gets some contents, it will show them
         */
        void showContents(@Nullable ContentObject parent, Map<String, List<ContentObject>> contentObjects, boolean sectioned);

        /**
         * Show a progress bar while getting the response
         */
        void showLoadingIndicator(boolean isFetching);

        /**
         * When getting response is an error, informs end user about that
         */
        void showNoContent();

        /**
         * Show details of the content selected in the adapter
         */
        void showContentDetail(@NonNull ContentObject content);


    }


    interface Presenter {
        void loadContents(boolean clear);

        void openContentDetail(ContentObject content);

        /**
         * @return the id of the current node content displayed by the navigation view
         */
        String getCurrentContentId();

        /**
         * @return the sorted list of the ancestor (from newest to oldest)
         */
        List<String> getContentStack();

        /**
         * @param contentStack the content stack to set
         */
        void setContentStack(List<String> contentStack);

        /**
         * Display the previous content node if any
         *
         * @return <code>true</code> if a previous content has been restored, else <code>false</code>
         */
        boolean backToPreviousContent();

    }
}
