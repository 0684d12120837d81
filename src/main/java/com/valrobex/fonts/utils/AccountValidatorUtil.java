/*
 * Checks that a string is an 11-digit mainland mobile number, e.g. 12345678901 fails on its second
 * digit and a 10-digit string fails on length.
 */
package com.valrobex.fonts.utils;

import java.util.regex.Pattern;

public class AccountValidatorUtil {
    /**
     * 大陆手机号：1开头，第二位3-9，共11位
     */
    private static final String REGEX_MOBILE = "^1[3-9]\\d{9}$";

    public static boolean isMobile(String mobile) {
        // Pattern.matches needs the whole string to match; null returns false.
        return mobile != null && Pattern.matches(REGEX_MOBILE, mobile);
    }
}
