package com.zensavo.mod.settings.utils;

import android.support.annotation.Nullable;

import com.zensavo.mod.user.beans.GSDcpError;
import com.zensavo.mod.settings.data.error.network.NetworkError;

public class ErrorUtils {

    /**
     * Parse the error code into an int error code.
     * Uses {@link GSDcpError#getErrorCode()} if it parses to a non-zero value, else {@link GSDcpError#getBusinessRuleViolationCode()}
     *
     * @param networkError network error
     * @return error code int
     */
    public static int getDcpErrorCode(NetworkError networkError) {
        // networkError must not be null. A null dcp error inside it gives 0.
        return getDcpErrorCode(networkError.getDcpError());
    }


    /**
     * Parse the error code into an int error code.
     * Uses {@link GSDcpError#getErrorCode()} if it parses to a non-zero value, else {@link GSDcpError#getBusinessRuleViolationCode()}
     *
     * @param dcpError network error
     * @return error code int, or 0 if dcpError is null
     */
    public static int getDcpErrorCode(@Nullable GSDcpError dcpError) {
        if (dcpError == null) {
            return 0;
        }

        // 0 means both "absent" and "unparsable". A literal "0" errorCode therefore also falls
        // back to the business rule code.
        int errorCode = stringErrorCodeToInt(dcpError.getErrorCode());
        return (errorCode == 0) ? stringErrorCodeToInt(dcpError.getBusinessRuleViolationCode()) : errorCode;
    }


    /**
     * Safely convert a String error code in a Integer.
     *
     * @param errorCode String error code
     * @return int error code or 0 if not parsable
     */
    private static int stringErrorCodeToInt(String errorCode) {
        int errorCodeInt = 0;
        if (errorCode != null && !errorCode.isEmpty()) {
            try {
                // Accepts an optional sign but no spaces or decimals. For example "-12" gives -12,
                // while " 12" or "1.5" give 0.
                errorCodeInt = Integer.valueOf(errorCode);
            } catch (NumberFormatException e) {
                // Not parsable: keep 0
            }
        }

        return errorCodeInt;
    }
}
