/*
 * Shows the newsletters account page via AbsRcuFragment and implements the RcuContract view. Every
 * data-dependent call, namely the URL, cache invalidation and user-token refresh, is handed to the
 * presenter, so one must be set first. The page-load event pairs ACCOUNT with a newsletters page
 * name.
 */
package com.zensavo.mod.user.ui.rcu.newsletters;

import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebResourceResponse;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.mod.user.R;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.ui.rcu.base.AbsRcuFragment;
import com.zensavo.mod.user.ui.rcu.base.RcuContract;

public class RcuNewslettersFragment extends AbsRcuFragment implements RcuContract.View {

    private RcuContract.Presenter mPresenter;

    @Override
    public void setPresenter(RcuContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    public RcuNewslettersFragment() {

    }

    public static RcuNewslettersFragment newInstance() {
        return new RcuNewslettersFragment();
    }

    @Override
    @Nullable
    public GSEventCollector getEventCollector() {
        // May return null, as annotated; the collector belongs to the GSUserManager singleton
        // rather than to this fragment.
        return GSUserManager.getInstance().getEventCollector();
    }

    @Override
    @Nullable
    public GSPageLoadEvent createPageLoadEvent() {
        return new GSPageLoadEvent("ACCOUNT", "Account_Newsletters");
    }

    @Override
    protected String getUrlToLoad() {
        return mPresenter.getUrlToLoad();
    }

    @Override
    protected void invalidateCache() {
        mPresenter.invalidateCache();
    }

    @Override
    protected void refreshUserToken() {
        mPresenter.refreshUserToken();
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void setLoaderVisibility(boolean visible) {
        super.setLoaderVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadWebView() {
        super.loadWebView();
    }

    @Override
    public void displayNoConnectionError() {
        // getActivity is null once the fragment is detached, and the message string needs its
        // context, so no popup appears then.
        if (getActivity() != null) {
            displayErrorPopup(getActivity().getString(R.string.user_network_no_connection_alert_message));
        }
    }

    @Nullable
    @Override
    protected WebResourceResponse shouldHandleUrl(String url) {
        // Returns null for every URL, so this screen never supplies its own response.
        return null;
    }
}
