package com.zensavo.mod.comment.api;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.mod.comment.data.CommentsRemoteDataSource;
import com.zensavo.mod.comment.navigation.CommentNavigationDictionary;
import com.zensavo.mod.comment.ui.fragments.write.CommentsWritePresenter;
import com.zensavo.modcore.GSModuleConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Process-wide holder for the module config, the Retrofit service, listeners and a lazily built
 * data source. initialize must run before getInstance.
 */
public class CommentsApi {

    private static volatile CommentsApi sCommentsApi;
    private RetrofitCommentsInterface mService;
    private GSModuleConfig mModuleConfig;
    private CommentsWritePresenter.OnRateSentWithSuccessListener mOnRateSentWithSuccessListener;
    private CommentsWritePresenter.OnUserInformationListener mOnUserInformationListener;

    private CommentsRemoteDataSource mCommentsRemoteDataSource;

    /**
     * Constructor
     *
     * @param context Context
     * @param config  GSModuleConfig
     */
    private CommentsApi(Context context, GSModuleConfig config) {
        // This runs first because it sets mService, and data sources created later read that
        // field.
        resetAndConfigure(config);

        NavigationManager.init("", "");
        NavigationManager.getInstance().addNavigationDictionary(new CommentNavigationDictionary(context));
    }

    /**
     * To initialize the CommentsApi module it's mandatory to do it in
     * this method in order to have the module configuration before ever the app call to it.
     *
     * @param context Context
     * @param config  GSModuleConfig
     */
    public static void initialize(Context context, GSModuleConfig config) {
        // Each call replaces the instance. Listeners and any cached data source from the previous
        // instance are dropped.
        synchronized (CommentsApi.class) {
            sCommentsApi = new CommentsApi(context, config);
        }
    }

    /**
     * Check the singleton of commentsApi has been created
     *
     * @return CommentsApi
     */
    public static synchronized CommentsApi getInstance() {
        // Throws IllegalStateException until initialize has run at least once.
        synchronized (CommentsApi.class) {
            if (sCommentsApi != null) {
                return sCommentsApi;
            } else {
                throw new IllegalStateException("You must call initialize() method first !");
            }
        }
    }

    /**
     * Built lazily and reused. It captures the service when it is created, so a later
     * resetAndConfigure does not reach an existing data source.
     */
    public CommentsRemoteDataSource getCommentsRemoteDataSource() {
        if (mCommentsRemoteDataSource == null) {
            mCommentsRemoteDataSource = new CommentsRemoteDataSource();
        }
        return mCommentsRemoteDataSource;
    }

    /**
     * Get the configuration of the running module
     *
     * @return The running module configuration
     */
    public GSModuleConfig getModuleConfiguration() {
        return mModuleConfig;
    }

    /**
     * Return the created Rest client
     *
     * @return RetrofitCommentsInterface
     */
    public RetrofitCommentsInterface getService() {
        return mService;
    }

    /**
     * Return the listener who wants to be notified that a rate has been sent
     * @return the listener who wants to be notified that a rate has been sent
     */
    public CommentsWritePresenter.OnRateSentWithSuccessListener getOnCommentsClickListener() {
        return mOnRateSentWithSuccessListener;
    }

    /**
     * Add the listener who wants to be notified that a rate has been sent
     * @param onRateSentWithSuccessListener the listener who wants to be notified that a rate has been sent
     */
    public void setOnCommentsClickListener(CommentsWritePresenter.OnRateSentWithSuccessListener onRateSentWithSuccessListener) {
        this.mOnRateSentWithSuccessListener = onRateSentWithSuccessListener;
    }

    /**
     * Return the listener who will receive information about user
     *
     * @return the listener who will receive information about user
     */
    public CommentsWritePresenter.OnUserInformationListener getOnUserInformationListener() {
        return mOnUserInformationListener;
    }

    /**
     * Set the listener who will receive information about user
     * @param onUserInformationListener the listener who will receive information about user
     */
    public void setOnUserInformationListener(CommentsWritePresenter.OnUserInformationListener onUserInformationListener) {
        this.mOnUserInformationListener = onUserInformationListener;
    }

    /**
     * Store the configuration and rebuild the Rest client from it
     *
     * @param config GSModuleConfig
     */
    public void resetAndConfigure(GSModuleConfig config) {

        // The config is stored before the client is built from it, so getModuleConfiguration
        // matches the config the service uses.
        mModuleConfig = config;

        // Retrofit rejects a base URL whose path does not end in "/". An invalid URL from the
        // config fails here.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(mModuleConfig.getBaseUrl())
                .client(mModuleConfig.getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                        // The fraction after the dot is left unread; a date with no fraction
                        // falls back to Gson's ISO 8601 parsing.
                        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.")
                        .create()))
                .build();

        mService = retrofit.create(RetrofitCommentsInterface.class);
    }

    /**
     * On a non-2xx response, body is null and isSuccessful is false. onFailure is only for
     * transport or conversion errors.
     */
    public interface RateCallback<T> {
        void onResponse(T body, boolean isSuccessful, int code);
        void onFailure(Throwable t);
    }

    public interface CommentCallback<T> {
        void onResponse(T response, boolean isSuccess, int code);
        void onFailure(Throwable t);
    }

    /**
     * toString gives the value sent to the server, which equals the constant name.
     */
    public enum Status {
        PENDING ("PENDING"),
        PUBLISHED ("PUBLISHED"),
        PRIVATE("PRIVATE");

        private String name = "";

        Status (String s) {
            name = s;
        }

        public String toString() { return name; }
    }

}
