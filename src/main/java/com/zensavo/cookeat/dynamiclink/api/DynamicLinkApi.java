/*
 * Holds the process-wide dynamic-link module. initialize builds the singleton, whose Retrofit
 * service uses a Gson converter that parses link lists. getDynamicLinkDataSource returns a fake
 * source in debug mode, otherwise a cached repository over the remote source. The module config is
 * static and shared, and getInstance throws until initialize has run.
 */
package com.zensavo.cookeat.dynamiclink.api;

import android.support.annotation.NonNull;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zensavo.cookeat.dynamiclink.beans.Link;
import com.zensavo.cookeat.dynamiclink.beans.LinkDeserializer;
import com.zensavo.cookeat.dynamiclink.data.DynamicLinkDataSource;
import com.zensavo.cookeat.dynamiclink.data.DynamicLinkFakeRepository;
import com.zensavo.cookeat.dynamiclink.data.DynamicLinkRemoteDataSource;
import com.zensavo.cookeat.dynamiclink.data.DynamicLinkRepository;
import com.zensavo.cookeat.dynamiclink.data.RetrofitDynamicLinkInterface;
import com.zensavo.modcore.GSModuleConfig;

import java.lang.reflect.Type;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DynamicLinkApi {

    /**
     * Volatile, together with the class lock in initialize and getInstance, makes a replaced
     * instance visible to every thread.
     */
    private static volatile DynamicLinkApi sDynamicLinkApi;

    private static GSModuleConfig sModuleConfig;
    private Object mService;
    private DynamicLinkRepository mDynamicLinkRepository;

    private boolean mDebugModeEnabled = false;

    private DynamicLinkApi(GSModuleConfig moduleConfig) {
        resetAndConfigure(moduleConfig);
    }

    public static void initialize(GSModuleConfig moduleConfig) {
        synchronized(DynamicLinkApi.class) {
            // Calling again replaces the instance; sources already handed out keep the service
            // they captured.
            sDynamicLinkApi = new DynamicLinkApi(moduleConfig);
        }
    }

    /**
     * You need to call {@link #initialize(GSModuleConfig)} method to use this.
     */
    public static DynamicLinkApi getInstance() {
        synchronized(DynamicLinkApi.class) {
            if(sDynamicLinkApi == null) {
                throw new IllegalStateException("You must call initialize() method first !");
            }
            return sDynamicLinkApi;
        }
    }

    public RetrofitDynamicLinkInterface getService() {
        return (RetrofitDynamicLinkInterface) mService;
    }

    @NonNull
    public GSModuleConfig getModuleConfiguration() {
        return sModuleConfig;
    }

    public DynamicLinkDataSource getDynamicLinkDataSource() {
        if (mDebugModeEnabled) {
            // Debug mode builds a new fake source on each call and leaves the cached repository
            // alone.
            return new DynamicLinkFakeRepository();
        } else {
            if (mDynamicLinkRepository == null) {
                // DynamicLinkRemoteDataSource reads the service and config through getInstance, so
                // it can only be built once an instance is stored.
                mDynamicLinkRepository = new DynamicLinkRepository(new DynamicLinkRemoteDataSource());
            }
        }
        return mDynamicLinkRepository;
    }

    public void setDebugModeEnabled(boolean isEnabled) {
        mDebugModeEnabled = isEnabled;
    }

    public boolean isDebugModeEnabled() {
        return mDebugModeEnabled;
    }

    /**
     * Reset the service configuration
     */
    public void resetAndConfigure(GSModuleConfig moduleConfig) {
        // Dropping the cached repository makes the next getDynamicLinkDataSource call build one on
        // the new service.
        mDynamicLinkRepository = null;
        DynamicLinkApi.sModuleConfig = moduleConfig;
        // The TypeToken keeps the generic List<Link> type so LinkDeserializer handles whole link
        // lists.
        Type type = new TypeToken<List<Link>>() {
        }.getType();
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(sModuleConfig.getBaseUrl())
                .client(sModuleConfig.getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                        .registerTypeAdapter(type, new LinkDeserializer())
                        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.ssssss")
                        .create()))
                .build();
        mService = retrofit.create(RetrofitDynamicLinkInterface.class);
    }
}
