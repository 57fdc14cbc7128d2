/*
 * Connects the comment-writing presenter to the user module. Authentication checks go through the
 * user manager singleton, and the login screen is opened through the navigation manager. The
 * pseudo is read from and written to the authenticated profile's nickname. Both pseudo operations
 * are asynchronous and report only through the supplied callback. Saving is a two-stage chain: the
 * current profile is fetched, its nickname is replaced, and the whole profile is sent back for
 * update. A failure at either stage reaches the same failure callback with the error's text and
 * code.
 */
package com.zensavo.cookeat.comments;

import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.mod.comment.ui.fragments.write.CommentsWritePresenter;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.data.UserDataSource;
import com.zensavo.mod.user.data.error.UserError;
import com.zensavo.mod.user.data.model.Profile;
import com.zensavo.mod.user.navigation.UserNavigationDictionary;

public class CookeatCommentUserInformationListener implements CommentsWritePresenter.OnUserInformationListener {

    @Override
    public boolean isUserAuthenticated() {
        return GSUserManager.getInstance().isUserAuthenticated();
    }

    @Override
    public void showAuthenticationScreen(AppCompatActivity context) {
        // Navigates by tag to the login incitement path, starting from the given activity.
        NavigationManager.getInstance().goTo(context, UserNavigationDictionary.LogIncitementPath.TAG);
    }

    @Override
    public void getUserPseudo(@NonNull final CommentsWritePresenter.GetUserPseudoInformationCallback callback) {
        GSUserManager.getInstance().getAuthenticatedProfile(new UserDataSource.GetProfileCallback() {
            @Override
            public void onProfileLoaded(Profile profile) {
                String nickname = profile.getNickname();
                // A null or empty nickname counts as no pseudo and is reported as a failure, so
                // the presenter cannot tell it apart from a load error.
                if (nickname == null || nickname.isEmpty()) {
                    callback.onFailure();
                } else {
                    callback.onSuccess(profile.getNickname());
                }
            }

            @Override
            public void onProfileLoadedError(UserError userError, int i) {
                callback.onFailure();
            }
        });
    }

    @Override
    public void saveUserPseudo(final String pseudo, @NonNull final CommentsWritePresenter.OnSaveUserPseudoInformationCallback callback) {
        GSUserManager.getInstance().getAuthenticatedProfile(new UserDataSource.GetProfileCallback() {
            @Override
            public void onProfileLoaded(Profile profile) {
                // The nickname is set on the loaded profile object, so the update receives the
                // full profile with only the nickname changed.
                profile.setNickname(pseudo);
                GSUserManager.getInstance().updateProfile(profile, new UserDataSource.GetProfileCallback() {
                    @Override
                    public void onProfileLoaded(Profile profile) {
                        // Success is reported without passing the returned profile on.
                        callback.onSuccess();
                    }

                    @Override
                    public void onProfileLoadedError(UserError userError, int i) {
                        callback.onFailure(userError.toString(),i);
                    }
                });
            }

            @Override
            public void onProfileLoadedError(UserError userError, int i) {
                // If the profile cannot be loaded, no update is attempted, and the failure is
                // reported the same way as a failed update.
                callback.onFailure(userError.toString(), i);
            }
        });
    }
}
