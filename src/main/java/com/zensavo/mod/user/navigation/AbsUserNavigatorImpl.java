/*
 * Implements the user module's navigation calls by delegating to the shared NavigationManager.
 * initNavigator sets up the manager with a scheme and host read from string resources and
 * registers a UserNavigationDictionary, whose path tags each start method then passes to goTo. The
 * RCU screens also pass EXTRA_DISABLE_KEYBOARD_CUSTOMIZATION as true, while plain sign-in and
 * sign-up pass no parameters. getTermsOfUseWrapper is not implemented here and is left to
 * subclasses.
 */
package com.zensavo.mod.user.navigation;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;

import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.mod.user.R;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.network.helper.NetworkHelper;
import com.zensavo.mod.user.network.interfaces.NetworkAvailabilityListener;

public abstract class AbsUserNavigatorImpl implements UserNavigator {

    @Override
    public void initNavigator(Context context) {
        // Scheme and host come from the app_scheme and app_host resources of the given context, so
        // they follow whatever values the app's resources supply.
        NavigationManager.init(context.getString(R.string.app_scheme), context.getString(R.string.app_host));
        NavigationManager.getInstance().addNavigationDictionary(new UserNavigationDictionary(context));
    }

    @Override
    public void startSignInActivity(Activity origin) {
        NavigationManager.getInstance().goTo(origin, UserNavigationDictionary.SignInPath.TAG);
    }

    @Override
    public void startSignUpActivity(Activity origin) {
        NavigationManager.getInstance().goTo(origin, UserNavigationDictionary.SignUpPath.TAG);
    }

    @Override
    public void startRcuSignInActivity(Activity origin, boolean withPseudo, @Nullable NetworkAvailabilityListener networkListener) {
        // The network check runs only when a listener is given. With a null listener, navigation
        // goes ahead without checking; with a listener and no network, the listener is told and no
        // screen is opened.
        if (networkListener != null && !NetworkHelper.isNetworkAvailable(origin)) {
            networkListener.onNetworkNotAvailable();
            return;
        }
        // withPseudo is sent as the EXTRA_WITH_PSEUDO parameter of the RcuSignInPath target.
        NavigationManager.getInstance().goTo(
                origin,
                UserNavigationDictionary.RcuSignInPath.TAG,
                new NavigationParameter(UserNavigationDictionary.RcuSignInPath.EXTRA_WITH_PSEUDO, withPseudo),
                new NavigationParameter(UserNavigationDictionary.EXTRA_DISABLE_KEYBOARD_CUSTOMIZATION, true));
    }

    @Override
    public void startRcuSignInSuccessActivity(Activity origin) {
        // With no successful-registration redirection path configured, the flow ends by finishing
        // the origin activity instead of opening the success screen.
        if (GSUserManager.getInstance().getModuleConfiguration().getSuccessfulRegistrationRedirectionPath() == null) {
            origin.finish();
        } else {
            NavigationManager.getInstance().goTo(
                    origin,
                    UserNavigationDictionary.RcuAuthenticationSuccessPath.TAG,
                    new NavigationParameter(UserNavigationDictionary.EXTRA_DISABLE_KEYBOARD_CUSTOMIZATION, true));
        }
    }

    @Override
    public void startRcuSignInFailActivity(Activity origin, String errorCode) {
        // Same rule as the success case, keyed on the fail redirection path; errorCode is
        // forwarded as is under EXTRA_ERROR_CODE.
        if (GSUserManager.getInstance().getModuleConfiguration().getFailRegistrationRedirectionPath() == null) {
            origin.finish();
        } else {
            NavigationManager.getInstance().goTo(
                    origin,
                    UserNavigationDictionary.RcuAuthenticationFailPath.TAG,
                    new NavigationParameter(UserNavigationDictionary.RcuAuthenticationFailPath.EXTRA_ERROR_CODE, errorCode),
                    new NavigationParameter(UserNavigationDictionary.EXTRA_DISABLE_KEYBOARD_CUSTOMIZATION, true));
        }
    }

    @Override
    public void startRcuConnectionIdentifiers(Activity origin) {
        NavigationManager.getInstance().goTo(
                origin,
                UserNavigationDictionary.RcuConnectionIdentifiersPath.TAG,
                new NavigationParameter(UserNavigationDictionary.EXTRA_DISABLE_KEYBOARD_CUSTOMIZATION, true));
    }

    @Override
    public void startRcuPersonalInformation(Activity origin) {
        NavigationManager.getInstance().goTo(
                origin,
                UserNavigationDictionary.RcuPersonalInformationPath.TAG,
                new NavigationParameter(UserNavigationDictionary.EXTRA_DISABLE_KEYBOARD_CUSTOMIZATION, true));
    }

    @Override
    public void startRcuNewsletters(Activity origin) {
        NavigationManager.getInstance().goTo(
                origin,
                UserNavigationDictionary.RcuNewslettersPath.TAG,
                new NavigationParameter(UserNavigationDictionary.EXTRA_DISABLE_KEYBOARD_CUSTOMIZATION, true));
    }

}
