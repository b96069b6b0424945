/*
 * Drives the main screen's job tab under Robolectric against the test server. Each test signs in a
 * user with a job intention through Steps.userWithIntention, builds MainActivity, and waits for
 * the list's row count with Steps.rows before it asserts on rows, filters or started intents.
 * Network timing is shaped by wrapping activity creation in Steps.offline, which points the HTTP
 * proxy at port 1, or in Steps.held, which blocks every request until its body returns. The scan
 * helper enters a code in CaptureActivity and replays that screen's result into MainActivity.
 */
package com.selnozo.cxp.positions;

import static com.selnozo.cxp.TestSupport.waitFor;
import static com.selnozo.cxp.TestSupport.waitForToast;
import static com.selnozo.cxp.positions.Steps.rows;
import static com.selnozo.cxp.positions.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.selnozo.cxp.R;
import com.selnozo.cxp.activity.MainActivity;
import com.selnozo.cxp.activity.PositionInfoActivity;
import com.selnozo.cxp.activity.WebViewActivity;
import com.selnozo.cxp.fragment.IntroduceYourselfFragment;
import com.selnozo.cxp.utils.SharedPreferencesUtils;
import com.zbar.lib.CaptureActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

/** The job tab: recommended jobs, filters, the offline cache and the QR scan. */
@RunWith(RobolectricTestRunner.class)
public class PositionListTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Builds row i through the adapter (Steps.row), so a row that is not laid out on screen can
     * still be read; the cast fails if id is not a TextView in that row.
     */
    private static String rowText(ListView lv, int i, int id) {
        return ((TextView) Steps.row(lv, i).findViewById(id)).getText().toString();
    }

    @Test
    public void theJobTabListsJobsForMyIntentionPageByPage() throws Exception {
        Steps.userWithIntention(app, "Java开发", "北京");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView lv = (ListView) main.findViewById(R.id.can_content_view);
        rows(lv, 10);
        assertEquals("北京", text(main, R.id.tv_address));
        assertEquals("Java开发", text(main, R.id.tv_postname));
        assertTrue(rowText(lv, 0, R.id.tv_positionname).contains("Java开发"));
        CanRefreshLayout refresh = (CanRefreshLayout) main.findViewById(R.id.refresh);
        // Page one holds ten rows, and loadMore appends the second page for twelve in all.
        refresh.loadMore();
        rows(lv, 12);
        // A refresh reloads from page one and replaces the rows, so the count drops back to ten.
        refresh.autoRefresh();
        rows(lv, 10);
        // by now the device's fix is in, so the distance to each job shows
        assertEquals("1.0公里", rowText(lv, 0, R.id.tv_distance));
        // A freshly built row's rl_post still carries its click listener, which starts
        // PositionInfoActivity with the row's job id.
        Steps.row(lv, 0).findViewById(R.id.rl_post).performClick();
        Intent detail = Steps.next(main, PositionInfoActivity.class);
        assertEquals("3001", detail.getStringExtra("id"));
    }

    @Test
    public void aLaterAnswerOfNoIntentionHidesTheListWhoseAnswersStillLand() throws Exception {
        Steps.userWithIntention(app, "Java开发", "北京");
        AtomicReference<MainActivity> opened = new AtomicReference<>();
        AtomicReference<ListView> list = new AtomicReference<>();
        // Inside held every HTTP request waits in the proxy selector, so the activity is built and
        // the preference changed before any of the list's answers arrive; the requests go on once
        // held returns.
        Steps.held(() -> {
            opened.set(Robolectric.setupActivity(MainActivity.class));
            list.set((ListView) opened.get().findViewById(R.id.can_content_view));
            // the next user's login answers "no intention" before the list's own answers come
            SharedPreferencesUtils.saveInt(app, "postcode", 1);
            // Runs the pending main-thread work while the requests are still blocked, so the
            // postcode change is handled before the answers.
            shadowOf(Looper.getMainLooper()).idle();
        });
        MainActivity main = opened.get();
        // After release the held answers still fill the adapter, even though the tab then shows
        // IntroduceYourselfFragment.
        rows(list.get(), 10);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.framelayout)
                instanceof IntroduceYourselfFragment);
        // a tab switch and back shows the one right fragment
        main.findViewById(R.id.tab_interview).performClick();
        main.findViewById(R.id.tab_position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.framelayout)
                instanceof IntroduceYourselfFragment);
        assertNull(main.findViewById(R.id.can_content_view));
    }

    @Test
    public void theFilterSheetsNarrowTheList() throws Exception {
        Steps.userWithIntention(app, "Java开发", "北京");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView lv = (ListView) main.findViewById(R.id.can_content_view);
        rows(lv, 10);
        // Each filter row opens a sheet whose entries are found by their text; Steps.tap clicks
        // the newest visible match and idles the main looper.
        main.findViewById(R.id.rl_salary).performClick();
        Steps.tap(main, "8k-10k");
        // Salary 8k-10k leaves four rows, and distance 3公里 on top of it leaves two, so the filters
        // combine.
        rows(lv, 4);
        assertEquals("8k-10k", text(main, R.id.tv_salary));
        main.findViewById(R.id.rl_distance).performClick();
        Steps.tap(main, "3公里");
        rows(lv, 2);
        for (int i = 0; i < 2; i++) {
            assertEquals("8k-10k", rowText(lv, i, R.id.tv_salaryrange));
        }
        main.findViewById(R.id.rl_education).performClick();
        Steps.tap(main, "硕士");
        // With 硕士 added nothing matches, so the refresh layout is hidden and the empty image is
        // shown in place of the list.
        waitFor(() -> main.findViewById(R.id.refresh).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_postdata_empty).getVisibility());
        // A tab switch and back starts the list afresh, with no filter.
        main.findViewById(R.id.tab_interview).performClick();
        main.findViewById(R.id.tab_position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Ten rows again after the switch shows that no earlier filter survived it.
        rows((ListView) main.findViewById(R.id.can_content_view), 10);
        // Each filter goes back to "不限".
        for (int id : new int[] {R.id.rl_salary, R.id.rl_distance, R.id.rl_education}) {
            main.findViewById(id).performClick();
            Steps.tap(main, "不限");
        }
    }

    @Test
    public void offlineTheTabShowsWhatItCachedAndAFilterWithoutDataSaysItIsLoading() throws Exception {
        Steps.userWithIntention(app, "Java开发", "北京");
        // Nothing is cached yet: the list stays empty and opening a filter only toasts that data
        // is loading.
        Steps.offline(() -> {
            MainActivity first = Robolectric.setupActivity(MainActivity.class);
            first.findViewById(R.id.rl_experience).performClick();
            assertEquals("正在为您加载数据...", ShadowToast.getTextOfLatestToast());
            assertEquals(0, ((ListView) first.findViewById(R.id.can_content_view)).getAdapter().getCount());
        });
        // This online visit fills the cache that the second offline run reads.
        MainActivity online = Robolectric.setupActivity(MainActivity.class);
        rows((ListView) online.findViewById(R.id.can_content_view), 10);
        Steps.offline(() -> {
            MainActivity again = Robolectric.setupActivity(MainActivity.class);
            ListView lv = (ListView) again.findViewById(R.id.can_content_view);
            rows(lv, 10);
            assertTrue(rowText(lv, 0, R.id.tv_positionname).contains("Java开发"));
            again.findViewById(R.id.rl_experience).performClick();
            // This time the experience sheet opens offline; tap fails if 5年以上 is not shown.
            Steps.tap(again, "5年以上");
        });
    }

    /** Scans a code from the job tab's pop-up: the scanner stand-in takes the text typed into it. */
    private static void scan(MainActivity main, String code) {
        Steps.more(main, 0);
        Intent request = Steps.next(main, CaptureActivity.class);
        CaptureActivity capture = Steps.open(request, CaptureActivity.class);
        // The scanner's form is the first child of its content view, and the form's first child is
        // the field the code is typed into.
        ViewGroup form = (ViewGroup) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(code);
        Steps.tap(capture, "确定");
        // The code reaches MainActivity only through giveBack, which replays CaptureActivity's
        // result code and intent.
        Steps.giveBack(main, request, capture);
    }

    @Test
    public void aScannedPositionCodeCollectsItAndACompanyCodeOpensItsPage() throws Exception {
        Steps.userWithIntention(app, "Java开发", "北京");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // An empty code and a URL on another host both toast 未解析到地址; the reset makes sure the
        // second assertion sees a new toast and not the first one.
        scan(main, "");
        assertEquals("未解析到地址", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        scan(main, "http://elsewhere.example/api/qr/publish?publishId=3005");
        assertEquals("未解析到地址", ShadowToast.getTextOfLatestToast());
        // A publish URL on the API host collects the position, which then comes first in the
        // favourites list.
        scan(main, Steps.API + "/api/qr/publish?publishId=3005");
        waitForToast("已收藏职位：Java开发组长");
        JSONObject favs = Steps.call(app, "/api/postfav/list", "currentpage", "1");
        assertEquals("3005", favs.getJSONArray("data").getJSONObject(0).getString("id"));
        scan(main, Steps.API + "/api/qr/company?companyId=2002");
        // The company page opens asynchronously, so the test waits for the start before it follows
        // it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        WebViewActivity web = Steps.follow(main, WebViewActivity.class);
        assertEquals("http://m.jobsite.example/company?companyId=2002",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
