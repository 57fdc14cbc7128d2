package com.zensavo.mod.imageloader.api;

import com.zensavo.mod.imageloader.bean.Resolution;
import com.zensavo.mod.imageloader.contract.GSDefaultImageLoaderImpl;
import com.zensavo.mod.imageloader.contract.GSImageLoader;

/**
 * Settings of {@link GSImageLoaderManager}: the loader implementation, the log level and, with size
 * management, the resolutions that replace the size placeholder of image urls.
 */
public class GSImageLoaderConfiguration {

    public enum LOG_LEVEL {
        NONE,
        DEBUG,
        ERROR,
        ALL
    }

    private final GSImageLoader mImageLoaderImpl;
    private final LOG_LEVEL mLogLevel;
    private final String mSizePlaceholder;
    private final Resolution mResolution;
    private final Resolution.RESOLUTION_TYPE mFirstDesiredResolution;

    private GSImageLoaderConfiguration(Builder builder) {
        mImageLoaderImpl = builder.mImageLoaderImpl;
        mLogLevel = builder.mLogLevel;
        mSizePlaceholder = builder.mSizePlaceholder;
        mResolution = builder.mResolution;
        mFirstDesiredResolution = builder.mFirstDesiredResolution;
    }

    public GSImageLoader getImageLoaderImpl() {
        return mImageLoaderImpl;
    }

    public LOG_LEVEL getLogLevel() {
        return mLogLevel;
    }

    public String getSizePlaceholder() {
        return mSizePlaceholder;
    }

    /**
     * The resolutions of this device (phone or tablet), null without size management.
     */
    public Resolution getResolution() {
        return mResolution;
    }

    public Resolution.RESOLUTION_TYPE getFirstDesiredResolution() {
        return mFirstDesiredResolution;
    }

    public static class Builder {
        private GSImageLoader mImageLoaderImpl;
        private LOG_LEVEL mLogLevel = LOG_LEVEL.ERROR;
        private String mSizePlaceholder;
        private Resolution mResolution;
        private Resolution.RESOLUTION_TYPE mFirstDesiredResolution;

        /**
         * Loads through Universal Image Loader.
         */
        public Builder useDefaultImpl() {
            mImageLoaderImpl = new GSDefaultImageLoaderImpl();
            return this;
        }

        public Builder logLevel(LOG_LEVEL logLevel) {
            mLogLevel = logLevel;
            return this;
        }

        /**
         * @param isTablet               chooses the tablet resolutions over the phone ones
         * @param sizePlaceholder        the text of image urls that a resolution replaces
         * @param phoneResolution        resolutions on phones
         * @param tabletResolution       resolutions on tablets
         * @param firstDesiredResolution the resolution loaded first, before the one asked for
         */
        public Builder withSizeManagement(boolean isTablet, String sizePlaceholder, Resolution phoneResolution,
                                          Resolution tabletResolution, Resolution.RESOLUTION_TYPE firstDesiredResolution) {
            mSizePlaceholder = sizePlaceholder;
            mResolution = isTablet ? tabletResolution : phoneResolution;
            mFirstDesiredResolution = firstDesiredResolution;
            return this;
        }

        public GSImageLoaderConfiguration build() {
            return new GSImageLoaderConfiguration(this);
        }
    }
}
