/*
 * Bridges Retrofit's Callback to a GSDCPCallback. A 2xx reply is handed on as a GSResponse holding
 * the body, the call and the response. An error status or a transport failure becomes a
 * GSNetworkError passed to onFailure. After each failure is delivered, an analytics event
 * describing it goes to GSUserManager's event collector, if one is set.
 */
package com.zensavo.mod.user.data.remote.callbacks;

import android.support.annotation.NonNull;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.mod.user.analytics.events.NetworkErrorEvent;
import com.zensavo.mod.user.analytics.events.ServerErrorEvent;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.api.interfaces.GSDCPCallback;
import com.zensavo.mod.user.beans.GSNetworkError;
import com.zensavo.mod.user.beans.GSResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GenericCallback<T> implements Callback<T> {

    private final GSDCPCallback<T> callback;

    public GenericCallback(GSDCPCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
        // isSuccessful covers codes 200 to 299, so a 204 also lands here and its body may be null.
        if (response.isSuccessful()) {
            callback.onResponse(new GSResponse<>(response.body(), call, response));
        } else {
            GSNetworkError networkError = new GSNetworkError(call, response);
            callback.onFailure(networkError);

            GSEventCollector gsEventCollector = GSUserManager.getInstance().getEventCollector();

            // The listener has already been told of the failure, so reporting comes second and is
            // skipped when no collector is configured.
            if(gsEventCollector != null) {
                // The error type comes from the parsed DCP error and stays null when the error
                // body held none.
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
            // A throwable with no cause is reported with the text "Unknown cause".
            gsEventCollector.collectEvent(
                    new NetworkErrorEvent()
                            .setErrorCause(t.getCause() == null ? "Unknown cause" : t.getCause().toString())
                            .setErrorMessage(t.getMessage())
            );
        }
    }
}
