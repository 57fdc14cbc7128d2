package com.zensavo.mod.user.helpers;

import android.util.Patterns;

/**
 * Checks of the account forms.
 */
public final class FormUtils {

    private static final int PASSWORD_MINIMUM_LENGTH = 8;

    private FormUtils() {
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidPassword(String password) {
        return password != null && password.length() >= PASSWORD_MINIMUM_LENGTH;
    }

    /**
     * @param fields texts that must not be empty and booleans that must be true
     * @return true when every field is filled
     */
    public static boolean isMandatoryFieldsCompleted(Object... fields) {
        for (Object field : fields) {
            if (field == null || Boolean.FALSE.equals(field)
                    || (field instanceof String && StringUtils.isEmpty((String) field))) {
                return false;
            }
        }
        return true;
    }
}
