/*
 * Robolectric tests of the account screens against the stub server. Each test signs in through
 * TestSupport or starts from a bare screen, then drives widgets by id. Results are checked in
 * three places: the toast or dialog text, what InfoUtils stored, and the server state read back
 * through canLogIn or serverUser. open follows each move between screens by asserting the intent
 * the previous activity started and building that class from it. The static helpers are reused by
 * the other account test classes.
 */
package com.selnozo.cxp.account;

import static com.selnozo.cxp.TestSupport.click;
import static com.selnozo.cxp.TestSupport.type;
import static com.selnozo.cxp.TestSupport.waitFor;
import static com.selnozo.cxp.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.selnozo.cxp.R;
import com.selnozo.cxp.TestSupport;
import com.selnozo.cxp.activity.AgreementActivity;
import com.selnozo.cxp.activity.BindEmailActivity;
import com.selnozo.cxp.activity.ChangeMoblieNumActivity;
import com.selnozo.cxp.activity.ChangePassWordActivity;
import com.selnozo.cxp.activity.EditorUserInfoActivity;
import com.selnozo.cxp.activity.FindPassWordAvtivity;
import com.selnozo.cxp.activity.InputPassWordActivity;
import com.selnozo.cxp.activity.LoginActivity;
import com.selnozo.cxp.activity.RegisterActivity;
import com.selnozo.cxp.activity.SettingActivity;
import com.selnozo.cxp.utils.InfoUtils;
import com.selnozo.cxp.utils.PasswordUtils;
import com.selnozo.cxp.volleyUtils.GetDataConfing;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Register, reset password, change mobile, password and email, and the forced re-login. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** The screen {@code from} started last, which must be {@code cls}, created and resumed. */
    static <T extends Activity> T open(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent it returns, so repeated calls see later
        // starts; if nothing was started, next is null and the test fails with a
        // NullPointerException.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible, so the returned screen is
        // ready for clicks.
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** Settings as the profile hub opens it (extras mobile and email). */
    static SettingActivity openSettings(String mobile, String email) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)
                .putExtra("mobile", mobile).putExtra("email", email);
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    /** Clicks a view of the dialog shown last. */
    static void clickInDialog(int id) {
        // Acts on the most recently created dialog, so it must come right after the tap that
        // opened the dialog meant.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static JSONObject serverUser(String mobile) throws Exception {
        // A stub-only hook path that returns the user record held on the server, so tests can
        // check effects that no screen shows.
        return new JSONObject(TestSupport.server().hook("/__stub/profile/user?mobile=" + mobile));
    }

    static boolean canLogIn(String mobile, String password) throws Exception {
        // A reply code of 0 counts as a successful login; any other code, such as the one a wrong
        // password gets, gives false.
        return TestSupport.post("http://cxapi.jobsite.example/oapi/user/login", "mobile", mobile,
                "password", PasswordUtils.encrypt(password)).getInt("code") == 0;
    }

    @Test
    public void registeringFromLoginSendsACodeAndMakesAnAccount() throws Exception {
        TestSupport.server();
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login, R.id.tv_register);
        final RegisterActivity register = open(login, RegisterActivity.class);
        String mobile = TestSupport.newMobile();
        type(register, R.id.et_phone, mobile);
        click(register, R.id.btn_post_code);
        waitForToast("验证码已发送");
        // Moves the paused main looper's clock forward one second so the countdown's first tick
        // has run before the label is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("60s后重发", ((TextView) register.findViewById(R.id.btn_post_code)).getText().toString());

        // btn_register stays disabled until the cb checkbox is ticked.
        assertFalse(register.findViewById(R.id.btn_register).isEnabled());
        click(register, R.id.cb);
        assertTrue(register.findViewById(R.id.btn_register).isEnabled());
        click(register, R.id.tv_agreement);
        AgreementActivity agreement = open(register, AgreementActivity.class);
        // The agreement screen must load exactly GetDataConfing.registerURL into its WebView.
        assertEquals(GetDataConfing.registerURL,
                shadowOf((WebView) agreement.findViewById(R.id.webview)).getLastLoadedUrl());

        // The right code is read back from the server for this mobile, so no real SMS is needed.
        type(register, R.id.et_code, TestSupport.server().smsCode(mobile));
        type(register, R.id.et_password, TestSupport.PASSWORD);
        click(register, R.id.btn_register);
        // Registration counts as done once the screen finishes. The locally saved mobile and a
        // real login with the same password then confirm both sides.
        waitFor(register::isFinishing);
        assertEquals(mobile, InfoUtils.getUserMobile(app));
        assertTrue(canLogIn(mobile, TestSupport.PASSWORD));
    }

    @Test
    public void registerRefusesEmptyOrMalformedInputAndAWrongCode() {
        // Each toast below is read straight after its click, so these checks run before any
        // request; only the wrong code needs waitForToast.
        final RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        click(register, R.id.btn_post_code);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_phone, "1234");
        click(register, R.id.btn_post_code);
        assertEquals("手机号输入错误，请重新输入", ShadowToast.getTextOfLatestToast());
        // Ticking cb first enables btn_register, so that button's own input checks can be reached.
        click(register, R.id.cb);
        click(register, R.id.btn_register);
        assertEquals("账号和密码不能为空!", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_password, TestSupport.PASSWORD);
        click(register, R.id.btn_register);
        // With a password now set but "1234" still in the phone field, it is the account format
        // check that fails.
        assertEquals("账号格式不正确！", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_phone, TestSupport.newMobile());
        // A valid fresh mobile with a five-character password isolates the password rule.
        type(register, R.id.et_password, "12345");
        click(register, R.id.btn_register);
        assertEquals("密码格式不正确！", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_password, TestSupport.PASSWORD);
        // This code is expected to be rejected by the server, and the screen must stay open
        // afterwards.
        type(register, R.id.et_code, "000000");
        click(register, R.id.btn_register);
        waitForToast("验证码错误");
        assertFalse(register.isFinishing());
    }

    @Test
    public void aForgottenPasswordIsResetWithAnSmsCode() throws Exception {
        String mobile = TestSupport.registerUser();
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login, R.id.tv_forget);
        final FindPassWordAvtivity reset = open(login, FindPassWordAvtivity.class);
        type(reset, R.id.forgetpw_mobilenum, mobile);
        click(reset, R.id.forgetpw_post_code);
        waitForToast("验证码已发送");
        type(reset, R.id.forgetpw_newpw, "another456");
        // "12a" fails the local format check, so its toast is read without waiting.
        type(reset, R.id.forgetpw_et_code, "12a");
        click(reset, R.id.forgetpw_next);
        assertEquals("验证码格式不正确", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.forgetpw_et_code, "000000");
        click(reset, R.id.forgetpw_next);
        waitForToast("验证码错误");
        type(reset, R.id.forgetpw_et_code, TestSupport.server().smsCode(mobile));
        click(reset, R.id.forgetpw_next);
        waitFor(reset::isFinishing);
        // The stored password is compared through PasswordUtils.matches, not as plain text. The
        // old password must then fail to log in while the new one succeeds.
        assertTrue(PasswordUtils.matches("another456", InfoUtils.getUserPassWord(app)));
        assertTrue(canLogIn(mobile, "another456"));
        assertFalse(canLogIn(mobile, TestSupport.PASSWORD));
    }

    @Test
    public void theMobileIsChangedAfterThePasswordAndACodeToTheNewNumber() throws Exception {
        String old = TestSupport.signIn(app);
        // as an earlier version left it, in plain text: the first check keeps only its digest
        SharedPreferences prefs = app.getSharedPreferences(InfoUtils.SP_NAME, Context.MODE_PRIVATE);
        prefs.edit().putString(InfoUtils.SP_USERPassword, TestSupport.PASSWORD).commit();
        // The email extra is the same value the hub passes for a user without an email, as
        // ProfileHubTest sees.
        SettingActivity settings = openSettings(old, "未绑定");
        assertEquals(old, ((TextView) settings.findViewById(R.id.tv_mobile)).getText().toString());
        click(settings, R.id.set_mobile);
        InputPassWordActivity password = open(settings, InputPassWordActivity.class);
        type(password, R.id.input_password, "wrong-one");
        click(password, R.id.input_next);
        assertEquals("密码不正确！", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.getString(InfoUtils.SP_USERPassword, "").contains(TestSupport.PASSWORD));
        type(password, R.id.input_password, TestSupport.PASSWORD);
        click(password, R.id.input_next);
        ChangeMoblieNumActivity change = open(password, ChangeMoblieNumActivity.class);

        String mobile = TestSupport.newMobile();
        type(change, R.id.moblie_num, mobile);
        click(change, R.id.moblie_getcode);
        waitForToast("验证码已发送");
        type(change, R.id.moblie_ed_code, "000000");
        click(change, R.id.moblie_save);
        waitForToast("验证码错误");
        type(change, R.id.moblie_ed_code, TestSupport.server().smsCode(mobile));
        click(change, R.id.moblie_save);
        waitForToast("手机号修改成功");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Before the user confirms, the new mobile is already saved and the token is cleared,
        // which forces a new login.
        assertEquals("更新手机号成功，请重新登录", ((TextView) dialog.findViewById(R.id.notify)).getText().toString());
        assertEquals(mobile, InfoUtils.getUserMobile(app));
        assertEquals("", InfoUtils.getUserToke(app));
        clickInDialog(R.id.comfirmtv);
        Intent next = shadowOf(change).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Only the new number logs in with the unchanged password; the old one no longer does.
        assertTrue(canLogIn(mobile, TestSupport.PASSWORD));
        assertFalse(canLogIn(old, TestSupport.PASSWORD));
    }

    @Test
    public void thePasswordIsChangedAfterItsChecks() throws Exception {
        String mobile = TestSupport.signIn(app);
        // Stores the current password locally so the screen's old-password check has a value to
        // compare against.
        InfoUtils.saveUserPassWord(app, TestSupport.PASSWORD);
        SettingActivity settings = openSettings(mobile, "未绑定");
        click(settings, R.id.set_password);
        final ChangePassWordActivity change = open(settings, ChangePassWordActivity.class);
        click(change, R.id.change_password_next);
        assertEquals("旧密码为空", ShadowToast.getTextOfLatestToast());
        type(change, R.id.change_password_oldnum, TestSupport.PASSWORD);
        // "123" is below the six-character minimum named in the toast.
        type(change, R.id.change_password_newnum, "123");
        click(change, R.id.change_password_next);
        assertEquals("新密码错误（6-18位）", ShadowToast.getTextOfLatestToast());
        type(change, R.id.change_password_newnum, TestSupport.PASSWORD);
        click(change, R.id.change_password_next);
        // The checks run in this order: empty old password, new-password length, old equal to new,
        // then whether the old one is correct.
        assertEquals("新密码不能与旧密码相同", ShadowToast.getTextOfLatestToast());
        type(change, R.id.change_password_oldnum, "not-my-password");
        type(change, R.id.change_password_newnum, "fresh7890");
        click(change, R.id.change_password_next);
        // This toast is also read without waiting, so the old password is checked against the
        // locally stored one.
        assertEquals("旧密码输入有误", ShadowToast.getTextOfLatestToast());
        type(change, R.id.change_password_oldnum, TestSupport.PASSWORD);
        click(change, R.id.change_password_next);
        waitFor(change::isFinishing);
        assertTrue(PasswordUtils.matches("fresh7890", InfoUtils.getUserPassWord(app)));
        assertTrue(canLogIn(mobile, "fresh7890"));
    }

    @Test
    public void anEmailIsBoundOnceItsFormIsRight() throws Exception {
        String mobile = TestSupport.signIn(app);
        SettingActivity settings = openSettings(mobile, "未绑定");
        assertEquals("未绑定", ((TextView) settings.findViewById(R.id.set_gobind)).getText().toString());
        click(settings, R.id.set_email);
        final BindEmailActivity bind = open(settings, BindEmailActivity.class);
        click(bind, R.id.bind_oversend);
        assertEquals("邮箱不能为空!", ShadowToast.getTextOfLatestToast());
        // "me@mail" has no dot after the @ part and fails the format check.
        type(bind, R.id.bind_email_ed, "me@mail");
        click(bind, R.id.bind_oversend);
        assertEquals("邮箱格式不正确!", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.bind_email_ed, "me@mail.example");
        click(bind, R.id.bind_oversend);
        waitFor(bind::isFinishing);
        // The screen finishes with result code 121. Robolectric does not pass results between
        // separately built activities, so the result is handed to settings explicitly.
        assertEquals(121, shadowOf(bind).getResultCode());
        shadowOf(settings).receiveResult(bind.getIntent(), 121, shadowOf(bind).getResultIntent());
        assertEquals("me@mail.example", ((TextView) settings.findViewById(R.id.set_gobind)).getText().toString());
        assertEquals("me@mail.example", serverUser(mobile).getString("email"));
    }

    @Test
    public void aRequestAnsweredWithKickedOutLeadsBackToLogin() {
        TestSupport.server();
        // Both values are ones the server is expected to reject, so the editor's first request
        // gets the kicked-out answer.
        InfoUtils.saveUserToke(app, "T-no-longer-valid");
        InfoUtils.saveUserSession(app, "T-no-longer-valid");
        EditorUserInfoActivity editor = Robolectric.setupActivity(EditorUserInfoActivity.class);
        // An emptied token shows that the app has handled that answer; the re-login dialog is read
        // next.
        waitFor(() -> InfoUtils.getUserToke(app).isEmpty());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("你的账号在异地登录，可能出现安全问题，请重新登录",
                ((TextView) dialog.findViewById(R.id.notify)).getText().toString());
        clickInDialog(R.id.comfirmtv);
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK makes the login screen replace the whole back stack.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
