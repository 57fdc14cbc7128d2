/*
 * String constants for analytics tagging: one section label and seven element-type labels, each
 * value starting with "Account_".
 */
package com.zensavo.mod.user.analytics;

public class AnalyticsConstants {

    public static final String SECTION_LABEL = "ACCOUNT";

    public static final String ELEMENT_TYPE_ACCOUNT_HOME = "Account_Home";
    public static final String ELEMENT_TYPE_ACCOUNT_SIGN_IN_SIGN_UP = "Account_Sign_in_sign_up";
    /**
     * Values do not always echo the constant names: SIGN_IN maps to "Account_Form" and
     * CONNECTION_IDENTIFIERS to "Account_My_account". Change a value only together with whatever
     * reads these labels.
     */
    public static final String ELEMENT_TYPE_ACCOUNT_SIGN_IN = "Account_Form";
    public static final String ELEMENT_TYPE_ACCOUNT_SIGN_UP = "Account_New_Form_Account";
    public static final String ELEMENT_TYPE_ACCOUNT_CONNECTION_IDENTIFIERS = "Account_My_account";
    public static final String ELEMENT_TYPE_ACCOUNT_NEWSLETTERS = "Account_Newsletters";
    public static final String ELEMENT_TYPE_ACCOUNT_PERSONAL_INFORMATION = "Account_Personal_Information";
}
