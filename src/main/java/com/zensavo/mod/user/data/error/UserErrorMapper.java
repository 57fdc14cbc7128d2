/*
 * Turns a network error from a user operation into a UserError, with one static function per
 * operation. Each transform first returns GENERIC_ERROR when the error or its DCP error is null.
 * It then switches on the DCP HTTP status code, and for 400 and 403 narrows the result with
 * ErrorUtils code comparisons tried in order. Every path returns a UserError constant, and any
 * status without its own case falls to GENERIC_ERROR. transformGetProfileError ignores its
 * argument and always yields GENERIC_ERROR.
 */
package com.zensavo.mod.user.data.error;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.mod.user.beans.GSDcpError;
import com.zensavo.mod.user.beans.GSDcpError.BAD_REQUEST_ERROR_CODE;
import com.zensavo.mod.user.beans.GSDcpError.FORBIDDEN_ERROR_CODE;
import com.zensavo.mod.user.beans.GSNetworkError;
import com.zensavo.mod.user.helpers.net.ErrorUtils;

import java.net.HttpURLConnection;

/**
 * Class used to map error coming from network to clearer user error
 */

public class UserErrorMapper {

    /**
     * Substring looked for in the DCP message. It separates a mandatory-field error about the
     * source system from one treated as a missing password.
     */
    private static final String MESSAGE_SOURCE_SYSTEM_ERROR = "sourceSystem";

    @NonNull
    public static UserError transformAccountCreationError(@Nullable GSNetworkError error) {
        if (error == null) { return UserError.GENERIC_ERROR; }
        if (error.getDcpError() == null) { return UserError.GENERIC_ERROR; }

        // Within the 400 branch the first matching code wins. For example, THIS_FIELD_IS_MANDATORY
        // with a message containing "sourceSystem" gives GENERIC_ERROR, while the same code
        // without it gives SIGN_UP_MISSING_FIELD_PASSWORD.
        switch (error.getDcpError().getHttpStatusCode()) {
            case HttpURLConnection.HTTP_BAD_REQUEST:
                if (ErrorUtils.isBadRequestErrorEquals(BAD_REQUEST_ERROR_CODE.UNVALID_APPLIANCE_SERIAL_NUMBER, error)) {
                    return UserError.GENERIC_ERROR; // TODO: Missing error code for serial number
                } else if (ErrorUtils.isBadRequestErrorEquals(BAD_REQUEST_ERROR_CODE.THIS_FIELD_IS_MANDATORY, error)) {
                    if (containsMessage(MESSAGE_SOURCE_SYSTEM_ERROR, error)) {
                        // TODO: Missing error code for source system
                        return UserError.GENERIC_ERROR;
                    }
                    return UserError.SIGN_UP_MISSING_FIELD_PASSWORD;
                } else if (ErrorUtils.isBadRequestErrorEquals(BAD_REQUEST_ERROR_CODE.ACCOUNT_ALREADY_EXISTS, error)
                        || ErrorUtils.isBadRequestErrorEquals(BAD_REQUEST_ERROR_CODE.THIS_EMAIL_IS_ALREADY_USED, error)) {
                    // Two distinct backend codes, existing account and email already used,
                    // collapse into one sign-up error.
                    return UserError.SIGN_UP_ACCOUNT_ALREADY_EXISTS;
                } else if (ErrorUtils.isBadRequestErrorEquals(BAD_REQUEST_ERROR_CODE.INVALID_INPUT_BUSINESS_RULE_VIOLATION, error)) {
                        // Account creation reuses the password-creation business-rule error.
                        return UserError.CREATE_PASSWORD_INVALID_INPUT_BUSINESS_RULE_VIOLATION;
                } else if (ErrorUtils.isBadRequestErrorEquals(BAD_REQUEST_ERROR_CODE.THE_LOGIN_IS_MANDATORY, error)) {
                    return UserError.SIGN_UP_MISSING_FIELD_LOGIN;
                } else {
                    return UserError.GENERIC_ERROR;
                }
            case HttpURLConnection.HTTP_INTERNAL_ERROR:
                // For account creation a 500 status is read as a malformed login rather than a
                // generic failure.
                return UserError.SIGN_UP_MALFORMED_FIELD_LOGIN;
            case HttpURLConnection.HTTP_FORBIDDEN:
                if (ErrorUtils.isForbiddenErrorEquals(FORBIDDEN_ERROR_CODE.BAD_API_KEY_HEADER, error)) {
                    return UserError.GENERIC_ERROR; // TODO: Missing correct error code for bad credentials
                } else {
                    return UserError.GENERIC_ERROR; // TODO: Missing correct error code
                }
            default:
                return UserError.GENERIC_ERROR;
        }
    }

    @NonNull
    public static UserError transformSignInError(@Nullable GSNetworkError error) {
        if (error == null) { return UserError.GENERIC_ERROR; }
        if (error.getDcpError() == null) { return UserError.GENERIC_ERROR; }

        // Sign-in narrows 400 to a missing login or password, and 403 to incorrect credentials.
        // Any other code under those statuses is generic.
        switch (error.getDcpError().getHttpStatusCode()) {
            case HttpURLConnection.HTTP_BAD_REQUEST:
                if (ErrorUtils.isBadRequestErrorEquals(BAD_REQUEST_ERROR_CODE.THIS_FIELD_IS_MANDATORY, error)) {
                    return UserError.SIGN_IN_MISSING_FIELD_LOGIN_OR_PASSWORD;
                } else {
                    return UserError.GENERIC_ERROR;
                }
            case HttpURLConnection.HTTP_FORBIDDEN:
                if (ErrorUtils.isForbiddenErrorEquals(FORBIDDEN_ERROR_CODE.INCORRECT_LOGIN_OR_PASSWORD, error)) {
                    return UserError.SIGN_IN_INCORRECT_FIELD_LOGIN_OR_PASSWORD;
                } else {
                    return UserError.GENERIC_ERROR; // TODO: Missing correct error code and custom error
                }
            default:
                return UserError.GENERIC_ERROR;
        }
    }

    @NonNull
    public static UserError transformProfileUpdateError(@Nullable GSNetworkError error) {
        if (error == null) { return UserError.GENERIC_ERROR; }
        if (error.getDcpError() == null) { return UserError.GENERIC_ERROR; }

        switch (error.getDcpError().getHttpStatusCode()) {
            case HttpURLConnection.HTTP_BAD_REQUEST:
                // For profile updates, any 400 other than a business-rule violation is reported as
                // a missing field, whatever its actual code.
                if (ErrorUtils.isBadRequestErrorEquals(BAD_REQUEST_ERROR_CODE.INVALID_INPUT_BUSINESS_RULE_VIOLATION, error)) {
                    return UserError.CREATE_PASSWORD_INVALID_INPUT_BUSINESS_RULE_VIOLATION;
                }
                return UserError.USER_UPDATE_MISSING_FIELD;
            default:
                return UserError.GENERIC_ERROR;
        }
    }

    @NonNull
    public static UserError transformResetPasswordError(@Nullable GSNetworkError error) {
        if (error == null) { return UserError.GENERIC_ERROR; }
        if (error.getDcpError() == null) { return UserError.GENERIC_ERROR; }

        switch (error.getDcpError().getHttpStatusCode()) {
            // For password reset, a 500 status is read as a missing login.
            case HttpURLConnection.HTTP_INTERNAL_ERROR:
                return UserError.RESET_PASSWORD_MISSING_FIELD_LOGIN;
            case HttpURLConnection.HTTP_FORBIDDEN:
                if (ErrorUtils.isForbiddenErrorEquals(FORBIDDEN_ERROR_CODE.BAD_API_KEY_HEADER, error)) {
                    return UserError.GENERIC_ERROR; // TODO: Missing correct error code for bad credential
                } else if (ErrorUtils.isForbiddenErrorEquals(FORBIDDEN_ERROR_CODE.INCORRECT_LOGIN_OR_PASSWORD, error)) {
                    // Only this 403 code becomes an invalid-login error. The bad-API-key code and
                    // any other 403 code give GENERIC_ERROR.
                    return UserError.RESET_PASSWORD_INVALID_LOGIN;
                } else {
                    return UserError.GENERIC_ERROR;
                }
            default:
                return UserError.GENERIC_ERROR;
        }
    }

    @NonNull
    public static UserError transformLogoutError(@Nullable GSNetworkError error) {
        if (error == null) { return UserError.GENERIC_ERROR; }
        if (error.getDcpError() == null) { return UserError.GENERIC_ERROR; }

        // Every path here, including 403 and any other status, yields GENERIC_ERROR.
        switch (error.getDcpError().getHttpStatusCode()) {
            case HttpURLConnection.HTTP_FORBIDDEN:
                if (ErrorUtils.isForbiddenErrorEquals(FORBIDDEN_ERROR_CODE.BAD_API_KEY_HEADER, error)) {
                    return UserError.GENERIC_ERROR; // TODO: Missing correct error code for bad credential
                } else {
                    return UserError.GENERIC_ERROR; // TODO: Missing correct error code for bad token
                }
            default:
                return UserError.GENERIC_ERROR;
        }
    }

    @NonNull
    public static UserError transformGetProfileError(@Nullable GSNetworkError error) {
        return UserError.GENERIC_ERROR;
    }

    /**
     * Returns false when the DCP error or its message is null, otherwise a case-sensitive
     * String.contains test. It assumes error itself is non-null, which its caller has already
     * ensured.
     */
    private static boolean containsMessage(String filter, GSNetworkError error) {
        GSDcpError errorObject = error.getDcpError();
        return errorObject != null && errorObject.getMessage() != null
                && errorObject.getMessage().contains(filter);
    }

}
