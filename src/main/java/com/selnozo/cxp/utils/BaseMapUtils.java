package com.selnozo.cxp.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** The parameters every signed-in request starts from: app id, time stamp and token. */
public class BaseMapUtils {
    public static Map<String, String> getMap(Context context) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("_appid", "1001");
        map.put("_ts", String.valueOf(System.currentTimeMillis()));
        map.put("_token", InfoUtils.getUserToke(context));
        return map;
    }
}
