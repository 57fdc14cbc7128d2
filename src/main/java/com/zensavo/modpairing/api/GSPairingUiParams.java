package com.zensavo.modpairing.api;

import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.zensavo.modpairing.api.beans.subview.AbsGSPairingAnimatedSubview;
import com.zensavo.modpairing.api.beans.subview.GSPairingSubview;
import com.zensavo.modpairing.ui.widgets.GSConnectionView;

public class GSPairingUiParams {

    /**
     * Pairing UI params.
     * Contains all parameters that can be customized on the Pairing UI.
     */

    private String mApplianceName;

    @StringRes
    private int mApplianceNameResId;

    private String mHelpPairingHtml;

    private String mDiscoverStepMessage;

    @StringRes
    private int mDiscoverStepMessageResId;

    private AbsGSPairingAnimatedSubview mDiscoverStepSubview;

    private String mApplianceActionStepMessage;

    @StringRes
    private int mApplianceActionStepMessageResId;

    /**
     * Stored as given, not copied, so later changes to the caller's array show through. It is null
     * unless a setter with arguments was used.
     */
    private Object[] mApplianceActionStepMessageResIdArgs;

    private AbsGSPairingAnimatedSubview mApplianceActionStepSubview;

    private String mCompleteStepMessage;

    @StringRes
    private int mCompleteStepMessageResId;

    private String mFailStepMessage;

    @StringRes
    private int mFailStepMessageResId;

    private String mCancelStepMessage;

    @StringRes
    private int mCancelStepMessageResId;

    private String mIncompatibleStepMessage;

    @StringRes
    private int mIncompatibleStepMessageResId;

    private GSPairingSubview<GSConnectionView> mProgressStepSubview;


    /**
     * Copies the builder's values at this moment. Later setter calls on the same builder do not
     * change this instance, except through the shared arguments array.
     */
    public GSPairingUiParams(Builder builder) {
        mApplianceName = builder.applianceName;
        mApplianceNameResId = builder.applianceNameResId;
        mHelpPairingHtml = builder.helpPairingHtml;
        mDiscoverStepMessage = builder.discoverStepMessage;
        mDiscoverStepMessageResId = builder.discoverStepMessageResId;
        mDiscoverStepSubview = builder.discoverStepSubview;
        mApplianceActionStepMessage = builder.applianceActionStepMessage;
        mApplianceActionStepMessageResId = builder.applianceActionStepMessageResId;
        mApplianceActionStepMessageResIdArgs = builder.applianceActionStepMessageResIdArgs;
        mApplianceActionStepSubview = builder.applianceActionStepSubview;
        mCompleteStepMessage = builder.completeStepMessage;
        mCompleteStepMessageResId = builder.completeStepMessageResId;
        mFailStepMessage = builder.failStepMessage;
        mFailStepMessageResId = builder.failStepMessageResId;
        mCancelStepMessage = builder.cancelStepMessage;
        mCancelStepMessageResId = builder.cancelStepMessageResId;
        mIncompatibleStepMessage = builder.incompatibleStepMessage;
        mIncompatibleStepMessageResId = builder.incompatibleStepMessageResId;
        mProgressStepSubview = builder.progressStepSubview;
    }

    public String getApplianceName() {
        return mApplianceName;
    }

    /**
     * 0 when setApplianceName(int) was never called.
     */
    public int getApplianceNameResId() {
        return mApplianceNameResId;
    }

    public String getHelpPairingHtml() {
        return mHelpPairingHtml;
    }

    public String getDiscoverStepMessage() {
        return mDiscoverStepMessage;
    }

    @StringRes
    public int getDiscoverStepMessageResId() {
        return mDiscoverStepMessageResId;
    }

    public AbsGSPairingAnimatedSubview getDiscoverStepSubview() {
        return mDiscoverStepSubview;
    }

    public String getApplianceActionStepMessage() {
        return mApplianceActionStepMessage;
    }

    @StringRes
    public int getApplianceActionStepMessageResId() {
        return mApplianceActionStepMessageResId;
    }

    /**
     * Null when no arguments were set. A varargs call with no arguments gives an empty array
     * instead.
     */
    @Nullable
    public Object[] getApplianceActionStepMessageResIdArgs() {
        return mApplianceActionStepMessageResIdArgs;
    }

    public AbsGSPairingAnimatedSubview getApplianceActionStepSubview() {
        return mApplianceActionStepSubview;
    }

    public String getCompleteStepMessage() {
        return mCompleteStepMessage;
    }

    @StringRes
    public int getCompleteStepMessageResId() {
        return mCompleteStepMessageResId;
    }

    public String getFailStepMessage() {
        return mFailStepMessage;
    }

    @StringRes
    public int getFailStepMessageResId() {
        return mFailStepMessageResId;
    }

    public String getCancelStepMessage() {
        return mCancelStepMessage;
    }

    @StringRes
    public int getCancelStepMessageResId() {
        return mCancelStepMessageResId;
    }

    @StringRes
    public int getIncompatibleStepMessageResId() {
        return mIncompatibleStepMessageResId;
    }

    public String getIncompatibleStepMessage() {
        return mIncompatibleStepMessage;
    }

    public GSPairingSubview<GSConnectionView> getProgressStepSubview() {
        return mProgressStepSubview;
    }

    /**
     * Build the correct parameters for the Pairing UI.
     */
    public static class Builder {

        /**
         * Each field mirrors a field of the outer class. A new option needs a field here, a
         * setter, a copy in the outer constructor and a getter.
         */
        private String applianceName;

        @StringRes
        private int applianceNameResId;

        private String helpPairingHtml;

        private String discoverStepMessage;

        @StringRes
        private int discoverStepMessageResId;

        private AbsGSPairingAnimatedSubview discoverStepSubview;

        private String applianceActionStepMessage;

        @StringRes
        private int applianceActionStepMessageResId;

        private Object[] applianceActionStepMessageResIdArgs;

        private AbsGSPairingAnimatedSubview applianceActionStepSubview;

        private String completeStepMessage;

        @StringRes
        private int completeStepMessageResId;

        private String failStepMessage;

        @StringRes
        private int failStepMessageResId;

        private String cancelStepMessage;

        @StringRes
        private int cancelStepMessageResId;

        private String incompatibleStepMessage;

        @StringRes
        private int incompatibleStepMessageResId;

        private GSPairingSubview<GSConnectionView> progressStepSubview;

        public Builder() {
        }

        /**
         * Set the appliance name string.
         *
         * @param name appliance name
         * @return the same {@link GSPairingUiParams.Builder}
         */
        public Builder setApplianceName(String name) {
            // The string and id overloads write separate fields, so setting one never clears the
            // other. Both may end up set.
            this.applianceName = name;
            return this;
        }

        /**
         * Set resource id of the appliance name
         *
         * @param resId
         * @return the same {@link GSPairingUiParams.Builder}
         */
        public Builder setApplianceName(@StringRes int resId) {
            this.applianceNameResId = resId;
            return this;
        }

        /**
         * Set the html data for the help button.
         *
         * @param url help pairing html data
         * @return the same {@link GSPairingUiParams.Builder}
         */
        public Builder setHelpPairingData(String url) {
            // The value is kept as helpPairingHtml and returned by getHelpPairingHtml.
            this.helpPairingHtml = url;
            return this;
        }

        /**
         * Message for the discover step.
         * @param message
         * @return the same {@link GSPairingUiParams.Builder}
         */
        public Builder setDiscoverStepMessage(String message) {
            this.discoverStepMessage = message;
            return this;
        }

        /**
         * Message resId for the discover step
         * @param resId
         * @return the same {@link GSPairingUiParams.Builder}
         */
        public Builder setDiscoverStepMessage(@StringRes int resId) {
            this.discoverStepMessageResId = resId;
            return this;
        }

        /**
         * Set up subview for the discover step
         * @param view
         * @return the same {@link GSPairingUiParams.Builder}
         */
        public Builder setDiscoverStepSubview(AbsGSPairingAnimatedSubview view) {
            this.discoverStepSubview = view;
            return this;
        }

        /**
         * Message for the appliance action step
         * @param message
         * @return the same {@link GSPairingUiParams.Builder}
         */
        public Builder setApplianceActionStepMessage(String message) {
            this.applianceActionStepMessage = message;
            return this;
        }

        /**
         * Message resId for the appliance action step
         * @param resId
         * @return the same {@link GSPairingUiParams.Builder}
         */
        public Builder setApplianceActionStepMessage(@StringRes int resId) {
            // Only the id changes. Arguments from an earlier call to the varargs overload are
            // kept.
            this.applianceActionStepMessageResId = resId;
            return this;
        }

        /**
         * Message resId for the appliance action step
         * @param resId
         * @return the same {@link GSPairingUiParams.Builder}
         */
        public Builder setApplianceActionStepMessage(@StringRes int resId, @Nullable Object... args) {
            // Always replaces the arguments. An explicit null array leaves them null, and no
            // arguments gives a zero-length array.
            this.applianceActionStepMessageResId = resId;
            this.applianceActionStepMessageResIdArgs = args;
            return this;
        }

        /**
         * Set up subview for the action step
         * @param view
         * @return the same
         */
        public Builder setApplianceActionStepSubview(AbsGSPairingAnimatedSubview view) {
            this.applianceActionStepSubview = view;
            return this;
        }

        /**
         * Message for the pairing success step
         * @param message
         * @return the same {@link GSPairingUiParams.Builder}
         */
        public Builder setCompleteStepMessage(String message) {
            this.completeStepMessage = message;
            return this;
        }

        /**
         * Message resId for the pairing success step
         * @param resId
         * @return the same {@link GSPairingUiParams.Builder}
         */
        public Builder setCompleteStepMessage(@StringRes int resId) {
            this.completeStepMessageResId = resId;
            return this;
        }

        /**
         * Message for the pairing fail step
         * @param message
         * @return the same
         */
        public Builder setFailStepMessage(String message) {
            this.failStepMessage = message;
            return this;
        }

        /**
         * Message resId for the pairing fail step
         * @param resId
         * @return the same {@link GSPairingUiParams.Builder}
         */
        public Builder setFailStepMessage(@StringRes int resId) {
            this.failStepMessageResId = resId;
            return this;
        }

        /**
         * Message for the pairing cancel step
         * @param message
         * @return the same {@link GSPairingUiParams.Builder}
         */
        public Builder setCancelStepMessage(String message) {
            this.cancelStepMessage = message;
            return this;
        }

        /**
         * Message resId for the pairing cancel step
         * @param resId
         * @return the same {@link GSPairingUiParams.Builder}
         */
        public Builder setCancelStepMessage(@StringRes int resId) {
            this.cancelStepMessageResId = resId;
            return this;
        }

        /**
         * Message for the incompatible step
         * @param message
         * @return the same {@link GSPairingUiParams.Builder}
         */
        public Builder setIncompatibleStepMessage(String message) {
            this.incompatibleStepMessage = message;
            return this;
        }

        /**
         * Message resId for the incompatible step
         * @param resId
         * @return the same {@link GSPairingUiParams.Builder}
         */
        public Builder setIncompatibleStepMessage(@StringRes int resId) {
            this.incompatibleStepMessageResId = resId;
            return this;
        }

        /**
         * Set up subview for the progress step
         * @param view
         * @return the same {@link GSPairingUiParams.Builder}
         */
        public Builder setProgressStepSubview(GSPairingSubview<GSConnectionView> view) {
            this.progressStepSubview = view;
            return this;
        }

        /**
         * @return new instance of {@link GSPairingUiParams}
         */
        public GSPairingUiParams build() {
            // Nothing is validated and every value may be unset. Each call returns a new instance
            // from the current values, so one builder can produce several variants.
            return new GSPairingUiParams(this);
        }
    }
}
