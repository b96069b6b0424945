/*
 * Stand-in for the Hyphenate chat SDK (not served), written from the app's callers.
 */
package com.hyphenate.exceptions;

/**
 * A refused or failed chat call. Error codes are the chat service's (see the backend stand-in's
 * ChatApi): 1 refused, 2 network, 3 not logged in / wrong account, 4 no such user, 5 no such
 * group, 6 not allowed, 7 already a member, 8 group full.
 */
public class HyphenateException extends Exception {
    private static final long serialVersionUID = 1L;
    private final int errorCode;

    public HyphenateException(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
