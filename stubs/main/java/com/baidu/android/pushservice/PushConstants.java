/*
 * Stand-in for the Baidu push SDK (a push server that can't be had here), written from the app's
 * callers, not from the SDK's code.
 */
package com.baidu.android.pushservice;

/**
 * Constants of the stand-in push service. The app's receiver is declared in the manifest with an
 * intent-filter for ACTION_RECEIVE, ACTION_MESSAGE and ACTION_NOTIFICATION_ARRIVED /
 * ACTION_NOTIFICATION_CLICK; PushMessageReceiver.onReceive reads the EXTRA_* values.
 */
public class PushConstants {
    public static final int LOGIN_TYPE_API_KEY = 0;

    /** Result of a service call; EXTRA_METHOD says which (METHOD_BIND). */
    public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    /** A pass-through message: EXTRA_MESSAGE_STRING, EXTRA_CUSTOM_CONTENT. */
    public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    /** A notification was shown: EXTRA_TITLE, EXTRA_DESCRIPTION, EXTRA_CUSTOM_CONTENT. */
    public static final String ACTION_NOTIFICATION_ARRIVED = "com.baidu.android.pushservice.action.notification.ARRIVED";
    /** A notification was tapped: EXTRA_TITLE, EXTRA_DESCRIPTION, EXTRA_CUSTOM_CONTENT. */
    public static final String ACTION_NOTIFICATION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";

    public static final String METHOD_BIND = "method_bind";

    public static final String EXTRA_METHOD = "method";
    public static final String EXTRA_ERROR_CODE = "error_code";
    public static final String EXTRA_APP_ID = "app_id";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_CHANNEL_ID = "channel_id";
    public static final String EXTRA_REQUEST_ID = "request_id";
    public static final String EXTRA_MESSAGE_STRING = "message_string";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_DESCRIPTION = "description";
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
}
