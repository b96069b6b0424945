/*
 * Converts dp to pixels with the screen density, rounding to nearest: 10dp at density 1.5 gives
 * 15px.
 */
package com.selnozo.cxp.utils;

import android.content.Context;

/** Density-independent sizes to pixels. */
public class DimensUtils {
    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
