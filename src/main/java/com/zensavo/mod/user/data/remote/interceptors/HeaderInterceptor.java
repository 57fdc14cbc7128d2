package com.zensavo.mod.user.data.remote.interceptors;

import android.support.annotation.NonNull;

import com.zensavo.mod.user.api.GSUserManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds JSON Accept, Content-type and, when one is given, ApiKey headers to every request, plus a
 * Bearer token once a user is authenticated. RCU mode also leaves Authorization off token revocation calls. It adds
 * Grant-Type and DCP-Context when a profile perimeter is set.
 */
public final class HeaderInterceptor implements Interceptor {
    private static final String APPLICATION_JSON = "application/json";
    private static final String CONTENT_TYPE = "Content-type";
    private static final String ACCEPT = "Accept";
    private static final String GRANT_TYPE = "Grant-Type";
    private static final String RCU_TOKEN = "RCUToken";
    private static final String DCP_CONTEXT = "DCP-Context";
    private static final String APIKEY = "ApiKey";
    private static final String AUTHORIZATION = "Authorization";
    private static final String BEARER = "Bearer";

    private String mApiKey;
    private boolean mIsRcu;

    /**
     * Turns on RCU mode with no api key, so requests go without the ApiKey header.
     */
    public HeaderInterceptor() {
        this.mIsRcu = true;
    }

    /**
     * Instantiates the header interceptor.
     *
     * @param apiKey  the api key to use in headers.
     * @deprecated
     */
    @Deprecated
    public HeaderInterceptor(@NonNull String apiKey) {
        mIsRcu = false;
        this.mApiKey = apiKey;
    }

    /**
     * Instantiates header interceptor.
     *
     * @param apiKey the api key to use in headers
     * @param isRcu  whether RCU-specific headers should be added
     */
    public HeaderInterceptor(@NonNull String apiKey, boolean isRcu) {
        this.mIsRcu = isRcu;
        this.mApiKey = apiKey;
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request currentRequest = chain.request();

        // header() below replaces any existing value with the same name rather than adding a
        // second one.
        Request.Builder requestBuilder =
            currentRequest
                .newBuilder()
                .method(currentRequest.method(), currentRequest.body());

        if (mIsRcu) {
            requestBuilder
                .header(ACCEPT, APPLICATION_JSON)
                .header(CONTENT_TYPE, APPLICATION_JSON);
            // An interceptor built with no api key sends none.
            if (mApiKey != null) {
                requestBuilder.header(APIKEY, mApiKey);
            }

            // isInitialized() must stay first. Short-circuiting keeps getInstance() from being
            // reached before the manager is set up.
            if (GSUserManager.isInitialized() && GSUserManager.getInstance().isUserAuthenticated()) {

                // The token revocation request does not carry the Authorization header
                if (!currentRequest.url().url().toString().contains("services/oauth2/revoke")) {
                    requestBuilder.header(AUTHORIZATION, BEARER + " " + GSUserManager.getInstance().getUserToken());
                }

                // Grant-Type and DCP-Context are only ever sent together, and only when a profile
                // perimeter exists.
                if(GSUserManager.getInstance().getRcuApi().getProfilePerimeter() != null) {
                    requestBuilder
                            .header(GRANT_TYPE, RCU_TOKEN)
                            .header(DCP_CONTEXT, GSUserManager.getInstance().getRcuApi().getProfilePerimeter());
                }
            }

        } else {
            requestBuilder
                .header(ACCEPT, APPLICATION_JSON)
                .header(CONTENT_TYPE, APPLICATION_JSON)
                .header(APIKEY, mApiKey);

            // Outside RCU mode, Authorization goes on every authenticated request, revocation
            // included, and no perimeter headers are added.
            if (GSUserManager.isInitialized() && GSUserManager.getInstance().isUserAuthenticated()) {
                requestBuilder.header(AUTHORIZATION, BEARER + " " + GSUserManager.getInstance().getUserToken());
            }
        }

        Request request = requestBuilder.build();

        return chain.proceed(request);
    }
}
