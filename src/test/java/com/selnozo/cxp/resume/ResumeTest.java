/*
 * Tests the resume screens and holds helpers the job-alert tests import. The static helpers wrap
 * Robolectric: post adds the stored token to a backend call, next follows the Intent a screen last
 * started and builds it, row, text and byText read views, and clickInPopup taps inside the newest
 * popup. Each test signs in, seeds accounts or profile data through post, opens screens with
 * explicit intents, and polls until asynchronous loads land before asserting. The cases cover
 * importing through a job-site login, the 60-second save lock after a refused bind, moving the
 * default resume with delete and sync, the content of one resume, and two prompt screens that
 * ignore the back key.
 */
package com.selnozo.cxp.resume;

import static com.selnozo.cxp.TestSupport.click;
import static com.selnozo.cxp.TestSupport.type;
import static com.selnozo.cxp.TestSupport.waitFor;
import static com.selnozo.cxp.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selnozo.cxp.R;
import com.selnozo.cxp.TestSupport;
import com.selnozo.cxp.activity.CertificationActivity;
import com.selnozo.cxp.activity.GradeImportResumeActivity;
import com.selnozo.cxp.activity.ImportResumeActivity;
import com.selnozo.cxp.activity.LoginRecruitmentNetActivity;
import com.selnozo.cxp.activity.MyResumeActivity;
import com.selnozo.cxp.activity.PositionImportResumeActivity;
import com.selnozo.cxp.activity.ResumeContentAvtivity;
import com.selnozo.cxp.utils.InfoUtils;
import com.selnozo.cxp.utils.PasswordUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * My resumes (list, default, delete, sync), one resume, and importing from a job site. The screens
 * are opened with the Intent the profile hub (MineActivity, not yet built) sends.
 */
@RunWith(RobolectricTestRunner.class)
public class ResumeTest {

    /**
     * Channel ids sent as channelId when binding a job-site account through /api/channel/save.
     */
    static final String JOB51 = "681754345129250816";
    static final String ZHILIAN = "681853801153564672";

    private final Context app = RuntimeEnvironment.getApplication();

    /** A signed-in POST to the stand-in, as the app's base map makes it. */
    static JSONObject post(String path, String... params) throws Exception {
        // The token pair goes first and the caller's pairs follow, so params must alternate key
        // and value; for ("a", "b") the result is ["_token", token, "a", "b"].
        String[] all = new String[params.length + 2];
        all[0] = "_token";
        // Reads the token the latest sign-in stored, so each post runs as the currently signed-in
        // user.
        all[1] = InfoUtils.getUserToke(RuntimeEnvironment.getApplication());
        System.arraycopy(params, 0, all, 2, params.length);
        return TestSupport.post("http://cxapi.jobsite.example" + path, all);
    }

    /** The screen {@code from} started last, which must be {@code cls}; created and resumed. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> cls) {
        // Pops the Intent; if nothing was started it is null and getComponent throws, and a
        // different target fails the assertion before anything is built.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // setup() brings the screen to resumed, so its loads have started when the caller gets the
        // controller.
        return Robolectric.buildActivity(cls, next).setup();
    }

    /** Row {@code pos} of a list, bound by its adapter. */
    static View row(ListView list, int pos) {
        // Passing a null convertView makes the adapter inflate and bind a new row each call, so it
        // shows current data but is not the row on screen; clicks on it still run the listeners
        // the adapter set.
        return list.getAdapter().getView(pos, null, list);
    }

    static String text(View root, int id) {
        // Throws ClassCastException if the id is not a TextView and NullPointerException if it is
        // absent under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view showing {@code text} under {@code root} (AlertView items, popup items), or null. */
    static View byText(View root, String text) {
        // Depth-first search in child order; the first TextView whose whole text equals the
        // argument wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = byText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    static void clickInPopup(int id) {
        // Uses the popup most recently shown anywhere in the app, then idles the main looper so
        // the click's posted work runs before the caller continues.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView list(Activity a, int id) {
        return (ListView) a.findViewById(id);
    }

    private ActivityController<MyResumeActivity> openMyResumes() {
        return Robolectric.buildActivity(MyResumeActivity.class, new Intent(app, MyResumeActivity.class)).setup();
    }

    @Test
    public void importingFromAJobSiteAddsTheResumeToMyResumes() throws Exception {
        TestSupport.signIn(app);
        ActivityController<MyResumeActivity> mine = openMyResumes();
        final MyResumeActivity resumes = mine.get();
        // A new user has no resumes, so the empty view shows once the load ends.
        waitFor(() -> resumes.findViewById(R.id.no_resume).getVisibility() == View.VISIBLE);

        click(resumes, R.id.myresume_import);
        // The import button's popup holds both the import entry used here and the sync entry used
        // in a later test.
        clickInPopup(R.id.blueplu);
        ActivityController<ImportResumeActivity> importing = next(resumes, ImportResumeActivity.class);
        final ListView sites = list(importing.get(), R.id.importresume_lv);
        waitFor(() -> sites.getAdapter().getCount() == 4);
        View job51 = row(sites, 0);
        assertEquals("51job", text(job51, R.id.item_importresume_51job));
        // A site with no bound account shows this prompt instead of a user name.
        assertEquals("未添加账号，请添加", text(job51, R.id.item_importresume_name));

        job51.findViewById(R.id.myresume_51job).performClick();
        LoginRecruitmentNetActivity login = next(importing.get(), LoginRecruitmentNetActivity.class).get();
        assertEquals("51job", text(login.getWindow().getDecorView(), R.id.tv_title));
        type(login, R.id.net_acount, "zhang_51");
        type(login, R.id.net_password, "site-pass");
        // The login screen also uses iv_scan as its save button; a successful bind imports the
        // resume and finishes the screen.
        click(login, R.id.iv_scan);
        waitForToast("绑定成功，简历已导入");
        assertTrue(login.isFinishing());

        importing.pause().resume();
        // After resume the row shows the bound user name in place of the prompt.
        waitFor(() -> "zhang_51".equals(text(row(sites, 0), R.id.item_importresume_name)));
        // The import screen is torn down before returning to the list, as a back press would do.
        importing.pause().stop().destroy();
        mine.pause().resume();
        final ListView lv = list(resumes, R.id.myresume_lv);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        View resume = row(lv, 0);
        assertEquals("51job", text(resume, R.id.yuanjiao_51));
        assertEquals("zhang_51", text(resume, R.id.item_myresume_email));
        // With no attention post saved, the resume is named after the account with a suffix.
        assertEquals("zhang_51的简历", text(resume, R.id.item_myresume_name));
        // The first resume is the default one: it can't be deleted.
        assertEquals(View.GONE, resume.findViewById(R.id.delete_layout).getVisibility());
        // The selectresume marker flags the default resume.
        assertEquals(View.VISIBLE, resume.findViewById(R.id.myresume_selectresume).getVisibility());
    }

    @Test
    public void aZhilianAccountThatFailsLocksSavingFor60SecondsEvenAcrossVisits() throws Exception {
        TestSupport.signIn(app);
        // The account is bound under the first sign-in; after the second sign-in the same user
        // name is expected to be refused as bound by another user.
        post("/api/channel/save", "channelId", ZHILIAN, "username", "taken_zl", "password", PasswordUtils.encrypt("x"));
        TestSupport.signIn(app);
        // Built with no Intent, unlike the screens opened through openMyResumes.
        ImportResumeActivity importing = Robolectric.buildActivity(ImportResumeActivity.class).setup().get();
        final ListView sites = list(importing, R.id.importresume_lv);
        waitFor(() -> sites.getAdapter().getCount() == 4);
        row(sites, 1).findViewById(R.id.myresume_51job).performClick();
        ActivityController<LoginRecruitmentNetActivity> first = next(importing, LoginRecruitmentNetActivity.class);
        LoginRecruitmentNetActivity login = first.get();
        TextView save = (TextView) login.findViewById(R.id.iv_scan);
        assertEquals("保存", save.getText().toString());
        click(login, R.id.iv_scan);
        // Empty fields are checked on the device, user name before password, and only then is the
        // server called.
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.net_acount, "taken_zl");
        click(login, R.id.iv_scan);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.net_password, "mine");
        click(login, R.id.iv_scan);
        waitForToast("该账号已被其他用户绑定");
        // A refused bind keeps the login screen open.
        assertFalse(login.isFinishing());
        // One second of looper time lets the countdown draw its first tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("60s后重试", save.getText().toString());
        assertFalse(save.isClickable());
        // Ten more seconds pass before the screen is destroyed, so the countdown must keep running
        // without it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        first.pause().stop().destroy();

        // Coming back goes on with the same countdown (less the wall-clock time away).
        LoginRecruitmentNetActivity again = Robolectric.buildActivity(LoginRecruitmentNetActivity.class,
                first.getIntent()).setup().get();
        // About 12 seconds of looper time have passed in all, so roughly 48 remain; the pattern
        // accepts any value from 40 to 49 because the exact tick depends on timing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView save2 = (TextView) again.findViewById(R.id.iv_scan);
        assertTrue(save2.getText().toString(), save2.getText().toString().matches("4[0-9]s后重试"));
        // Fifty-one more seconds cover what is left, so the button must reset and accept clicks
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(51));
        assertEquals("保存", save2.getText().toString());
        assertTrue(save2.isClickable());
    }

    @Test
    public void theDefaultMovesDeletedResumesGoAndSyncBringsThemBack() throws Exception {
        TestSupport.signIn(app);
        post("/api/channel/save", "channelId", JOB51, "username", "first_acc", "password", "p1");
        // The first account saved becomes the default, so only row 1 offers delete at first.
        post("/api/channel/save", "channelId", ZHILIAN, "username", "second_acc", "password", "p2");
        ActivityController<MyResumeActivity> mine = openMyResumes();
        final MyResumeActivity resumes = mine.get();
        final ListView lv = list(resumes, R.id.myresume_lv);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, row(lv, 1).findViewById(R.id.delete_layout).getVisibility());

        // Making row 1 the default moves the marker there and gives row 0 its delete button.
        row(lv, 1).findViewById(R.id.myresume_moren).performClick();
        waitFor(() -> row(lv, 1).findViewById(R.id.myresume_selectresume).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, row(lv, 0).findViewById(R.id.delete_layout).getVisibility());

        // Deleting the old default leaves only the second account's resume.
        row(lv, 0).findViewById(R.id.myresume_delete).performClick();
        waitFor(() -> lv.getAdapter().getCount() == 1);
        assertEquals("second_acc", text(row(lv, 0), R.id.item_myresume_email));

        click(resumes, R.id.myresume_import);
        // Sync rebuilds the list from both bound accounts, so the deleted resume returns and the
        // toast counts 2.
        clickInPopup(R.id.reflesh);
        waitForToast("同步成功，共2份简历");
        waitFor(() -> lv.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, row(lv, 0).findViewById(R.id.myresume_selectresume).getVisibility());
    }

    @Test
    public void aResumeShowsWhatTheAccountHoldsAndHidesEmptySections() throws Exception {
        // signIn returns the user's mobile number, which the resume shows as its phone.
        String mobile = TestSupport.signIn(app);
        // The userId comes from the first record under "data"; the update below needs it.
        String userId = post("/api/userdetail/info2").getJSONArray("data").getJSONObject(0).getString("userId");
        // Company and position become the single work entry; residency is sent with them.
        post("/api/userdetail/update", "id", userId, "companyName", "明远商贸有限公司", "position", "仓库主管",
                "residency", "上海");
        // The attention post supplies the intended position and city, and also names the resume in
        // the list.
        post("/api/attention/post/save", "postName", "物流经理", "city", "上海");
        post("/api/channel/save", "channelId", JOB51, "username", "li_51", "password", "p");
        MyResumeActivity resumes = openMyResumes().get();
        final ListView lv = list(resumes, R.id.myresume_lv);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        View resume = row(lv, 0);
        // With an attention post saved, the resume takes the post's name instead of the
        // account-based name.
        assertEquals("物流经理", text(resume, R.id.item_myresume_name));

        resume.findViewById(R.id.myresume_51job).performClick();
        final ResumeContentAvtivity content = next(resumes, ResumeContentAvtivity.class).get();
        final View root = content.getWindow().getDecorView();
        // The phone matching the signed-in mobile marks the content as loaded.
        waitFor(() -> mobile.equals(text(root, R.id.content_phone)));
        assertEquals("物流经理", text(root, R.id.content_forposition));
        assertEquals("上海", text(root, R.id.content_forjobaddress));
        // Work entries are added as direct children, one per entry, so the count is the number of
        // entries.
        ViewGroup work = (ViewGroup) content.findViewById(R.id.content_worklv);
        assertEquals(1, work.getChildCount());
        assertEquals("明远商贸有限公司", text(work.getChildAt(0), R.id.content_company));
        assertEquals("仓库主管", text(work.getChildAt(0), R.id.content_forpositionname));
        // Sections with no data are hidden rather than shown empty.
        assertEquals(View.GONE, content.findViewById(R.id.View_zwpj).getVisibility());
        assertEquals(View.GONE, content.findViewById(R.id.View_jyjl).getVisibility());
        assertEquals(View.GONE, content.findViewById(R.id.View_zxsj).getVisibility());
    }

    @Test
    public void thePromptsLetTheUserOutOnlyThroughTheirButtons() {
        // As the profile hub sends it for an unverified user.
        GradeImportResumeActivity grade = Robolectric.buildActivity(GradeImportResumeActivity.class,
                new Intent(app, GradeImportResumeActivity.class).putExtra("verifyStatus", 3)).setup().get();
        // onKeyDown returns true for back without finishing, so back is swallowed.
        assertTrue(grade.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(grade.isFinishing());
        // The yes button passes verifyStatus on to the certification screen and then finishes.
        click(grade, R.id.bg_yes);
        Intent certify = shadowOf(grade).getNextStartedActivity();
        assertEquals(CertificationActivity.class.getName(), certify.getComponent().getClassName());
        assertEquals(3, certify.getIntExtra("verifyStatus", 0));
        assertTrue(grade.isFinishing());
        // Built without an Intent; the no button only finishes and starts nothing.
        GradeImportResumeActivity no = Robolectric.buildActivity(GradeImportResumeActivity.class).setup().get();
        click(no, R.id.bg_no);
        assertTrue(no.isFinishing());
        assertEquals(null, shadowOf(no).getNextStartedActivity());

        // Nothing in the tree opens this one yet; it leads only to the import.
        PositionImportResumeActivity noResume = Robolectric.setupActivity(PositionImportResumeActivity.class);
        assertTrue(noResume.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(noResume.isFinishing());
        click(noResume, R.id.bt_import);
        // The import button must start the import screen and then finish this prompt.
        next(noResume, ImportResumeActivity.class);
        assertTrue(noResume.isFinishing());
    }
}
