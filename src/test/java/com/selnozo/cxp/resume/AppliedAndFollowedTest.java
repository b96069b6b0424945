/*
 * Tests the applied-to and followed position lists against the test server, seeding rows for the
 * signed-in user through its /__stub/insert hook. emptyAnswers points the HTTP proxy at a local
 * server that answers 200 with no body, to check that a load-more that gets nothing leaves the
 * paging intact; the old proxy port is set back and the server stopped even if the body throws.
 * Each test builds its screen, waits for a first page of ten and loads more to reach twelve.
 */
package com.selnozo.cxp.resume;

import static com.selnozo.cxp.TestSupport.waitFor;
import static com.selnozo.cxp.resume.ResumeTest.row;
import static com.selnozo.cxp.resume.ResumeTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.selnozo.cxp.R;
import com.selnozo.cxp.TestSupport;
import com.selnozo.cxp.activity.AlreadyPutResumeActivity;
import com.selnozo.cxp.activity.FocusOnResumeActivity;
import com.selnozo.cxp.activity.PositionInfoActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.net.URLEncoder;

/**
 * Positions applied to and followed. The applied list's rows open the position screen and the
 * followed list is served by the positions area.
 */
@RunWith(RobolectricTestRunner.class)
public class AppliedAndFollowedTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Adds URL-encoded name and value pairs after table and mobile; e.g. insert("postfavs", m,
     * "postId", "3025") hooks /__stub/insert?table=postfavs&mobile=m&postId=3025.
     */
    private static void insert(String table, String mobile, String... fields) throws Exception {
        StringBuilder q = new StringBuilder("/__stub/insert?table=" + table + "&mobile=" + mobile);
        // The i + 1 < length bound drops a trailing name that has no value.
        for (int i = 0; i + 1 < fields.length; i += 2) {
            q.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        TestSupport.server().hook(q.toString());
    }

    /** Runs body while every request is answered 200 with an empty body. */
    private static void emptyAnswers(Runnable body) throws Exception {
        // Port 0 lets the system pick a free port, read back after start for the proxy setting.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", ex -> {
            // Reads the request body in full before the reply is sent.
            ex.getRequestBody().readAllBytes();
            // A response length of -1 means no body is sent at all.
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        empty.start();
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", String.valueOf(empty.getAddress().getPort()));
        try {
            body.run();
        } finally {
            System.setProperty("http.proxyPort", port);
            empty.stop(0);
        }
    }

    @Test
    public void positionsAppliedToShowNewestFirstAPageAtATime() throws Exception {
        String mobile = TestSupport.signIn(app);
        for (int i = 1; i <= 12; i++) {
            // Posts 3013 to 3024, each createDate one minute (60000 ms) later than the one before,
            // so the last one inserted is the newest.
            insert("deliveries", mobile, "postId", String.valueOf(3012 + i), "createDate", String.valueOf(1718150400000L + i * 60000L));
        }
        AlreadyPutResumeActivity applied = Robolectric.buildActivity(AlreadyPutResumeActivity.class,
                new Intent(app, AlreadyPutResumeActivity.class)).setup().get();
        final ListView lv = (ListView) applied.findViewById(R.id.can_content_view);
        // Newest first: row 0 is post 3024, as its detail intent shows below.
        waitFor(() -> lv.getAdapter().getCount() == 10);
        assertEquals("大客户销售经理", text(row(lv, 0), R.id.tv_positionname));
        assertEquals("明川物流有限公司", text(row(lv, 0), R.id.tv_companyname));
        assertEquals("10k-15k", text(row(lv, 0), R.id.tv_salaryrange));
        // a load-more answered with an empty body gives its page back
        emptyAnswers(() -> {
            ((CanRefreshLayout) applied.findViewById(R.id.refresh)).loadMore();
            shadowOf(Looper.getMainLooper()).idle();
            // The progress dialog closing marks the empty answer as handled.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        });
        ((CanRefreshLayout) applied.findViewById(R.id.refresh)).loadMore();
        // Reaching twelve online shows that the second page was fetched again after the empty
        // answer.
        waitFor(() -> lv.getAdapter().getCount() == 12);
        // Row 11 holds the oldest delivery.
        assertEquals("Java开发工程师", text(row(lv, 11), R.id.tv_positionname));

        row(lv, 0).findViewById(R.id.rl_post).performClick();
        Intent detail = shadowOf(applied).getNextStartedActivity();
        assertEquals(PositionInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3024", detail.getStringExtra("id"));
        // the device's fix (Beijing) came after the list was built and still reaches the detail
        assertEquals(39.915, detail.getDoubleExtra("latitude", 0), 0);
        assertEquals("北京市", detail.getStringExtra("cityName"));
    }

    @Test
    public void aPositionFollowedOnItsDetailIsListed() throws Exception {
        String mobile = TestSupport.signIn(app);
        // Eleven favourites, 3025 to 3035, are seeded; following 3001 on its detail makes twelve.
        for (int i = 3025; i <= 3035; i++) {
            insert("postfavs", mobile, "postId", String.valueOf(i));
        }
        final PositionInfoActivity info = Robolectric.buildActivity(PositionInfoActivity.class,
                new Intent(app, PositionInfoActivity.class).putExtra("id", "3001")).setup().get();
        // The company name appearing marks the detail as loaded before the follow is tapped.
        waitFor(() -> "北辰软件有限公司".equals(((android.widget.TextView) info.findViewById(R.id.tv_company)).getText().toString()));
        // On this screen iv_scan follows the position, confirmed by the 收藏成功 toast.
        info.findViewById(R.id.iv_scan).performClick();
        TestSupport.waitForToast("收藏成功");
        ActivityController<FocusOnResumeActivity> followed = Robolectric.buildActivity(FocusOnResumeActivity.class,
                new Intent(app, FocusOnResumeActivity.class)).setup();
        final ListView lv = (ListView) followed.get().findViewById(R.id.can_content_view);
        waitFor(() -> lv.getAdapter().getCount() == 10);
        assertEquals("Java开发工程师", text(row(lv, 0), R.id.tv_positionname));
        ((CanRefreshLayout) followed.get().findViewById(R.id.refresh)).loadMore();
        waitFor(() -> lv.getAdapter().getCount() == 12);
        // coming back reloads page 2, which stands in place of its earlier rows
        followed.pause().resume();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Twelve and not more: the reload did not append its rows a second time.
        assertEquals(12, lv.getAdapter().getCount());
    }
}
