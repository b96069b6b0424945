/*
 * Stand-in for the Hyphenate chat SDK (not served), written from the app's callers.
 */
package com.hyphenate.chat;

/** The content of a message; only text exists here (EMTextMessageBody). */
public abstract class EMMessageBody {
}
