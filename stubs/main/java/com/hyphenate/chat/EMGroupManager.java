/*
 * Stand-in for the Hyphenate chat SDK (not served), written from the app's callers.
 */
package com.hyphenate.chat;

import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EMLog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Groups of the logged-in user. The calls that change a group block on the chat service; the
 * local cache (getAllGroups, getGroup) holds one EMGroup per joined group, refreshed in place by
 * those calls, by getGroupFromServer and by events.
 */
public class EMGroupManager {

    public enum EMGroupStyle {
        /** Private; members may invite others. */
        EMGroupStylePrivateMemberCanInvite
    }

    public static class EMGroupOptions {
        public int maxUsers = 200;
        public EMGroupStyle style;
    }

    private final Map<String, EMGroup> groups = new LinkedHashMap<>();
    private final CopyOnWriteArrayList<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<>();

    /** Fills the cache with the joined groups from the chat service (failures are logged). */
    public void loadAllGroups() {
        try {
            getJoinedGroupsFromServer();
        } catch (HyphenateException e) {
            EMLog.e("EMGroupManager", "loadAllGroups: " + e.getMessage());
        }
    }

    /** The cached joined groups (a copy; never null). */
    public List<EMGroup> getAllGroups() {
        synchronized (groups) {
            return new ArrayList<>(groups.values());
        }
    }

    /** The cached group, or null when it is not one of the joined groups. */
    public EMGroup getGroup(String groupId) {
        synchronized (groups) {
            return groups.get(groupId);
        }
    }

    /** Refreshes the cached instance in place and returns it. */
    public EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        try {
            return store((JSONObject) call("/chat/group/get", "groupId", groupId));
        } catch (HyphenateException e) {
            if (e.getErrorCode() == 5) {
                forget(groupId);
            }
            throw e;
        }
    }

    /** Replaces the cache with the joined groups; returns them. */
    public List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        JSONArray a = (JSONArray) call("/chat/group/joined");
        List<EMGroup> out = new ArrayList<>();
        synchronized (groups) {
            Map<String, EMGroup> old = new LinkedHashMap<>(groups);
            groups.clear();
            for (int i = 0; i < a.length(); i++) {
                JSONObject snap = a.optJSONObject(i);
                EMGroup g = old.get(snap.optString("groupId"));
                if (g == null) {
                    g = new EMGroup(snap.optString("groupId"));
                }
                g.update(snap);
                groups.put(g.getGroupId(), g);
                out.add(g);
            }
        }
        return out;
    }

    /**
     * Creates a group owned by the logged-in user, with allMembers in it at once (they get
     * onAutoAcceptInvitationFromGroup).
     */
    public EMGroup createGroup(String groupName, String desc, String[] allMembers, String reason,
            EMGroupOptions option) throws HyphenateException {
        EMGroupOptions o = option == null ? new EMGroupOptions() : option;
        return store((JSONObject) call("/chat/group/create", "name", groupName, "description", desc,
                "members", join(allMembers), "reason", reason,
                "maxUsers", String.valueOf(o.maxUsers),
                "allowInvites", String.valueOf(o.style == EMGroupStyle.EMGroupStylePrivateMemberCanInvite)));
    }

    public void joinGroup(String groupId) throws HyphenateException {
        store((JSONObject) call("/chat/group/join", "groupId", groupId));
    }

    public void leaveGroup(String groupId) throws HyphenateException {
        call("/chat/group/leave", "groupId", groupId);
        forget(groupId);
    }

    /** Owner only; the other members get onGroupDestroy. */
    public void destroyGroup(String groupId) throws HyphenateException {
        call("/chat/group/destroy", "groupId", groupId);
        forget(groupId);
    }

    /** Owner only. */
    public void addUsersToGroup(String groupId, String[] newmembers) throws HyphenateException {
        store((JSONObject) call("/chat/group/add", "groupId", groupId, "members", join(newmembers)));
    }

    /** Any member when the group allows invites; the invitees join at once. */
    public void inviteUser(String groupId, String[] beInvitedUsernames, String reason)
            throws HyphenateException {
        store((JSONObject) call("/chat/group/invite", "groupId", groupId,
                "members", join(beInvitedUsernames), "reason", reason));
    }

    /** Owner only; the removed user gets onUserRemoved. */
    public void removeUserFromGroup(String groupId, String username) throws HyphenateException {
        store((JSONObject) call("/chat/group/remove", "groupId", groupId, "user", username));
    }

    /** Owner only. */
    public void changeGroupName(String groupId, String changedGroupName) throws HyphenateException {
        store((JSONObject) call("/chat/group/rename", "groupId", groupId, "name", changedGroupName));
    }

    public void blockGroupMessage(String groupId) throws HyphenateException {
        store((JSONObject) call("/chat/group/block", "groupId", groupId));
    }

    public void unblockGroupMessage(String groupId) throws HyphenateException {
        store((JSONObject) call("/chat/group/unblock", "groupId", groupId));
    }

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeGroupChangeListener(EMGroupChangeListener listener) {
        listeners.remove(listener);
    }

    // ---- inside the SDK ----

    void clear() {
        synchronized (groups) {
            groups.clear();
        }
    }

    /** Updates the cache from an event, then tells the listeners on the main thread. */
    void onEvent(final String type, JSONObject event) {
        JSONObject snap = event.optJSONObject("group");
        final String groupId = snap != null ? snap.optString("groupId") : event.optString("groupId");
        final String groupName = snap != null ? snap.optString("groupName") : event.optString("groupName");
        if (snap != null) {
            store(snap);
        } else {
            forget(groupId);
        }
        if (type.equals("group")) {
            return;
        }
        final String inviter = event.optString("inviter");
        final String invitee = event.optString("invitee");
        final String reason = event.optString("reason");
        EMClient.runOnMain(new Runnable() {
            @Override
            public void run() {
                for (EMGroupChangeListener l : listeners) {
                    switch (type) {
                        case "autoAccepted":
                            l.onAutoAcceptInvitationFromGroup(groupId, inviter, reason);
                            break;
                        case "inviteAccepted":
                            l.onInvitationAccpted(groupId, invitee, reason);
                            break;
                        case "removed":
                            l.onUserRemoved(groupId, groupName);
                            break;
                        default:
                            l.onGroupDestroy(groupId, groupName);
                    }
                }
            }
        });
    }

    /**
     * Puts a GROUP answer into the cache: the cached instance is updated in place; a group the
     * logged-in user is not in leaves the cache (and a fresh instance is returned).
     */
    private EMGroup store(JSONObject snap) {
        String id = snap.optString("groupId");
        synchronized (groups) {
            EMGroup g = groups.get(id);
            if (g == null) {
                g = new EMGroup(id);
            }
            g.update(snap);
            if (g.getMembers().contains(EMClient.getInstance().getCurrentUser())) {
                groups.put(id, g);
            } else {
                groups.remove(id);
            }
            return g;
        }
    }

    private void forget(String groupId) {
        synchronized (groups) {
            groups.remove(groupId);
        }
    }

    private static Object call(String path, String... params) throws HyphenateException {
        return EMClient.getInstance().call(path, params);
    }

    private static String join(String[] names) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; names != null && i < names.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(names[i]);
        }
        return sb.toString();
    }
}
