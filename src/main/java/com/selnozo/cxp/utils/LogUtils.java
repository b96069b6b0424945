/*
 * Writes debug log lines; a null message is logged as "null".
 */
package com.selnozo.cxp.utils;

import android.util.Log;

public class LogUtils {
    public static void logD(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
