/*
 * Stand-in for the Baidu map SDK (a map renderer that can't be had here), written from the app's
 * callers, not from the SDK's code.
 */
package com.baidu.mapapi.utils.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Hands a route off to the Baidu Maps app. */
public class BaiduMapRoutePlan {
    /**
     * Opens transit directions in the Baidu Maps app with an ACTION_VIEW intent of a
     * "baidumap://map/direction?..." URI (start = the option's point in bd09ll, end = its name).
     * When no installed app handles that URI, it throws IllegalStateException, which is what the
     * callers take as "Baidu Maps missing or too old".
     */
    public static boolean openBaiduMapTransitRoute(RouteParaOption option, Context context) {
        if (option == null || option.endName == null || option.endName.length() == 0) {
            throw new IllegalArgumentException("route end name missing");
        }
        StringBuilder uri = new StringBuilder("baidumap://map/direction?");
        if (option.startPoint != null) {
            uri.append("origin=")
                    .append(Uri.encode("latlng:" + option.startPoint.latitude + ","
                            + option.startPoint.longitude + "|name:我的位置"))
                    .append('&');
        }
        uri.append("destination=").append(Uri.encode(option.endName))
                .append("&mode=transit&coord_type=bd09ll");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            throw new IllegalStateException("Baidu Maps app is not installed");
        }
        context.startActivity(intent);
        return true;
    }
}
