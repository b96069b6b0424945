/*
 * Stand-in for the Hyphenate chat SDK (not served), written from the app's callers.
 */
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/** Messages that arrive for the logged-in user; called on the main thread. */
public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);
}
