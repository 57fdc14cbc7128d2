package com.zensavo.cookeat.onboarding;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zensavo.cookeat.configuration.service.ConfigurationManager;
import com.zensavo.cookeat.splashscreen.BrandHelper;
import com.zensavo.modrecipes.core.Preconditions;
import com.orhanobut.hawk.Hawk;

/**
 * Presenter of the OnBoarding
 */
public class OnBoardingPresenter implements OnBoardingContract.Presenter {

    private OnBoardingContract.View mView;

    /**
     * Builds an OnBoarding Presenter getting the associated view
     * @param view the view of this presenter
     */
    public OnBoardingPresenter(@NonNull OnBoardingContract.View view) {
        // A null view fails immediately. The presenter then registers itself on the view.
        mView = Preconditions.checkNotNull(view, "onBoardingView cannot be null!");
        mView.setPresenter(this);
    }

    @Override
    public void finish() {
        mView.finish();
    }

    /**
     * The onboarding flag is saved on every start, even when the view is inactive, but only once
     * Hawk has been built.
     */
    @Override
    public void start() {

        if(mView.isActive()) {
            mView.displayContent();

            //Retrieves the brand Logo
            String brand = ConfigurationManager.getInstance().getBrand();

            // A null or empty brand leaves the logo as laid out.
            if (!TextUtils.isEmpty(brand)) {
                mView.displayBrandLogo(BrandHelper.getBrandLogo(brand));
            }

        }

        //Annotate that the OnBoarding has been displayed
        if (Hawk.isBuilt())
            Hawk.put("ONBOARDING_DISPLAYED", true);
    }


}
