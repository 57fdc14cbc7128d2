package com.zensavo.mod.user.helpers.net;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.mod.user.beans.GSDcpError;
import com.zensavo.mod.user.beans.GSNetworkError;

public class ErrorUtils {

    /**
     * Forbidden codes compare against getErrorCode(), while the bad request variants below compare
     * against the business rule violation code. A null GSDcpError never matches.
     */
    public static boolean isForbiddenErrorEquals(@NonNull GSDcpError.FORBIDDEN_ERROR_CODE errorCode, @NonNull GSNetworkError dcpError) {
        return isForbiddenErrorEquals(errorCode, dcpError.getDcpError());
    }

    public static boolean isForbiddenErrorEquals(@NonNull GSDcpError.FORBIDDEN_ERROR_CODE errorCode, @Nullable GSDcpError dcpError) {
        return dcpError != null && errorCode.getStringValue().equals(dcpError.getErrorCode());
    }

    public static boolean isBadRequestErrorEquals(@NonNull GSDcpError.BAD_REQUEST_ERROR_CODE errorCode, GSNetworkError dcpError) {
        return isBadRequestErrorEquals(errorCode, dcpError.getDcpError());
    }

    public static boolean isBadRequestErrorEquals(@NonNull GSDcpError.BAD_REQUEST_ERROR_CODE errorCode, @Nullable GSDcpError dcpError) {
        return dcpError != null && errorCode.getStringValue().equals(dcpError.getBusinessRuleViolationCode());
    }

    /**
     * Gets the {@link GSDcpError} error code as int, falling back on the business rule violation code.
     *
     * @param networkError The {@link GSNetworkError}.
     * @return The error code as integer to be compared with legacy codes, 0 if none.
     */
    public static int getDcpErrorCode(GSNetworkError networkError) {
        return networkError == null ? 0 : getDcpErrorCode(networkError.getDcpError());
    }

    /**
     * Gets the {@link GSDcpError} error code as int, falling back on the business rule violation code.
     *
     * @param dcpError The {@link GSDcpError}.
     * @return The error code as integer to be compared with legacy codes, 0 if none.
     */
    public static int getDcpErrorCode(GSDcpError dcpError) {
        if (dcpError == null) {
            return 0;
        }
        // Example: errorCode "403" gives 403. A null, empty or non-numeric errorCode, or "0",
        // falls back to the business rule violation code, parsed the same way.
        int codeInt = stringErrorCodeToInt(dcpError.getErrorCode());
        return codeInt == 0 ? stringErrorCodeToInt(dcpError.getBusinessRuleViolationCode()) : codeInt;
    }

    /**
     * Returns 0 if {@code stringErrorCode} cannot be parsed as an integer.
     */
    private static int stringErrorCodeToInt(String stringErrorCode) {
        if (stringErrorCode == null || stringErrorCode.isEmpty()) {
            return 0;
        }

        try {
            // A leading sign is accepted, so "-1" gives -1. Values beyond int range throw and give
            // 0.
            return Integer.valueOf(stringErrorCode);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
