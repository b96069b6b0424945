/*
 * Tests MineActivity, the profile hub, against the stub server. Each test signs in, seeds server
 * data through hook paths, opens the hub with openHub and checks what it shows and which screen
 * each entry starts. The avatar test goes from the photo dialog, through the returned picture, to
 * the uploaded URL. The last test drives the job-intention form inside MainActivity.
 */
package com.selnozo.cxp.account;

import static com.selnozo.cxp.TestSupport.click;
import static com.selnozo.cxp.TestSupport.waitFor;
import static com.selnozo.cxp.TestSupport.waitForToast;
import static com.selnozo.cxp.account.AccountTest.clickInDialog;
import static com.selnozo.cxp.account.AccountTest.serverUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.selnozo.cxp.R;
import com.selnozo.cxp.TestSupport;
import com.selnozo.cxp.activity.AlreadyPutResumeActivity;
import com.selnozo.cxp.activity.BindingEnterpriseActivity;
import com.selnozo.cxp.activity.CreditAccountActivity;
import com.selnozo.cxp.activity.FocusOnResumeActivity;
import com.selnozo.cxp.activity.GradeImportResumeActivity;
import com.selnozo.cxp.activity.MainActivity;
import com.selnozo.cxp.activity.MatchmakerInterviewActivity;
import com.selnozo.cxp.activity.MineActivity;
import com.selnozo.cxp.activity.MyIntegrityCodeActivity;
import com.selnozo.cxp.activity.MyOrangesActivity;
import com.selnozo.cxp.activity.MyResumeActivity;
import com.selnozo.cxp.activity.PostCategoryActivity;
import com.selnozo.cxp.activity.SettingActivity;
import com.selnozo.cxp.activity.TrainActivity;
import com.selnozo.cxp.fragment.IntroduceYourselfFragment;
import com.selnozo.cxp.huanxinutils.DemoHelper;
import com.selnozo.cxp.utils.InfoUtils;
import com.selnozo.cxp.utils.SharedPreferencesUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The profile hub, its avatar, and the first job intention.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileHubTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private MineActivity openHub(final String mobile) {
        final MineActivity mine = Robolectric.buildActivity(MineActivity.class,
                new Intent(app, MineActivity.class)).setup().get();
        // user_name showing the mobile is taken as the sign that the hub's profile load has
        // arrived.
        waitFor(() -> mobile.equals(((TextView) mine.findViewById(R.id.user_name)).getText().toString()));
        return mine;
    }

    @Test
    public void theProfileHubShowsTheCountsAndLeadsToSettings() throws Exception {
        String mobile = TestSupport.signIn(app);
        // Inserts one delivery and one followed post directly on the server, so both counts should
        // read 1.
        TestSupport.server().hook("/__stub/insert?table=deliveries&mobile=" + mobile + "&postId=p1");
        TestSupport.server().hook("/__stub/insert?table=postfavs&mobile=" + mobile + "&postId=p1");
        MineActivity mine = openHub(mobile);
        assertEquals("已投递：1", ((TextView) mine.findViewById(R.id.user_state)).getText().toString());
        assertEquals("我关注的岗位数：1", ((TextView) mine.findViewById(R.id.user_postFavCount)).getText().toString());
        assertEquals("去认证，展现您真正的实力", ((TextView) mine.findViewById(R.id.user_company)).getText().toString());

        click(mine, R.id.iv_scan);
        Intent settings = shadowOf(mine).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(mobile, settings.getStringExtra("mobile"));
        assertEquals("未绑定", settings.getStringExtra("email"));
        // Not certified: the integrity entries lead to certification first.
        click(mine, R.id.user_integritycode);
        Intent grade = shadowOf(mine).getNextStartedActivity();
        assertEquals(GradeImportResumeActivity.class.getName(), grade.getComponent().getClassName());
        // An uncertified user reaches GradeImportResumeActivity with verifyStatus 1 in the extras.
        assertEquals(1, grade.getIntExtra("verifyStatus", 0));
    }

    @Test
    public void aCertifiedUsersEntriesLeadToTheirScreens() throws Exception {
        String mobile = TestSupport.signIn(app);
        // Sets verify status 4 on the server, which this test treats as certified.
        TestSupport.server().hook("/__stub/profile/verify?mobile=" + mobile + "&status=4");
        MineActivity mine = openHub(mobile);
        // Waiting for user_bianji makes sure the hub has the certified state before the clicks;
        // without it the entries could still lead to certification, as in the previous test.
        waitFor(() -> mine.findViewById(R.id.user_bianji).getVisibility() == View.VISIBLE);
        Object[][] entries = {
            {R.id.user_integritycode, MyIntegrityCodeActivity.class},
            {R.id.user_oranges, CreditAccountActivity.class},
            {R.id.user_wallet, MyOrangesActivity.class},
            {R.id.mine_resume, MyResumeActivity.class},
            {R.id.collect_job, FocusOnResumeActivity.class},
            {R.id.mine_putresume, AlreadyPutResumeActivity.class},
            {R.id.mine_resumeway, MatchmakerInterviewActivity.class},
            {R.id.mine_peixun, TrainActivity.class},
            {R.id.i_am_hr, BindingEnterpriseActivity.class},
        };
        // Because getNextStartedActivity removes each intent, every click is checked against its
        // own start only.
        for (Object[] entry : entries) {
            click(mine, (Integer) entry[0]);
            assertEquals(((Class<?>) entry[1]).getName(),
                    shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aNewAvatarIsUploadedAndShown() throws Exception {
        String mobile = TestSupport.signIn(app);
        MineActivity mine = openHub(mobile);
        click(mine, R.id.user_icon);
        // Choosing this option in the dialog makes the hub start a picker, whose intent is then
        // answered.
        clickInDialog(R.id.courenao_choose);
        Intent pick = shadowOf(mine).getNextStartedActivity();
        File file = new File(app.getCacheDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real 300×300 JPEG is written so that the returned file can actually be decoded and
            // uploaded.
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(mine).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // A non-empty saved icon URL marks the end of the upload; it must equal the server's
        // avatarUrl and point at the server's base.
        waitFor(() -> !InfoUtils.getUserIconUrl(app).isEmpty());
        String url = InfoUtils.getUserIconUrl(app);
        assertEquals(url, serverUser(mobile).getJSONObject("info").getString("avatarUrl"));
        assertTrue(url.startsWith("http://cxapi.jobsite.example/"));
        // Once the picture is loaded back from that URL into the avatar, the chat card takes it.
        waitFor(() -> url.equals(DemoHelper.getInstance().getUserProfileManager().getCurrentUserInfo().getAvatar()));
    }

    @Test
    public void withoutAJobIntentionTheJobTabAsksForOne() throws Exception {
        TestSupport.signIn(app);
        // postcode is 1 before MainActivity starts and is expected to drop to 0 once the intention
        // is saved. With it set, the main screen shows IntroduceYourselfFragment, which the cast
        // below relies on.
        SharedPreferencesUtils.saveInt(app, "postcode", 1);
        // A fixed device location, so the city the form fills in is the one checked below.
        LocationClient.setDeviceLocation(31.23, 121.47, "上海市");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        IntroduceYourselfFragment intro = (IntroduceYourselfFragment)
                main.getSupportFragmentManager().findFragmentById(R.id.framelayout);
        waitForToast("您的当前位置为：上海");
        assertEquals("上海", ((TextView) intro.getView().findViewById(R.id.tv_address)).getText().toString());
        click(main, R.id.bt_send);
        // Without a chosen position the send button refuses at once, with nothing sent.
        assertEquals("必须填写期待职位、期待城市", ShadowToast.getTextOfLatestToast());

        click(main, R.id.ll_post);
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(PostCategoryActivity.class.getName(), pick.getComponent().getClassName());
        // Delivers result code 90 carrying postName and id to the main screen as the chosen
        // position.
        shadowOf(main).receiveResult(pick, 90, new Intent().putExtra("postName", "仓库管理员").putExtra("id", "f301"));
        click(main, R.id.bt_send);
        waitFor(() -> SharedPreferencesUtils.getInt(app, "postcode", 1) == 0);
        // The saved intention is read back from the server: its first entry must carry the chosen
        // post and the located city.
        JSONObject post = TestSupport.post("http://cxapi.jobsite.example/api/attention/post/querybyuid",
                "_token", InfoUtils.getUserToke(app));
        assertEquals("仓库管理员", post.getJSONArray("data").getJSONObject(0).getString("postName"));
        assertEquals("上海", post.getJSONArray("data").getJSONObject(0).getString("city"));
        // After saving, the main screen swaps the intro fragment for another.
        waitFor(() -> !(main.getSupportFragmentManager().findFragmentById(R.id.framelayout) instanceof IntroduceYourselfFragment));
    }
}
