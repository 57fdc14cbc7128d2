/*
 * Implements the GSImageLoader contract on top of the Universal Image Loader singleton.
 * initializeLibrary configures that shared singleton once; every other method fetches the same
 * instance, so it must run first. Display and fetch calls attach listeners that report only
 * completion and failure to the GSImageLoaderCallback; start and cancellation events are dropped,
 * so a cancelled load calls neither callback method. Cache state is shared across all calls
 * because it lives in the singleton.
 */
package com.zensavo.mod.imageloader.contract;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;

public class GSDefaultImageLoaderImpl implements GSImageLoader {
    /**
     * Value in bytes: 64 * 1024 * 1024 = 67,108,864, i.e. 64 MiB of disk cache.
     */
    private final static int DISK_CACHE_SIZE_MO = 64 * 1024 * 1024;
    /**
     * 32 MiB in bytes, used as the LRU memory cache limit.
     */
    private final static int MEMORY_CACHE_SIZE_MO = 32 * 1024 * 1024;
    private static final int THREAD_POOL_SIZE = 4;

    @Override
    public void initializeLibrary(Context context) {
        // Defaults applied to every display and load request: disk caching on, EXIF orientation
        // honoured, images scaled exactly to the target size, and RGB_565 decoding, which uses 2
        // bytes per pixel instead of 4 and so halves bitmap memory.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(options)
                .memoryCache(new LruMemoryCache(MEMORY_CACHE_SIZE_MO)) //the cache is emptied when the application is removed from the memory
                .diskCacheSize(DISK_CACHE_SIZE_MO)
                .threadPoolSize(THREAD_POOL_SIZE)
                .build();
        // init configures the process-wide instance that load, loadResource, fetch, isInCache and
        // cancelLoad all read back through getInstance.
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(configuration);
    }

    @Override
    public void load(Context context, ImageView imageView, String url, boolean reloadWithoutCache, final GSImageLoaderCallback callback) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Evicting the URL from both caches before displaying forces the library to download it
        // again instead of serving a cached copy.
        if (reloadWithoutCache) {
            MemoryCacheUtils.removeFromCache(url, imageLoader.getMemoryCache());
            DiskCacheUtils.removeFromCache(url, imageLoader.getDiskCache());
        }
        // The listener maps library events onto the callback; onLoadingComplete calls
        // onResourceReady without passing the bitmap along.
        imageLoader.displayImage(url, imageView, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                callback.onFailed();
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                callback.onResourceReady();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    @Override
    public void loadResource(Context context, ImageView imageView, @DrawableRes int resourceId, boolean reloadWithoutCache, final GSImageLoaderCallback callback) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage("drawable://" + resourceId, imageView, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                callback.onFailed();
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                callback.onResourceReady();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    @Override
    public void fetch(Context context, String imageUrl, final GSImageLoaderCallback callback) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // loadImage decodes the image without a target view, so the result goes through the
        // configured caches and the callback only learns success or failure.
        imageLoader.loadImage(imageUrl, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                callback.onFailed();
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                callback.onResourceReady();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    @Override
    public boolean isInCache(String resolvedImageUri) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Only the disk cache is consulted; an image present solely in the memory cache yields
        // false.
        File cached = DiskCacheUtils.findInCache(resolvedImageUri, imageLoader.getDiskCache());
        return cached != null;
    }

    @Override
    public void cancelLoad(ImageView view) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Cancels whatever display task is bound to this view; the listener's cancel handler does
        // nothing, so the callback is not notified.
        imageLoader.cancelDisplayTask(view);
    }
}
