package com.fenmeren.wujike.common.utils.code;

import java.util.regex.Pattern;

/**
 * Input checks by regular expression.
 */
public final class RegexUtils {

    /**
     * A mainland China mobile number: 11 digits, 1 then 3-9 then nine digits.
     */
    private static final Pattern MOBILE_EXACT = Pattern.compile("^1[3-9]\\d{9}$");

    private RegexUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static boolean isMobileExact(CharSequence input) {
        return input != null && input.length() > 0 && MOBILE_EXACT.matcher(input).matches();
    }
}
