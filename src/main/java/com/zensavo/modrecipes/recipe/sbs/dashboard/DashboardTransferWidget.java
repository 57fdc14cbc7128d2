/*
 * Frame layout that shows a binary transfer in the dashboard: a circular progress bar tinted with
 * the accent colour, a percentage text, a description and a state icon. setBinaryTransferProgress
 * updates the ring, percentage and description while the transfer runs. setBinaryTransferSuccess
 * swaps the percentage for the state icon, sets the ring to 100 and starts the icon's animation.
 */
package com.zensavo.modrecipes.recipe.sbs.dashboard;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.modrecipes.R;

/**
 * Binary transfer displayed in Dashboard
 */
public class DashboardTransferWidget extends FrameLayout {

    /**
     * Percentage text, visible while progress is reported and hidden on success.
     */
    private TextView mTvTransferBinaryProgress;
    private TextView mTvTransferBinaryDescription;
    private ProgressBar mPgTransferBinaryProgress;
    /**
     * State icon, hidden during progress and shown on success; its drawable is cast to Animatable
     * there, so the layout must give it an animatable drawable.
     */
    private ImageView mIvTransferBinaryState;

    public DashboardTransferWidget(Context context) {
        super(context);

        // Inflate views
        initView();
    }

    public DashboardTransferWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Inflate views
        initView();
    }

    public DashboardTransferWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflate views
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DashboardTransferWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Inflate views
        initView();
    }

    /**
     * Init view, inflate & fill views
     */
    private void initView() {
        View inflatedView = inflate(getContext(), R.layout.view_dashboard_transfer_widget, null);

        mTvTransferBinaryProgress = inflatedView.findViewById(R.id.tv_dashboard_transfer_widget_progress);
        mTvTransferBinaryDescription = inflatedView.findViewById(R.id.tv_dashboard_transfer_widget_description);
        mPgTransferBinaryProgress = inflatedView.findViewById(R.id.pg_dashboard_transfer_widget_progress);
        mIvTransferBinaryState = inflatedView.findViewById(R.id.iv_dashboard_transfer_widget_progress);
        // Replaces the bar's progress drawable with the circular drawable tinted from the theme's
        // accent attribute.
        mPgTransferBinaryProgress.setProgressDrawable(CharteUtils.getTintedDrawable(getContext(), R.drawable.view_circular_progress, R.attr.gs_accent_color_main));

        addView(inflatedView);
    }

    /**
     * Set binary transfer progression (during transmission)
     *
     * @param progress     Progress of current binary transfer
     * @param transferType Type of binary transfer
     */
    public void setBinaryTransferProgress(int progress, TRANSFER_TYPE transferType) {
        // A value of 0 or below is ignored and leaves the widget unchanged; a value of 42 shows
        // "42%", sets the bar to 42 and hides the state icon.
        if (progress > 0) {
            mTvTransferBinaryProgress.setVisibility(VISIBLE);
            mIvTransferBinaryState.setVisibility(GONE);
            mTvTransferBinaryProgress.setText(progress + "%");
            mPgTransferBinaryProgress.setProgress(progress);

            // PACK picks the pack message; RECIPE and any other value pick the recipe message.
            switch (transferType) {
                case PACK:
                    mTvTransferBinaryDescription.setText(R.string.recipes_dashboardcontainer_binarytransfer_in_progress_pack);
                    break;
                case RECIPE:
                default:
                    mTvTransferBinaryDescription.setText(R.string.recipes_dashboardcontainer_binarytransfer_in_progress_recipe);
                    break;
            }
        }
    }

    /**
     * Show success animation at end of binary transfer
     */
    public void setBinaryTransferSuccess() {
        mTvTransferBinaryProgress.setVisibility(GONE);
        mIvTransferBinaryState.setVisibility(VISIBLE);

        // The bar is set to 100 whatever value was last reported.
        mPgTransferBinaryProgress.setProgress(100);
        mTvTransferBinaryDescription.setText(R.string.recipes_dashboardcontainer_binarytransfer_success);

        ((Animatable) mIvTransferBinaryState.getDrawable()).start();
    }

    /**
     * Enum for binary transfer type
     */
    public enum TRANSFER_TYPE {
        /**
         * Chooses which in-progress description setBinaryTransferProgress shows.
         */
        RECIPE,
        PACK
    }

}
