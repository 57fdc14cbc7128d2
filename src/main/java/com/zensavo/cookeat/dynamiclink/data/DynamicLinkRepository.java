/*
 * Passes link requests straight to the wrapped remote source; the null check rejects a missing
 * source when the repository is built.
 */
package com.zensavo.cookeat.dynamiclink.data;

import android.support.annotation.NonNull;

import com.zensavo.modrecipes.core.Preconditions;

public class DynamicLinkRepository implements DynamicLinkDataSource {

    private final DynamicLinkRemoteDataSource mDynamicLinkRemoteDataSource;

    public DynamicLinkRepository(@NonNull DynamicLinkRemoteDataSource dynamicLinkRemoteDataSource) {
        mDynamicLinkRemoteDataSource = Preconditions.checkNotNull(dynamicLinkRemoteDataSource);
    }

    @Override
    public void getLink(String tag, String urlParameters, final DynamicLinkCallback callback) {
        mDynamicLinkRemoteDataSource.getLink(tag, urlParameters, callback);
    }
}
