/*
 * Drives the system message list through Robolectric against the test server. Each test signs in,
 * seeds messages through server hooks and through trust requests from freshly registered friends,
 * then opens MessageSystemActivity and waits until its adapter holds the seeded count. The first
 * test checks which detail screen and extras each kind of row starts, and that the first popup
 * action marks messages read. The second accepts one trust request and refuses the other. Rows are
 * found by title or index, and each started screen is read from the Intent the list last started,
 * through Steps.next.
 */
package com.selnozo.cxp.wallet;

import static com.selnozo.cxp.TestSupport.click;
import static com.selnozo.cxp.TestSupport.waitFor;
import static com.selnozo.cxp.TestSupport.waitForToast;
import static com.selnozo.cxp.wallet.MessageTest.message;
import static com.selnozo.cxp.wallet.MessageTest.q;
import static com.selnozo.cxp.wallet.Steps.api;
import static com.selnozo.cxp.wallet.Steps.hook;
import static com.selnozo.cxp.wallet.Steps.inPopup;
import static com.selnozo.cxp.wallet.Steps.intent;
import static com.selnozo.cxp.wallet.Steps.next;
import static com.selnozo.cxp.wallet.Steps.row;
import static com.selnozo.cxp.wallet.Steps.shown;
import static com.selnozo.cxp.wallet.Steps.start;
import static com.selnozo.cxp.wallet.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.selnozo.cxp.R;
import com.selnozo.cxp.TestSupport;
import com.selnozo.cxp.activity.FriendsDetailinfoActivity;
import com.selnozo.cxp.activity.MessageSystemActivity;
import com.selnozo.cxp.activity.SystemBackgroundActivity;
import com.selnozo.cxp.activity.SystemNormalActivity;
import com.selnozo.cxp.activity.SystemOrangeActivity;
import com.selnozo.cxp.utils.InfoUtils;
import com.selnozo.cxp.utils.PasswordUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The system message list and the mutual trust check. Their screens open screens of the
 * trainings and friends areas, so this runs once those join the build.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageListTest {

    /**
     * Application context handed to TestSupport.signIn; each test signs in before it opens any
     * screen.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** The row of the system list whose title is {@code title}. */
    private static View rowTitled(ListView lv, String title) {
        // Scans every adapter position, drawing each row through Steps.row, so the match depends
        // on the adapter's data and not on which rows the ListView has laid out.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (title.equals(text(row(lv, i), R.id.tv_title))) {
                return row(lv, i);
            }
        }
        // Throwing here instead of returning null makes a missing title fail at the lookup rather
        // than later at the click.
        throw new AssertionError("no row " + title);
    }

    /** A friend asks the signed-in user for a mutual trust check, as FriendsDetailinfoActivity does. */
    private static void askForTrustCheck(String friend) throws Exception {
        // The signed-in user's id, taken from the first entry of the info2 data array, becomes the
        // target of the trust request saved at the end.
        String myId = api("/api/userdetail/info2").getJSONArray("data").getJSONObject(0).getString("userId");
        // Logs in as the friend with the shared test password, encrypted as PasswordUtils encrypts
        // it; the reply's extra is used as the friend's token and data[1] as the friend's chat
        // account.
        JSONObject login = TestSupport.post("http://cxapi.jobsite.example/oapi/user/login", "mobile", friend,
                "password", PasswordUtils.encrypt(TestSupport.PASSWORD));
        // the check is between friends: the friend's request, accepted on the chat service
        JSONObject chat = new JSONObject(login.getJSONArray("data").getString(1));
        // Fetched again because this method is static and cannot reach the instance field.
        Context app = RuntimeEnvironment.getApplication();
        // The friend invites the signed-in user's chat account and the user accepts, so the two
        // are already friends on the chat service when the trust request is saved.
        TestSupport.post("http://im.jobsite.example/chat/invite", "username", chat.getString("username"),
                "password", chat.getString("password"), "to", InfoUtils.getHuanXinAcc(app), "reason", "");
        TestSupport.post("http://im.jobsite.example/chat/accept", "username", InfoUtils.getHuanXinAcc(app),
                "password", InfoUtils.getHuanXinPas(app), "from", chat.getString("username"));
        // Saved with the friend's token and the user's id as target, which gives the user's system
        // list one trust-check row.
        TestSupport.post("http://cxapi.jobsite.example/api/trusttrans/save", "_token", login.getString("extra"), "targetUserid", myId);
    }

    @Test
    public void theSystemListOpensEachCategoryAndMarksAllRead() throws Exception {
        // signIn returns the user's mobile, which the hooks below use to file the seeded rows
        // under this user.
        String mobile = TestSupport.signIn(app);
        // A first list opened before anything is seeded; waiting for the refresh view to hide lets
        // its load end on an empty list.
        MessageSystemActivity empty = start(MessageSystemActivity.class, intent(MessageSystemActivity.class));
        waitFor(() -> !shown(empty, R.id.refresh));

        String plain = hook("/__stub/wallet/message?mobile=" + mobile + "&category=1&title=" + q("系统通知"));
        // A survey with status 0; its id becomes the refId of the category 9 message and must come
        // back as the refId extra.
        String survey = hook("/__stub/insert?table=bgsurveys&mobile=" + mobile + "&status=0");
        String check = hook("/__stub/wallet/message?mobile=" + mobile + "&category=9&refId=" + survey + "&title=" + q("背景调查授权"));
        askForTrustCheck(TestSupport.registerUser());
        // A second list, so the three seeded rows are loaded fresh; the wait holds until the
        // adapter has all three.
        MessageSystemActivity list = start(MessageSystemActivity.class, intent(MessageSystemActivity.class));
        ListView lv = (ListView) list.findViewById(R.id.can_content_view);
        waitFor(() -> lv.getAdapter().getCount() == 3);

        Steps.click(rowTitled(lv, "系统通知"));
        // A plain category 1 row opens SystemNormalActivity carrying only its message id.
        assertEquals(plain, next(list, SystemNormalActivity.class).getStringExtra("messageId"));
        Steps.click(rowTitled(lv, "背景调查授权"));
        Intent bg = next(list, SystemBackgroundActivity.class);
        assertEquals(check, bg.getStringExtra("messageId"));
        assertEquals(survey, bg.getStringExtra("refId"));
        // A default of -1 makes a missing refStatus extra fail instead of passing as 0.
        assertEquals(0, bg.getIntExtra("refStatus", -1));
        // The trust row has no known title, so it is the index whose title matches neither seeded
        // title; for titles [系统通知, X, 背景调查授权], trust ends as 1.
        int trust = -1;
        for (int i = 0; i < 3; i++) {
            String title = text(row(lv, i), R.id.tv_title);
            trust = title.equals("系统通知") || title.equals("背景调查授权") ? trust : i;
        }
        Steps.click(row(lv, trust));
        next(list, SystemOrangeActivity.class);

        // tv_edit opens the popup; inPopup reads it through the activity's popupWindow field, so
        // it must be open first.
        click(list, R.id.tv_edit);
        ListView pop = (ListView) inPopup(list, R.id.pop_lv_message);
        // Item 0 marks messages read; the toast confirms it, then both seeded category 1 messages
        // report isread 1.
        pop.performItemClick(row(pop, 0), 0, 0);
        waitForToast("标记成功");
        assertEquals(1, message(1, plain).getInt("isread"));
        assertEquals(1, message(1, check).getInt("isread"));
    }

    @Test
    public void aTrustCheckAcceptedShowsTheFriendAndOneRefusedSaysSo() throws Exception {
        TestSupport.signIn(app);
        // Two requests from two new users give the list exactly two rows.
        askForTrustCheck(TestSupport.registerUser());
        askForTrustCheck(TestSupport.registerUser());
        MessageSystemActivity list = start(MessageSystemActivity.class, intent(MessageSystemActivity.class));
        ListView lv = (ListView) list.findViewById(R.id.can_content_view);
        waitFor(() -> lv.getAdapter().getCount() == 2);

        // Row 1 is accepted and row 0 refused; the two rows are alike, so either order would do.
        Steps.click(row(lv, 1));
        // The started Intent is replayed to build the detail screen, since Robolectric only
        // records it.
        SystemOrangeActivity accept = start(SystemOrangeActivity.class, next(list, SystemOrangeActivity.class));
        waitFor(() -> shown(accept, R.id.ll_decision));
        click(accept, R.id.bt_agree);
        // Agreeing swaps the decision panel for ll_showuser and labels bt_state 已同意.
        waitFor(() -> shown(accept, R.id.ll_showuser));
        assertEquals("已同意", text(accept, R.id.bt_state));
        assertFalse(shown(accept, R.id.ll_decision));
        click(accept, R.id.iv_user);
        // Only the prefix of the userId extra is checked, not a particular id.
        assertTrue(next(accept, FriendsDetailinfoActivity.class).getStringExtra("userId").startsWith("u"));

        Steps.click(row(lv, 0));
        SystemOrangeActivity refuse = start(SystemOrangeActivity.class, next(list, SystemOrangeActivity.class));
        waitFor(() -> shown(refuse, R.id.ll_decision));
        click(refuse, R.id.bt_refuse);
        waitFor(() -> "已拒绝".equals(text(refuse, R.id.bt_state)));
        click(refuse, R.id.iv_back);
        // The id to look up is taken from the Intent that opened the refused screen.
        String id = refuse.getIntent().getStringExtra("messageId");
        waitFor(() -> message(1, id).getInt("isread") == 1);
        // refStatus 2 records a refusal, just as 1 records an authorisation in the
        // background-check test of MessageTest.
        assertEquals(2, message(1, id).getInt("refStatus"));
    }
}
