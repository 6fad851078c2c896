/*
 * Checks which phone numbers and e-mail addresses ValidatorUtils accepts, using one valid example
 * and a set of refused inputs for each.
 */
package com.torrato.songqi.customer.utils;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The phone and e-mail checks of the account and invoice screens. */
public class ValidatorUtilsTest {

    @Test
    public void aPhoneIsElevenDigitsFrom13To19() {
        assertTrue(ValidatorUtils.isPhone("13912345678"));
        assertTrue(ValidatorUtils.isPhone("19912345678"));
        // A null, an empty string, the prefix 12, 10 or 12 digits, a letter, a +86 prefix and a
        // leading space must each be refused.
        for (String bad : new String[]{null, "", "12912345678", "1391234567", "139123456789", "1391234567a", "+8613912345678", " 13912345678"})
            assertFalse(bad, ValidatorUtils.isPhone(bad));
    }

    @Test
    public void anEmailHasANameAnAtAndADottedDomain() {
        assertTrue(ValidatorUtils.isEmail("li.ming+gas@example.com.cn"));
        for (String bad : new String[]{null, "li.ming", "li@", "li@example", "@example.com", "li ming@example.com"})
            assertFalse(bad, ValidatorUtils.isEmail(bad));
    }
}
