/*
 * Stand-in for EaseUI's user helpers (the module isn't served), written from the app's callers.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class EaseUserUtils {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}
