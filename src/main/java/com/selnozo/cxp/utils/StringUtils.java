package com.selnozo.cxp.utils;

import java.util.regex.Pattern;

/** Input rules and display forms for text. */
public class StringUtils {

    /** A mainland mobile number: 11 digits starting with 1 and 3-9. */
    public static boolean isPhoneNumber(String s) {
        return s != null && Pattern.matches("1[3-9]\\d{9}", s);
    }

    /** 6 to 18 characters. */
    public static boolean isPassWord(String s) {
        return s != null && s.length() >= 6 && s.length() <= 18;
    }

    public static boolean isEmail(String s) {
        return s != null && Pattern.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+", s);
    }

    /** An SMS code: 4 to 6 digits. */
    public static boolean isVerifyCode(String s) {
        return s != null && Pattern.matches("\\d{4,6}", s);
    }

    public static boolean personIdValidation(String s) {
        return s != null && new IdcardUtil().isValidatedAllIdcard(s);
    }

    /** "8000-12000" gives "8k-12k", "50000" gives "50k". */
    public static String parseIncome(String s) {
        if (s == null) {
            return "";
        }
        if (s.contains("-")) {
            String[] str = s.split("-");
            return parseIncome(str[0]) + "-" + parseIncome(str.length > 1 ? str[1] : "");
        }
        return s.replaceAll("000(?!0)", "k");
    }

    /** An ID number with all but its first and last four characters hidden. */
    public static String DealIDcard(String s) {
        if (s == null || s.length() <= 8) {
            return s;
        }
        StringBuilder sb = new StringBuilder(s.substring(0, 4));
        for (int i = 4; i < s.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(s.substring(s.length() - 4)).toString();
    }

    /** Strips a JSON array's brackets and quotes: ["0"] gives 0. */
    public static String replaceJson(String s) {
        return s == null ? "" : s.replace("[", "").replace("]", "").replace("\"", "").trim();
    }
}
