/*
 * Shared presenter logic for RCU screens: it invalidates the user manager's cache and refreshes
 * the user token before telling the view to load its page. Any successful refresh response leads
 * to loadWebView. A failure records a NetworkErrorEvent when a collector exists and shows the
 * no-connection error. getUrlToLoad is left to subclasses.
 */
package com.zensavo.mod.user.ui.rcu.base;

import android.support.annotation.NonNull;

import com.google.gson.internal.$Gson$Preconditions;
import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.mod.user.analytics.events.NetworkErrorEvent;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.api.interfaces.GSDCPCallback;
import com.zensavo.mod.user.beans.GSNetworkError;
import com.zensavo.mod.user.beans.GSResponse;
import com.zensavo.mod.user.beans.SFRefreshTokenResponseBody;

/**
 * Abstract class AbsRcuPresenter
 */

public abstract class AbsRcuPresenter implements RcuContract.Presenter {

    protected RcuContract.View mView;
    protected GSUserManager mUserManager;

    public AbsRcuPresenter(@NonNull final RcuContract.View sfView, @NonNull final GSUserManager userManager) {
        // checkNotNull throws on null, so both collaborators are non-null after construction.
        mView = $Gson$Preconditions.checkNotNull(sfView);
        mUserManager = $Gson$Preconditions.checkNotNull(userManager);
    }

    @Override
    public void invalidateCache() {
        mUserManager.invalidCache(null);
    }

    @Override
    public void refreshUserToken() {
        // An inactive view gets no loader and no request.
        if (!mView.isActive()) {
            return;
        }
        // Nothing in this class turns the loader off again.
        mView.setLoaderVisibility(true);

        mUserManager.getRcuApi().refreshToken(mUserManager.getRefreshToken(), new GSDCPCallback<SFRefreshTokenResponseBody>() {
            @Override
            public void onResponse(final GSResponse<SFRefreshTokenResponseBody> response) {
                // The response body is not inspected.
                mView.loadWebView();
            }

            @Override
            public void onFailure(final GSNetworkError e) {
                final NetworkErrorEvent event = new NetworkErrorEvent();
                event.setErrorCause("Refresh token error");
                if (e.getMessage() != null) {
                    event.setErrorMessage(e.getMessage());
                }
                // The collector is taken from the singleton rather than mUserManager.
                final GSEventCollector eventCollector = GSUserManager.getInstance().getEventCollector();
                if (eventCollector != null) {
                    eventCollector.collectEvent(event);
                }
                mView.displayNoConnectionError();
            }
        });
    }

}
