/*
 * Stand-in for the Hyphenate chat SDK (not served), written from the app's callers.
 */
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EMLog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Conversations and messages of the logged-in user. A conversation's id is the other user's
 * username (single chat) or the group id (group chat).
 */
public class EMChatManager {
    private static final String TAG = "EMChatManager";

    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private final CopyOnWriteArrayList<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    /** Loads every conversation of the user, with its messages, from the chat service. */
    public void loadAllConversations() {
        JSONArray a;
        try {
            a = (JSONArray) EMClient.getInstance().call("/chat/conversations");
        } catch (HyphenateException e) {
            EMLog.e(TAG, "loadAllConversations: " + e.getMessage());
            return;
        }
        for (int i = 0; i < a.length(); i++) {
            JSONObject row = a.optJSONObject(i);
            EMConversation c = getConversation(row.optString("id"),
                    "groupchat".equals(row.optString("chatType"))
                            ? EMConversation.EMConversationType.GroupChat
                            : EMConversation.EMConversationType.Chat, true);
            JSONArray msgs = row.optJSONArray("messages");
            for (int j = 0; msgs != null && j < msgs.length(); j++) {
                c.add(EMMessage.fromJson(msgs.optJSONObject(j)), false);
            }
            c.setUnread(row.optInt("unread"));
        }
    }

    /** The local conversation, or null if there is none. */
    public EMConversation getConversation(String id, EMConversation.EMConversationType type) {
        return getConversation(id, type, false);
    }

    /** The local conversation; made (empty) when there is none and createIfNotExists. */
    public EMConversation getConversation(String id, EMConversation.EMConversationType type,
            boolean createIfNotExists) {
        synchronized (conversations) {
            EMConversation c = conversations.get(id);
            if (c == null && createIfNotExists) {
                c = new EMConversation(id, type);
                conversations.put(id, c);
            }
            return c;
        }
    }

    /**
     * Adds the message to its conversation and sends it (a short blocking call); the receiver,
     * or each other group member, gets it through onMessageReceived.
     */
    public void sendMessage(EMMessage message) {
        boolean group = message.chatType() == EMMessage.ChatType.GroupChat;
        getConversation(message.getTo(), group ? EMConversation.EMConversationType.GroupChat
                : EMConversation.EMConversationType.Chat, true).add(message, false);
        try {
            message.sent((JSONObject) EMClient.getInstance().call("/chat/send",
                    "to", message.getTo(), "chatType", group ? "groupchat" : "chat",
                    "text", message.text()));
        } catch (HyphenateException e) {
            EMLog.e(TAG, "sendMessage failed: " + e.getMessage());
        }
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    // ---- inside the SDK ----

    void clear() {
        synchronized (conversations) {
            conversations.clear();
        }
    }

    /** A message event: into its conversation (as unread), then to the listeners on the main thread. */
    void onEvent(JSONObject event) {
        JSONObject m = event.optJSONObject("message");
        if (m == null) {
            return;
        }
        EMMessage msg = EMMessage.fromJson(m);
        boolean group = msg.chatType() == EMMessage.ChatType.GroupChat;
        EMConversation c = getConversation(group ? msg.getTo() : msg.getFrom(),
                group ? EMConversation.EMConversationType.GroupChat
                        : EMConversation.EMConversationType.Chat, true);
        // A message that loadAllConversations already brought (sent while logged out) is not
        // added twice, but it still reaches the listeners once, as a delivery after login.
        c.add(msg, true);
        final List<EMMessage> list = Collections.unmodifiableList(new ArrayList<>(
                Collections.singletonList(msg)));
        EMClient.runOnMain(new Runnable() {
            @Override
            public void run() {
                for (EMMessageListener l : listeners) {
                    l.onMessageReceived(list);
                }
            }
        });
    }
}
