/*
 * Standalone fragment that shows one content type as a title, an HTML-formatted message and a
 * switch, built from the arguments packed by newInstance. onCreateView reads those arguments into
 * fields and fills the views. Only then does it register itself as the switch listener, so each
 * later flip is saved through LegalApi for the stored content type id.
 */
package com.zensavo.mod_android_legal.presenter.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zensavo.mod_android_legal.R;
import com.zensavo.mod_android_legal.api.LegalApi;

public class LegalContentTypeFragmentWidget extends Fragment implements CompoundButton.OnCheckedChangeListener {

	private static final String EXTRA_CONTENT_TYPE_ID = "EXTRA_CONTENT_TYPE_ID";
	private static final String EXTRA_CONTENT_TYPE_TITLE = "EXTRA_CONTENT_TYPE_TITLE";
	private static final String EXTRA_CONTENT_TYPE_MSG = "EXTRA_CONTENT_TYPE_MSG";
	private static final String EXTRA_CONTENT_TYPE_ACTIVATED = "EXTRA_CONTENT_TYPE_ACTIVATED";

	/**
	 * These defaults stay only when the fragment has no arguments. If a Bundle lacks one of the
	 * keys, getString returns null instead.
	 */
	private String contentTypeId = "";
	private String title = "";
	private String msg = "";
	private boolean isActivated = false;

	public static LegalContentTypeFragmentWidget newInstance(String contentTypeID, String title, String message, boolean isActivated) {
		LegalContentTypeFragmentWidget legalDetail = new LegalContentTypeFragmentWidget();
		Bundle options = new Bundle();
		options.putString(EXTRA_CONTENT_TYPE_ID, contentTypeID);
		options.putString(EXTRA_CONTENT_TYPE_TITLE, title);
		options.putString(EXTRA_CONTENT_TYPE_MSG, message);
		options.putBoolean(EXTRA_CONTENT_TYPE_ACTIVATED, isActivated);
		legalDetail.setArguments(options);
		return legalDetail;
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
	Bundle savedInstanceState) {
		// Inflates the same row layout that AuthorizationAdapter uses, so the view ids below match
		// it.
		View view = inflater.inflate(R.layout.fragment_legal_widget_content_type, container, false);

		if (getArguments() != null) {
			contentTypeId = getArguments().getString(EXTRA_CONTENT_TYPE_ID);
			title = getArguments().getString(EXTRA_CONTENT_TYPE_TITLE);
			msg = getArguments().getString(EXTRA_CONTENT_TYPE_MSG);
			isActivated = getArguments().getBoolean(EXTRA_CONTENT_TYPE_ACTIVATED);
		}

		TextView tvTitle = (TextView) view.findViewById(R.id.tv_widget_content_type_head_title);
		TextView tvMsg = (TextView) view.findViewById(R.id.tv_widget_content_type_body);
		SwitchCompat swActivate = (SwitchCompat) view.findViewById(R.id.sw_widget_content_type_head_switch);

		tvTitle.setText(title);
		// The message is parsed as HTML so its markup is rendered, while the title is set as plain
		// text.
		tvMsg.setText(Html.fromHtml(msg));
		swActivate.setChecked(isActivated);
		// Registering after setChecked keeps the initial state from triggering a save.
		swActivate.setOnCheckedChangeListener(this);

		return view;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Each flip immediately persists the new state for this single id, with no confirm step.
		LegalApi.getInstance().saveCookiesState(contentTypeId, isChecked);
	}
}
