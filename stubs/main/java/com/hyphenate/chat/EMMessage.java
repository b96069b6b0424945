/*
 * Stand-in for the Hyphenate chat SDK (not served), written from the app's callers.
 */
package com.hyphenate.chat;

import org.json.JSONObject;

/** A text message. Its id and time are set by the chat service when it is sent or received. */
public class EMMessage {

    public enum ChatType {
        Chat, GroupChat
    }

    private volatile String msgId;
    private final String from;
    private final String to;
    private volatile ChatType chatType = ChatType.Chat;
    private volatile long msgTime;
    private final EMMessageBody body;

    private EMMessage(String from, String to, EMMessageBody body) {
        this.from = from;
        this.to = to;
        this.body = body;
    }

    /** A text message from the logged-in user to a user (or, with setChatType, a group). */
    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(EMClient.getInstance().getCurrentUser(), username,
                new EMTextMessageBody(content));
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public String getFrom() {
        return from;
    }

    /** The receiving user, or the group id for a group message. */
    public String getTo() {
        return to;
    }

    public EMMessageBody getBody() {
        return body;
    }

    /** Epoch ms; 0 until sent. */
    public long getMsgTime() {
        return msgTime;
    }

    // ---- inside the SDK ----

    ChatType chatType() {
        return chatType;
    }

    String msgId() {
        return msgId;
    }

    String text() {
        return ((EMTextMessageBody) body).getMessage();
    }

    /** Takes the id and time the chat service gave it. */
    void sent(JSONObject m) {
        msgId = m.optString("msgId");
        msgTime = m.optLong("time");
    }

    /** A MESSAGE of the chat service. */
    static EMMessage fromJson(JSONObject m) {
        EMMessage msg = new EMMessage(m.optString("from"), m.optString("to"),
                new EMTextMessageBody(m.optString("text")));
        msg.chatType = "groupchat".equals(m.optString("chatType")) ? ChatType.GroupChat : ChatType.Chat;
        msg.sent(m);
        return msg;
    }
}
