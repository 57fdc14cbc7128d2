/*
 * Defines the two sides of the content-detail screen: a presenter that is told which id to load
 * and when, and a view that shows loaded content, an empty state or a loading indicator.
 */
package com.zensavo.mod.content.ui.contentdetail;

import com.zensavo.mod.content.data.model.ContentObject;
import com.zensavo.mod.content.ui.base.BaseView;

public interface ContentDetailContract {

    interface Presenter {

        void loadContentDetail();

        void setContentDetailId(String contentId);
    }

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        void showContent(ContentObject content);

        void showNoContent();
    }
}
