/*
 * Opens each message detail screen directly, with the extras its list would send, after seeding
 * data through server hooks, then checks what the screen shows, what input it refuses and what it
 * writes back. It also provides q and message, which MessageListTest imports: q URL-encodes hook
 * parameters, and message finds a message in the user's list by id or refId, so tests can poll
 * isread and refStatus after a screen closes. Screens load asynchronously, so each check first
 * waits for a dialog to close, a view to show or a list to reach a count.
 */
package com.selnozo.cxp.wallet;

import static com.selnozo.cxp.TestSupport.click;
import static com.selnozo.cxp.TestSupport.type;
import static com.selnozo.cxp.TestSupport.waitFor;
import static com.selnozo.cxp.TestSupport.waitForToast;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RatingBar;

import com.selnozo.cxp.R;
import com.selnozo.cxp.TestSupport;
import com.selnozo.cxp.activity.AgreementActivity;
import com.selnozo.cxp.activity.FeedbackDetailsActivity;
import com.selnozo.cxp.activity.InterviewCommentActivity;
import com.selnozo.cxp.activity.InterviewDetailsActivity;
import com.selnozo.cxp.activity.MessageCompanyActivity;
import com.selnozo.cxp.activity.MessageFeedbackActivity;
import com.selnozo.cxp.activity.SystemBackgroundActivity;
import com.selnozo.cxp.activity.SystemNormalActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.Calendar;

/**
 * Message screens, each opened with the Intent its list sends (nothing in the present code opens
 * the message lists, so they are opened as a host would open them).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    /**
     * Application context handed to TestSupport.signIn at the start of each test.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Encodes as UTF-8 so Chinese titles and names survive in hook query strings; spaces become
     * "+".
     */
    static String q(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    /** A message of the user's list (category 1 = system, 3 = interviewer notices), by id or refId. */
    static JSONObject message(int category, String id) throws Exception {
        // Only page 1 is fetched, so the wanted message must be on it; data is an array of days,
        // each holding its messages in arr.
        JSONArray days = api("/api/message/list", "currentpage", "1", "category", "" + category).getJSONArray("data");
        for (int i = 0; i < days.length(); i++) {
            JSONArray arr = days.getJSONObject(i).getJSONArray("arr");
            for (int j = 0; j < arr.length(); j++) {
                // Matching refId too lets a test find an interview notice by its round id;
                // getString throws if a message lacks id or refId.
                if (id.equals(arr.getJSONObject(j).getString("id")) || id.equals(arr.getJSONObject(j).getString("refId"))) {
                    return arr.getJSONObject(j);
                }
            }
        }
        // Thrown once every day's messages have been checked without a match.
        throw new AssertionError("no message " + id);
    }

    @Test
    public void aPlainMessageIsShownAndMarkedReadOnBack() throws Exception {
        String mobile = TestSupport.signIn(app);
        // The hook's return value is the message id that the screen is opened with.
        String id = hook("/__stub/wallet/message?mobile=" + mobile + "&category=1&title=" + q("系统维护通知") + "&content=" + q("今晚系统维护"));
        SystemNormalActivity normal = start(SystemNormalActivity.class, intent(SystemNormalActivity.class).putExtra("messageId", id));
        // The screen shows a loading dialog while it fetches; its closing means the fields are
        // filled.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("系统维护通知", text(normal, R.id.systemdetails_tv_title));
        assertEquals("今晚系统维护", text(normal, R.id.tv_content));
        // Only the layout is checked: four-digit year, then two digits each for month, day, hour
        // and minute.
        assertTrue(text(normal, R.id.tv_time).matches("\\d{4}年\\d{2}月\\d{2}日 \\d{2}:\\d{2}"));
        click(normal, R.id.iv_back);
        // Leaving by the back button marks the message read, which the server's list then reports.
        waitFor(() -> message(1, id).getInt("isread") == 1);
        // A message the user doesn't have: the load-error panel.
        SystemNormalActivity other = start(SystemNormalActivity.class, intent(SystemNormalActivity.class).putExtra("messageId", "1"));
        // An id this user doesn't own ends in the load-error panel rather than the message fields.
        waitFor(() -> shown(other, R.id.ll_loaderror));
    }

    @Test
    public void aBackgroundCheckIsAuthorisedOnlyWithNameValidIdAndAgreement() throws Exception {
        String mobile = TestSupport.signIn(app);
        // The survey is seeded with status 0, matching the refStatus 0 extra below.
        String survey = hook("/__stub/insert?table=bgsurveys&mobile=" + mobile + "&status=0&companyName=" + q("启航物流"));
        String id = hook("/__stub/wallet/message?mobile=" + mobile + "&category=9&refId=" + survey + "&title=" + q("背景调查授权"));
        // The same three extras the system list sends for a category 9 row.
        Intent open = intent(SystemBackgroundActivity.class).putExtra("messageId", id).putExtra("refId", survey).putExtra("refStatus", 0);
        SystemBackgroundActivity bg = start(SystemBackgroundActivity.class, open);
        waitFor(() -> shown(bg, R.id.ll_showinfo));
        // Validation stops at the first failing rule: empty name or id number, then id format,
        // then the agreement box.
        click(bg, R.id.bt_agree);
        assertEquals("身份证号码和姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(bg, R.id.et_name, "张明");
        // Refused as malformed, while the same digits ending in X pass, so only the last character
        // differs.
        type(bg, R.id.et_idcard, "110105194912310021");
        click(bg, R.id.bt_agree);
        assertEquals("身份证号码格式有问题", ShadowToast.getTextOfLatestToast());
        type(bg, R.id.et_idcard, "11010519491231002X");
        click(bg, R.id.bt_agree);
        assertEquals("需要您同意《诚信互通用户使用协议》", ShadowToast.getTextOfLatestToast());
        // The agreement link opens AgreementActivity without ticking the box; cb_select ticks it.
        click(bg, R.id.tv_agreement);
        next(bg, AgreementActivity.class);
        click(bg, R.id.cb_select);
        click(bg, R.id.bt_agree);
        // Authorising labels bt_state 已授权 and sets the message's refStatus to 1.
        waitFor(() -> "已授权".equals(text(bg, R.id.bt_state)));
        assertEquals(1, message(1, id).getInt("refStatus"));
        // Answered once: a second answer is refused by the server.
        click(bg, R.id.bt_refuse);
        // The server's refusal shows only as this toast.
        waitForToast("操作失败");
    }

    @Test
    public void deliveryFeedbackListsApplicationsAndTheirHistory() throws Exception {
        String mobile = TestSupport.signIn(app);
        // Seeds a resume so the user has one to deliver to post 3027.
        hook("/__stub/insert?table=resumes&mobile=" + mobile + "&resumeNo=r1");
        api("/api/resume/deliver", "postId", "3027");
        // The newest delivery's id, from the first record of page 1, ties the invitation below to
        // this delivery.
        String delivery = api("/api/feedback/last/recordlist", "currentpage", "1").getJSONArray("data")
                .getJSONObject(0).getString("id");
        // interviewTime is given in epoch milliseconds.
        hook("/__stub/interview/invite?mobile=" + mobile + "&deliveryId=" + delivery + "&interviewTime=1718193600000");
        MessageFeedbackActivity list = start(MessageFeedbackActivity.class, intent(MessageFeedbackActivity.class));
        ListView lv = (ListView) list.findViewById(R.id.can_content_view);
        waitFor(() -> lv.getAdapter().getCount() == 1);
        View rowView = row(lv, 0);
        // The row shows the post and company of post 3027 as the server holds them.
        assertEquals("普工", text(rowView, R.id.feedback_tv_boss));
        assertEquals("远山电子有限公司", text(rowView, R.id.feedback_tv_company));
        Steps.click(rowView);

        FeedbackDetailsActivity details = start(FeedbackDetailsActivity.class, next(list, FeedbackDetailsActivity.class));
        ListView history = (ListView) details.findViewById(R.id.lv_feedback);
        // Two history entries, newest first: the invitation above the delivery.
        waitFor(() -> history.getAdapter().getCount() == 2);
        assertEquals("面试邀请", text(row(history, 0), R.id.feed_status));
        assertEquals("投递成功", text(row(history, 1), R.id.feed_status));
        assertEquals("您的简历已投递至远山电子有限公司", text(row(history, 1), R.id.feed_content));
        click(details, R.id.iv_back);
        // Back marks the record read; the wait polls the record list until isRead becomes 1.
        waitFor(() -> api("/api/feedback/last/recordlist", "currentpage", "1").getJSONArray("data").getJSONObject(0).getInt("isRead") == 1);
    }

    @Test
    public void anInterviewerEvaluatesTheCandidateOfANotice() throws Exception {
        String mobile = TestSupport.signIn(app);
        // Today at 14:30 local time, so the details screen must show "14:30"; seconds and
        // milliseconds keep the current values.
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, 14);
        at.set(Calendar.MINUTE, 30);
        // The round hook returns the id that the notice carries as refId.
        String round = hook("/__stub/wallet/round?mobile=" + mobile + "&interviewTime=" + at.getTimeInMillis() + "&intervieweeName="
                + q("李雷") + "&postName=" + q("仓库管理员") + "&companyName=" + q("启航物流") + "&contactName=" + q("王经理"));
        MessageCompanyActivity notices = start(MessageCompanyActivity.class, intent(MessageCompanyActivity.class));
        ListView days = (ListView) notices.findViewById(R.id.can_content_view);
        // The list is grouped by day: one outer row whose nested lv holds that day's notices.
        waitFor(() -> days.getAdapter().getCount() == 1);
        ListView day = (ListView) row(days, 0).findViewById(R.id.lv);
        Steps.click(row(day, 0));
        Intent open = next(notices, InterviewDetailsActivity.class);
        assertEquals(round, open.getStringExtra("refId"));

        InterviewDetailsActivity details = start(InterviewDetailsActivity.class, open);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("李雷", text(details, R.id.interview_tv_name));
        assertEquals("14:30", text(details, R.id.interview_tv_time));
        click(details, R.id.interview_bt_comment);
        Intent evaluate = next(details, InterviewCommentActivity.class);
        InterviewCommentActivity comment = start(InterviewCommentActivity.class, evaluate);
        LinearLayout ratings = (LinearLayout) comment.findViewById(R.id.ll_ratingbar);
        // One rating row per item to score; three are drawn.
        assertEquals(3, ratings.getChildCount());
        click(comment, R.id.comment_submit);
        // Submitting with nothing filled is stopped in the app with this toast.
        assertEquals("请填写每项内容，谢谢！", ShadowToast.getTextOfLatestToast());
        type(comment, R.id.comment_et_context, "[急]基础\"扎实\"");
        ((RadioGroup) comment.findViewById(R.id.comment_rg)).check(R.id.comment_rg_employ);
        type(comment, R.id.comment_et_money, "8000");
        // No salary type picked: the app sends it as null, which the server turns away.
        click(comment, R.id.comment_submit);
        waitForToast("请选择薪资类型");
        click(comment, R.id.comment_tv_pulldown);
        ListView types = (ListView) inPopup(comment, R.id.pop_lv_message);
        // Type 0 of the popup is the one the details screen later shows as 月薪.
        types.performItemClick(row(types, 0), 0, 0);
        ((RatingBar) ratings.getChildAt(0).findViewById(R.id.rb_evalScore)).setRating(4);
        click(comment, R.id.comment_submit);
        waitForToast("评价成功");
        // Result code 10 is handed to the details screen through receiveResult, since Robolectric
        // does not deliver results between screens itself.
        assertEquals(10, shadowOf(comment).getResultCode());

        shadowOf(details).receiveResult(evaluate, 10, new Intent());
        // After the result the details screen shows the saved evaluation: 录用, 月薪, 8000 and 4 stars
        // on the first rating.
        waitFor(() -> "录用".equals(text(details, R.id.comment_tv_isemploy)));
        assertEquals("月薪", text(details, R.id.comment_tv_moneypop));
        assertEquals("8000", text(details, R.id.comment_tv_moneyadvise));
        LinearLayout shown = (LinearLayout) details.findViewById(R.id.ll_ratingbar);
        // Compared with zero tolerance, since 4 is set exactly.
        assertEquals(4f, ((RatingBar) shown.getChildAt(0).findViewById(R.id.rb_evalScore)).getRating(), 0f);
        // The back key marks the notice read.
        details.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The notice lives in category 3 and is found by its refId, the round id.
        waitFor(() -> message(3, round).getInt("isread") == 1);
    }
}
