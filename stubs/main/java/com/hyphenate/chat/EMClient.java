/*
 * Stand-in for the Hyphenate chat SDK (not served), written from the app's callers. It keeps its
 * state in the chat service of the backend stand-in, reached over HTTP at SERVER.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class EMClient {
    /** The chat service; the backend stand-in answers for this host. */
    public static String SERVER = "http://im.jobsite.example";

    private static final EMClient instance = new EMClient();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMChatManager chatManager = new EMChatManager();
    private String currentUser;
    private String password;

    public static EMClient getInstance() {
        return instance;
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

    /** Checks the account with the chat service on a worker thread, then calls back there. */
    public void login(final String username, final String password, final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject r = post("/chat/login", "username", username, "password", password);
                    if (r.optInt("code", 1) == 0) {
                        currentUser = username;
                        EMClient.this.password = password;
                        callback.onSuccess();
                    } else {
                        callback.onError(r.optInt("code", 1), r.optString("msg"));
                    }
                } catch (Exception e) {
                    callback.onError(2, String.valueOf(e.getMessage()));
                }
            }
        }).start();
    }

    public boolean updateCurrentUserNick(String nick) {
        if (currentUser == null) {
            return false;
        }
        try {
            return post("/chat/nick", "username", currentUser, "password", password, "nick", nick)
                    .optInt("code", 1) == 0;
        } catch (Exception e) {
            return false;
        }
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
