/*
 * Fetches content lists from the remote service through Retrofit and hands them to the caller's
 * callback. A request goes to the FAQ endpoint when the type matches FAQ case-insensitively; any
 * other type goes to the contents endpoint, with the type sent as a parameter. Language, market
 * and API version are captured at construction and included in every request. A successful body is
 * converted off the main thread by a ParsingResponseTask, whose listener forwards the converted
 * list to the callback. Lookups by id, child contents and details are not served remotely and
 * always report an UnsupportedOperationException.
 */
package com.zensavo.mod.content.data.remote;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.mod.content.api.ContentApi;
import com.zensavo.mod.content.api.RetrofitContentInterface;
import com.zensavo.mod.content.data.ContentDataSource;
import com.zensavo.mod.content.data.model.ContentObject;
import com.zensavo.mod.content.data.model.ContentType;
import com.zensavo.mod.content.data.remote.bean.BaseObjects;
import com.zensavo.mod.content.data.remote.bean.DataRoot;
import com.zensavo.mod.content.data.remote.bean.content.DcpContentObjects;
import com.zensavo.mod.content.data.remote.bean.faq.DcpFaqObjects;
import com.zensavo.mod.content.data.remote.exceptions.RetrofitHttpErrorException;
import com.zensavo.mod.content.util.ModelUtil;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Remote data source for content library.
 */
public class ContentRemoteDataSource implements ContentDataSource {

    /**
     * Prefix of the error message for the id-based lookups; the requested id is appended to it.
     */
    private static final String UNSUPPORTED_REMOTE_MESSAGE = "Calling remote instead of local with id:";

    private final RetrofitContentInterface mService;

    private final String mLang;
    private final String mMarket;
    private final String mVersion;

    /**
     * The service and the language, market and version strings are read once here into final
     * fields, so later changes to the module configuration are not seen by an existing instance.
     */
    public ContentRemoteDataSource() {
        mService = ContentApi.getInstance().getService();
        mLang = ContentApi.getInstance().getModuleConfiguration().getLang();
        mMarket = ContentApi.getInstance().getModuleConfiguration().getMarket();
        mVersion = ContentApi.getInstance().getModuleConfiguration().getAPIVersion();
    }

    /**
     * Delegates with the enum constant's name as the type string, so both overloads share the
     * routing below.
     */
    @Override
    public void getContentsByType(@NonNull final ContentType type, @Nullable String domain, @Nullable List<String> appliances, @NonNull final LoadContentsCallback callback) {
        getContentsByType(type.name(), domain, appliances, callback);
    }
    /**
     * appliances is not sent in either request, and domain only reaches the FAQ request.
     */
    @Override
    public void getContentsByType(@NonNull final String type, @Nullable String domain, @Nullable List<String> appliances, @NonNull final LoadContentsCallback callback) {
        Call<DataRoot<DcpFaqObjects>> faqCall;
        Call<DataRoot<DcpContentObjects>> contentCall;

        // Compares case-insensitively with the string form of ContentType.FAQ, so any casing of
        // that string selects the FAQ endpoint.
        if(ContentType.FAQ.toString().equalsIgnoreCase(type)) {
            faqCall = mService.syncFaq(mVersion, mLang, mMarket, domain, 0, 1000);

            // enqueue runs the request asynchronously; on Android, Retrofit delivers onResponse
            // and onFailure on the main thread, where the AsyncTask below is started.
            faqCall.enqueue(new Callback<DataRoot<DcpFaqObjects>>() {
                @Override
                public void onResponse(@NonNull Call<DataRoot<DcpFaqObjects>> call, @NonNull Response<DataRoot<DcpFaqObjects>> response) {
                    // A non-2xx status is reported as a RetrofitHttpErrorException carrying the
                    // code, e.g. a 404 gives the message "http code : 404". A 2xx with an empty
                    // body yields an empty list rather than an error.
                    if (response.isSuccessful()) {
                        DataRoot<DcpFaqObjects> data = response.body();
                        if (data != null) {
                            // Conversion runs in the background, and onContentsLoaded is called
                            // from onPostExecute, back on the main thread.
                            new ParsingResponseTask(new OnTaskCompletedListener() {
                                @Override
                                public void onTaskCompleted(List<ContentObject> contentObjects) {
                                    callback.onContentsLoaded(contentObjects);
                                }
                            }).execute(data);

                        } else {
                            callback.onContentsLoaded(Collections.<ContentObject>emptyList());
                        }
                    } else {
                        callback.onDataNotAvailable(new RetrofitHttpErrorException("http code : " + response.code()));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<DataRoot<DcpFaqObjects>> call, @NonNull Throwable t) {
                    // Transport failures are passed to the caller unchanged.
                    callback.onDataNotAvailable(t);
                }
            });

        } else {
            // Unlike the FAQ request, this one sends the type string itself and does not send
            // domain.
            contentCall = mService.syncContents(mVersion, type, mLang, mMarket);

            contentCall.enqueue(new Callback<DataRoot<DcpContentObjects>>() {
                @Override
                public void onResponse(@NonNull Call<DataRoot<DcpContentObjects>> call, @NonNull Response<DataRoot<DcpContentObjects>> response) {
                    if (response.isSuccessful()) {
                        DataRoot<DcpContentObjects> data = response.body();
                        if (data != null) {
                            new ParsingResponseTask(new OnTaskCompletedListener() {
                                @Override
                                public void onTaskCompleted(List<ContentObject> contentObjects) {
                                    callback.onContentsLoaded(contentObjects);
                                }
                            }).execute(data);
                        } else {
                            callback.onContentsLoaded(Collections.<ContentObject>emptyList());
                        }
                    } else {
                        callback.onDataNotAvailable(new RetrofitHttpErrorException("http code : " + response.code()));
                    }

                }

                @Override
                public void onFailure(@NonNull Call<DataRoot<DcpContentObjects>> call, @NonNull Throwable t) {
                    callback.onDataNotAvailable(t);
                }
            });
        }
    }

    /**
     * Drops pContentType and forwards the rest, so the result matches getContentsByType for the
     * same type and domain.
     */
    @Override
    public void getContentsByTypeAndDomain(@NonNull final ContentType pType, @Nullable String pContentType, @Nullable String pDomain, @Nullable List<String> pAppliances, @Nullable LoadContentsCallback pCallback) {
        this.getContentsByType(pType,pDomain,pAppliances,pCallback);
    }

    @Override
    public void getContentsByTypeAndDomain(@NonNull final String pType, @Nullable String pContentType, @Nullable String pDomain, @Nullable List<String> pAppliances, @Nullable LoadContentsCallback pCallback) {
        this.getContentsByType(pType, pDomain, pAppliances, pCallback);
    }

    /**
     * The remote source only lists contents. Id-based lookups fail at once through the callback
     * instead of throwing, e.g. id "42" gives the message prefix followed by "42".
     */
    @Override
    public void getContentById(@NonNull String taskId, @NonNull GetContentCallback callback) {
        callback.onDataNotAvailable(new UnsupportedOperationException(UNSUPPORTED_REMOTE_MESSAGE + taskId));
    }

    @Override
    public void getSonContents(@NonNull String taskId, @NonNull LoadContentsCallback callback) {
        callback.onDataNotAvailable(new UnsupportedOperationException(UNSUPPORTED_REMOTE_MESSAGE + taskId));
    }

    @Override
    public void getContentDetail(@NonNull String taskId, @NonNull GetContentCallback callback) {
        callback.onDataNotAvailable(new UnsupportedOperationException(UNSUPPORTED_REMOTE_MESSAGE + taskId));
    }

    /**
     * Converts a response body's objects into ContentObject models on a background thread and
     * reports them to its listener. The class is static, so it holds only the listener and no
     * reference to the data source.
     */
    private static class ParsingResponseTask extends AsyncTask<DataRoot<? extends BaseObjects>, Void, List<ContentObject>> {

        final OnTaskCompletedListener listener;

        ParsingResponseTask(OnTaskCompletedListener listener) {
            this.listener = listener;
        }

        @SafeVarargs
        @Override
        protected final List<ContentObject> doInBackground(DataRoot<? extends BaseObjects>... dataRoot) {

            // Only the first argument is used; when called with none, the task yields an empty
            // list.
            if (dataRoot.length > 0) {
                return ModelUtil.convertObjectsToContent(dataRoot[0].getObjects());
            }

            return Collections.emptyList();
        }

        @Override
        protected void onPostExecute(List<ContentObject> result) {
            // Runs on the main thread after doInBackground; the listener is the forwarder created
            // in getContentsByType.
            listener.onTaskCompleted(result);
        }
    }

    /**
     * Links the task's onPostExecute back to the LoadContentsCallback captured by each request.
     */
    private interface OnTaskCompletedListener {
        void onTaskCompleted(List<ContentObject> contentObjects);
    }
}
