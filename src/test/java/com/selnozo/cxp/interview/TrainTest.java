/*
 * Drives the training screens end to end under Robolectric against the test server: the training
 * list opened with isMine false or true, a training's detail, its purchase popup, the check-in
 * code dialog, the attachments popup and the evaluation screen. Each test signs in through
 * TestSupport first. Most then register a sign-up straight on the server with signUp and reach the
 * detail through mine, which clicks the training's row in my trainings and waits for the topic to
 * load. Server state is changed between steps through hook calls (gold balance, check-in), and the
 * screens are expected to reload and show it. Alipay outcomes are switched with the static
 * TestBilling flag.
 */
package com.selnozo.cxp.interview;

import static com.selnozo.cxp.TestSupport.waitFor;
import static com.selnozo.cxp.TestSupport.waitForToast;
import static com.selnozo.cxp.interview.Screens.hook;
import static com.selnozo.cxp.interview.Screens.next;
import static com.selnozo.cxp.interview.Screens.row;
import static com.selnozo.cxp.interview.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alipay.sdk.app.TestBilling;
import com.selnozo.cxp.R;
import com.selnozo.cxp.TestSupport;
import com.selnozo.cxp.activity.EvaluateActivity;
import com.selnozo.cxp.activity.TrainActivity;
import com.selnozo.cxp.activity.TrainInfoActivity;
import com.selnozo.cxp.utils.Confing;
import com.selnozo.cxp.utils.InfoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Trainings, opened as the Discover tab's 更多 (all) and Mine's 培训 (mine) open TrainActivity. */
@RunWith(RobolectricTestRunner.class)
public class TrainTest {
    /**
     * Application context from Robolectric, used to build the list intents and to read the
     * signed-in user's token.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Builds TrainActivity through its full lifecycle with the isMine extra: false gives the
     * all-trainings list titled 培训, and true gives the list titled 我的培训, as the first test checks.
     */
    private TrainActivity trains(boolean mine) {
        return Robolectric.buildActivity(TrainActivity.class,
                new Intent(app, TrainActivity.class).putExtra("isMine", mine)).setup().get();
    }

    /**
     * Posts the sign-up straight to the API so the detail can be reached from my trainings without
     * clicking 报名. It must run after signIn, because the token is read from the stored login.
     */
    private void signUp(String trainId) throws Exception {
        TestSupport.post("http://cxapi.jobsite.example/api/train/signup", "_token", InfoUtils.getUserToke(app),
                "trainId", trainId, "isSignUp", "true");
    }

    /** My training's detail, as a row of my trainings opens it. */
    private TrainInfoActivity mine(String title) {
        TrainActivity list = trains(true);
        row(list.getWindow().getDecorView(), title).performClick();
        TrainInfoActivity info = next(list, TrainInfoActivity.class).get();
        // The detail fills in asynchronously, so waiting for the topic text is what lets later
        // visibility and text checks see loaded data.
        waitFor(() -> title.equals(text(info, R.id.tv_topic)));
        return info;
    }

    /**
     * Clicks tv_go and returns the latest popup the application shadow recorded. The caller clicks
     * inside it, and nothing here waits for the popup's content.
     */
    private PopupWindow purchase(TrainInfoActivity info) {
        info.findViewById(R.id.tv_go).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void signingUpFromAllTrainingsAddsItToMine() throws Exception {
        TestSupport.signIn(app);
        TrainActivity all = trains(false);
        assertEquals("培训", text(all, R.id.tv_title));
        View root = all.getWindow().getDecorView();
        // row is called without a click, only to check that this training is listed in all
        // trainings; later it must be absent from mine.
        row(root, "求职面试技巧讲座");
        row(root, "销售技能提升班").performClick();
        TrainInfoActivity info = next(all, TrainInfoActivity.class).get();
        waitFor(() -> "销售技能提升班".equals(text(info, R.id.tv_topic)));
        assertEquals("50.0金橙（¥5.0/人）", text(info, R.id.tv_price));
        info.findViewById(R.id.btn_apply).performClick();
        waitForToast("报名成功");
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());

        TrainActivity mine = trains(true);
        assertEquals("我的培训", text(mine, R.id.tv_title));
        row(mine.getWindow().getDecorView(), "销售技能提升班");
        // Screens.find gives null when no view shows the text, so this proves the training not
        // signed up for stays out of mine.
        assertNull(Screens.find(mine.getWindow().getDecorView(), "求职面试技巧讲座"));

        // A fresh detail built from the same intent stands for reopening the training. Applying
        // again must toast 您已报名该培训 and keep the screen open instead of finishing.
        TrainInfoActivity twice = Robolectric.buildActivity(TrainInfoActivity.class, info.getIntent()).setup().get();
        twice.findViewById(R.id.btn_apply).performClick();
        waitForToast("您已报名该培训");
        assertFalse(twice.isFinishing());
    }

    @Test
    public void goldOrangesPayWhenTheBalanceCoversThePrice() throws Exception {
        String mobile = TestSupport.signIn(app);
        signUp("tr2");
        TrainInfoActivity info = mine("销售技能提升班");
        assertEquals(View.VISIBLE, info.findViewById(R.id.tv_go).getVisibility());
        // Before any top-up, the user's balance does not cover the 50.0 price, so agreeing fails
        // with 金橙余额不足.
        purchase(info).getContentView().findViewById(R.id.btn_agree).performClick();
        waitForToast("金橙余额不足");

        // The gold hook brings the balance to 60. Paying 50.0 then leaves 60 - 50 = 10.0, which
        // the last gold hook call returns.
        hook("gold?mobile=" + mobile + "&amount=60");
        purchase(info).getContentView().findViewById(R.id.btn_agree).performClick();
        waitForToast("支付成功");
        // The paid state arrives asynchronously. tv_already appears and tv_go is hidden only after
        // the detail reloads.
        waitFor(() -> info.findViewById(R.id.tv_already).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, info.findViewById(R.id.tv_go).getVisibility());
        assertEquals("10.0", hook("gold?mobile=" + mobile + "&amount=0"));
    }

    @Test
    public void anAlipayPaymentTheBillingAnswersUnpaidIsReportedAsFailed() throws Exception {
        TestSupport.signIn(app);
        signUp("tr2");
        TrainInfoActivity info = mine("销售技能提升班");
        PopupWindow pop = purchase(info);
        // Choosing the Alipay row before agreeing sends the payment through TestBilling, which
        // answers unpaid here because setPaid(true) was not called.
        pop.getContentView().findViewById(R.id.pur_zhifubao_layout).performClick();
        pop.getContentView().findViewById(R.id.btn_agree).performClick();
        waitForToast("支付失败");
        // A failed payment leaves the detail open with the buy button still visible.
        assertFalse(info.isFinishing());
        assertEquals(View.VISIBLE, info.findViewById(R.id.tv_go).getVisibility());
    }

    @Test
    public void anAlipayPaymentThatWentThroughClosesTheScreen() throws Exception {
        TestSupport.signIn(app);
        signUp("tr2");
        TrainInfoActivity info = mine("销售技能提升班");
        // The flag is static and outlives this test, so the finally block resets it even when an
        // assertion fails.
        TestBilling.setPaid(true);
        try {
            PopupWindow pop = purchase(info);
            pop.getContentView().findViewById(R.id.pur_zhifubao_layout).performClick();
            pop.getContentView().findViewById(R.id.btn_agree).performClick();
            waitForToast("支付成功");
            // Unlike the gold payment, which keeps the detail on screen, a confirmed Alipay
            // payment finishes it.
            assertTrue(info.isFinishing());
        } finally {
            TestBilling.setPaid(false);
        }
    }

    @Test
    public void afterCheckingInTheAttachmentsOpenAndTheFinishedTrainingIsEvaluated() throws Exception {
        String mobile = TestSupport.signIn(app);
        signUp("tr3");
        TrainInfoActivity info = mine("新员工安全培训");
        assertEquals(View.VISIBLE, info.findViewById(R.id.btn_my_code).getVisibility());
        // Before check-in the attachment line is empty. After check-in it reads 附件(1).
        assertEquals("", text(info, R.id.tv_text));
        info.findViewById(R.id.btn_my_code).performClick();
        AlertDialog code = ShadowAlertDialog.getLatestAlertDialog();
        // The check-in is recorded on the server while the code dialog is open. Dismissing the
        // dialog is what the test relies on for the detail to reload and swap the code button for
        // the evaluate button.
        hook("checkin?mobile=" + mobile + "&trainId=tr3");
        code.dismiss();
        waitFor(() -> info.findViewById(R.id.btn_evaluate).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, info.findViewById(R.id.btn_my_code).getVisibility());
        assertEquals("附件(1)", text(info, R.id.tv_text));

        // Only the parent folder under Confing.productPath is created. The file itself must be
        // written by opening the attachment, as the length check below confirms.
        File file = new File(Confing.productPath, "safety-guide.txt");
        file.getParentFile().mkdirs();
        info.findViewById(R.id.tv_text).performClick();
        ListView files = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.listview);
        // performItemClick is given a real row, built by the adapter for position 0 without a
        // convertView.
        files.performItemClick(files.getAdapter().getView(0, null, files), 0, 0);
        // The viewer is started asynchronously, so the test polls for a started activity before
        // taking it. That activity must be an ACTION_VIEW intent typed text/plain.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        assertTrue(file.length() > 0);

        info.findViewById(R.id.btn_evaluate).performClick();
        // The intent is peeked, not taken, so next can still consume it and receiveResult can
        // later match it as the request.
        Intent toEvaluate = shadowOf(info).peekNextStartedActivity();
        EvaluateActivity evaluate = next(info, EvaluateActivity.class).get();
        evaluate.findViewById(R.id.btn_submit).performClick();
        // An empty submission is rejected at once, so the toast is read directly without waiting.
        assertEquals("评价内容不能为空", ShadowToast.getTextOfLatestToast());
        TestSupport.type(evaluate, R.id.et, "讲得很清楚");
        evaluate.findViewById(R.id.btn_submit).performClick();
        waitForToast("评价成功");
        assertTrue(evaluate.isFinishing());
        // Robolectric does not pass results between activities by itself, so the evaluation's
        // result code is handed back by hand. The detail then reloads, shows the text and hides
        // the evaluate button.
        shadowOf(info).receiveResult(toEvaluate, shadowOf(evaluate).getResultCode(), null);
        waitFor(() -> "讲得很清楚".equals(text(info, R.id.tv_evaluate)));
        assertEquals(View.GONE, info.findViewById(R.id.btn_evaluate).getVisibility());
    }
}
