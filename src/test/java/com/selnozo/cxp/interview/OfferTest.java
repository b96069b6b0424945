/*
 * Tests the entry-offer screen against server state built through hooks: an invitation accepted on
 * the server, then a passing result, then an offer with join and health-check details. The screen
 * is built straight from intents shaped like a push (wa=1) or like the handled-offer list (wa=2).
 * Answers are also checked by posting to the offer endpoint, which returns code 1 when asked to
 * answer an offer a second time. The last test sends the push broadcast itself and answers through
 * the dialog it raises.
 */
package com.selnozo.cxp.interview;

import static com.selnozo.cxp.TestSupport.waitFor;
import static com.selnozo.cxp.TestSupport.waitForToast;
import static com.selnozo.cxp.interview.Screens.hook;
import static com.selnozo.cxp.interview.Screens.invite;
import static com.selnozo.cxp.interview.Screens.tap;
import static com.selnozo.cxp.interview.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selnozo.cxp.R;
import com.selnozo.cxp.TestSupport;
import com.baidu.android.pushservice.PushConstants;
import com.selnozo.cxp.activity.EntryInfoActivity;
import com.selnozo.cxp.activity.MainActivity;
import com.selnozo.cxp.utils.InfoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

/** Entry invitations, reached as the push (wa=1) and the handled-offer list (wa=2) open them. */
@RunWith(RobolectricTestRunner.class)
public class OfferTest {
    /**
     * Offer answer endpoint; the tests post to it to set an offer's state and to probe whether it
     * was already answered.
     */
    private static final String OFFER = "http://cxapi.jobsite.example/api/interview/offer/isaccept";
    private final Context app = RuntimeEnvironment.getApplication();

    /** An interview passed and an offer with a health check sent; the candidateId. */
    private String offered(String mobile) throws Exception {
        // Joining date five days ahead (5 × 86,400,000 ms), used both as the interview time and as
        // joinTime.
        long join = new Date().getTime() + 5 * 24 * 3600_000L;
        String id = invite(mobile, "出纳", "辛公司", join);
        // The interview is accepted on the server, the result hook passes it, and the offer hook
        // attaches the join address and health-check fields.
        TestSupport.post("http://cxapi.jobsite.example/api/interview/isaccept", "_token",
                InfoUtils.getUserToke(app), "candidateId", id, "status", "1", "isAccept", "true");
        hook("result?candidateId=" + id + "&offerAdvice=1");
        hook("offer?candidateId=" + id + "&joinTime=" + join + "&joinAddr=" + Screens.enc("上海市长宁路9号")
                + "&hospitalName=" + Screens.enc("第一医院") + "&checkItem=" + Screens.enc("血常规") + "&isLimosis=true");
        return id;
    }

    private EntryInfoActivity open(Intent intent) {
        EntryInfoActivity e = Robolectric.buildActivity(EntryInfoActivity.class, intent).setup().get();
        // The company text appears once the offer details have loaded, so later reads see filled
        // fields.
        waitFor(() -> "辛公司".equals(text(e, R.id.tv_company)));
        return e;
    }

    private Intent fromPush(String id) {
        // The intent a push opens carries only wa=1 and the candidateId; the rest comes from the
        // server.
        return new Intent(app, EntryInfoActivity.class).putExtra("wa", 1).putExtra("candidateId", id);
    }

    @Test
    public void anOfferFromThePushShowsTheHealthCheckAndIsAcceptedOnce() throws Exception {
        String id = offered(TestSupport.signIn(app));
        EntryInfoActivity e = open(fromPush(id));
        assertEquals("上海市长宁路9号", text(e, R.id.tv_address));
        // Before acceptance there is no entry code and no give-up button for after acceptance.
        assertEquals(View.GONE, e.findViewById(R.id.layout_interviewcode).getVisibility());
        assertEquals(View.GONE, e.findViewById(R.id.btn_giveup2).getVisibility());
        ListView health = (ListView) e.findViewById(R.id.lv);
        // Six health-check rows are expected. Row 0 pairs its label with the hospital name, and
        // item 3 is 是, the yes/no value hooked as isLimosis=true.
        assertEquals(6, health.getAdapter().getCount());
        View first = health.getAdapter().getView(0, null, health);
        assertEquals("体检医院：", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("第一医院", ((TextView) first.findViewById(R.id.tv_info)).getText().toString());
        assertEquals("是", health.getAdapter().getItem(3));

        e.findViewById(R.id.btn_accept).performClick();
        waitForToast("已接受入职邀请");
        assertTrue(e.isFinishing());

        EntryInfoActivity again = open(fromPush(id));
        // Reopened from the same push, accept is still offered, but the server refuses a second
        // answer: the screen shows the handled toast and stays open.
        again.findViewById(R.id.btn_accept).performClick();
        waitForToast("该入职邀请已处理");
        assertFalse(again.isFinishing());
    }

    @Test
    public void anOfferIsDeclinedWithAReason() throws Exception {
        EntryInfoActivity e = open(fromPush(offered(TestSupport.signIn(app))));
        e.findViewById(R.id.btn_giveup).performClick();
        // Declining goes through a reason chosen from the list shown on screen.
        tap(e, "薪资不满意");
        waitForToast("已拒绝入职邀请");
        assertTrue(e.isFinishing());
    }

    @Test
    public void anAcceptedOfferShowsTheEntryCodeAndReportsANoShow() throws Exception {
        String id = offered(TestSupport.signIn(app));
        // Accepts the offer on the server with status 3, the handled state that the wa=2 intent
        // below describes.
        TestSupport.post(OFFER, "_token", InfoUtils.getUserToke(app), "candidateId", id, "status", "3", "isAccept", "true");
        // wa=2 is the handled-list entry: joinStatus and statusName travel in the intent along
        // with the id.
        Intent handled = new Intent(app, EntryInfoActivity.class).putExtra("wa", 2).putExtra("candidateId", id)
                .putExtra("joinStatus", 0).putExtra("statusName", "已接受");
        EntryInfoActivity e = open(handled);
        assertEquals(View.GONE, e.findViewById(R.id.btn_accept).getVisibility());
        assertEquals("入职码", text(e, R.id.tv_codeName));
        e.findViewById(R.id.layout_interviewcode).performClick();
        AlertDialog qr = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("扫一扫上面的二维码，确认入职", ((TextView) qr.findViewById(R.id.tv_msg)).getText().toString());
        qr.dismiss();

        // After acceptance, the second give-up button and its reason choice report a no-show.
        e.findViewById(R.id.btn_giveup2).performClick();
        tap(e, "我已经找到工作了");
        waitForToast("已放弃入职");
        assertTrue(e.isFinishing());

        EntryInfoActivity closed = Robolectric.buildActivity(EntryInfoActivity.class,
                handled.putExtra("joinStatus", 3).putExtra("statusName", "已失约")).setup().get();
        assertEquals("已失约", text(closed, R.id.btn_giveup2));
        assertFalse(closed.findViewById(R.id.btn_giveup2).isEnabled());
    }

    /** An offer's push shows its dialog over the current screen; its buttons answer the offer. */
    @Test
    public void anOfferPushIsAcceptedOrDeclinedFromItsDialog() throws Exception {
        String mobile = TestSupport.signIn(app);
        String first = offered(mobile);
        String second = offered(mobile);
        // A running MainActivity gives the push dialog a screen to appear over.
        Robolectric.setupActivity(MainActivity.class);
        push(first);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_accept).performClick();
        waitForToast("已接受入职邀请");
        // The latest dialog is still the offer dialog, now closed by the accept.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        push(second);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_giveup).performClick();
        waitForToast("已拒绝入职邀请");
        // each was answered once: the server refuses a second answer
        assertEquals(1, TestSupport.post(OFFER, "_token", InfoUtils.getUserToke(app), "candidateId", first,
                "status", "3", "isAccept", "false", "reason", "x").getInt("code"));
    }

    private void push(String candidateId) throws Exception {
        // Stands in for a push arriving: JSON custom content with type 1 and the offer's fields is
        // broadcast as ACTION_NOTIFICATION_ARRIVED to this package, and idling the looper lets the
        // receiver show its dialog.
        String custom = new JSONObject().put("type", 1).put("time", String.valueOf(new Date().getTime()))
                .put("candidateId", candidateId).put("postName", "出纳").put("companyName", "辛公司")
                .put("address", "上海").toString();
        app.sendBroadcast(new Intent(PushConstants.ACTION_NOTIFICATION_ARRIVED).setPackage(app.getPackageName())
                .putExtra(PushConstants.EXTRA_TITLE, "入职邀请").putExtra(PushConstants.EXTRA_CUSTOM_CONTENT, custom));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
