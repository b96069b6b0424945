/*
 * Shows a short or a long toast. Toast.makeText needs a thread with a Looper, normally the main
 * thread.
 */
package com.selnozo.cxp.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void showToastShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToastLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
