/*
 * Stand-in for the Hyphenate chat SDK (not served), written from the app's callers. It keeps its
 * state in the chat service of the backend stand-in, reached over HTTP at SERVER (the paths and
 * their params are listed at the top of the stand-in's stubserver.ChatApi).
 */
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EMLog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The chat client. After login one daemon thread polls the chat service for events (friend
 * requests, group changes, messages) about every 200 ms; each event first updates the local
 * cache (groups, conversations) and then reaches the registered listeners on the main thread.
 * Logout stops it. Like the SDK, it keeps the signed-in account until logout and signs it in
 * again when the app starts (init).
 */
public class EMClient {
    /** The chat service; the backend stand-in answers for this host. */
    public static String SERVER = "http://im.jobsite.example";

    private static final String TAG = "EMClient";
    private static final long POLL_MS = 200;

    private static final EMClient instance = new EMClient();
    private final EMContactManager contactManager = new EMContactManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMChatManager chatManager = new EMChatManager();
    private volatile String currentUser;
    private volatile String password;
    private volatile Thread poller;
    private SharedPreferences account;

    public static EMClient getInstance() {
        return instance;
    }

    /** Signs the account that was signed in when the app last ran in again. */
    public void init(Context context) {
        account = context.getSharedPreferences("hyphenate_account", Context.MODE_PRIVATE);
        String user = account.getString("username", null);
        if (user != null && currentUser == null) {
            login(user, account.getString("password", ""), new EMCallBack() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(int code, String error) {
                }

                @Override
                public void onProgress(int progress, String status) {
                }
            });
        }
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    /**
     * Checks the account with the chat service on a worker thread and calls back there. Events
     * start after onSuccess returns, from the first one not yet handed out to this account.
     */
    public void login(final String username, final String password, final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject r;
                try {
                    r = post("/chat/login", "username", username, "password", password);
                } catch (Exception e) {
                    callback.onError(2, String.valueOf(e.getMessage()));
                    return;
                }
                if (r.optInt("code", 1) != 0) {
                    callback.onError(3, r.optString("msg"));
                    return;
                }
                stopPoller();
                clearCaches();
                currentUser = username;
                EMClient.this.password = password;
                if (account != null) {
                    account.edit().putString("username", username).putString("password", password).commit();
                }
                JSONObject data = r.optJSONObject("data");
                long since = data == null ? 0 : data.optLong("seq");
                callback.onSuccess();
                startPoller(since);
            }
        }).start();
    }

    /** Stops the events and forgets the account and its cached groups and conversations. */
    public void logout(boolean unbindToken, EMCallBack callback) {
        stopPoller();
        currentUser = null;
        password = null;
        clearCaches();
        if (account != null) {
            account.edit().clear().commit();
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public boolean updateCurrentUserNick(String nick) {
        try {
            call("/chat/nick", "nick", nick);
            return true;
        } catch (HyphenateException e) {
            return false;
        }
    }

    private void clearCaches() {
        groupManager.clear();
        chatManager.clear();
    }

    // ---- events ----

    private synchronized void startPoller(final long since) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                poll(Thread.currentThread(), since);
            }
        }, "chat-events");
        t.setDaemon(true);
        poller = t;
        t.start();
    }

    private synchronized void stopPoller() {
        Thread t = poller;
        poller = null;
        if (t != null) {
            t.interrupt();
        }
    }

    private void poll(Thread me, long since) {
        while (poller == me) {
            try {
                JSONObject data = (JSONObject) call("/chat/events", "since", String.valueOf(since));
                JSONArray events = data.getJSONArray("events");
                for (int i = 0; i < events.length() && poller == me; i++) {
                    dispatch(events.getJSONObject(i));
                }
                since = data.getLong("seq");
            } catch (Exception e) {
                if (poller == me) {
                    EMLog.e(TAG, "event poll failed: " + e);
                }
            }
            try {
                Thread.sleep(POLL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void dispatch(JSONObject event) {
        String type = event.optString("type");
        switch (type) {
            case "invited":
            case "agreed":
            case "refused":
            case "added":
            case "deleted":
                contactManager.onEvent(type, event);
                break;
            case "group":
            case "autoAccepted":
            case "inviteAccepted":
            case "removed":
            case "destroyed":
                groupManager.onEvent(type, event);
                break;
            case "message":
                chatManager.onEvent(event);
                break;
            default:
                EMLog.d(TAG, "unknown event " + type);
        }
    }

    /** Runs r on the Android main thread. */
    static void runOnMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    // ---- HTTP ----

    /**
     * A chat service call as the logged-in account; returns the answer's data (a JSONObject or
     * JSONArray). A refusal or a failure throws with the service's error code.
     */
    Object call(String path, String... params) throws HyphenateException {
        String user = currentUser;
        String pwd = password;
        if (user == null) {
            throw new HyphenateException(3, "not logged in");
        }
        String[] all = new String[params.length + 4];
        all[0] = "username";
        all[1] = user;
        all[2] = "password";
        all[3] = pwd;
        System.arraycopy(params, 0, all, 4, params.length);
        JSONObject r;
        try {
            r = post(path, all);
        } catch (Exception e) {
            throw new HyphenateException(2, path + ": " + e);
        }
        if (r.optInt("code", 1) != 0) {
            int code = 1;
            try {
                code = Integer.parseInt(r.optString("extra"));
            } catch (NumberFormatException e) {
                // stays 1
            }
            throw new HyphenateException(code, r.optString("msg"));
        }
        return r.opt("data");
    }

    /** A form POST to the chat service; pairs of names and values. */
    static JSONObject post(String path, String... params) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i + 1 < params.length; i += 2) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(params[i]).append('=')
                    .append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER + path).openConnection();
        c.setConnectTimeout(5000);
        c.setReadTimeout(15000);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        OutputStream out = c.getOutputStream();
        out.write(body.toString().getBytes("UTF-8"));
        out.close();
        InputStream in = c.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        in.close();
        return new JSONObject(bytes.toString("UTF-8"));
    }
}
