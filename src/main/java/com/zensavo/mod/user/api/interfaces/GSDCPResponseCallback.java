package com.zensavo.mod.user.api.interfaces;

import com.zensavo.mod.user.beans.GSNetworkError;
import com.zensavo.mod.user.beans.GSNetworkResponse;

/**
 * Result of a DCP request whose body is not read.
 */
public interface GSDCPResponseCallback {
    void onResponse(GSNetworkResponse response);

    void onFailure(GSNetworkError error);
}
