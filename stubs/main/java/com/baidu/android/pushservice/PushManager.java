/*
 * Stand-in for the Baidu push SDK (a push server that can't be had here), written from the app's
 * callers, not from the SDK's code.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.security.SecureRandom;

public class PushManager {
    private static final String ALNUM = "0123456789abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static String userId;
    private static String channelId;

    /**
     * Binds this device to the push service. The stand-in answers at once: it broadcasts
     * ACTION_RECEIVE / METHOD_BIND to the app's own receivers, so the manifest-declared
     * PushMessageReceiver gets onBind(context, 0, apiKey, userId, channelId, requestId) on the main
     * thread. userId and channelId are random and stay the same for the life of the process.
     */
    public static void startWork(Context context, int loginType, String apiKey) {
        String user;
        String channel;
        synchronized (PushManager.class) {
            if (channelId == null) {
                userId = random(18);
                channelId = random(19);
            }
            user = userId;
            channel = channelId;
        }
        Intent intent = new Intent(PushConstants.ACTION_RECEIVE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushConstants.EXTRA_METHOD, PushConstants.METHOD_BIND);
        intent.putExtra(PushConstants.EXTRA_ERROR_CODE, 0);
        intent.putExtra(PushConstants.EXTRA_APP_ID, apiKey);
        intent.putExtra(PushConstants.EXTRA_USER_ID, user);
        intent.putExtra(PushConstants.EXTRA_CHANNEL_ID, channel);
        intent.putExtra(PushConstants.EXTRA_REQUEST_ID, random(10));
        context.sendBroadcast(intent);
    }

    private static String random(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(ALNUM.charAt(RANDOM.nextInt(ALNUM.length())));
        }
        return sb.toString();
    }
}
