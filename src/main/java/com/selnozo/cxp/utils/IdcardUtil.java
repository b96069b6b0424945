/*
 * Checks whether a text is a well-formed resident ID number. For 15 characters it needs all digits
 * and a real date, read as "19" plus the six digits from index 6. For 18 characters it needs 17
 * digits, a real eight-digit date from index 6, and a last character that equals the computed
 * check character.
 */
package com.selnozo.cxp.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.regex.Pattern;

/** Checks a resident ID number: 15 digits, or 17 digits and a check character. */
public class IdcardUtil {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECKS = "10X98765432";

    public boolean isValidatedAllIdcard(String id) {
        if (id == null) {
            return false;
        }
        if (id.length() == 15) {
            return Pattern.matches("\\d{15}", id) && isDate("19" + id.substring(6, 12));
        }
        // Only 18-character text gets past this line, and the regex guarantees that the first 17
        // characters are digits.
        if (id.length() != 18 || !Pattern.matches("\\d{17}[\\dXx]", id) || !isDate(id.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // The check character is CHECKS at index sum % 11, compared without case; for example a
        // sum of 23 picks CHECKS.charAt(1).
        return Character.toUpperCase(id.charAt(17)) == CHECKS.charAt(sum % 11);
    }

    private static boolean isDate(String yyyyMMdd) {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing rejects dates that do not exist, such as "19990230", instead of
        // rolling them into the next month.
        f.setLenient(false);
        try {
            f.parse(yyyyMMdd);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
