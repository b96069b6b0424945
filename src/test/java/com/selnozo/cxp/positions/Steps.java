package com.selnozo.cxp.positions;

import static com.selnozo.cxp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.google.common.util.concurrent.Uninterruptibles;
import com.selnozo.cxp.R;
import com.selnozo.cxp.TestSupport;
import com.selnozo.cxp.activity.PostCategoryActivity;
import com.selnozo.cxp.utils.InfoUtils;
import com.selnozo.cxp.utils.SharedPreferencesUtils;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/** Steps the positions tests share: a signed-in user with a job intention, finding views, the network. */
final class Steps {
    static final String API = "http://cxapi.jobsite.example";

    private Steps() {
    }

    /**
     * Signs a fresh user in who has a job intention (postName, city), as LoginActivity leaves it
     * ("postcode" 0: the intention is set), on a device in Beijing.
     */
    static String userWithIntention(Context app, String postName, String city) throws Exception {
        String mobile = TestSupport.signIn(app);
        TestSupport.post(API + "/api/attention/post/save", "_token", InfoUtils.getUserToke(app),
                "postName", postName, "city", city);
        SharedPreferencesUtils.saveInt(app, "postcode", 0);
        LocationClient.setDeviceLocation(39.915, 116.404, "北京市");
        return mobile;
    }

    /** A form POST as the signed-in user. */
    static JSONObject call(Context app, String path, String... params) throws Exception {
        String[] all = new String[params.length + 2];
        all[0] = "_token";
        all[1] = InfoUtils.getUserToke(app);
        System.arraycopy(params, 0, all, 2, params.length);
        return TestSupport.post(API + path, all);
    }

    /** The last view under root showing exactly this text (the newest overlay wins). */
    static TextView text(View root, String text) {
        AtomicReference<TextView> found = new AtomicReference<>();
        find(root, text, found);
        return found.get();
    }

    private static void find(View v, String text, AtomicReference<TextView> found) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            found.set((TextView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), text, found);
            }
        }
    }

    /** Clicks the view showing this text in the activity (e.g. an AlertView item). */
    static void tap(Activity a, String text) {
        TextView v = text(a.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits until the list has that many rows (an adapter's count, header and footer left out). */
    static void rows(ListView lv, int n) {
        waitFor(() -> lv.getAdapter() != null
                && lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == n);
    }

    /** Row i's view (made by the list's adapter). */
    static View row(ListView lv, int i) {
        return lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv);
    }

    /** The intent {@code from} started last, checked to open {@code type}. */
    static Intent next(Activity from, Class<?> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The screen that intent opens, created and shown. */
    static <T extends Activity> T open(Intent intent, Class<T> type) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen {@code from} opened last, as the intent it sent opens it. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        return open(next(from, type), type);
    }

    /** Hands the result {@code child} finished with back to {@code parent}, which sent {@code request}. */
    static void giveBack(Activity parent, Intent request, Activity child) {
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the job tab's "more" button and then row {@code position} of its pop-up. */
    static void more(Activity main, int position) {
        main.findViewById(R.id.iv_scan).performClick();
        ListView lv = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_lv);
        lv.performItemClick(lv.getChildCount() > position ? lv.getChildAt(position) : null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Picks a job category in the tree that {@code from} just opened: the first-level row, then
     * the group and the leaf under it; back returns it to {@code from}.
     */
    static void pickCategory(Activity from, int first, int group, int leaf) {
        Intent request = next(from, PostCategoryActivity.class);
        PostCategoryActivity tree = open(request, PostCategoryActivity.class);
        ListView firsts = (ListView) tree.findViewById(R.id.lv_title);
        waitFor(() -> firsts.getAdapter() != null && firsts.getAdapter().getCount() > first);
        ExpandableListView second = (ExpandableListView) row(firsts, first).findViewById(R.id.el_second);
        second.getExpandableListAdapter().getChildView(group, leaf, true, null, second)
                .findViewById(R.id.rl_child).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tree.findViewById(R.id.iv_back).performClick();
        giveBack(from, request, tree);
    }

    /**
     * Runs body while the network is down (the proxy points at a closed port). Calls to the
     * stand-in server from the test itself (TestSupport.server()) would set the proxy back.
     */
    static void offline(Runnable body) {
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        try {
            body.run();
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    /** Runs body while every request waits before it is sent (a device slower than the test); then they go on. */
    static void held(Runnable body) {
        final ProxySelector proxies = ProxySelector.getDefault();
        final CountDownLatch release = new CountDownLatch(1);
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                Uninterruptibles.awaitUninterruptibly(release);
                return proxies.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
                proxies.connectFailed(uri, address, e);
            }
        });
        try {
            body.run();
        } finally {
            ProxySelector.setDefault(proxies);
            release.countDown();
        }
    }
}
