package com.zensavo.cookeat.dynamiclink.data;

import com.zensavo.cookeat.dynamiclink.api.DynamicLinkApi;
import com.zensavo.cookeat.dynamiclink.beans.Link;

import java.util.Collections;

/**
 * Debug-mode source: answers at once with a link built from the base URL, without a request.
 */
public class DynamicLinkFakeRepository implements DynamicLinkDataSource {

    @Override
    public void getLink(String tag, String urlParameters, DynamicLinkCallback callback) {
        String link = DynamicLinkApi.getInstance().getModuleConfiguration().getBaseUrl() + tag + "/" + urlParameters;
        callback.onResponse(Collections.singletonList(new Link(link)), true, 200);
    }
}
