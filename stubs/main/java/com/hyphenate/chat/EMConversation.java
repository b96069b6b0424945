/*
 * Stand-in for the Hyphenate chat SDK (not served), written from the app's callers.
 */
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EMLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages with one user or in one group, oldest first. Reading and clearing are also told
 * to the chat service (a short blocking call), so they hold after the next login.
 */
public class EMConversation {

    public enum EMConversationType {
        Chat, GroupChat
    }

    private final String id;
    private final EMConversationType type;
    private final List<EMMessage> messages = new ArrayList<>();
    private int unread;

    EMConversation(String id, EMConversationType type) {
        this.id = id;
        this.type = type;
    }

    /** A copy of the messages, oldest first. */
    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized int getUnreadMsgCount() {
        return unread;
    }

    public void markAllMessagesAsRead() {
        synchronized (this) {
            unread = 0;
        }
        tell("/chat/read");
    }

    /** Empties the local history; the chat service hides these messages from later loads too. */
    public void clearAllMessages() {
        synchronized (this) {
            messages.clear();
            unread = 0;
        }
        tell("/chat/clear");
    }

    // ---- inside the SDK ----

    /** Adds a message unless one with its id is here; returns whether it was added. */
    synchronized boolean add(EMMessage m, boolean countUnread) {
        if (m.msgId() != null) {
            for (EMMessage old : messages) {
                if (m.msgId().equals(old.msgId())) {
                    return false;
                }
            }
        }
        messages.add(m);
        if (countUnread) {
            unread++;
        }
        return true;
    }

    synchronized void setUnread(int n) {
        unread = n;
    }

    private void tell(String path) {
        try {
            EMClient.getInstance().call(path, "id", id,
                    "chatType", type == EMConversationType.GroupChat ? "groupchat" : "chat");
        } catch (HyphenateException e) {
            EMLog.e("EMConversation", path + " failed: " + e.getMessage());
        }
    }
}
