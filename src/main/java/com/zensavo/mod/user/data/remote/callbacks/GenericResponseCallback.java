/*
 * Bridges Retrofit's Callback to a GSDCPResponseCallback, which gets the raw call and response
 * rather than a typed body, so a 2xx reply arrives as a GSNetworkResponse built from both. An
 * error status or a transport failure is first turned into a GSNetworkError for onFailure. It is
 * then described in a ServerErrorEvent or NetworkErrorEvent sent to GSUserManager's event
 * collector when one exists.
 */
package com.zensavo.mod.user.data.remote.callbacks;

import android.support.annotation.NonNull;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.mod.user.analytics.events.NetworkErrorEvent;
import com.zensavo.mod.user.analytics.events.ServerErrorEvent;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.api.interfaces.GSDCPResponseCallback;
import com.zensavo.mod.user.beans.GSNetworkError;
import com.zensavo.mod.user.beans.GSNetworkResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GenericResponseCallback<T> implements Callback<T> {

    /**
     * The listener is not parameterised by T, so the same listener type serves any response type.
     */
    private final GSDCPResponseCallback callback;

    public GenericResponseCallback(@NonNull GSDCPResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
        if (response.isSuccessful()) {
            callback.onResponse(new GSNetworkResponse(call, response));
        } else {
            // Built from the call and response, so it carries the URL and any DCP error used in
            // the event below.
            GSNetworkError networkError = new GSNetworkError(call, response);
            callback.onFailure(networkError);

            GSEventCollector gsEventCollector = GSUserManager.getInstance().getEventCollector();

            if(gsEventCollector != null) {
                gsEventCollector.collectEvent(
                        new ServerErrorEvent()
                                .setErrorCode(response.code())
                                .setErrorType(networkError.getDcpError() == null ? null : networkError.getDcpError().getErrorCode())
                                .setMessage(networkError.getMessage())
                                .setUrlRequested(networkError.getUrl())
                );
            }
        }
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull Throwable t) {
        callback.onFailure(new GSNetworkError(call, t));

        GSEventCollector gsEventCollector = GSUserManager.getInstance().getEventCollector();

        if(gsEventCollector != null) {
            // A throwable with no cause is sent with an empty cause string, unlike the placeholder
            // text GenericCallback uses.
            gsEventCollector.collectEvent(
                    new NetworkErrorEvent()
                            .setErrorCause(t.getCause() != null ? t.getCause().toString() : "")
                            .setErrorMessage(t.getMessage())
            );
        }
    }
}
