/*
 * Stand-in for the Hyphenate chat SDK (not served), written from the app's callers.
 */
package com.hyphenate;

/**
 * Group events of the logged-in user; called on the main thread. The stand-in's chat service
 * sends onAutoAcceptInvitationFromGroup, onInvitationAccpted, onUserRemoved and onGroupDestroy;
 * the other four belong to join requests and declinable invitations, which it does not have.
 */
public interface EMGroupChangeListener {
    void onInvitationReceived(String groupId, String groupName, String inviter, String reason);

    void onApplicationReceived(String groupId, String groupName, String applyer, String reason);

    void onApplicationAccept(String groupId, String groupName, String accepter);

    void onApplicationDeclined(String groupId, String groupName, String decliner, String reason);

    void onInvitationAccpted(String groupId, String invitee, String reason);

    void onInvitationDeclined(String groupId, String invitee, String reason);

    void onUserRemoved(String groupId, String groupName);

    void onGroupDestroy(String groupId, String groupName);

    void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage);
}
