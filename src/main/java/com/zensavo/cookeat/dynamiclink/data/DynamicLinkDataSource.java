/*
 * Contract for fetching links by tag and URL parameters, with the result returned through a
 * callback.
 */
package com.zensavo.cookeat.dynamiclink.data;

import com.zensavo.cookeat.dynamiclink.beans.Link;

import java.util.List;

public interface DynamicLinkDataSource {

    void getLink(String tag, String urlParameters, DynamicLinkCallback callback);

    interface DynamicLinkCallback {

        void onResponse(List<Link> response, boolean success, int httpCode);

        void onFailure(Throwable t);
    }
}
