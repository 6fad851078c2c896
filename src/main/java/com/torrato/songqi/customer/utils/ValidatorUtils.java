/*
 * Null-safe format checks: a phone must be eleven digits, starting 1 then 3–9; an email needs a
 * local part, @, and at least one dotted domain part.
 */
package com.torrato.songqi.customer.utils;

import java.util.regex.Pattern;

public class ValidatorUtils {

    // 11位手机号，1开头，第二位3-9
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }
}
