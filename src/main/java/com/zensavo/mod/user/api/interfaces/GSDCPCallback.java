package com.zensavo.mod.user.api.interfaces;

import com.zensavo.mod.user.beans.GSNetworkError;
import com.zensavo.mod.user.beans.GSResponse;

/**
 * Result of a DCP request whose body is parsed into T.
 */
public interface GSDCPCallback<T> {
    void onResponse(GSResponse<T> response);

    void onFailure(GSNetworkError error);
}
