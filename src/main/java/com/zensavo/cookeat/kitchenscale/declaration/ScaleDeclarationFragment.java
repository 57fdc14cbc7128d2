/*
 * Displays the scale declaration screen and forwards its two button clicks to the presenter, which
 * drives the screen back through the view methods. The presenter must be set before the fragment
 * resumes or a button is clicked, because both use it without a null check, and each onResume
 * restarts it. isActive reports whether the fragment is attached, and the presenter checks it
 * before touching the views.
 */
package com.zensavo.cookeat.kitchenscale.declaration;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zensavo.cookeat.R;

import timber.log.Timber;

/**
 * Fragment class for the scale declaration.
 */
public class ScaleDeclarationFragment extends Fragment implements ScaleDeclarationContract.View {

    private ScaleDeclarationContract.Presenter mPresenter;
    private Button mBtnDeclareScale;
    private Button mBtnMoreInfo;

    public static ScaleDeclarationFragment newInstance() {
        return new ScaleDeclarationFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scale_declaration, container, false);

        setupToolbar((Toolbar) view.findViewById(R.id.tb_scale_declaration));

        mBtnDeclareScale = (Button) view.findViewById(R.id.bt_declare_scale);
        // The click handlers read mPresenter at click time, so a presenter set after view creation
        // is still used.
        mBtnDeclareScale.setOnClickListener(v -> mPresenter.declareScale());

        mBtnMoreInfo = (Button) view.findViewById(R.id.bt_more_info);
        mBtnMoreInfo.setOnClickListener(v -> mPresenter.discoverScale());
        // Starts hidden until the presenter reports a non-empty more-info URL. INVISIBLE keeps the
        // button's layout space.
        mBtnMoreInfo.setVisibility(View.INVISIBLE);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.start();
    }

    private void setupToolbar(Toolbar toolbar) {
        if (getActivity() == null) {
            return;
        }
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_clear_white);
        toolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());
    }

    /**
     * Show or hide and enable or disable the discover scale button.
     *
     * @param canDiscoverScale Set true to show the button; false to hide it.
     * @param enable           Set true to enable the button; false to disable it.
     */
    @Override
    public void showDiscoverScaleButton(boolean canDiscoverScale, boolean enable) {
        mBtnMoreInfo.setVisibility(canDiscoverScale ? View.VISIBLE : View.INVISIBLE);
        mBtnMoreInfo.setEnabled(enable);
    }

    @Override
    public void enableDeclareScaleButton(boolean enable) {
        mBtnDeclareScale.setEnabled(enable);
    }

    @Override
    public void showDiscoverScaleScreen(String moreInfoUrl) {
        // Opens the URL in any app that handles ACTION_VIEW. If no such app is installed, the
        // failure is logged and the screen stays as it is.
        Intent intentBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(moreInfoUrl));
        try {
            startActivity(intentBrowser);
        } catch (ActivityNotFoundException e) {
            Timber.e(e, "Unable to show more info for url=%s", moreInfoUrl);
        }
    }

    /**
     * Terminate screen on declare scale success.
     */
    @Override
    public void showDeclareScaleSuccess() {
        // Finishing the host activity is the whole of the success handling.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void setPresenter(ScaleDeclarationContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // True only while the fragment is attached to an activity, so presenter callbacks that
        // arrive after detachment are ignored.
        return isAdded();
    }
}
