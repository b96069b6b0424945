package com.selnozo.cxp.huanxinutils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hyphenate.EMContactListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.selnozo.cxp.db.InviteMessgeDao;
import com.selnozo.cxp.db.UserDao;
import com.selnozo.cxp.utils.InfoUtils;

import java.util.List;
import java.util.Map;

/**
 * The chat side's app singleton: keeps the application context and the signed-in chat user,
 * the cached contacts, and records friend requests and their answers as InviteMessage rows.
 */
public class DemoHelper {

    private static final String PREFS = "chat_helper";

    private static DemoHelper instance;

    private Context appContext;
    private String currentUserName;
    private final UserProfileManager userProfileManager = new UserProfileManager();
    private final Model model = new Model();
    private boolean listenersSet;

    /** The contacts by username, as cached in UserDao; filled by getContactList. */
    public Map<String, EaseUser> contactList;
    /** The chat account contactList belongs to. */
    private String contactListUser;

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    /** Once per process: gives EaseUI the user profiles and starts recording friend requests. */
    public void init(Context context) {
        appContext = context.getApplicationContext();
        EMClient.getInstance().init(appContext);
        if (!listenersSet) {
            listenersSet = true;
            EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
                @Override
                public EaseUser getUser(String username) {
                    return getUserInfo(username);
                }
            });
            EMClient.getInstance().contactManager().setContactListener(new InviteRecorder());
        }
    }

    public void setCurrentUserName(String username) {
        currentUserName = username;
    }

    public String getCurrentUsernName() {
        return currentUserName;
    }

    public UserProfileManager getUserProfileManager() {
        return userProfileManager;
    }

    public Model getModel() {
        return model;
    }

    /** The signed-in account's contacts (never null); read from UserDao when the account changed. */
    public Map<String, EaseUser> getContactList() {
        String user = EMClient.getInstance().getCurrentUser();
        if (contactList == null || !TextUtils.equals(user, contactListUser)) {
            contactList = new UserDao(appContext).getContactList();
            contactListUser = user;
        }
        return contactList;
    }

    /** The stored contacts changed: contactList is read again from UserDao. */
    public void notifyContactsSyncListener(boolean success) {
        if (success) {
            contactList = null;
        }
    }

    /** The user's profile: the own account's card, else the cached contact, else null. */
    private EaseUser getUserInfo(String username) {
        if (username == null) {
            return null;
        }
        if (username.equals(EMClient.getInstance().getCurrentUser())) {
            return userProfileManager.getCurrentUserInfo();
        }
        return getContactList().get(username);
    }

    private SharedPreferences prefs() {
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Chat-side settings. */
    public class Model {
        public void setContactSynced(boolean synced) {
            prefs().edit().putBoolean("contactSynced", synced).apply();
        }
    }

    /** The signed-in user's own card. */
    public class UserProfileManager {

        public boolean updateCurrentUserNickName(String nickname) {
            prefs().edit().putString("nick", nickname).apply();
            return true;
        }

        /**
         * The picture was already uploaded to the app's server by the caller, which saved its
         * URL; the chat card takes that URL. Returns it.
         */
        public String uploadUserAvatar(byte[] data) {
            String url = InfoUtils.getUserIconUrl(appContext);
            prefs().edit().putString("avatar", url).apply();
            return url;
        }

        public EaseUser getCurrentUserInfo() {
            String username = currentUserName != null ? currentUserName : EMClient.getInstance().getCurrentUser();
            EaseUser user = new EaseUser(username);
            String nick = prefs().getString("nick", null);
            user.setNick(TextUtils.isEmpty(nick) ? username : nick);
            user.setAvatar(prefs().getString("avatar", null));
            return user;
        }
    }

    /**
     * Keeps the friend-request notices: a request received, and the answers to my own requests
     * (an answer is added only when no notice from that user is kept yet).
     */
    private class InviteRecorder implements EMContactListener {
        @Override
        public void onContactInvited(String username, String reason) {
            InviteMessgeDao dao = new InviteMessgeDao(appContext);
            dao.deleteMessage(username);
            save(dao, username, reason, InviteMessage.InviteMesageStatus.BEINVITEED);
        }

        @Override
        public void onContactAgreed(String username) {
            answered(username, InviteMessage.InviteMesageStatus.BEAGREED);
        }

        @Override
        public void onContactRefused(String username) {
            answered(username, InviteMessage.InviteMesageStatus.BEREFUSED);
        }

        @Override
        public void onContactAdded(String username) {
        }

        @Override
        public void onContactDeleted(String username) {
        }

        private void answered(String username, InviteMessage.InviteMesageStatus status) {
            InviteMessgeDao dao = new InviteMessgeDao(appContext);
            List<InviteMessage> msgs = dao.getMessagesList();
            for (InviteMessage msg : msgs) {
                if (msg.getFrom().equals(username)) {
                    return;
                }
            }
            save(dao, username, null, status);
        }

        private void save(InviteMessgeDao dao, String from, String reason, InviteMessage.InviteMesageStatus status) {
            InviteMessage msg = new InviteMessage();
            msg.setFrom(from);
            msg.setReason(reason);
            msg.setTime(System.currentTimeMillis());
            msg.setStatus(status);
            dao.saveMessage(msg);
            dao.saveUnreadMessageCount(dao.getUnreadMessagesCount() + 1);
        }
    }
}
