package com.zensavo.mod.user.navigation;

import android.app.Activity;
import android.content.Context;

import com.zensavo.mod.user.network.interfaces.NetworkAvailabilityListener;
import com.zensavo.mod.user.wrapper.UserTermsOfUseWrapper;

/**
 * Entry points to the user module screens. initNavigator registers the paths used by the start
 * methods. In AbsUserNavigatorImpl, the RCU success and fail methods just finish origin when no
 * redirection path is configured, and a null NetworkAvailabilityListener skips the network check.
 * getTermsOfUseWrapper is left to its subclasses.
 */
public interface UserNavigator {

    /**
     * Inits the Navigator with the basic NavigationDictionary.
     *
     * @param context Context used to read the navigation resources
     */
    void initNavigator(Context context);

    /**
     * Goes to SignIn form.
     *
     * @param origin the view calling the navigation
     */
    void startSignInActivity(Activity origin);

    /**
     * Goes to SignUp form.
     *
     * @param origin the link calling the navigation
     */
    void startSignUpActivity(Activity origin);

    /**
     * Goes to SignIn form.
     * @param origin the view calling the navigation
     * @param withPseudo boolean set the visibility of the UserId component
     * @param networkListener notified when no network is available
     */
    void startRcuSignInActivity(Activity origin, boolean withPseudo, NetworkAvailabilityListener networkListener);

    /**
     * Goes to SignIn Success activity, which will let you resume your experience (new or existing app).
     * @param origin the link calling the navigation
     */
    void startRcuSignInSuccessActivity(Activity origin);

    /**
     * Goes to SignIn Fail activity.
     * @param origin the link calling the navigation
     * @param errorCode the error code.
     */
    void startRcuSignInFailActivity(Activity origin, String errorCode);

    /**
     * Goes to RcuConnectionIdentifiers activity.
     *
     * @param origin the link calling the navigation
     */
    void startRcuConnectionIdentifiers(Activity origin);

    /**
     * Goes to RcuPersonalInformation activity.
     *
     * @param origin the link calling the navigation
     */
    void startRcuPersonalInformation(Activity origin);

    /**
     * Goes to RcuNewsletters activity.
     *
     * @param origin the link calling the navigation
     */
    void startRcuNewsletters(Activity origin);

    /**
     * Gets the TermsOfUse wrapper for custom text displaying.
     */
    UserTermsOfUseWrapper getTermsOfUseWrapper();
}
