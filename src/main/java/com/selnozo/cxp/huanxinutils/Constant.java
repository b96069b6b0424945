/*
 * Extends EaseConstant so one class exposes the chat library's inherited constants together with
 * the app's own string keys: list item ids, a message attribute name, two account-state values and
 * two action names.
 */
package com.selnozo.cxp.huanxinutils;

import com.hyphenate.easeui.EaseConstant;

public class Constant extends EaseConstant {
    // 新的朋友
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    // 群组
    public static final String GROUP_USERNAME = "item_groups";
    // 聊天室
    public static final String CHAT_ROOM = "item_chatroom";

    public static final String CHAT_ROBOT  ="item_robots";

    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";


    // 帐号在别处登录
    public static final String ACCOUNT_CONFLICT = "conflict";
    // 帐号被移除
    public static final String ACCOUNT_REMOVED = "account_removed";

    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";
    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";
}
