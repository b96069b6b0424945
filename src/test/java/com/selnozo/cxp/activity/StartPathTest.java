/*
 * Robolectric tests of how the app starts and logs in. GuidePageActivity reads the "isFirstIn"
 * flag in the "first_pref" preferences and the saved user token. It then shows its three-page
 * pager, or after a delay starts LoginActivity or MainActivity. The login tests type into
 * LoginActivity and tap its button through TestSupport against a test server. They then check the
 * saved token, session and mobile, and the job-intention "postcode" preference that decides which
 * fragment the main screen's job tab holds.
 */
package com.selnozo.cxp.activity;

import static com.selnozo.cxp.TestSupport.click;
import static com.selnozo.cxp.TestSupport.type;
import static com.selnozo.cxp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.selnozo.cxp.R;
import com.selnozo.cxp.TestSupport;
import com.selnozo.cxp.fragment.IntroduceYourselfFragment;
import com.selnozo.cxp.utils.InfoUtils;
import com.selnozo.cxp.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    /**
     * The application context whose preferences GuidePageActivity and LoginActivity read, so
     * values written here before an activity starts are what it sees.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void firstStartShowsTheGuideWhoseLastPageLeadsToLogin() {
        GuidePageActivity guide = Robolectric.setupActivity(GuidePageActivity.class);
        // Runs the posted main-looper work so the pager's adapter and page views exist before they
        // are inspected.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guidepage_vp_view);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(3, pager.getAdapter().getCount());
        // Index 2 is the last of the three pages; passing false jumps there without a scroll
        // animation that would need more looper time.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The loop keeps the last attached child that has a click listener. If none has one, last
        // stays null and performClick fails with a NullPointerException.
        View last = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                last = pager.getChildAt(i);
            }
        }
        last.performClick();
        // getNextStartedActivity takes the most recent intent the activity fired, so this is the
        // screen the last page's tap asked for.
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // Going through the guide sets isFirstIn to true, which is what makes the next two tests'
        // starts skip the pager.
        assertTrue(app.getSharedPreferences("first_pref", Context.MODE_PRIVATE).getBoolean("isFirstIn", false));
    }

    @Test
    public void aStartWithASavedTokenGoesToTheMainScreen() {
        // commit() writes synchronously, so the flag is stored before setupActivity runs the
        // activity's onCreate.
        app.getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit().putBoolean("isFirstIn", true).commit();
        InfoUtils.saveUserToke(app, "T123");
        GuidePageActivity guide = Robolectric.setupActivity(GuidePageActivity.class);
        assertEquals(View.GONE, guide.findViewById(R.id.guidepage_vp_view).getVisibility());
        // idleFor moves the paused main looper's clock forward 2 s, running delayed posts that are
        // due by then; the activity's redirect must be scheduled within that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aStartWithoutTokenGoesToLogin() {
        app.getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit().putBoolean("isFirstIn", true).commit();
        GuidePageActivity guide = Robolectric.setupActivity(GuidePageActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggingInOpensTheMainScreenAndSavesTheSession() throws Exception {
        final String mobile = TestSupport.registerUser();
        // the previous user of this device had a job intention
        SharedPreferencesUtils.saveInt(app, "postcode", 0);
        final LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.et_phone, mobile);
        type(login, R.id.et_password, TestSupport.PASSWORD);
        click(login, R.id.btn_login);
        // The login answer comes back asynchronously, so the test polls until the activity
        // finishes rather than checking at once.
        waitFor(() -> login.isFinishing());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Builds MainActivity from the exact intent LoginActivity fired, so extras it carried
        // reach the main screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertFalse(InfoUtils.getUserToke(app).isEmpty());
        // After login the stored token and session hold the same value.
        assertEquals(InfoUtils.getUserToke(app), InfoUtils.getUserSession(app));
        assertEquals(mobile, InfoUtils.getUserMobile(app));
        // the job-intention query answers "none" for a new user
        waitFor(() -> SharedPreferencesUtils.getInt(app, "postcode", -1) == 1);
        // Runs the fragment change the main screen posted when the job-intention answer arrived,
        // before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // the job tab follows that answer, which came after the main screen opened
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.framelayout)
                instanceof IntroduceYourselfFragment);
    }

    @Test
    public void loginChecksItsInputBeforeAsking() {
        // Each tap fails one check in turn, so the latest toast identifies which check ran: empty
        // phone, then a five-digit number, then a three-character password with a valid fresh
        // mobile.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.et_phone, "");
        click(login, R.id.btn_login);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone, "12345");
        type(login, R.id.et_password, TestSupport.PASSWORD);
        click(login, R.id.btn_login);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone, TestSupport.newMobile());
        type(login, R.id.et_password, "123");
        click(login, R.id.btn_login);
        assertEquals("请输入6-18位密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWrongPasswordIsRefusedByTheServer() throws Exception {
        String mobile = TestSupport.registerUser();
        final LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.et_phone, mobile);
        type(login, R.id.et_password, "wrong-password");
        click(login, R.id.btn_login);
        // The refusal is a toast raised by the server's answer, so the test waits for it instead
        // of reading the latest toast right away.
        TestSupport.waitForToast("密码错误");
        // A refused login leaves LoginActivity open with its form still in place.
        assertFalse(login.isFinishing());
        assertNotNull(login.findViewById(R.id.btn_login));
    }
}
