package com.zensavo.mod.imageloader.api;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.zensavo.mod.imageloader.api.GSImageLoaderConfiguration.LOG_LEVEL;
import com.zensavo.mod.imageloader.bean.Fit;
import com.zensavo.mod.imageloader.bean.Resolution.RESOLUTION_TYPE;
import com.zensavo.mod.imageloader.contract.GSImageLoader;
import com.zensavo.mod.imageloader.contract.GSImageLoaderCallback;
import com.zensavo.mod.imageloader.exception.NoSizeManagementConfiguredException;
import com.zensavo.mod.imageloader.exception.WrongConfigurationException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import timber.log.Timber;

/**
 * Main manager class of the library used by developers.
 * Implemented as singleton. You have to initialize first the class by calling {@link #init} method
 * in the beginning of your application
 *
 */

public class GSImageLoaderManager {

    private static final String DOWNLOAD_SUCCESS_LOG = "DOWNLOAD SUCCESS : resolution [%s] and URL [%s]";
    private static final String DOWNLOAD_FAIL_LOG = "DOWNLOAD FAIL : resolution [%s] and URL [%s]";

    private static GSImageLoaderManager sInstance;

    private GSImageLoaderConfiguration mConfiguration;
    private GSImageLoader mImageLoaderImpl;

    private GSImageLoaderManager(Context context, GSImageLoaderConfiguration configuration) {
        mConfiguration = configuration;
        mImageLoaderImpl = configuration.getImageLoaderImpl();
        mImageLoaderImpl.initializeLibrary(context);
    }

    /**
     * Method to initialize the library. Each call replaces the current instance.
     * Afterwards, use {@link #getInstance()} method to access it
     *
     * @param context context of the application
     * @param configuration configuration of the library
     */
    public static synchronized void init(Context context, GSImageLoaderConfiguration configuration) {

        // Initialize Timber if it's not done before
        if (sInstance == null) {
            // A tree is only planted on the first init and only if the host app has planted none,
            // so an existing logging setup is never doubled. The tag gets the caller's line number
            // appended.
            if (Timber.treeCount() == 0) {
                Timber.plant(new Timber.DebugTree() {
                    @Override
                    protected String createStackElementTag(StackTraceElement element) {
                        return super.createStackElementTag(element) + ":" + element.getLineNumber();
                    }
                });
            }
        }
        // Each call builds a new manager, so the loader implementation's initializeLibrary runs
        // again on every init.
        sInstance = new GSImageLoaderManager(context, configuration);
    }

    /**
     * Get the instance of the library. You have to call {@link #init} to initialize the library
     *
     * @return instance of the library
     * @throws IllegalArgumentException throw exception if the library is not initialized
     */
    public static GSImageLoaderManager getInstance() {
        // Any loading method called before init fails here.
        if (sInstance == null) {
            throw new IllegalArgumentException("Impossible to load the instance. This class must be initialized before");
        }

        return sInstance;
    }

    /**
     * Shortcut to load a any image resource (jpeg, png, gif, ...).
     * @param context Context needed to load the image
     * @param view View where you want to load the image
     * @param resource Image resource
     */
    public void loadResource(Context context, ImageView view, @DrawableRes int resource) {
        loadResource(context, view, resource, false);
    }

    /**
     * Shortcut to load a any image resource (jpeg, png, gif, ...).
     * @param context Context needed to load the image
     * @param view View where you want to load the image
     * @param resource Image resource
     * @param withCrop use this parameter if you want to crop or not the image
     */
    public void loadResource(Context context, ImageView view, @DrawableRes int resource, boolean withCrop) {
        // The callbacks are empty, so resource load results are never logged.
        mImageLoaderImpl.loadResource(context, view, resource, withCrop, new GSImageLoaderCallback() {
            @Override
            public void onResourceReady() {
            }

            @Override
            public void onFailed() {
            }
        });
    }

    /**
     * Method to fetch image from URL without have to display the image. It can be very usefull if you want to preload image cache
     *
     * @param context Context needed to load the image
     * @param mediaUrl URL of the image to fetch
     */
    public void fetch(Context context, String mediaUrl) {
        // Results of a prefetch are not reported; use isInCache-based loads to benefit from it.
        mImageLoaderImpl.fetch(context, mediaUrl, new GSImageLoaderCallback() {
            @Override
            public void onResourceReady() {
            }

            @Override
            public void onFailed() {
            }
        });
    }

    /**
     * Method to download an image from an URL
     *
     * @param context Context needed to load the image
     * @param view View where you want to load the image
     * @param mediaUrl url of the image to download
     */
    public void loadImage(Context context, ImageView view, String mediaUrl) {
        // Defaults: no crop, jpeg parameter enabled.
        loadImage(context, view, mediaUrl, false, true);

    }

    /**
     * Method to download an image from an URL
     *
     * @param context Context needed to load the image
     * @param view View where you want to load the image
     * @param mediaUrl url of the image to download
     * @param withCrop use this parameter if you want to crop or not the image
     * @param enableJpegParameter is there is a jpeg parameter or not
     */
    public void loadImage(Context context, final ImageView view, final String mediaUrl, final boolean withCrop, final boolean enableJpegParameter) {
        // This overload is only for a configuration without size management; once a resolution is
        // configured, callers must pass a RESOLUTION_TYPE instead.
        if (mConfiguration.getResolution() != null) {
            throw new WrongConfigurationException("You provide size management before, so you have to call loadImage method with ResolutionType !");
        }

        final String newMediaUrl = appendUrlParameters(mediaUrl, enableJpegParameter);

        mImageLoaderImpl.load(context, view, newMediaUrl, withCrop, new GSImageLoaderCallback() {
            @Override
            public void onResourceReady() {
                log(String.format(DOWNLOAD_SUCCESS_LOG, "NONE", mediaUrl), LOG_LEVEL.DEBUG);
            }

            @Override
            public void onFailed() {
                log(String.format(DOWNLOAD_FAIL_LOG, "NONE", mediaUrl), LOG_LEVEL.ERROR);
            }
        });
    }

    /**
     * Method to download an image from an URL
     *
     * @param context Context needed to load the image
     * @param view    View where you want to load the image
     * @param mediaUrl URL of the image
     * @param width width of the image to download
     * @param height height of the image to display
     */
    public void loadImageWithSize(Context context, final ImageView view, String mediaUrl, int width, int height) {
        if (mConfiguration.getResolution() == null) {
            throw new NoSizeManagementConfiguredException("You must configure ImageLoader with size management before use this method !");
        }

        // For example, width 200 and height 100 give "200x100", which replaces every occurrence of
        // the size placeholder.
        final String size = width + "x" + height;
        final String firstDesiredResolution = transformMediaUrl(mediaUrl, mConfiguration.getFirstDesiredResolution());
        // Unlike the resolution-based loadImage, no jpeg parameter is appended to either URL here.
        final String sizeDesired = mediaUrl.replace(mConfiguration.getSizePlaceholder(), size);

        // A cached exact size is shown directly. Otherwise the first desired resolution is loaded
        // as a placeholder, and the exact size is only requested once that succeeds.
        if (mImageLoaderImpl.isInCache(sizeDesired)) {
            mImageLoaderImpl.load(context, view, sizeDesired, false, new GSImageLoaderCallback() {
                @Override
                public void onResourceReady() {
                    log(String.format("Size find in cache : size[%s], url[%s]", size, mediaUrl), LOG_LEVEL.DEBUG);
                }

                @Override
                public void onFailed() {
                    log(String.format("Fail to load size find in cache : size[%s], url[%s]", size, mediaUrl), LOG_LEVEL.ERROR);
                }
            });
        } else {
            mImageLoaderImpl.load(context, view, firstDesiredResolution, false, new GSImageLoaderCallback() {
                @Override
                public void onResourceReady() {
                    log(String.format(DOWNLOAD_SUCCESS_LOG, mConfiguration.getFirstDesiredResolution(), firstDesiredResolution), LOG_LEVEL.DEBUG);

                    mImageLoaderImpl.load(context, view, sizeDesired, false, new GSImageLoaderCallback() {
                        @Override
                        public void onResourceReady() {
                            log(String.format(DOWNLOAD_SUCCESS_LOG, size, sizeDesired), LOG_LEVEL.DEBUG);
                        }

                        @Override
                        public void onFailed() {
                            log(String.format(DOWNLOAD_FAIL_LOG, size, sizeDesired), LOG_LEVEL.ERROR);
                        }
                    });
                }

                @Override
                public void onFailed() {
                    log(String.format(DOWNLOAD_FAIL_LOG, mConfiguration.getFirstDesiredResolution(), firstDesiredResolution), LOG_LEVEL.ERROR);
                }
            });
        }
    }

    /**
     * Method to download an image from an URL
     *
     * @param context Context needed to load the image
     * @param view View where you want to load the image
     * @param mediaUrl URL of the image to download
     * @param resolutionDesired resolutionDesired according to the view dimensions
     */
    public void loadImage(Context context, final ImageView view, String mediaUrl, final RESOLUTION_TYPE resolutionDesired) {
        // Defaults: no crop, jpeg parameter enabled.
        loadImage(context, view, mediaUrl, resolutionDesired, false, true);
    }

    /**
     * Method to download an image from an URL
     *
     * @param context Context needed to load the image
     * @param view View where you want to load the image
     * @param mediaUrl URL of the image to download
     * @param resolutionDesired resolutionDesired according to the view dimensions
     * @param withCrop use this parameter if you want to crop or not the image
     */
    public void loadImage(Context context, final ImageView view, String mediaUrl, final RESOLUTION_TYPE resolutionDesired, final boolean withCrop, final boolean enableJpegParameter) {
        if (mConfiguration.getResolution() == null) {
            throw new NoSizeManagementConfiguredException("You must configure ImageLoader with size management before use this method !");
        }

        // The requested resolution must be one of the configured values; the check happens before
        // any URL is built.
        if (!mConfiguration.getResolution().getValues().containsKey(resolutionDesired)) {
            throw new WrongConfigurationException("Resolution desired is not contains in the Configuration...");
        }

        final String newMediaUrl = appendUrlParameters(mediaUrl, enableJpegParameter);
        final String sizeDesired = transformMediaUrl(newMediaUrl, resolutionDesired);
        if (mImageLoaderImpl.isInCache(sizeDesired)) {
            mImageLoaderImpl.load(context, view, sizeDesired, withCrop, new GSImageLoaderCallback() {
                @Override
                public void onResourceReady() {
                    log(String.format("Resolution find in cache: res[%s], url[%s]", resolutionDesired, mediaUrl), LOG_LEVEL.DEBUG);
                }

                @Override
                public void onFailed() {
                    log(String.format("Failed to load resolution find in cache: res[%s], url[%s]", resolutionDesired, mediaUrl), LOG_LEVEL.ERROR);
                }
            });
        } else {
            RESOLUTION_TYPE firstResolution;
            RESOLUTION_TYPE secondResolution = null;

            if (mConfiguration.getFirstDesiredResolution() == resolutionDesired) {
                firstResolution = mConfiguration.getFirstDesiredResolution();
            } else {
                // A priority gap of exactly 1 leaves no resolution between the first desired one
                // and the target, so the cache search is skipped.
                if (resolutionDesired.priority - mConfiguration.getFirstDesiredResolution().priority == 1) {
                    firstResolution = mConfiguration.getFirstDesiredResolution();
                } else {
                    // Look for other resolution in cache
                    List<RESOLUTION_TYPE> resFound = findBestResolutions(mConfiguration.getFirstDesiredResolution(), resolutionDesired);
                    // The cache keys here must be built the same way loadImages builds its URLs
                    // (jpeg parameter first, then placeholder replacement), or a cached image
                    // would never be matched.
                    firstResolution = foundResolutionInCache(newMediaUrl, resFound);

                    if (firstResolution == null) {
                        firstResolution = mConfiguration.getFirstDesiredResolution();
                    }
                }

                // Whenever the target differs from the first desired resolution, the target is
                // loaded as a second step after the placeholder.
                secondResolution = resolutionDesired;
            }

            // The raw mediaUrl is passed here because loadImages appends the URL parameters
            // itself; passing newMediaUrl would append them twice.
            loadImages(context, view, mediaUrl, firstResolution, secondResolution, withCrop, enableJpegParameter);
        }
    }

    /**
     * Method to download an image from an URL
     *
     * @param context Context needed to load the image
     * @param view View where you want to load the image
     * @param mediaUrl URL of the image to download
     * @param fit The fit mode to apply to the image
     * @param widthPx The width in pixel to give to the image
     * @param heightPx The height in pixel to give to the image
     */
    public void loadImageWithFit(Context context, final ImageView view, final String mediaUrl, @NonNull final Fit fit, @Nullable final Integer widthPx, @Nullable final Integer heightPx) {
        if (mConfiguration.getResolution() == null) {
            throw new NoSizeManagementConfiguredException("You must configure ImageLoader with size management before use this method !");
        }

        final String firstDesiredResolution = transformMediaUrl(mediaUrl, mConfiguration.getFirstDesiredResolution());
        // The placeholder is removed rather than replaced, and the size comes from the fit, w and
        // h query parameters. No jpeg parameter is added, so the cache key matches only URLs built
        // the same way.
        final String sizeDesired = appendUrlParameters(mediaUrl.replace(mConfiguration.getSizePlaceholder(), ""), false, fit, widthPx, heightPx);

        if (mImageLoaderImpl.isInCache(sizeDesired)) {
            mImageLoaderImpl.load(context, view, sizeDesired, false, new GSImageLoaderCallback() {
                @Override
                public void onResourceReady() {
                    // A null widthPx or heightPx is printed as "null" by %d.
                    log(String.format("Size find in cache : fit[%s], w[%d], h[%d], url[%s]", fit.name(), widthPx, heightPx, mediaUrl), LOG_LEVEL.DEBUG);
                }

                @Override
                public void onFailed() {
                    log(String.format("Fail to load size find in cache : fit[%s], w[%d], h[%d], url[%s]", fit.name(), widthPx, heightPx, mediaUrl), LOG_LEVEL.ERROR);
                }
            });
        } else {
            mImageLoaderImpl.load(context, view, firstDesiredResolution, false, new GSImageLoaderCallback() {
                @Override
                public void onResourceReady() {
                    log(String.format(DOWNLOAD_SUCCESS_LOG, mConfiguration.getFirstDesiredResolution(), firstDesiredResolution), LOG_LEVEL.DEBUG);

                    mImageLoaderImpl.load(context, view, sizeDesired, false, new GSImageLoaderCallback() {
                        @Override
                        public void onResourceReady() {
                            log(String.format("Download succeeded for : fit[%s], w[%d], h[%d], url[%s]", fit.name(), widthPx, heightPx, mediaUrl), LOG_LEVEL.DEBUG);
                        }

                        @Override
                        public void onFailed() {
                            log(String.format("Download failed for : fit[%s], w[%d], h[%d], url[%s]", fit.name(), widthPx, heightPx, mediaUrl), LOG_LEVEL.ERROR);
                        }
                    });
                }

                @Override
                public void onFailed() {
                    log(String.format(DOWNLOAD_FAIL_LOG, mConfiguration.getFirstDesiredResolution(), firstDesiredResolution), LOG_LEVEL.ERROR);
                }
            });
        }
    }

    /**
     * Load the image at the first resolution, then at the second one if it is not null

     * @param context Context needed to load the image
     * @param view ImageView where you want to load the image
     * @param mediaUrl URL of the image to download
     */
    private void loadImages(final Context context, final ImageView view, final String mediaUrl, final RESOLUTION_TYPE firstResolution, final RESOLUTION_TYPE secondResolution,
                            final boolean withCrop, final boolean enableJpegParameter) {

        // Both loads target the same view, so the second image replaces the placeholder. The
        // second load is only started after the first succeeds; if the first fails, the second
        // resolution is never requested.
        final String firstMediaUrl = transformMediaUrl(appendUrlParameters(mediaUrl, enableJpegParameter), firstResolution);
        mImageLoaderImpl.load(context, view, firstMediaUrl, withCrop, new GSImageLoaderCallback() {
            @Override
            public void onResourceReady() {
                log(String.format(DOWNLOAD_SUCCESS_LOG, firstResolution, firstMediaUrl), LOG_LEVEL.DEBUG);

                if (secondResolution != null) {
                    String secondMediaUrl = transformMediaUrl(appendUrlParameters(mediaUrl, enableJpegParameter), secondResolution);
                    mImageLoaderImpl.load(context, view, secondMediaUrl, withCrop, new GSImageLoaderCallback() {
                        @Override
                        public void onResourceReady() {
                            log(String.format(DOWNLOAD_SUCCESS_LOG, secondResolution, secondMediaUrl), LOG_LEVEL.DEBUG);
                        }

                        @Override
                        public void onFailed() {
                            log(String.format(DOWNLOAD_FAIL_LOG, secondResolution, secondMediaUrl), LOG_LEVEL.ERROR);
                        }
                    });
                }
            }

            @Override
            public void onFailed() {
                log(String.format(DOWNLOAD_FAIL_LOG, firstResolution, firstMediaUrl), LOG_LEVEL.ERROR);
            }
        });
    }

    /**
     * Every occurrence of the placeholder is replaced. A resolution not handled by the switch
     * leaves the URL unchanged.
     */
    private String transformMediaUrl(String mediaUrl, RESOLUTION_TYPE resolution) {
        switch (resolution) {
            case LOW:
                mediaUrl = mediaUrl.replace(mConfiguration.getSizePlaceholder(), mConfiguration.getResolution().getLowResolution());
                break;
            case QUARTER:
                mediaUrl = mediaUrl.replace(mConfiguration.getSizePlaceholder(), mConfiguration.getResolution().getQuarterResolution());
                break;
            case THIRD:
                mediaUrl = mediaUrl.replace(mConfiguration.getSizePlaceholder(), mConfiguration.getResolution().getThirdResolution());
                break;
            case HALF:
                mediaUrl = mediaUrl.replace(mConfiguration.getSizePlaceholder(), mConfiguration.getResolution().getHalfResolution());
                break;
            case FULL:
                mediaUrl = mediaUrl.replace(mConfiguration.getSizePlaceholder(), mConfiguration.getResolution().getFullResolution());
                break;
            default:
                break;
        }

        return mediaUrl;
    }

    /**
     * Returns the resolutions strictly between the two bounds, both bounds excluded, ordered from
     * highest priority down, so the closest one to the target is tried first. This relies on the
     * enum being declared in the same order as its priorities; otherwise subList gets reversed
     * indexes. For example, if values are declared LOW, QUARTER, THIRD, HALF, FULL with rising
     * priority, LOW to FULL gives [HALF, THIRD, QUARTER].
     */
    private List<RESOLUTION_TYPE> findBestResolutions(RESOLUTION_TYPE firstResolution, RESOLUTION_TYPE targetResolution) {
        List<RESOLUTION_TYPE> resolutions = new ArrayList<>();
        // With a gap of 1 or less, including a target below the first resolution, only the first
        // resolution is returned.
        if (targetResolution.priority - firstResolution.priority <= 1) {
            resolutions.add(firstResolution);
        } else {
            List<RESOLUTION_TYPE> list = Arrays.asList(RESOLUTION_TYPE.values());
            resolutions.addAll(list.subList(list.indexOf(firstResolution) + 1, list.indexOf(targetResolution)));
            Collections.sort(resolutions, new Comparator<RESOLUTION_TYPE>() {
                @Override
                public int compare(RESOLUTION_TYPE lhs, RESOLUTION_TYPE rhs) {
                    return rhs.priority - lhs.priority;
                }
            });
        }

        return resolutions;
    }

    /**
     * Returns the first resolution in list order whose URL is cached, or null if none is,
     * including for an empty list.
     */
    private RESOLUTION_TYPE foundResolutionInCache(String mediaUrl, List<RESOLUTION_TYPE> resolutions) {
        for (RESOLUTION_TYPE res : resolutions) {
            String resolutionCacheKey = transformMediaUrl(mediaUrl, res);
            if (mImageLoaderImpl.isInCache(resolutionCacheKey)) {
                return res;
            }
        }

        return null;
    }

    private void log (String msg, LOG_LEVEL logLvl) {
        // NONE drops every message. DEBUG passes only debug messages and ERROR passes only error
        // messages. ALL sends debug messages through Timber.d and error messages through Timber.e.
        if (mConfiguration.getLogLevel() == LOG_LEVEL.NONE) return;

        if ((mConfiguration.getLogLevel() == LOG_LEVEL.ALL
            || mConfiguration.getLogLevel() == LOG_LEVEL.DEBUG) && logLvl == LOG_LEVEL.DEBUG) {
            Timber.d(msg);
        } else if (mConfiguration.getLogLevel() == LOG_LEVEL.ALL
                || (mConfiguration.getLogLevel() == LOG_LEVEL.ERROR && logLvl == LOG_LEVEL.ERROR)) {
            Timber.e(msg);
        }
    }

    /**
     * Add parameters to any url
     *
     * @param url to process
     * @param enableJpegParam jpeg=true parameter
     * @param fit 'fit' parameter. See {@link Fit} doc for more informations
     * @param widthPx 'w' parameter with width value in pixel
     * @param heightPx 'h' parameter with height value in pixel
     *
     * @return url with parameters append
     */
    public static String appendUrlParameters(String url, boolean enableJpegParam, @Nullable Fit fit, @Nullable Integer widthPx, @Nullable Integer heightPx) {
        // Parameters are added in a fixed order: jpeg, then fit, then w or h. For example,
        // "img?id=1" with jpeg enabled and no fit becomes "img?id=1&jpeg=true". The order matters
        // because the resulting string is also used as a cache key.
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();

        if (enableJpegParam) {
            builder.appendQueryParameter("jpeg", String.valueOf(true));
        }

        if (fit != null) {
            builder.appendQueryParameter("fit", fit.name());

            // Width takes precedence: h is only added when w is null, and neither is added without
            // a fit.
            if (widthPx != null) {
                builder.appendQueryParameter("w", String.valueOf(widthPx));
            } else if (heightPx != null) {
                builder.appendQueryParameter("h", String.valueOf(heightPx));
            }
        }

        return builder.build().toString();
    }

    /**
     * Append parameters (jpeg=true only) to any url
     *
     * @param url to process
     * @param enableJpegParam jpeg=true parameter
     *
     * @return url with parameters append
     */
    public static String appendUrlParameters(String url, boolean enableJpegParam) {
        return appendUrlParameters(url, enableJpegParam, null, null, null);
    }

    /**
     * Cancel any loading task for the corresponding ImageView
     *
     * @param view ImageView whose loading is cancelled
     */
    public void cancelLoad(ImageView view) {
        // Cancellation is delegated entirely to the loader implementation for this view.
        mImageLoaderImpl.cancelLoad(view);
    }
}
