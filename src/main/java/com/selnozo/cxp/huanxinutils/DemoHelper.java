package com.selnozo.cxp.huanxinutils;

import android.content.Context;

import com.hyphenate.easeui.domain.EaseUser;
import com.selnozo.cxp.utils.InfoUtils;

/**
 * The chat side's app singleton: keeps the application context and the signed-in chat user.
 */
public class DemoHelper {

    private static DemoHelper instance;

    private Context appContext;
    private String currentUserName;
    private final UserProfileManager userProfileManager = new UserProfileManager();

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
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

    /** The signed-in user's own card. */
    public class UserProfileManager {
        private String nick;
        private String avatar;

        public boolean updateCurrentUserNickName(String nickname) {
            nick = nickname;
            return true;
        }

        public EaseUser getCurrentUserInfo() {
            EaseUser user = new EaseUser(currentUserName);
            user.setNick(nick);
            user.setAvatar(avatar);
            return user;
        }

        /**
         * Makes a new picture the card's avatar. The app server already holds it (MineActivity
         * uploads it and saves its URL first), so the card takes that URL, which is returned.
         */
        public String uploadUserAvatar(byte[] data) {
            avatar = InfoUtils.getUserIconUrl(appContext);
            return avatar;
        }
    }
}
