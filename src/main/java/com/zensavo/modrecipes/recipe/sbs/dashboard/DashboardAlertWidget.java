/*
 * A FrameLayout that inflates the error widget layout and shows an alert's description and icon.
 * Each constructor calls initView, so the text and icon views exist before setAlert. setAlert
 * first sets the text color from the accent flag, then picks a string and icon for the alert type.
 * Custom alert types take their text and icon from the caller. ALERT_TYPE also records whether an
 * alert is sticky, meaning AbsDashboardContainer keeps it across a pause.
 */
package com.zensavo.modrecipes.recipe.sbs.dashboard;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.modrecipes.R;

public class DashboardAlertWidget extends FrameLayout {

    private TextView mTvErrorDescription;
    private ImageView mIvErrorIcon;

    public DashboardAlertWidget(Context context) {
        super(context);
        initView();
    }

    public DashboardAlertWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DashboardAlertWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DashboardAlertWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView(){
        // Inflated with no parent and then added, so the layout's root sits inside this
        // FrameLayout.
        View mView = inflate(getContext(), R.layout.view_dashboard_error_widget, null);
        mTvErrorDescription = (TextView)mView.findViewById(R.id.tv_dashboard_error_widget_description);
        mIvErrorIcon = (ImageView) mView.findViewById(R.id.iv_dashboard_error_widget_icon);
        addView(mView);
    }

    public void setAlert(ALERT_TYPE pAlertType, String pApplianceName, @Nullable String pCustomMessage, @DrawableRes int pCustomAlertResId,boolean pCustomAlertAccentColorEnable) {
        // The color is set before the switch, so it applies to every alert type, not just custom
        // ones.
        if(pCustomAlertAccentColorEnable){
            mTvErrorDescription.setTextColor(CharteUtils.getColor(mTvErrorDescription.getContext(),R.attr.gs_accent_color_main));
        }else{
            mTvErrorDescription.setTextColor(CharteUtils.getColor(mTvErrorDescription.getContext(),R.attr.gs_content_color_main));
        }
        switch (pAlertType){
            case TRANSFER_FAIL:
                mTvErrorDescription.setText(R.string.recipes_dashboardcontainer_binarytransfer_fail_android);
                mIvErrorIcon.setImageResource(R.drawable.ic_alerte);
                break;
            case BINARY_MISSING:
                mTvErrorDescription.setText(R.string.recipes_dashboardcontainer_binarytransfer_no_binary_android);
                mIvErrorIcon.setImageResource(R.drawable.ic_alerte);
                break;
            case BUSY:
                // Types that format with pApplianceName include it in the message. Those without a
                // placeholder, such as TRANSFER_FAIL, use the fixed string resource.
                mTvErrorDescription.setText(mTvErrorDescription.getContext().getString(R.string.recipes_dashboardcontainer_error_appliance_busy_android, pApplianceName));
                mIvErrorIcon.setImageResource(R.drawable.ic_alerte);
                break;
            case MEMORY_FULL:
                mTvErrorDescription.setText(mTvErrorDescription.getContext().getString(R.string.recipes_dashboardcontainer_error_appliance_memory_full_android, pApplianceName));
                mIvErrorIcon.setImageResource(R.drawable.ic_alerte);
                break;
            case RECIPE_NOT_AVAILABLE:
                mTvErrorDescription.setText(R.string.recipes_dashboardcontainer_error_recipe_not_available_android);
                mIvErrorIcon.setImageResource(R.drawable.ic_alerte);
                break;
            case STEP_DESCRIPTION_NOT_AVAILABLE:
                mTvErrorDescription.setText(R.string.recipes_dashboardcontainer_error_step_description_not_available_android);
                // This is the only fixed type shown with the info icon rather than the alert icon.
                mIvErrorIcon.setImageResource(R.drawable.ic_infos);
                break;
            case OBSOLETE_RECIPE:
                mTvErrorDescription.setText(mTvErrorDescription.getContext().getString(R.string.recipes_dashboardcontainer_error_obsolete_recipe_android, pApplianceName));
                mIvErrorIcon.setImageResource(R.drawable.ic_alerte);
                break;
            case OBSOLETE_PACK:
                mTvErrorDescription.setText(mTvErrorDescription.getContext().getString(R.string.recipes_dashboardcontainer_error_obsolete_library_android, pApplianceName));
                mIvErrorIcon.setImageResource(R.drawable.ic_alerte);
                break;
            case LANG_MISSING:
                mTvErrorDescription.setText(mTvErrorDescription.getContext().getString(R.string.recipes_dashboardcontainer_error_missing_language_android, pApplianceName));
                mIvErrorIcon.setImageResource(R.drawable.ic_alerte);
                break;
            case LANG_INCOMPATIBLE:
                mTvErrorDescription.setText(mTvErrorDescription.getContext().getString(R.string.recipes_dashboardcontainer_error_incompatible_language_android, pApplianceName));
                mIvErrorIcon.setImageResource(R.drawable.ic_alerte);
                break;
            case ASK_STOP_RECIPE:
                mTvErrorDescription.setText(mTvErrorDescription.getContext().getString(R.string.recipes_dashboardcontainer_error_recipe_stopped_android, pApplianceName));
                mIvErrorIcon.setImageResource(R.drawable.ic_alerte);
                break;
            case GENERIC_ERROR:
                mTvErrorDescription.setText(mTvErrorDescription.getContext().getString(R.string.recipes_dashboardcontainer_error_defect_android, pApplianceName));
                mIvErrorIcon.setImageResource(R.drawable.ic_alerte);
                break;
            case CUSTOM_ALERT:
            case CUSTOM_STICKY_ALERT:
                // An empty or null custom message leaves whatever text was shown before.
                if (!TextUtils.isEmpty(pCustomMessage)) {
                    mTvErrorDescription.setText(pCustomMessage);
                }
                try{
                    // getResourceName throws NotFoundException for an id with no resource, such as
                    // the -1 passed for non-custom alerts. In that case the previous icon is kept
                    // instead of being replaced.
                    getResources().getResourceName(pCustomAlertResId);
                    mIvErrorIcon.setImageResource(pCustomAlertResId);
                }catch (Resources.NotFoundException e) {
                    //No resource associated with ID
                }
                break;
            default:
                mTvErrorDescription.setText(R.string.recipes_dashboardcontainer_error_default_android);
                mIvErrorIcon.setImageResource(R.drawable.ic_alerte);
                break;
        }
    }

    public enum ALERT_TYPE {
        TRANSFER_FAIL(false),
        BINARY_MISSING(false),
        BUSY(false),
        MEMORY_FULL(false),
        RECIPE_NOT_AVAILABLE(false),
        STEP_DESCRIPTION_NOT_AVAILABLE(false),
        OBSOLETE_RECIPE(false),
        OBSOLETE_PACK(false),
        LANG_INCOMPATIBLE(false),
        LANG_MISSING(false),
        ASK_STOP_RECIPE(false),
        CUSTOM_ALERT(false),
        GENERIC_ERROR(false),
        /**
         * Only this constant is sticky, so it alone survives AbsDashboardContainer.onPause.
         */
        CUSTOM_STICKY_ALERT(true);

        private boolean mStickyAlert;

        ALERT_TYPE(boolean pStickyAlert) {
            mStickyAlert = pStickyAlert;
        }

        public boolean isStickyAlert() {
            return mStickyAlert;
        }
    }
}
