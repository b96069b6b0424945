/*
 * Stand-in for the Hyphenate chat SDK (not served), written from the app's callers.
 */
package com.hyphenate.chat;

import com.hyphenate.EMContactListener;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Friends of the logged-in user, kept by the chat service. */
public class EMContactManager {
    private final CopyOnWriteArrayList<EMContactListener> listeners = new CopyOnWriteArrayList<>();

    /** Sends a friend request; the other user gets onContactInvited. Blocks on the network. */
    public void addContact(String username, String reason) throws HyphenateException {
        EMClient.getInstance().call("/chat/invite", "to", username, "reason", reason);
    }

    /** Ends the friendship on both sides; the other user gets onContactDeleted. Blocks. */
    public void deleteContact(String username) throws HyphenateException {
        EMClient.getInstance().call("/chat/delete", "user", username);
    }

    /** Accepts username's friend request: both become friends. Blocks on the network. */
    public void acceptInvitation(String username) throws HyphenateException {
        EMClient.getInstance().call("/chat/accept", "from", username);
    }

    /** Declines username's friend request; they get onContactRefused. Blocks on the network. */
    public void declineInvitation(String username) throws HyphenateException {
        EMClient.getInstance().call("/chat/decline", "from", username);
    }

    /** Nobody is blacklisted here (the app has no way to blacklist). */
    public List<String> getBlackListUsernames() {
        return new ArrayList<>();
    }

    public void setContactListener(EMContactListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeContactListener(EMContactListener listener) {
        listeners.remove(listener);
    }

    void onEvent(final String type, JSONObject event) {
        final String user = event.optString("user");
        final String reason = event.optString("reason");
        EMClient.runOnMain(new Runnable() {
            @Override
            public void run() {
                for (EMContactListener l : listeners) {
                    switch (type) {
                        case "invited":
                            l.onContactInvited(user, reason);
                            break;
                        case "agreed":
                            l.onContactAgreed(user);
                            break;
                        case "refused":
                            l.onContactRefused(user);
                            break;
                        case "added":
                            l.onContactAdded(user);
                            break;
                        default:
                            l.onContactDeleted(user);
                    }
                }
            }
        });
    }
}
