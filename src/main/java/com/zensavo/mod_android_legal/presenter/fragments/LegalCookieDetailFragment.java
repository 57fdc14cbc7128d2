/*
 * Shows the cookie authorizations as a list of switches, loading them from LegalApi and letting
 * the user toggle each one. onCreateView builds the RecyclerView with its adapter, onViewCreated
 * starts the cookie query with this fragment as callback, and onQuerySuccess hands the results to
 * the adapter. Switch flips come back through onStateChanged, which persists the one changed
 * cookie and then informs the registered dialog callback. The fragment also supplies the page-load
 * event and event collector used for tracking. The dialog subclass overrides the query and flip
 * handlers to collect states instead.
 */
package com.zensavo.mod_android_legal.presenter.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.gsmodeventcollector.ui.GSTrackablePageLoadDialogFragment;
import com.zensavo.mod_android_legal.R;
import com.zensavo.mod_android_legal.Utils.LegalConstants;
import com.zensavo.mod_android_legal.api.LegalApi;
import com.zensavo.mod_android_legal.api.beans.AuthorizationObject;
import com.zensavo.mod_android_legal.objects.EnumContentType;
import com.zensavo.mod_android_legal.presenter.adapter.AuthorizationAdapter;
import com.zensavo.modcore.GSQueryException;
import com.zensavo.modcore.callback.GSQueryCallback;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LegalCookieDetailFragment extends GSTrackablePageLoadDialogFragment implements GSQueryCallback<AuthorizationObject>, AuthorizationAdapter.AuthorizationAdapterListener {

	public static final String TAG = "LegalCookieDetailFragment";
	/**
	 * Argument keys filled by the factories here and in the dialog subclass.
	 */
	protected static final String EXTRA_CONTENT_TYPE = "EXTRA_CONTENT_TYPE";
	protected static final String EXTRA_CONTENT_TYPE_LIST = "EXTRA_CONTENT_TYPE_LIST";

	/**
	 * Created in onCreateView. onQuerySuccess depends on it existing, which holds because the
	 * query only starts in onViewCreated.
	 */
	protected AuthorizationAdapter mAuthorizationAdapter;

	public static LegalCookieDetailFragment newInstance() {
		LegalCookieDetailFragment fragment = new LegalCookieDetailFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	public static LegalCookieDetailFragment newInstance(EnumContentType enumContentsType) {
		LegalCookieDetailFragment fragment = new LegalCookieDetailFragment();
		Bundle args = new Bundle();
		args.putParcelable(EXTRA_CONTENT_TYPE, enumContentsType);
		fragment.setArguments(args);
		return fragment;
	}

	public static LegalCookieDetailFragment newInstance(List<EnumContentType> enumContentsList) {
		LegalCookieDetailFragment fragment = new LegalCookieDetailFragment();
		Bundle args = new Bundle();
		args.putParcelableArrayList(EXTRA_CONTENT_TYPE_LIST, (ArrayList) enumContentsList);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_legal_content_type_detail, container, false);
		RecyclerView authorizationRecyclerView = (RecyclerView) view.findViewById(R.id.rv_fragment_legal_detail_authorization_container);
		ScrollView scrollView = (ScrollView) view.findViewById(R.id.sv_fragment_legal);
		// Vertical scrolling is switched off in the layout manager so that drag gestures go to the
		// enclosing ScrollView and not to the list.
		LinearLayoutManager authorizationRecyclerViewLayoutManager = new LinearLayoutManager(getContext()) {
			/**
			 * Disable vertical scrolling since it is handled by the scrollview of the fragment
			 * @return false
			 */
			@Override
			public boolean canScrollVertically() {
				return false;
			}

			/**
			 * Disable smooth scrollbar since it is handled by the scrollview of the fragment
			 * @return false
			 */
			@Override
			public boolean isSmoothScrollbarEnabled() {
				return false;
			}
		};

        // With FOCUS_BEFORE_DESCENDANTS, the ScrollView takes focus ahead of its children, so a
        // row view is not focused first when the page appears.
        scrollView.setFocusableInTouchMode(true);
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

		authorizationRecyclerView.setLayoutManager(authorizationRecyclerViewLayoutManager);
		// disable nested scrolling since it is handled by the scrollview of the fragment
		authorizationRecyclerView.setNestedScrollingEnabled(false);
		mAuthorizationAdapter = new AuthorizationAdapter();
		// The fragment itself receives switch flips, so a subclass that overrides onStateChanged
		// changes what a flip does.
		mAuthorizationAdapter.setAuthorizationAdapterListener(this);
		authorizationRecyclerView.setAdapter(mAuthorizationAdapter);

		return view;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Started here, not in onCreateView, so the adapter already exists when results arrive.
		// Results and errors come back through onQuerySuccess and onQueryFail.
		LegalApi.getInstance().getCookies(this);
	}

	@Override
	public void onQuerySuccess(RealmResults<AuthorizationObject> results) {
		// The RealmResults are handed over as the adapter's list, so rows read their entries
		// directly from them.
		mAuthorizationAdapter.setAuthorizationContents(results);
	}

	@Override
	public void onQueryFail(GSQueryException exception) {
		// Failures are only logged at verbose level. The list keeps its previous contents, which
		// are empty on first load.
		Log.v(LegalConstants.TAG, exception.toString());
	}

	@Override
	public void onStateChanged(AuthorizationObject authorizationObject, boolean isActivated) {
		// Update cookies in persistence layer
		LegalApi legalApi = LegalApi.getInstance();
		// The change is saved for this one cookie right away, before the callback is told.
		legalApi.saveCookiesState(authorizationObject.getId(), isActivated);

		// Inform with callback
		if (legalApi.getLegalDialogCallback() != null) {
			// The callback receives a map with only the changed cookie's id as key, not the full
			// set of states.
			Map<String, Boolean> mapCookieStates = new HashMap<>();
			mapCookieStates.put(authorizationObject.getId(), authorizationObject.getAppState());
			legalApi.getLegalDialogCallback().onUserChangeCookiesStates(getActivity(), mapCookieStates);
		}
	}

	@Nullable
	@Override
	public GSPageLoadEvent createPageLoadEvent() {
		// Get page view information
		return new GSPageLoadEvent("ACCOUNT", "Account_Legal_Content");
	}

	@Nullable
	@Override
	public GSEventCollector getEventCollector() {
		// Tracking uses whatever event collector the module configuration holds, and the @Nullable
		// return allows that to be null.
		return LegalApi.getInstance().getModuleConfiguration().getEventCollector();
	}
}
