/*
 * Loads the kitchenware and its more-info link through the declaration data source and turns the
 * results into button states on the view. Each callback first checks that the view is still
 * active, so results that arrive after the screen goes away are dropped. The more-info URL is kept
 * in a field between start and a later discoverScale click, and start resets it each time it runs.
 */
package com.zensavo.cookeat.kitchenscale.declaration;

import android.support.annotation.NonNull;

import com.zensavo.cookeat.kitchenscale.declaration.repository.ScaleDeclarationDataSource;
import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.data.model.kitchenware.Kitchenware;

/**
 * Presenter class for the scale declaration.
 */
public class ScaleDeclarationPresenter implements ScaleDeclarationContract.Presenter {

    private ApplianceApi mApplianceApi;
    private ScaleDeclarationContract.View mView;
    private ScaleDeclarationDataSource mDataSource;
    private Kitchenware mKitchenware;
    private String mMoreInfoUrl;

    public ScaleDeclarationPresenter(ScaleDeclarationContract.View view, ApplianceApi applianceApi, ScaleDeclarationDataSource dataSource) {
        mView = view;
        mApplianceApi = applianceApi;
        mDataSource = dataSource;
    }

    @Override
    public void start() {
        // Cleared first, so a URL from an earlier start is not reused if the new lookup fails.
        mMoreInfoUrl = null;

        mDataSource.getKitchenware(null, new ScaleDeclarationDataSource.GetKitchenwareCallback() {
            @Override
            public void onKitchenwareLoaded(@NonNull Kitchenware kitchenware) {
                if (!mView.isActive()) {
                    return;
                }
                mKitchenware = kitchenware;

                // Declaring is enabled only when the loaded kitchenware has a key.
                mView.enableDeclareScaleButton(mKitchenware.getKey() != null);

                final String kitchenwareType = "PRO_COO";
                if (kitchenwareType == null) {
                    mView.showDiscoverScaleButton(false, false);
                    return;
                }

                mDataSource.getMoreInfoUri(kitchenwareType, new ScaleDeclarationDataSource.GetMoreInfoCallback() {
                    @Override
                    public void onMoreInfoLoaded(String moreInfoUrl) {
                        if (!mView.isActive()) {
                            return;
                        }
                        mMoreInfoUrl = moreInfoUrl;

                        // A null or empty URL hides the button but still leaves it enabled.
                        boolean showMoreInfo = moreInfoUrl != null && !moreInfoUrl.isEmpty();
                        mView.showDiscoverScaleButton(showMoreInfo, true);
                    }

                    @Override
                    public void onDataNotFound() {
                        if (!mView.isActive()) {
                            return;
                        }
                        mView.showDiscoverScaleButton(false, false);
                    }
                });
            }

            @Override
            public void onKitchenwareNotFound() {
                if (!mView.isActive()) {
                    return;
                }

                mView.enableDeclareScaleButton(false);
                mView.showDiscoverScaleButton(false, false);
            }
        });

        // Called right after the kitchenware is requested, whichever callback later fires.
        mDataSource.setScaleDeclarationState(true);
    }

    @Override
    public void discoverScale() {
        if (mView.isActive()) {
            mView.showDiscoverScaleScreen(mMoreInfoUrl);
            // Keeps the button visible but disabled after one use, until the next start enables it
            // again.
            mView.showDiscoverScaleButton(true, false);
        }
    }

    @Override
    public void declareScale() {
        // Declaring only closes the screen through the view; no data source call is made here.
        if (mView.isActive()) {
            mView.showDeclareScaleSuccess();
        }
    }
}
