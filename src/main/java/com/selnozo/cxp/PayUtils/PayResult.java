/*
 * Splits a raw payment result string into its status, result and memo values and strips the braces
 * around each. The constructor does all the parsing once, and the getters return the stored parts.
 * A part missing from the input leaves its field as the empty string. Null or empty input leaves
 * all three fields empty.
 */
package com.selnozo.cxp.PayUtils;

/**
 * The Alipay result string, of the form
 * {@code resultStatus={9000};memo={...};result={...}} (the parts in any order).
 * Status "9000" is paid, "8000" is waiting for confirmation, anything else failed.
 */
public class PayResult {
    private String resultStatus = "";
    private String result = "";
    private String memo = "";

    public PayResult(String rawResult) {
        if (rawResult == null || rawResult.length() == 0) {
            return;
        }
        // Splits only at a semicolon followed by one of the three keys and an opening brace, so a
        // semicolon inside a value stays in it; "resultStatus={9000};memo={a;b};result={x}" gives
        // three parts, with memo "a;b".
        for (String part : rawResult.split(";(?=\\s*(resultStatus|result|memo)=\\{)")) {
            part = part.trim();
            if (part.startsWith("resultStatus=")) {
                resultStatus = value(part, "resultStatus=");
            } else if (part.startsWith("result=")) {
                result = value(part, "result=");
            } else if (part.startsWith("memo=")) {
                memo = value(part, "memo=");
            }
        }
    }

    /**
     * Removes the key, then at most one leading "{" and one trailing "}"; a value without braces
     * comes back as it is, so "memo=ok" gives "ok".
     */
    private static String value(String part, String key) {
        String v = part.substring(key.length());
        if (v.startsWith("{")) {
            v = v.substring(1);
        }
        if (v.endsWith("}")) {
            v = v.substring(0, v.length() - 1);
        }
        return v;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
