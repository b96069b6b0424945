package com.selnozo.cxp.friends;

import static com.selnozo.cxp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.selnozo.cxp.R;
import com.selnozo.cxp.TestSupport;
import com.selnozo.cxp.activity.LoginActivity;
import com.selnozo.cxp.activity.MainActivity;
import com.selnozo.cxp.fragment.FriendsFragment;
import com.selnozo.cxp.utils.InfoUtils;
import com.selnozo.cxp.utils.PasswordUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Steps shared by the friends and group chat tests: users, the app's login, screens, rows. */
@RunWith(RobolectricTestRunner.class)
public abstract class FriendsBase {
    protected static final String API = "http://cxapi.jobsite.example";

    protected final Context app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** A registered user: the app's user, or one a test plays over HTTP. */
    protected static final class User {
        String mobile;
        String nickname;
        String token;
        String chatUser;
        String chatPassword;
        long id;
    }

    @After
    public void closeScreens() {
        leaveApp();
    }

    /** Registers a user with this nickname and signs it in over HTTP. */
    protected User register(String nickname) throws Exception {
        User u = new User();
        u.mobile = TestSupport.registerUser();
        u.nickname = nickname;
        TestSupport.server().hook("/__stub/friends/profile?mobile=" + u.mobile + "&nickname=" + nickname);
        JSONObject r = TestSupport.post(API + "/oapi/user/login", "mobile", u.mobile,
                "password", PasswordUtils.encrypt(TestSupport.PASSWORD));
        JSONObject data = new JSONObject(r.getJSONArray("data").getString(1));
        u.token = data.getString("token");
        u.chatUser = data.getString("username");
        u.chatPassword = data.getString("password");
        u.id = api(u, "/api/easemob/getfriendbyaccounts", "accounts", u.chatUser)
                .getJSONArray("data").getJSONObject(0).getLong("userId");
        return u;
    }

    /** Sets profile fields of the user (the server's other side: profile screens, HR). */
    protected void profile(User u, String query) {
        TestSupport.server().hook("/__stub/friends/profile?mobile=" + u.mobile + "&" + query);
    }

    /** Logs the user in through LoginActivity (which signs in to chat) and opens the main screen. */
    protected MainActivity appLogin(final User u) {
        final LoginActivity login = start(LoginActivity.class, null);
        TestSupport.type(login, R.id.et_phone, u.mobile);
        TestSupport.type(login, R.id.et_password, TestSupport.PASSWORD);
        TestSupport.click(login, R.id.btn_login);
        waitFor(() -> login.isFinishing() && u.chatUser.equals(EMClient.getInstance().getCurrentUser())
                && InfoUtils.getHuanXinLoginState(app) == 0);
        u.token = InfoUtils.getUserToke(app);
        return next(login, MainActivity.class);
    }

    /** The friends tab of the main screen. */
    protected FriendsFragment friendsTab(MainActivity main) {
        TestSupport.click(main, R.id.tab_friends);
        return (FriendsFragment) main.getSupportFragmentManager().findFragmentById(R.id.framelayout);
    }

    /** Closes every screen and signs out of chat, as leaving the app does. */
    protected void leaveApp() {
        settle();
        for (int i = screens.size() - 1; i >= 0; i--) {
            try {
                screens.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished or destroyed
            }
        }
        screens.clear();
        EMClient.getInstance().logout(true, null);
    }

    /** Lets answers still on their way arrive while their screens live (at most 5 s). */
    private static void settle() {
        long end = System.nanoTime() + 5_000_000_000L;
        long quietSince = System.nanoTime();
        while (System.nanoTime() - quietSince < 300_000_000L && System.nanoTime() < end) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                quietSince = System.nanoTime();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screens.add(c);
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /** The screen `from` started last, which must be of this type, started as the code asked. */
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Runs onPause/onResume again, as coming back to the screen does. */
    protected void comeBack(Activity a) {
        for (ActivityController<?> c : screens) {
            if (c.get() == a) {
                c.pause().resume();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps an item of the latest popup menu. */
    protected void popupItem(int id) {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Row i of a list, as the list's adapter makes it. */
    protected static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    protected static int rows(android.widget.AbsListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static void tap(View v, int id) {
        v.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the text view showing exactly this text (AlertView items). */
    protected static void tapText(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A form POST to the app's server as the user. */
    protected static JSONObject api(User u, String path, String... kv) throws Exception {
        String[] all = new String[kv.length + 2];
        all[0] = "_token";
        all[1] = u.token;
        System.arraycopy(kv, 0, all, 2, kv.length);
        return TestSupport.post(API + path, all);
    }

    /** A call to the chat service as the user (the chat SDK of that user's phone). */
    protected static JSONObject chat(User u, String path, String... kv) throws Exception {
        String[] all = new String[kv.length + 4];
        all[0] = "username";
        all[1] = u.chatUser;
        all[2] = "password";
        all[3] = u.chatPassword;
        System.arraycopy(kv, 0, all, 4, kv.length);
        return TestSupport.post(EMClient.SERVER + path, all);
    }

    /** `from` asks `to` to be friends and `to` accepts, both over the chat service. */
    protected static void befriend(User from, User to) throws Exception {
        chat(from, "/chat/invite", "to", to.chatUser, "reason", "hi");
        chat(to, "/chat/accept", "from", from.chatUser);
    }

    /** The user's categories on the server: "name:friend,friend" each. */
    protected static List<String> categories(User u) throws Exception {
        List<String> out = new ArrayList<>();
        JSONArray data = api(u, "/api/chatgroup/list").getJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            StringBuilder sb = new StringBuilder(data.getJSONObject(i).getString("groupName")).append(':');
            JSONArray members = data.getJSONObject(i).getJSONArray("persChatAccountVoList");
            for (int j = 0; j < members.length(); j++) {
                sb.append(j == 0 ? "" : ",").append(members.getJSONObject(j).getString("nickname"));
            }
            out.add(sb.toString());
        }
        return out;
    }
}
