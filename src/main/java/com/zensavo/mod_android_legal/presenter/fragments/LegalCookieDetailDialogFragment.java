package com.zensavo.mod_android_legal.presenter.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zensavo.mod_android_legal.R;
import com.zensavo.mod_android_legal.Utils.LegalConstants;
import com.zensavo.mod_android_legal.api.LegalApi;
import com.zensavo.mod_android_legal.api.beans.AuthorizationObject;
import com.zensavo.mod_android_legal.interfaces.LegalDialogCallback;
import com.zensavo.mod_android_legal.interfaces.LegalDialogDismissCallback;
import com.zensavo.mod_android_legal.objects.EnumContentType;
import com.zensavo.modcore.GSQueryException;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Dialog version of the cookie detail. It collects states in mCookieStates and saves them all on
 * validate, or on every change in DISPLAY_NO_TITLE_BAR mode.
 */
public class LegalCookieDetailDialogFragment extends LegalCookieDetailFragment {

    /**
     * Use this to determine if the cookie detail popup should be of type fullscreen
     */
    public static final int DISPLAY_FULLSCREEN_MODE = 1;
    /**
     * Use this to determine if the cookie detail popup should be of type normal
     */
    public static final int DISPLAY_NORMAL_MODE = 0;
	/**
	 * Use this to determine if the cookie detail popup has No Title Bar
	 */
	public static final int DISPLAY_NO_TITLE_BAR = 2;
	private static final String TAG = "LegalCookieDetailDialogFragment";
	private static final String EXTRA_DISPLAY_MODE = "EXTRA_DISPLAY_MODE";
	private static final String EXTRA_DEFAULT_BEHAVIOR = "EXTRA_DEFAULT_BEHAVIOR";

	/**
	 * Keyed by authorization id. It is seeded from the query results, then overwritten by toggles,
	 * and the last value written wins.
	 */
	private Map<String, Boolean> mCookieStates = new HashMap<>();

	/**
	 * True only for instances built by newInstanceDefaultBehavior. Otherwise validate saves
	 * nothing and does not dismiss.
	 */
	private boolean mDefaultBehavior;

	/**
	 * Show Cookie Detail FragmentDialog with the default behavior
	 *
	 * @param fragmentManager Fragment Manager
	 * @param displayMode     Display Mode Detail
	 */
	public static void show(FragmentManager fragmentManager, int displayMode) {
        // Always uses the default behavior, so validate saves and dismisses.
        newInstanceDefaultBehavior(displayMode).show(fragmentManager, TAG);
	}

	/**
	 * Create new instance of Cookie Detail DialogFragment
	 *
	 * @param displayMode DISPLAY_FULLSCREEN_MODE or DISPLAY_NORMAL_MODE
	 */
	public static LegalCookieDetailDialogFragment newInstance(int displayMode) {
		LegalCookieDetailDialogFragment legalDetail = new LegalCookieDetailDialogFragment();
		Bundle options = new Bundle();
		options.putInt(EXTRA_DISPLAY_MODE, displayMode);
		legalDetail.setArguments(options);
		return legalDetail;
	}

	/**
	 * Create new instance of Cookie Detail DialogFragment with a default close/validate behavior
	 * (dialog dismiss and call your callback)
	 *
	 * @param displayMode DISPLAY_FULLSCREEN_MODE or DISPLAY_NORMAL_MODE
	 */
	public static LegalCookieDetailDialogFragment newInstanceDefaultBehavior(int displayMode) {
		LegalCookieDetailDialogFragment legalDetail = new LegalCookieDetailDialogFragment();
		Bundle options = new Bundle();
		options.putBoolean(EXTRA_DEFAULT_BEHAVIOR, true);
		options.putInt(EXTRA_DISPLAY_MODE, displayMode);
		legalDetail.setArguments(options);
		return legalDetail;
	}

	/**
	 * Create new instance of Cookie Detail DialogFragment
	 *
	 * @param displayMode      DISPLAY_FULLSCREEN_MODE or DISPLAY_NORMAL_MODE
	 * @param enumContentsType Default Cookie set on the page
	 */
	public static LegalCookieDetailDialogFragment newInstance(int displayMode, EnumContentType enumContentsType) {
		LegalCookieDetailDialogFragment legalDetail = new LegalCookieDetailDialogFragment();
		Bundle options = new Bundle();
		options.putParcelable(EXTRA_CONTENT_TYPE, enumContentsType);
		options.putInt(EXTRA_DISPLAY_MODE, displayMode);
		legalDetail.setArguments(options);
		return legalDetail;
	}

	/**
	 * Create new instance of Cookie Detail DialogFragment
	 *
	 * @param enumContentsList List of default cookie sets on the page
	 */
	public static LegalCookieDetailDialogFragment newInstance(List<EnumContentType> enumContentsList) {
		LegalCookieDetailDialogFragment legalDetail = new LegalCookieDetailDialogFragment();
		Bundle options = new Bundle();
		// The cast requires the caller to pass an ArrayList. Any other List type fails with a
		// ClassCastException.
		options.putParcelableArrayList(EXTRA_CONTENT_TYPE_LIST, (ArrayList) enumContentsList);
		legalDetail.setArguments(options);
		// No display mode is stored, so it reads as DISPLAY_NORMAL_MODE and the title bar is
		// shown.
		return legalDetail;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mDefaultBehavior = getArguments().getBoolean(EXTRA_DEFAULT_BEHAVIOR);
		}
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		LinearLayout legalFragmentLayout = (LinearLayout) super.onCreateView(inflater, container, savedInstanceState);
		// Only DISPLAY_NO_TITLE_BAR skips the bar. Both the normal and fullscreen modes get the
		// validate bar, placed at index 0 on top.
		if (getArguments() != null && getArguments().getInt(EXTRA_DISPLAY_MODE, DISPLAY_NORMAL_MODE) != DISPLAY_NO_TITLE_BAR) {
            View viewSubView = inflater.inflate(R.layout.subview_title_bar_validation, container, false);
            if (legalFragmentLayout != null) {
                legalFragmentLayout.addView(viewSubView, 0);
            }
            initBtnValidated(legalFragmentLayout);
        }
		return legalFragmentLayout;
	}

	/**
	 * On validate, the order is save and dismiss first, then the states callback, then the dismiss
	 * callback. Callbacks therefore see states that are already saved.
	 */
	private void initBtnValidated(final LinearLayout legalFragmentLayout) {
        if (legalFragmentLayout != null) {
            Button btnValidate = (Button) legalFragmentLayout.findViewById(R.id.bt_fragment_legal_detail_validate);

            if (btnValidate != null) {
                btnValidate.setOnClickListener(v -> {
                    // Default behaviour = dismiss dialog + save cookies preference
					if (mDefaultBehavior) {
						// The whole map is saved, including untouched entries seeded from the
						// query, not only the changed ones.
						getLegalApi().saveCookiesState(mCookieStates);
						dismiss();
					}

					// Whatever will be the saved cookies, we notify to the delivered callback which cookie value
					// the user set (accepted / refused) by validating the page
					LegalDialogCallback legalDialogCallback = getLegalApi().getLegalDialogCallback();
					if (legalDialogCallback != null) {
						legalDialogCallback.onUserChangeCookiesStates(getActivity(), mCookieStates);
					}

					// On last, we notify the page is dismissed
					LegalDialogDismissCallback legalDialogDismissCallback = getLegalApi().getLegalDialogDismissCallback();
					if (legalDialogDismissCallback != null) {
						legalDialogDismissCallback.onUserDismissDialog();
					}
				});
            }
        }
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// setStyle must run before super.onCreateDialog, which builds the dialog with the theme
		// set at that moment.
		if (getArguments() != null && getArguments().getInt(EXTRA_DISPLAY_MODE, DISPLAY_NORMAL_MODE) == DISPLAY_FULLSCREEN_MODE) {
			setStyle(STYLE_NORMAL, R.style.LegalDialogFragment);
		}

		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Back and outside taps do not close it. Validate is the way out.
		setCancelable(false);
		return dialog;
	}

	@Override
	public void onQuerySuccess(RealmResults<AuthorizationObject> results) {
		// The parent fills the adapter, and the map is then seeded so that validate saves a value
		// for every authorization.
		super.onQuerySuccess(results);

		// Save cookies states on querySuccess
		for (AuthorizationObject object : results) {
			mCookieStates.put(object.getId(), object.getAppState());
		}
	}

	@Override
	public void onQueryFail(GSQueryException exception) {
		Log.v(LegalConstants.TAG, exception.toString());
	}

	/**
	 * Replaces the parent's save of a single item. Outside DISPLAY_NO_TITLE_BAR, changes stay in
	 * memory until validate.
	 */
	@Override
	public void onStateChanged(AuthorizationObject authorizationObject, boolean isActivated) {
		// Save cookies states on cookie value changed
		mCookieStates.put(authorizationObject.getId(), isActivated);

		// This mode has no validate button, so every change saves the full map and notifies at
		// once. No dismiss callback is sent on this path.
		if (getArguments() != null && getArguments().getInt(EXTRA_DISPLAY_MODE, DISPLAY_NORMAL_MODE) == DISPLAY_NO_TITLE_BAR) {
            getLegalApi().saveCookiesState(mCookieStates);

            // Use callback to deliver which cookie value the user set (accepted / refused)
            LegalDialogCallback legalDialogCallback = getLegalApi().getLegalDialogCallback();
            if (legalDialogCallback != null) {
                legalDialogCallback.onUserChangeCookiesStates(getActivity(), mCookieStates);
            }
        }
	}

	private static LegalApi getLegalApi() {
		return LegalApi.getInstance();
	}
}
