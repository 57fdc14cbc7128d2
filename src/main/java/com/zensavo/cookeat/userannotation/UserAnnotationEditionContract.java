/*
 * Pairs a presenter that receives the text to save with a view that shows the content, sign-in,
 * exit, and success or error dialogs for creating, updating and deleting an annotation.
 */
package com.zensavo.cookeat.userannotation;

import com.zensavo.modrecipes.core.BasePresenter;
import com.zensavo.modrecipes.core.BaseView;

public interface UserAnnotationEditionContract {

    interface View extends BaseView<UserAnnotationEditionContract.Presenter> {

        void showUserAnnotationContent(String userAnnotationContent);

        void showUserAuthentication();

        void exitAnnotationEdition();

        void showCreationErrorDialog(boolean isEmpty);

        void showCreationSuccessDialog();

        void showUpdateErrorDialog(int errorCode);

        void showUpdateSuccessDialog();

        void showDeleteSuccessDialog();

        void showDeleteErrorDialog();

    }

    interface Presenter extends BasePresenter {

        void sendAnnotation(String annotation);

    }

}
