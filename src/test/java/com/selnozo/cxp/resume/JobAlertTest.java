/*
 * Drives the job-alert screens end to end under Robolectric. Each test signs in, seeds or reads
 * alerts through the signed-in POST helper from ResumeTest, opens the alert list, and follows each
 * started Intent into the add/edit form. The first test walks the form's save checks in their
 * fixed order, filling one field at a time, then confirms the new alert is listed and switched on.
 * The second seeds two alerts, switches one off, edits the other through a real city picker, and
 * swipe-deletes both. Nothing is shared between steps but the backend and the stored token, so the
 * list is refreshed by pausing and resuming its activity.
 */
package com.selnozo.cxp.resume;

import static com.selnozo.cxp.TestSupport.click;
import static com.selnozo.cxp.TestSupport.type;
import static com.selnozo.cxp.TestSupport.waitFor;
import static com.selnozo.cxp.TestSupport.waitForToast;
import static com.selnozo.cxp.resume.ResumeTest.byText;
import static com.selnozo.cxp.resume.ResumeTest.next;
import static com.selnozo.cxp.resume.ResumeTest.post;
import static com.selnozo.cxp.resume.ResumeTest.row;
import static com.selnozo.cxp.resume.ResumeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.selnozo.cxp.R;
import com.selnozo.cxp.TestSupport;
import com.selnozo.cxp.activity.AddMatchResumeActivity;
import com.selnozo.cxp.activity.AddressActivity;
import com.selnozo.cxp.activity.MatchmakerInterviewActivity;
import com.selnozo.cxp.activity.PostCategoryActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/** Job alerts ("红娘岗位"): the list with its switch and swipe delete, and the add / edit form. */
@RunWith(RobolectricTestRunner.class)
public class JobAlertTest {

    /**
     * Application context used to build intents, write the cached dictionary file and sign in.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * setup() drives the list through create, start and resume, so its load has begun when this
     * returns; callers still poll the adapter because that load finishes later.
     */
    private ActivityController<MatchmakerInterviewActivity> openAlerts() {
        return Robolectric.buildActivity(MatchmakerInterviewActivity.class,
                new Intent(app, MatchmakerInterviewActivity.class)).setup();
    }

    /**
     * Only post name and area vary between seeded alerts, so a row's text is those two joined by a
     * full-width comma, e.g. "销售 ，北京". The salary and degree codes are the same ids the cached
     * dictionary in the first test uses.
     */
    private static void saveAlert(String post, String area) throws Exception {
        post("/api/subscribe/save", "subscribePost", post, "subscribeArea", area, "subscribeEmail", "me@mail.example",
                "subscribeFunction", "f301", "subscribeSalaryRange", "54003", "subscribeDegree", "53004");
    }

    /**
     * Compares which resource the row's drawable was created from rather than its pixels, so
     * callers check it against R.mipmap.icon_on or icon_off; throws ClassCastException if the id
     * is not an ImageView.
     */
    private static int icon(android.view.View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void addingAnAlertChecksEachFieldInTurnThenSavesIt() throws Exception {
        // Sign-in must come first: the list load and every POST carry the stored token.
        TestSupport.signIn(app);
        // The salary and degree dictionary as an earlier visit cached it.
        try (FileOutputStream out = app.openFileOutput("AddMatchResumeData.txt", Context.MODE_PRIVATE)) {
            // Each value is itself a JSON array held as a string, hence the doubled escaping; the
            // pickers read salary and degree options from this file instead of fetching them.
            out.write(("{\"salary\":\"[{\\\"id\\\":\\\"54003\\\",\\\"code\\\":\\\"salary\\\",\\\"gencodeName\\\":\\\"3000-5000\\\"}]\","
                    + "\"educational\":\"[{\\\"id\\\":\\\"53004\\\",\\\"code\\\":\\\"educational.status\\\",\\\"gencodeName\\\":\\\"本科\\\"}]\"}")
                    .getBytes("UTF-8"));
        }
        ActivityController<MatchmakerInterviewActivity> alerts = openAlerts();
        final SwipeMenuListView lv = (SwipeMenuListView) alerts.get().findViewById(R.id.match_lv);
        // A fresh user has no alerts, so the adapter must be set and empty before adding.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 0);
        click(alerts.get(), R.id.match_addresume);
        AddMatchResumeActivity add = next(alerts.get(), AddMatchResumeActivity.class).get();
        assertEquals("添加红娘岗位", text(add.getWindow().getDecorView(), R.id.tv_title));

        // The iv_scan view is the save button; each press before the form is complete toasts only
        // the first missing or bad field, in the order job, email, email format, address,
        // category, salary, degree.
        click(add, R.id.iv_scan);
        assertEquals("请填写期望的岗位名称", ShadowToast.getTextOfLatestToast());
        type(add, R.id.addmatch_job, "仓库管理员");
        click(add, R.id.iv_scan);
        assertEquals("请填写接收邮件的邮箱", ShadowToast.getTextOfLatestToast());
        type(add, R.id.addmatch_email, "me@mail");
        click(add, R.id.iv_scan);
        // An address with no domain suffix passes the empty check but fails the format check.
        assertEquals("请正确填写邮箱地址", ShadowToast.getTextOfLatestToast());
        type(add, R.id.addmatch_email, "me@mail.example");
        click(add, R.id.iv_scan);
        assertEquals("请选择期望的公司地址", ShadowToast.getTextOfLatestToast());

        click(add, R.id.onclicklayout);
        // getNextStartedActivity removes the Intent it returns, so the later call for the category
        // picker sees only that one.
        Intent city = shadowOf(add).getNextStartedActivity();
        assertEquals(AddressActivity.class.getName(), city.getComponent().getClassName());
        // The form takes the city from the result's "city" extra; no AddressActivity is built
        // here.
        shadowOf(add).receiveResult(city, 50, new Intent().putExtra("city", "上海"));
        click(add, R.id.iv_scan);
        assertEquals("请选择期望的岗位类别", ShadowToast.getTextOfLatestToast());
        click(add, R.id.addmatch_positionType_layout);
        Intent category = shadowOf(add).getNextStartedActivity();
        assertEquals(PostCategoryActivity.class.getName(), category.getComponent().getClassName());
        // The category result carries both the display name and the id the save sends.
        shadowOf(add).receiveResult(category, 90, new Intent().putExtra("postName", "仓库管理员").putExtra("id", "f301"));
        click(add, R.id.iv_scan);
        assertEquals("请选择期望的薪资", ShadowToast.getTextOfLatestToast());
        click(add, R.id.addmatch_salary_layout);
        // byText finds the option under the form's own window, so the picker is drawn there;
        // idling the main looper runs the selection's posted work before the next save press.
        byText(add.getWindow().getDecorView(), "3k-5k").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(add, R.id.iv_scan);
        assertEquals("请选择希望学历", ShadowToast.getTextOfLatestToast());
        click(add, R.id.addmatch_degree_layout);
        byText(add.getWindow().getDecorView(), "本科").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing a degree must leave the earlier salary choice showing.
        assertEquals("3k-5k", text(add.getWindow().getDecorView(), R.id.addmatch_salary));

        click(add, R.id.iv_scan);
        // Saving is asynchronous, so the toast is polled for rather than read at once.
        waitForToast("保存成功");
        assertTrue(add.isFinishing());
        // The list reloads on resume; without this cycle the count would stay at 0.
        alerts.pause().resume();
        waitFor(() -> lv.getAdapter().getCount() == 1);
        assertEquals("仓库管理员 ，上海", text(row(lv, 0), R.id.match_context));
        // A newly saved alert starts switched on.
        assertEquals(R.mipmap.icon_on, icon(row(lv, 0), R.id.match_off_on));
    }

    @Test
    public void anAlertIsSwitchedOffEditedAndSwipedAway() throws Exception {
        TestSupport.signIn(app);
        saveAlert("销售", "北京");
        // The list keeps save order, so row 0 is the first alert and row 1 the second.
        saveAlert("司机", "上海");
        ActivityController<MatchmakerInterviewActivity> alerts = openAlerts();
        final SwipeMenuListView lv = (SwipeMenuListView) alerts.get().findViewById(R.id.match_lv);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);

        row(lv, 0).findViewById(R.id.match_off_on).performClick();
        waitForToast("已关闭订阅");
        // row() rebinds through the adapter on each poll, so the icon reflects the updated data;
        // the other alert must stay on.
        waitFor(() -> icon(row(lv, 0), R.id.match_off_on) == R.mipmap.icon_off);
        assertEquals(R.mipmap.icon_on, icon(row(lv, 1), R.id.match_off_on));

        // Tapping the text opens the same form in edit mode, filled from that alert.
        row(lv, 1).findViewById(R.id.match_context).performClick();
        AddMatchResumeActivity edit = next(alerts.get(), AddMatchResumeActivity.class).get();
        assertEquals("编辑红娘岗位", text(edit.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("上海", text(edit.getWindow().getDecorView(), R.id.addmatch_pca));
        assertEquals("me@mail.example", text(edit.getWindow().getDecorView(), R.id.addmatch_email));
        // backing out of the city picker (the device is in Beijing) keeps the alert's city
        click(edit, R.id.onclicklayout);
        Intent pick = shadowOf(edit).getNextStartedActivity();
        // The picker is built for real from the form's Intent so its actual result can be
        // captured; it toasts the device location on start.
        AddressActivity cities = Robolectric.buildActivity(AddressActivity.class, pick).setup().get();
        waitForToast("您的当前位置为：北京");
        click(cities, R.id.iv_back);
        // Whatever result code and data back-out leaves are passed to the form unchanged, and the
        // alert's city must survive them.
        shadowOf(edit).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertEquals("上海", text(edit.getWindow().getDecorView(), R.id.addmatch_pca));
        type(edit, R.id.addmatch_job, "货车司机");
        click(edit, R.id.iv_scan);
        waitForToast("保存成功");
        alerts.pause().resume();
        // The edited alert keeps index 1 and the count stays 2, so editing updates rather than
        // adds.
        waitFor(() -> "货车司机 ，上海".equals(text(row(lv, 1), R.id.match_context)));
        assertEquals(2, lv.getAdapter().getCount());

        // Menu item 0 of row 0 is the swipe-menu delete.
        lv.performMenuItemClick(0, 0);
        waitForToast("删除成功");
        waitFor(() -> lv.getAdapter().getCount() == 1);
        // Clearing toasts stops the next wait from matching the first deletion's toast.
        ShadowToast.reset();
        lv.performMenuItemClick(0, 0);
        waitForToast("删除成功");
        // The last one leaves the list too.
        waitFor(() -> lv.getAdapter().getCount() == 0);
        // The backend is checked too, so both deletions reached the server and not only the list.
        JSONArray left = post("/api/subscribe/list").getJSONArray("data");
        assertEquals(0, left.length());
    }
}
