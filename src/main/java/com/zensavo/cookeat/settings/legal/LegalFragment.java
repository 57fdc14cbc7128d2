/*
 * Shows one legal text in a WebView, or a no-content message when there is none, in one of two
 * modes fixed by its arguments. Built with a string, it renders that HTML as soon as its view
 * exists. Built with a content type, it syncs the legal module on every resume. It then queries
 * the stored content of that type, renders the first result's body and logs a page-load event. A
 * blocking progress dialog covers the wait only when the saved sync has expired, and it closes
 * when the query answers or the fragment pauses.
 */
package com.zensavo.cookeat.settings.legal;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zensavo.cookeat.R;
import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.mod_android_legal.Utils.PrefHelper;
import com.zensavo.mod_android_legal.api.LegalApi;
import com.zensavo.mod_android_legal.api.beans.LegalObject;
import com.zensavo.mod_android_legal.objects.EnumContentType;
import com.zensavo.modcore.GSQueryException;
import com.zensavo.modcore.callback.GSQueryCallback;
import com.zensavo.modcore.callback.GSSyncCallback;

import io.realm.RealmResults;

public class LegalFragment extends Fragment {

    private static final String EXTRA_DATA = "EXTRA_DATA";
    /**
     * Holds the type's ordinal. Its presence alone selects the fetching mode.
     */
    private static final String EXTRA_LEGAL_TYPE = "EXTRA_LEGAL_TYPE";

    private WebView mWebView;
    private TextView mTvNoContent;

    /**
     * True only when the arguments carry a content type. The view, resume and load steps all
     * branch on it.
     */
    private boolean mAutoLoading = false;
    private EnumContentType mContentType;
    private ProgressDialog mProgressDialog;

    public static LegalFragment newInstance(String extraData) {
        LegalFragment fragment = new LegalFragment();

        Bundle args = new Bundle();
        args.putString(EXTRA_DATA, extraData);
        fragment.setArguments(args);

        return fragment;
    }

    public static LegalFragment newInstance(EnumContentType legalType) {
        LegalFragment fragment = new LegalFragment();

        Bundle args = new Bundle();
        args.putInt(EXTRA_LEGAL_TYPE, legalType.ordinal());
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        if (args != null) {
            mAutoLoading = args.containsKey(EXTRA_LEGAL_TYPE);

            if (mAutoLoading) {
                // Reverses the ordinal stored by newInstance(EnumContentType).
                mContentType = EnumContentType.values()[args.getInt(EXTRA_LEGAL_TYPE)];
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_legal, container, false);

        mWebView = (WebView) view.findViewById(R.id.wv_legal_item);
        mTvNoContent = (TextView) view.findViewById(R.id.tv_legal_no_content);

        // In fetching mode the views stay as inflated until the query started in onResume answers.
        if (mAutoLoading) {
            return view;
        }

        String legalData = "";
        if (getArguments() != null) {
            legalData = getArguments().getString(EXTRA_DATA);
        }

        if (TextUtils.isEmpty(legalData)) {
            showNoContent();
        } else {
            showContent(legalData);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mAutoLoading) {
            return;
        }

        // The dialog is shown only when a fresh sync is due. Otherwise the sync still runs, but
        // without blocking the screen.
        if (PrefHelper.isSyncExpired()) {
            showProgressDialog(true);
        }

        // Success and failure both go on to the query, so content stored by an earlier sync still
        // shows when this sync fails.
        LegalApi.getInstance().sync(new GSSyncCallback() {
            @Override
            public void onSyncFinish() {
                loadFromApi();
            }

            @Override
            public void onSyncFail() {
                loadFromApi();
            }
        });
    }

    @Override
    public void onPause() {
        // Dismissing here keeps the non-cancelable dialog from outliving the visible fragment when
        // no answer has come yet.
        showProgressDialog(false);
        super.onPause();
    }

    private void loadFromApi() {
        LegalApi.getInstance().getContentType(mContentType, new GSQueryCallback<LegalObject>() {
            @Override
            public void onQuerySuccess(RealmResults<LegalObject> data) {
                // The answer may arrive after the fragment was detached, and in that case nothing
                // is done.
                if (!isAdded()) {
                    return;
                }
                String html = null;
                LegalObject contentObject = null;

                // Only the first result is used. An empty result or a null body leaves html null,
                // which leads to the no-content view.
                if (!data.isEmpty()) {
                    contentObject = data.first();

                    if (contentObject != null) {
                        html = contentObject.getBody();
                    }
                }

                showProgressDialog(false);

                if (TextUtils.isEmpty(html)) {
                    showNoContent();
                } else {
                    GSEventCollector eventCollector = LegalApi.getInstance().getModuleConfiguration().getEventCollector();
                    // The event collector may be null. Without one the page still shows, but
                    // nothing is logged.
                    if (eventCollector != null && contentObject != null) {
                        eventCollector.collectPageLoad(new GSPageLoadEvent(
                                "ACCOUNT",
                                "Account_Legal_Content",
                                contentObject.getId(),
                                contentObject.getTitle()));
                    }
                    showContent(html);
                }
            }

            @Override
            public void onQueryFail(GSQueryException exception) {
                if (!isAdded()) {
                    return;
                }
                showProgressDialog(false);
                showNoContent();
            }
        });
    }

    private void showContent(String htmlCode) {
        // Both views are null before onCreateView, so a call that early does nothing.
        if (mWebView == null || mTvNoContent == null) {
            return;
        }

        mWebView.setVisibility(View.VISIBLE);
        mTvNoContent.setVisibility(View.GONE);

        // The text is handed over as UTF-8 HTML, with no base URL and no history URL.
        mWebView.loadDataWithBaseURL(null, htmlCode, "text/html", "UTF-8", null);
    }

    private void showNoContent() {
        if (mWebView == null || mTvNoContent == null) {
            return;
        }

        mWebView.setVisibility(View.GONE);
        mTvNoContent.setVisibility(View.VISIBLE);
    }

    private void showProgressDialog(boolean isVisible) {
        if (isVisible) {
            // The dialog is created once and reused. Users cannot cancel it, so only a query
            // answer or onPause closes it.
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(getActivity());
                mProgressDialog.setMessage(getString(R.string.common_settings_legal_loading_message_android));
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mProgressDialog.setCancelable(false);
                mProgressDialog.setCanceledOnTouchOutside(false);
            }

            mProgressDialog.show();
        } else if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
