/*
 * Walks the interview flow from end to end under Robolectric, with the server's test hooks, called
 * through Screens, playing the HR side: they create invitations, acceptances, results and scans.
 * Each test signs in and seeds server state before it builds MainActivity, then drives the
 * interview tab and the detail screens it opens. Screens.next turns the intent an activity
 * recorded into the next real activity, so a flow is followed screen by screen. MainActivity is
 * paused and resumed after a detail screen finishes, so the tab shows the changed state.
 */
package com.selnozo.cxp.interview;

import static com.selnozo.cxp.TestSupport.waitFor;
import static com.selnozo.cxp.TestSupport.waitForToast;
import static com.selnozo.cxp.interview.Screens.find;
import static com.selnozo.cxp.interview.Screens.invite;
import static com.selnozo.cxp.interview.Screens.next;
import static com.selnozo.cxp.interview.Screens.row;
import static com.selnozo.cxp.interview.Screens.tap;
import static com.selnozo.cxp.interview.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.selnozo.cxp.R;
import com.selnozo.cxp.TestSupport;
import com.selnozo.cxp.activity.AInterviewInfoActivity;
import com.selnozo.cxp.activity.ChangeTimeActivity;
import com.selnozo.cxp.activity.InviteInfoActivity;
import com.selnozo.cxp.activity.MainActivity;
import com.selnozo.cxp.activity.WInterviewInfoActivity;
import com.selnozo.cxp.utils.DateUtils;
import com.selnozo.cxp.utils.InfoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class InterviewTest {
    /**
     * Milliseconds in one day: 24 × 3,600,000 = 86,400,000. The L suffix keeps the product in long
     * arithmetic.
     */
    private static final long DAY = 24 * 3600_000L;
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Sets up MainActivity, switches to the interview tab and idles the main looper so the tab's
     * posted work runs. It returns the controller so tests can pause and resume the activity
     * later.
     */
    private ActivityController<MainActivity> interviewTab() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tab_interview).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void anInvitationIsListedAndAcceptingMovesItToTheWaitingPage() throws Exception {
        String mobile = TestSupport.signIn(app);
        // An interview three days ahead is in the future but not today.
        invite(mobile, "销售代表", "甲公司", new Date().getTime() + 3 * DAY);
        ActivityController<MainActivity> main = interviewTab();
        View root = main.get().getWindow().getDecorView();
        row(root, "销售代表").performClick();
        // next() fails unless the row click started InviteInfoActivity, then builds that activity
        // from the recorded intent.
        InviteInfoActivity info = next(main.get(), InviteInfoActivity.class).get();
        // Details load asynchronously, so the test waits on the company text before reading any
        // other field.
        waitFor(() -> "甲公司".equals(text(info, R.id.tv_company)));
        assertEquals("刘经理    13800000000", text(info, R.id.tv_people));
        info.findViewById(R.id.btn_go).performClick();
        waitForToast("已接受面试邀请");
        assertTrue(info.isFinishing());
        assertEquals(20, shadowOf(info).getResultCode());
        // The wait passes only once the waiting label (待面试) is shown and the pending-reply label
        // (待回复) is gone.
        main.pause().resume();
        waitFor(() -> find(root, "待面试") != null && find(root, "待回复") == null);
    }

    @Test
    public void aDeclinedInvitationShowsAsDeclinedAndCanBeDeleted() throws Exception {
        String mobile = TestSupport.signIn(app);
        // an invitation that names no time yet
        Screens.hook("invite?mobile=" + mobile + "&postName=" + Screens.enc("仓库管理员") + "&companyName=" + Screens.enc("乙公司"));
        ActivityController<MainActivity> main = interviewTab();
        View root = main.get().getWindow().getDecorView();
        row(root, "仓库管理员").performClick();
        InviteInfoActivity info = next(main.get(), InviteInfoActivity.class).get();
        waitFor(() -> "乙公司".equals(text(info, R.id.tv_company)));
        // With no interviewTime hooked, the time field must be empty.
        assertEquals("", text(info, R.id.tv_time));
        info.findViewById(R.id.btn_no).performClick();
        // Screens.tap clicks the shown reason and idles the looper, and that choice sends the
        // decline.
        tap(info, "职位不符");
        waitForToast("已拒绝面试邀请");
        assertTrue(info.isFinishing());

        main.pause().resume();
        waitFor(() -> find(root, "已拒绝") != null);
        row(root, "仓库管理员").performClick();
        InviteInfoActivity declined = next(main.get(), InviteInfoActivity.class).get();
        // Once an invitation is declined, the detail screen hides accept and turns the decline
        // button into a disabled status label.
        assertEquals(View.GONE, declined.findViewById(R.id.btn_go).getVisibility());
        assertEquals("已拒绝", text(declined, R.id.btn_no));
        assertFalse(declined.findViewById(R.id.btn_no).isEnabled());

        row(root, "仓库管理员").performLongClick();
        // Robolectric's shadow application tracks the latest popup window, and clicking its
        // content view is the delete action.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        waitForToast("删除成功");
        // Deletion counts only once the row's text has left the screen.
        waitFor(() -> find(root, "仓库管理员") == null);
    }

    @Test
    public void theAddressHandsTheRouteToBaiduMapsOrOffersToInstallIt() throws Exception {
        String mobile = TestSupport.signIn(app);
        invite(mobile, "司机", "丙公司", new Date().getTime() + DAY);
        ActivityController<MainActivity> main = interviewTab();
        // A device that cannot locate itself: the route leaves its start to the map app.
        LocationClient.setDeviceLocation(0, 0, null);
        row(main.get().getWindow().getDecorView(), "司机").performClick();
        InviteInfoActivity info = next(main.get(), InviteInfoActivity.class).get();
        waitFor(() -> !text(info, R.id.tv_address).isEmpty());

        // Baidu Maps is not yet registered with the package manager, so tapping the address shows
        // the install prompt instead of a route.
        info.findViewById(R.id.layout_address).performClick();
        assertEquals("您尚未安装百度地图app或app版本过低，点击确认安装？",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        ComponentName maps = new ComponentName("com.baidu.BaiduMap", "com.baidu.BaiduMap.Route");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("baidumap");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(maps);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(maps, filter);
        info.findViewById(R.id.layout_address).performClick();
        // The route goes out as query parameters on the started intent's data: the destination is
        // the invitation's address and the mode is transit.
        Uri route = shadowOf(info).getNextStartedActivity().getData();
        assertEquals("上海市南京路1号", route.getQueryParameter("destination"));
        assertEquals("transit", route.getQueryParameter("mode"));
        // No origin is sent because the device location was set above to 0,0 with no city.
        assertNull(route.getQueryParameter("origin"));
        // Puts a located position back on the static location stub, so the unlocated state does
        // not outlast this test.
        LocationClient.setDeviceLocation(39.915, 116.404, "北京市");
    }

    /** An invitation the user has accepted through the server; its candidateId. */
    private String accepted(String mobile, String post, String company, long time) throws Exception {
        // Accepts the new invitation directly on the server with status 1 and isAccept true, so
        // the app first sees it already accepted.
        String id = invite(mobile, post, company, time);
        TestSupport.post("http://cxapi.jobsite.example/api/interview/isaccept", "_token",
                InfoUtils.getUserToke(app), "candidateId", id, "status", "1", "isAccept", "true");
        return id;
    }

    /**
     * Switches to the second page (radiobutton2), opens the row for post, and waits until the
     * detail screen has loaded the company.
     */
    private WInterviewInfoActivity upcoming(ActivityController<MainActivity> main, String post, String company) {
        main.get().findViewById(R.id.radiobutton2).performClick();
        row(main.get().getWindow().getDecorView(), post).performClick();
        WInterviewInfoActivity w = next(main.get(), WInterviewInfoActivity.class).get();
        waitFor(() -> company.equals(text(w, R.id.tv_company)));
        return w;
    }

    @Test
    public void todaysInterviewSetsOutAndTheScannedCodeShowsItInProgress() throws Exception {
        String mobile = TestSupport.signIn(app);
        // One minute ahead (60,000 ms) normally falls today, which the list marks 今日.
        String id = accepted(mobile, "前台", "丁公司", new Date().getTime() + 60_000);
        ActivityController<MainActivity> main = interviewTab();
        WInterviewInfoActivity w = upcoming(main, "前台", "丁公司");
        assertTrue(find(main.get().getWindow().getDecorView(), "今日") != null);
        // On the interview day, rescheduling is hidden and setting out (btn_go) is offered; the
        // three-day case below shows the reverse.
        assertEquals(View.GONE, w.findViewById(R.id.btn_change).getVisibility());
        w.findViewById(R.id.btn_go).performClick();
        waitForToast("祝您面试顺利");

        w.findViewById(R.id.layout_interviewcode).performClick();
        // The interview code opens as an AlertDialog, which Robolectric records as the latest
        // alert dialog.
        AlertDialog qr = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("扫一扫上面的二维码，确认面试", ((TextView) qr.findViewById(R.id.tv_msg)).getText().toString());
        // HR's scanner reads the code the dialog shows and makes the scan it holds.
        String code = Screens.scan(TestSupport.post("http://cxapi.jobsite.example/api/interview/interviewee/detail", "_token",
                InfoUtils.getUserToke(app), "candidateId", id).getJSONArray("data").getJSONObject(0).getString("qrcodeUrl"));
        // Only the part of the scanned URL from /__stub/ onward is passed to the server hook, so
        // the URL's host is dropped.
        TestSupport.server().hook(code.substring(code.indexOf("/__stub/")));
        qr.dismiss();
        // The screen updates asynchronously after the scan, so the test waits for the in-progress
        // label (面试中).
        waitFor(() -> "面试中".equals(text(w, R.id.btn_giveup)));
        assertFalse(w.findViewById(R.id.btn_giveup).isEnabled());
        assertEquals(View.GONE, w.findViewById(R.id.btn_go).getVisibility());
    }

    @Test
    public void givingUpOffersACallToHrFirstAndEndsTheInterview() throws Exception {
        String mobile = TestSupport.signIn(app);
        // Three days ahead, so btn_go stays hidden.
        accepted(mobile, "保安", "戊公司", new Date().getTime() + 3 * DAY);
        ActivityController<MainActivity> main = interviewTab();
        WInterviewInfoActivity w = upcoming(main, "保安", "戊公司");
        assertEquals(View.GONE, w.findViewById(R.id.btn_go).getVisibility());
        w.findViewById(R.id.btn_giveup).performClick();
        // The give-up dialog first offers a call: its call button must start ACTION_CALL to the
        // contact phone given in the invitation.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_call).performClick();
        Intent call = shadowOf(w).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000000", call.getDataString());

        // A second tap reopens the give-up dialog, and this time confirming ends the interview.
        w.findViewById(R.id.btn_giveup).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_confirm_giveup).performClick();
        waitForToast("已放弃面试");
        assertTrue(w.isFinishing());
        main.pause().resume();
        // Given-up interviews appear on the third page (radiobutton3) labelled 已放弃; row() waits
        // for that label.
        main.get().findViewById(R.id.radiobutton3).performClick();
        row(main.get().getWindow().getDecorView(), "已放弃");
    }

    @Test
    public void reschedulingNeedsAReasonAndALaterTime() throws Exception {
        String mobile = TestSupport.signIn(app);
        long time = new Date().getTime() + 3 * DAY;
        accepted(mobile, "厨师", "己公司", time);
        WInterviewInfoActivity w = upcoming(interviewTab(), "厨师", "己公司");
        w.findViewById(R.id.btn_change).performClick();
        // Rescheduling passes through a confirmation dialog, and only its confirm button starts
        // ChangeTimeActivity.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_confirm_change).performClick();
        ChangeTimeActivity change = next(w, ChangeTimeActivity.class).get();
        // The change screen starts from the current interview time, shown as a date field and an
        // HH:mm field formatted by DateUtils.
        assertEquals(DateUtils.dateFormat("yyyy年MM月dd日", new Date(time)), text(change, R.id.tv_year));
        assertEquals(DateUtils.dateFormat("HH:mm", new Date(time)), text(change, R.id.tv_hours));

        // With no reason typed, the screen refuses with a toast and no request is awaited, so the
        // toast is read at once.
        change.findViewById(R.id.btn_confirm).performClick();
        assertEquals("更改原因不能为空", ShadowToast.getTextOfLatestToast());
        TestSupport.type(change, R.id.et, "临时出差");
        // Year 2001 puts the picked time in the past, so the time check now refuses even though a
        // reason is typed.
        pickYear(change, 2001);
        change.findViewById(R.id.btn_confirm).performClick();
        assertEquals("时间不能早于当前时刻", ShadowToast.getTextOfLatestToast());

        // The same date in the next calendar year lies after now, so this pick passes the time
        // check.
        int later = Calendar.getInstance().get(Calendar.YEAR) + 1;
        pickYear(change, later);
        change.findViewById(R.id.btn_confirm).performClick();
        waitForToast("更改成功");
        assertTrue(change.isFinishing());
        // A fresh screen built from the original intent reloads from the server, which shows the
        // new year was saved and not just displayed.
        WInterviewInfoActivity again = Robolectric.buildActivity(WInterviewInfoActivity.class, w.getIntent()).setup().get();
        waitFor(() -> text(again, R.id.tv_time).startsWith(later + "年"));
    }

    /**
     * Opens the year picker, sets its first NumberPicker straight to year, confirms with 确定 and
     * checks that the date field now begins with that year.
     */
    private static void pickYear(ChangeTimeActivity change, int year) {
        change.findViewById(R.id.tv_year).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) firstOf(picker.getWindow().getDecorView(), NumberPicker.class)).setValue(year);
        Screens.find(picker.getWindow().getDecorView(), "确定").performClick();
        assertTrue(text(change, R.id.tv_year).startsWith(year + "年"));
    }

    /**
     * Depth-first search that returns the first view, the root included, that is an instance of
     * type, or null. A view that is not a ViewGroup ends the loop at once.
     */
    private static View firstOf(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = firstOf(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aFinishedInterviewIsEvaluatedOnceAndCanThenBeDeleted() throws Exception {
        String mobile = TestSupport.signIn(app);
        String id = accepted(mobile, "会计", "庚公司", new Date().getTime() + DAY);
        // The result hook with offerAdvice=1 finishes the interview with the outcome that the
        // detail screen shows as 录用.
        Screens.hook("result?candidateId=" + id + "&offerAdvice=1");
        ActivityController<MainActivity> main = interviewTab();
        View root = main.get().getWindow().getDecorView();
        // Finished interviews are listed on the third page (radiobutton3).
        main.get().findViewById(R.id.radiobutton3).performClick();
        row(root, "会计").performClick();
        AInterviewInfoActivity a = next(main.get(), AInterviewInfoActivity.class).get();
        waitFor(() -> "录用".equals(text(a, R.id.tv_result)));
        // An empty evaluation is refused locally with a toast before any request.
        a.findViewById(R.id.btn_ok).performClick();
        assertEquals("评论的内容不能为空", ShadowToast.getTextOfLatestToast());
        TestSupport.type(a, R.id.et, "面试官很专业");
        ((CheckBox) a.findViewById(R.id.cb)).setChecked(true);
        a.findViewById(R.id.btn_ok).performClick();
        waitForToast("评论成功");
        // After a successful evaluation the submit button is hidden and the text shows in
        // tv_evaluate.
        assertEquals(View.GONE, a.findViewById(R.id.btn_ok).getVisibility());
        assertEquals("面试官很专业", text(a, R.id.tv_evaluate));
        a.findViewById(R.id.iv_back).performClick();
        // Going back reports result code 20, the same code as after accepting an invitation.
        assertEquals(20, shadowOf(a).getResultCode());

        main.pause().resume();
        waitFor(() -> find(root, "已评价") != null);
        row(root, "会计").performClick();
        AInterviewInfoActivity evaluated = next(main.get(), AInterviewInfoActivity.class).get();
        // When reopened, the screen hides the input and loads the stored evaluation, so each
        // interview is evaluated once.
        assertEquals(View.GONE, evaluated.findViewById(R.id.et).getVisibility());
        waitFor(() -> "面试官很专业".equals(text(evaluated, R.id.tv_evaluate)));

        row(root, "会计").performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        waitForToast("删除成功");
        waitFor(() -> find(root, "会计") == null);
    }
}
