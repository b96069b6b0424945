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

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.selnozo.cxp.R;
import com.selnozo.cxp.TestSupport;
import com.selnozo.cxp.activity.InviteInfoActivity;
import com.selnozo.cxp.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class InterviewTest {
    private static final long DAY = 24 * 3600_000L;
    private final Context app = RuntimeEnvironment.getApplication();

    private ActivityController<MainActivity> interviewTab() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tab_interview).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void anInvitationIsListedAndAcceptingMovesItToTheWaitingPage() throws Exception {
        String mobile = TestSupport.signIn(app);
        invite(mobile, "销售代表", "甲公司", new Date().getTime() + 3 * DAY);
        ActivityController<MainActivity> main = interviewTab();
        View root = main.get().getWindow().getDecorView();
        row(root, "销售代表").performClick();
        InviteInfoActivity info = next(main.get(), InviteInfoActivity.class).get();
        waitFor(() -> "甲公司".equals(text(info, R.id.tv_company)));
        assertEquals("刘经理    13800000000", text(info, R.id.tv_people));
        info.findViewById(R.id.btn_go).performClick();
        waitForToast("已接受面试邀请");
        assertTrue(info.isFinishing());
        assertEquals(20, shadowOf(info).getResultCode());
        main.pause().resume();
        waitFor(() -> find(root, "待面试") != null);
        assertNull(find(root, "待回复"));
    }

    @Test
    public void aDeclinedInvitationShowsAsDeclinedAndCanBeDeleted() throws Exception {
        String mobile = TestSupport.signIn(app);
        invite(mobile, "仓库管理员", "乙公司", new Date().getTime() + 2 * DAY);
        ActivityController<MainActivity> main = interviewTab();
        View root = main.get().getWindow().getDecorView();
        row(root, "仓库管理员").performClick();
        InviteInfoActivity info = next(main.get(), InviteInfoActivity.class).get();
        info.findViewById(R.id.btn_no).performClick();
        tap(info, "职位不符");
        waitForToast("已拒绝面试邀请");
        assertTrue(info.isFinishing());

        main.pause().resume();
        waitFor(() -> find(root, "已拒绝") != null);
        row(root, "仓库管理员").performClick();
        InviteInfoActivity declined = next(main.get(), InviteInfoActivity.class).get();
        assertEquals(View.GONE, declined.findViewById(R.id.btn_go).getVisibility());
        assertEquals("已拒绝", text(declined, R.id.btn_no));
        assertFalse(declined.findViewById(R.id.btn_no).isEnabled());

        row(root, "仓库管理员").performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        waitForToast("删除成功");
        waitFor(() -> find(root, "仓库管理员") == null);
    }

    @Test
    public void theAddressHandsTheRouteToBaiduMapsOrOffersToInstallIt() throws Exception {
        String mobile = TestSupport.signIn(app);
        invite(mobile, "司机", "丙公司", new Date().getTime() + DAY);
        ActivityController<MainActivity> main = interviewTab();
        row(main.get().getWindow().getDecorView(), "司机").performClick();
        InviteInfoActivity info = next(main.get(), InviteInfoActivity.class).get();
        waitFor(() -> !text(info, R.id.tv_address).isEmpty());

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
        Uri route = shadowOf(info).getNextStartedActivity().getData();
        assertEquals("上海市南京路1号", route.getQueryParameter("destination"));
        assertEquals("transit", route.getQueryParameter("mode"));
    }
}
