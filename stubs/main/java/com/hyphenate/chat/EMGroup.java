/*
 * Stand-in for the Hyphenate chat SDK (not served), written from the app's callers.
 */
package com.hyphenate.chat;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A chat group as last seen from the chat service. The group manager keeps one instance per
 * group and refreshes it in place, so a screen holding it sees later changes.
 */
public class EMGroup {
    private final String groupId;
    private volatile String groupName = "";
    private volatile String description = "";
    private volatile String owner = "";
    private volatile List<String> members = Collections.emptyList();
    private volatile boolean allowInvites;
    private volatile boolean msgBlocked;

    EMGroup(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getDescription() {
        return description;
    }

    public String getOwner() {
        return owner;
    }

    /** The members' usernames, owner first (a copy). */
    public List<String> getMembers() {
        return new ArrayList<>(members);
    }

    /** The number of members, owner included. */
    public int getAffiliationsCount() {
        return members.size();
    }

    public boolean isAllowInvites() {
        return allowInvites;
    }

    /** Whether the logged-in user blocked this group's messages. */
    public boolean isMsgBlocked() {
        return msgBlocked;
    }

    /** Takes the fields of a GROUP answer of the chat service. */
    void update(JSONObject g) {
        groupName = g.optString("groupName");
        description = g.optString("description");
        owner = g.optString("owner");
        List<String> list = new ArrayList<>();
        JSONArray a = g.optJSONArray("members");
        for (int i = 0; a != null && i < a.length(); i++) {
            list.add(a.optString(i));
        }
        members = Collections.unmodifiableList(list);
        allowInvites = g.optBoolean("allowInvites");
        msgBlocked = g.optBoolean("msgBlocked");
    }
}
