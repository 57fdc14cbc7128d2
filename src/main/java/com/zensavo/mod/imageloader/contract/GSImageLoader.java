package com.zensavo.mod.imageloader.contract;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

/**
 * Hides the image library behind one contract. Callbacks report only success or failure, never
 * progress or cancellation.
 */
public interface GSImageLoader {

    /**
     * Init the library
     *
     * @param context the application context
     */
    void initializeLibrary(Context context);

    /**
     * Start an asynchronous image load.
     *
     * @param context            the context of loading instance.
     * @param imageView          the target imageView
     * @param imageUrl           the url for the picture
     * @param reloadWithoutCache true if we want to skip cache
     * @param callback           the callback to notify of the status of the image download.
     */
    void load(Context context, ImageView imageView, String imageUrl, boolean reloadWithoutCache, GSImageLoaderCallback callback);

    /**
     * Start an asynchronous image load.
     *
     * @param context            the context of loading instance.
     * @param imageView          the target imageView
     * @param resourceId         the ID of the ressource to load
     * @param reloadWithoutCache true if we want to skip cache
     * @param callback           the callback to notify of the status of the image download.
     */
    void loadResource(Context context, ImageView imageView, @DrawableRes int resourceId, boolean reloadWithoutCache, GSImageLoaderCallback callback);

    /**
     * Start an asynchronous image store.
     *
     * @param context  the context of loading instance.
     * @param imageUrl the url for the picture
     * @param callback the callback to notify of the status of the image download.
     */
    void fetch(Context context, String imageUrl, GSImageLoaderCallback callback);

    /**
     * Check if the image url is already in cache
     *
     * @param resolvedImageUri the url for the picture
     * @return true if the picture is the cache
     */
    boolean isInCache(String resolvedImageUri);

    /**
     * Cancel the on going loading
     *
     * @param imageView the target imageView
     */
    void cancelLoad(ImageView imageView);

}
