/*
 * Tests the training-invitation message screen. A server hook creates the invitation message for
 * the signed-in user, and the screen is opened with the extras the message list would pass.
 * Accepting is checked on screen and against the message's read flag and the user's own training
 * list. Refusing goes through RefuseReasonActivity, whose result is fed back to the training
 * screen.
 */
package com.selnozo.cxp.interview;

import static com.selnozo.cxp.TestSupport.waitFor;
import static com.selnozo.cxp.TestSupport.waitForToast;
import static com.selnozo.cxp.interview.Screens.hook;
import static com.selnozo.cxp.interview.Screens.next;
import static com.selnozo.cxp.interview.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selnozo.cxp.R;
import com.selnozo.cxp.TestSupport;
import com.selnozo.cxp.activity.RefuseReasonActivity;
import com.selnozo.cxp.activity.SystemTrainActivity;
import com.selnozo.cxp.utils.InfoUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A training invitation (system message of category 8), opened as the message list opens it. */
@RunWith(RobolectricTestRunner.class)
public class SystemTrainTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private SystemTrainActivity open(String messageId) {
        // refStatus 0 marks an unanswered invitation, so the accept and refuse panel must be
        // visible once the title has loaded.
        Intent intent = new Intent(app, SystemTrainActivity.class).putExtra("messageId", messageId)
                .putExtra("refId", "tr1").putExtra("refStatus", 0);
        SystemTrainActivity s = Robolectric.buildActivity(SystemTrainActivity.class, intent).setup().get();
        waitFor(() -> "培训邀请".equals(text(s, R.id.systemdetails_tv_title)));
        assertEquals(View.VISIBLE, s.findViewById(R.id.ll_decision).getVisibility());
        return s;
    }

    private JSONObject message(String id) throws Exception {
        // Reads the message straight from the server and returns the first element of its data
        // array.
        return TestSupport.post("http://cxapi.jobsite.example/api/message/detail", "_token",
                InfoUtils.getUserToke(app), "messageId", id).getJSONArray("data").getJSONObject(0);
    }

    @Test
    public void acceptingSignsUpAndLeavingMarksTheMessageRead() throws Exception {
        String id = hook("traininvite?mobile=" + TestSupport.signIn(app) + "&trainId=tr1");
        SystemTrainActivity s = open(id);
        assertEquals("前程人力资源有限公司邀请您参加培训：求职面试技巧讲座", text(s, R.id.tv_content));
        s.findViewById(R.id.bt_agree).performClick();
        waitFor(() -> "已接受".equals(text(s, R.id.bt_state)));
        assertEquals(View.GONE, s.findViewById(R.id.ll_decision).getVisibility());
        // Answering alone leaves the message unread; only leaving the screen marks it read, which
        // the wait below observes.
        assertEquals(0, message(id).getInt("isread"));
        s.findViewById(R.id.iv_back).performClick();
        assertTrue(s.isFinishing());
        waitFor(() -> message(id).getInt("isread") == 1);
        // The accepted training tr1 must head page 1 of the user's own trainings.
        assertEquals("tr1", TestSupport.post("http://cxapi.jobsite.example/api/train/listforme", "_token",
                InfoUtils.getUserToke(app), "currentPage", "1").getJSONArray("data").getJSONObject(0).getString("trainId"));
    }

    @Test
    public void refusingTakesAReasonAndShowsTheInvitationRefused() throws Exception {
        SystemTrainActivity s = open(hook("traininvite?mobile=" + TestSupport.signIn(app) + "&trainId=tr1"));
        s.findViewById(R.id.bt_refuse).performClick();
        // peek leaves the intent queued, so next() below can still take it; its trainId extra
        // carries the refId.
        Intent toReason = shadowOf(s).peekNextStartedActivity();
        assertEquals("tr1", toReason.getStringExtra("trainId"));
        RefuseReasonActivity reason = next(s, RefuseReasonActivity.class).get();
        TestSupport.type(reason, R.id.et_reason, "时间冲突");
        reason.findViewById(R.id.bt_agree).performClick();
        waitForToast("保存成功");
        assertTrue(reason.isFinishing());
        // The two activities were built separately, so the reason screen's result code and intent
        // are handed to the training screen through its shadow.
        shadowOf(s).receiveResult(toReason, shadowOf(reason).getResultCode(), shadowOf(reason).getResultIntent());
        assertEquals("已拒绝", text(s, R.id.bt_state));
    }
}
