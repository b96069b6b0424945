/*
 * Robolectric tests of the settings screens and what hangs off them, each run against the stub
 * server with a user from TestSupport.signIn. Screens are opened from SettingActivity with
 * AccountTest's open or built directly, then driven by id. Results are checked in the UI, in
 * InfoUtils, and on the server through serverUser, hook paths or post. Screens that load
 * asynchronously are waited on through a private field read by reflection. The last two tests go
 * through MainActivity's push binding and chat login.
 */
package com.selnozo.cxp.account;

import static com.selnozo.cxp.TestSupport.click;
import static com.selnozo.cxp.TestSupport.type;
import static com.selnozo.cxp.TestSupport.waitFor;
import static com.selnozo.cxp.TestSupport.waitForToast;
import static com.selnozo.cxp.account.AccountTest.clickInDialog;
import static com.selnozo.cxp.account.AccountTest.open;
import static com.selnozo.cxp.account.AccountTest.openSettings;
import static com.selnozo.cxp.account.AccountTest.serverUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushConstants;
import com.hyphenate.chat.EMClient;
import com.selnozo.cxp.R;
import com.selnozo.cxp.TestSupport;
import com.selnozo.cxp.activity.AboutUsActivity;
import com.selnozo.cxp.activity.CertificationActivity;
import com.selnozo.cxp.activity.EditorUserInfoActivity;
import com.selnozo.cxp.activity.InputYourInfoActivity;
import com.selnozo.cxp.activity.LoginActivity;
import com.selnozo.cxp.activity.MainActivity;
import com.selnozo.cxp.activity.NotificationActivity;
import com.selnozo.cxp.activity.PrivacySettingActivity;
import com.selnozo.cxp.activity.SettingActivity;
import com.selnozo.cxp.activity.ToldUsActivity;
import com.selnozo.cxp.activity.WInterviewInfoActivity;
import com.selnozo.cxp.utils.CacheUtils;
import com.selnozo.cxp.utils.InfoUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

/** The settings hub and its screens, certification, employment info, tell us, and push. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** A screen's private field (used to wait until its first load has arrived). */
    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField searches only the runtime class, not its superclasses, so the field
        // must be declared there or NoSuchFieldException is thrown.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private JSONObject post(String path, String... params) throws Exception {
        // Prepends the stored token so each call acts as the signed-in user: post("/x", "a", "1")
        // sends _token=<token>&a=1.
        String[] all = new String[params.length + 2];
        all[0] = "_token";
        all[1] = InfoUtils.getUserToke(app);
        System.arraycopy(params, 0, all, 2, params.length);
        return TestSupport.post("http://cxapi.jobsite.example" + path, all);
    }

    @Test
    public void settingsClearTheCacheAndLogOut() throws Exception {
        String mobile = TestSupport.signIn(app);
        // The folder is emptied first so the displayed size comes only from the single 2048-byte
        // file below.
        File cache = new File(CacheUtils.filepath);
        cache.mkdirs();
        for (File f : cache.listFiles()) {
            f.delete();
        }
        try (FileOutputStream out = new FileOutputStream(new File(cache, "a.img"))) {
            out.write(new byte[2048]);
        }
        final SettingActivity settings = openSettings(mobile, "me@mail.example");
        TextView size = (TextView) settings.findViewById(R.id.set_clearcache);
        // 2048 bytes show as "2.00KB", i.e. 2048 / 1024 with two decimals; the emptied folder then
        // shows "0.00B".
        assertEquals("2.00KB", size.getText().toString());
        assertEquals("me@mail.example", ((TextView) settings.findViewById(R.id.set_gobind)).getText().toString());
        click(settings, R.id.set_wipecache);
        assertEquals("是否清除缓存内容？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
        clickInDialog(R.id.comfirm);
        assertEquals("0.00B", size.getText().toString());
        assertEquals(0, cache.listFiles().length);

        click(settings, R.id.set_outlogin);
        clickInDialog(R.id.comfirm);
        // The local token is cleared as soon as the logout is confirmed, while the server-side
        // token is waited for below.
        assertEquals("", InfoUtils.getUserToke(app));
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(settings.isFinishing());
        waitFor(() -> serverUser(mobile).isNull("token"));
    }

    @Test
    public void idCardCertificationUploadsTheNameNumberAndBothPhotos() throws Exception {
        String mobile = TestSupport.signIn(app);
        Intent intent = new Intent(app, CertificationActivity.class).putExtra("verifyStatus", 1);
        final CertificationActivity cert = Robolectric.buildActivity(CertificationActivity.class, intent).setup().get();
        // The form is used only after the dialog shown last has closed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(cert, R.id.cert_save);
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(cert, R.id.cert_name, "张明");
        click(cert, R.id.cert_save);
        assertEquals("请添加正面身份证照片", ShadowToast.getTextOfLatestToast());
        pickPhoto(cert, R.id.cert_positive, "front.jpg");
        pickPhoto(cert, R.id.cert_reverse, "back.jpg");
        // The first number must be refused by the format check, and the second one, ending in X,
        // accepted.
        type(cert, R.id.cert_idcard, "110105194912310021");
        click(cert, R.id.cert_save);
        assertEquals("身份证号码格式不正确", ShadowToast.getTextOfLatestToast());
        type(cert, R.id.cert_idcard, "11010519491231002X");
        click(cert, R.id.cert_save);
        waitForToast("提交成功，请等待审核");
        JSONObject info = serverUser(mobile).getJSONObject("info");
        assertEquals("张明", info.getString("realName"));
        assertEquals("11010519491231002X", info.getString("idCard"));
        // After submitting, the server holds verifyStatus 2, which is the status the screen is
        // reopened with below.
        assertEquals(2, info.getInt("verifyStatus"));

        // Opened again under review: the server's record fills the form, and it can't be sent again.
        intent.putExtra("verifyStatus", 2);
        final CertificationActivity again = Robolectric.buildActivity(CertificationActivity.class, intent).setup().get();
        waitFor(() -> "张明".equals(((TextView) again.findViewById(R.id.cert_name)).getText().toString()));
        // The reopened form shows the number masked, keeping the first four and last four
        // characters.
        assertEquals("1101**********002X", ((TextView) again.findViewById(R.id.cert_idcard)).getText().toString());
        assertEquals(View.GONE, again.findViewById(R.id.cert_save).getVisibility());
    }

    /** Taps a card side, chooses the gallery and returns a picture from it. */
    private void pickPhoto(Activity screen, int side, String name) throws Exception {
        // Each card side opens the same chooser dialog, so the pick intent belongs to the side
        // just tapped.
        click(screen, side);
        clickInDialog(R.id.courenao_choose);
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Idling after the result runs any work that the screen's result handling posted, before
        // the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void employmentInfoIsEditedThroughTheInputScreen() throws Exception {
        final String mobile = TestSupport.signIn(app);
        final EditorUserInfoActivity editor = Robolectric.setupActivity(EditorUserInfoActivity.class);
        waitFor(() -> mobile.equals(((TextView) editor.findViewById(R.id.editor_mobile)).getText().toString()));
        click(editor, R.id.editor_company_l);
        Intent asked = shadowOf(editor).getNextStartedActivity();
        // flag 3 asks the input screen for the current company, as its title confirms below.
        assertEquals(3, asked.getIntExtra("flag", 0));
        InputYourInfoActivity input = Robolectric.buildActivity(InputYourInfoActivity.class, asked).setup().get();
        assertEquals("当前公司", ((TextView) input.findViewById(R.id.tv_title)).getText().toString());
        type(input, R.id.input_info, "明远商贸有限公司");
        click(input, R.id.tv_text);
        assertTrue(input.isFinishing());
        // The input screen's result is handed back to the editor explicitly, with the code and
        // intent it set.
        shadowOf(editor).receiveResult(asked, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        assertEquals("明远商贸有限公司", ((TextView) editor.findViewById(R.id.editor_company)).getText().toString());

        // btn_agree stays disabled until the agreement box is ticked.
        assertFalse(editor.findViewById(R.id.btn_agree).isEnabled());
        click(editor, R.id.editer_xieyi_box);
        click(editor, R.id.btn_agree);
        waitFor(editor::isFinishing);
        assertEquals("明远商贸有限公司", serverUser(mobile).getJSONObject("info").getString("companyName"));
    }

    @Test
    public void privacySwitchesAndBlockedCompanies() throws Exception {
        String mobile = TestSupport.signIn(app);
        SettingActivity settings = openSettings(mobile, "未绑定");
        click(settings, R.id.set_privacy);
        final PrivacySettingActivity privacy = open(settings, PrivacySettingActivity.class);
        waitFor(() -> field(privacy, "jsonMap") != null);
        click(privacy, R.id.privacy_resumeopen);
        waitForToast("设置成功");
        // One tap is expected to turn resume-open off on the server while the shield flag stays
        // off.
        JSONObject s = post("/api/privacysetting/info").getJSONArray("data").getJSONObject(0);
        assertFalse(s.getBoolean("resumeOpenStatus"));
        assertFalse(s.getBoolean("entShieldStatus"));

        click(privacy, R.id.search_add);
        assertEquals("请输入你要屏蔽的公司", ShadowToast.getTextOfLatestToast());
        type(privacy, R.id.search_ed, "华信");
        final ListView suggestions = (ListView) privacy.findViewById(R.id.privacy_notifycompany);
        // The typed fragment should give two suggestions; position 1, the second, is picked and
        // fills the field.
        waitFor(() -> suggestions.getAdapter() != null && suggestions.getAdapter().getCount() == 2);
        suggestions.performItemClick(null, 1, 1);
        assertEquals("华信物业管理有限公司", ((TextView) privacy.findViewById(R.id.search_ed)).getText().toString());
        click(privacy, R.id.search_add);
        waitForToast("屏蔽成功");
        final ListView blocked = (ListView) privacy.findViewById(R.id.privacy_company);
        waitFor(() -> blocked.getAdapter() != null && blocked.getAdapter().getCount() == 1);
        // The row view is built from the adapter so its text can be read and its delete button
        // clicked.
        View row = blocked.getAdapter().getView(0, null, blocked);
        assertEquals("华信物业管理有限公司", ((TextView) row.findViewById(R.id.shield_conpanyname)).getText().toString());
        row.findViewById(R.id.shield_delect).performClick();
        waitFor(() -> blocked.getAdapter().getCount() == 0);
        // Deleting the only row must empty both the shown list and the server's shield list.
        assertEquals(0, post("/api/shield/company/list").getJSONArray("data").length());
    }

    @Test
    public void turningAllNotificationsOffHidesTheSingleSwitches() throws Exception {
        String mobile = TestSupport.signIn(app);
        SettingActivity settings = openSettings(mobile, "未绑定");
        click(settings, R.id.set_messagenotify);
        final NotificationActivity notify = open(settings, NotificationActivity.class);
        // id99 being set marks the screen's first load, before the switches are used.
        waitFor(() -> field(notify, "id99") != null);
        assertEquals(View.VISIBLE, notify.findViewById(R.id.close_all_layout).getVisibility());
        click(notify, R.id.notify_closeall);
        waitForToast("设置成功");
        // Turning all notifications off hides the layout of single switches and shows close_all_tv
        // instead.
        waitFor(() -> notify.findViewById(R.id.close_all_layout).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, notify.findViewById(R.id.close_all_tv).getVisibility());
    }

    @Test
    public void aboutUsCopiesTheWebsite() throws Exception {
        SettingActivity settings = openSettings(TestSupport.signIn(app), "未绑定");
        click(settings, R.id.set_about);
        AboutUsActivity about = open(settings, AboutUsActivity.class);
        click(about, R.id.about_url);
        assertEquals("网址已复制到粘贴板", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://www.company.example", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void tellUsSendsWhatTheUserTyped() throws Exception {
        String mobile = TestSupport.signIn(app);
        final ToldUsActivity told = Robolectric.setupActivity(ToldUsActivity.class);
        // Whitespace-only text counts as empty, and the screen stays open.
        type(told, R.id.toldus_ed, "   ");
        click(told, R.id.toldus_tv);
        waitForToast("内容不能为空");
        assertFalse(told.isFinishing());
        type(told, R.id.toldus_ed, "希望增加夜班岗位");
        click(told, R.id.toldus_tv);
        waitForToast("感谢您的反馈");
        assertTrue(told.isFinishing());
        // The hook returns exactly the text the server received for this mobile.
        assertEquals("希望增加夜班岗位", TestSupport.server().hook("/__stub/profile/tellus?mobile=" + mobile));
    }

    @Test
    public void theMainScreenBindsPushAndAnInterviewReminderOpensItsScreen() throws Exception {
        final String mobile = TestSupport.signIn(app);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Starting the main screen is expected to record a push channel id for the user on the
        // server.
        waitFor(() -> serverUser(mobile).getJSONObject("info").optString("pushChannelId").length() > 0);

        // The reminder time is one day ahead: now plus 86,400,000 ms, sent as a string of epoch
        // milliseconds.
        long time = new Date().getTime() + 86400000L;
        String custom = new JSONObject().put("type", 0).put("time", String.valueOf(time))
                .put("candidateId", "c77").put("postName", "仓库管理员").put("companyName", "明远商贸有限公司")
                .put("address", "上海").toString();
        app.sendBroadcast(new Intent(PushConstants.ACTION_NOTIFICATION_ARRIVED).setPackage(app.getPackageName())
                .putExtra(PushConstants.EXTRA_TITLE, "面试提醒").putExtra(PushConstants.EXTRA_CUSTOM_CONTENT, custom));
        shadowOf(Looper.getMainLooper()).idle();
        TextView info = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_info);
        // The expected text formats the same time in the default zone with the screen's pattern,
        // so both sides agree.
        String when = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date(time));
        assertEquals("您在" + when + "有待面试的邀请，请提前安排，不要错过呦", info.getText().toString());
        clickInDialog(R.id.layout_interview);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WInterviewInfoActivity.class.getName(), next.getComponent().getClassName());
        // The interview screen must receive the candidateId from the push content.
        assertEquals("c77", next.getStringExtra("candidateId"));
        clickInDialog(R.id.btn_know);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theMainScreenRetriesAFailedChatLogin() throws Exception {
        TestSupport.signIn(app);
        // Chat is logged out and the login state set to 1. MainActivity should log in again, set
        // the state back to 0 and leave the saved chat account as the current user.
        EMClient.getInstance().logout(false, null);
        InfoUtils.saveHuanXinLoginState(app, 1);
        Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> InfoUtils.getHuanXinLoginState(app) == 0);
        assertEquals(InfoUtils.getHuanXinAcc(app), EMClient.getInstance().getCurrentUser());
    }
}
