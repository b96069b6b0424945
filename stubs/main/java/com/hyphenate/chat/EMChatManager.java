/*
 * Stand-in for the Hyphenate chat SDK (not served), written from the app's callers.
 */
package com.hyphenate.chat;

public class EMChatManager {
    public void loadAllConversations() {
    }
}
