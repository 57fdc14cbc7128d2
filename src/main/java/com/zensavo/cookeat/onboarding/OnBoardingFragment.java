/*
 * Shows the onboarding content and closes the host activity when the user taps next. onCreate
 * gives the fragment its presenter, and onResume calls the presenter's start, which fills the
 * appliance label and logo through displayContent and displayBrandLogo. The next button goes
 * through the presenter back to finish, which sets the activity result and closes the activity.
 */
package com.zensavo.cookeat.onboarding;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.configuration.service.ConfigurationManager;
import com.zensavo.gsmodappliance.util.DomainUtils;

public class OnBoardingFragment extends Fragment implements OnBoardingContract.View {

    /**
     * Replaced by any later setPresenter call; onResume and the next button use whichever
     * presenter was set last.
     */
    private OnBoardingContract.Presenter mPresenter;
    private TextView mTvAppliance;
    private ImageView mIvLogo;

    public static OnBoardingFragment newInstance() {
        return new OnBoardingFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Create the presenter
        mPresenter = new OnBoardingPresenter(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(
                R.layout.fragment_onboarding, container, false);

        mTvAppliance = (TextView) view.findViewById(R.id.tv_onboarding_appliance);
        Button btnNext = (Button) view.findViewById(R.id.bt_onboarding_next);
        mIvLogo = (ImageView) view.findViewById(R.id.iv_onboarding_logo);

        // The click is routed through the presenter rather than calling finish directly, keeping
        // navigation decisions in the presenter.
        btnNext.setOnClickListener(v -> mPresenter.finish());

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the label and logo are refreshed each time the screen comes
        // back.
        mPresenter.start();
    }

    @Override
    public void setPresenter(OnBoardingContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // The presenter checks this before touching views, so no content is written while the
        // fragment is detached.
        return isAdded();
    }

    @Override
    public void finish() {
        // The result code is set before finishing, so the starting activity receives it in
        // onActivityResult.
        getActivity().setResult(OnBoardingActivity.REQUEST_ONBOARDING_OK);
        getActivity().finish();
    }

    @Override
    public void displayContent() {
        // Retrieves and apply the resources to the OnBoarding Fragment
        // Retrieves the name of the Domain used
        String domain = ConfigurationManager.getInstance().getCurrentDomainName();
        // DomainUtils maps the configured domain name to a string resource, which is inserted into
        // the appliance label.
        mTvAppliance.setText(getContext().getResources().getString(R.string.common_onboarding_appliance_label,
                getContext().getResources().getString(DomainUtils.getDomainName(domain))));
    }

    @Override
    public void displayBrandLogo(@DrawableRes int brandLogoId) {
        mIvLogo.setImageResource(brandLogoId);
    }
}
