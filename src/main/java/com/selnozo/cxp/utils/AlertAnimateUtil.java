/*
 * Maps a window gravity to an enter or exit animation resource: fade for centered windows, slide
 * for bottom ones, and -1 for any other gravity.
 */
package com.selnozo.cxp.utils;

import android.view.Gravity;

import com.selnozo.cxp.R;

/**
 * 窗口动画工具类。
 */
public class AlertAnimateUtil {

    private static final int INVALID = -1;

    public static int getAnimationResource(int gravity, boolean isInAnimation) {

        int resId = INVALID;
        // The switch matches exact values only, so a combined gravity such as Gravity.BOTTOM |
        // Gravity.CENTER_HORIZONTAL (81 rather than 80) falls through and returns INVALID; callers
        // must check for -1 before using the result.
        switch (gravity) {
            case Gravity.CENTER:
                resId = isInAnimation ? R.anim.fade_in_center : R.anim.fade_out_center;
                break;
            case Gravity.BOTTOM:
                resId = isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
                break;
        }

        return resId;
    }
}
