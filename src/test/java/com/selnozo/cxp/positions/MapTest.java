/*
 * Covers the map screens reached from the positions tab: MapSearchActivity with markers for nearby
 * jobs, LocationMapActivity with its route button, and SearchJobActivity started on its own. The
 * stubbed BaiduMap exposes its markers and lets the test move the map centre, so marker counts
 * show what the screen fetched for each centre. Route handling is checked twice: first with
 * nothing able to handle a baidumap URI, then after one is registered in the package manager
 * shadow.
 */
package com.selnozo.cxp.positions;

import static com.selnozo.cxp.TestSupport.waitFor;
import static com.selnozo.cxp.TestSupport.waitForToast;
import static com.selnozo.cxp.positions.Steps.rows;
import static com.selnozo.cxp.positions.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.selnozo.cxp.R;
import com.selnozo.cxp.activity.LocationMapActivity;
import com.selnozo.cxp.activity.MainActivity;
import com.selnozo.cxp.activity.MapSearchActivity;
import com.selnozo.cxp.activity.PositionInfoActivity;
import com.selnozo.cxp.activity.SearchJobActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Nearby jobs on the map, a company's place with the route hand-off, and the unreached search screen. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Same seed as the other positions tests: a user whose intention is Java开发 in 北京, and a tab
     * that has loaded ten rows.
     */
    private MainActivity tab() throws Exception {
        Steps.userWithIntention(app, "Java开发", "北京");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        rows((ListView) main.findViewById(R.id.can_content_view), 10);
        return main;
    }

    @Test
    public void theMapMarksJobsNearItsCentreAndAMarkerListsThem() throws Exception {
        MainActivity main = tab();
        Steps.more(main, 2);
        Intent request = Steps.next(main, MapSearchActivity.class);
        MapSearchActivity map = Steps.open(request, MapSearchActivity.class);
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.bmapView)).getMap();
        waitFor(() -> baiduMap.getMarkers().size() == 5); // Java开发 within 5 km of the device
        // A marker click shows a popup listing the jobs at that point. Its first row's company
        // area opens position 3001.
        baiduMap.performMarkerClick(baiduMap.getMarkers().get(0));
        ListView pop = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_pop);
        rows(pop, 5);
        Steps.row(pop, 0).findViewById(R.id.ll_company).performClick();
        assertEquals("3001", Steps.next(map, PositionInfoActivity.class).getStringExtra("id"));

        baiduMap.performUserMove(new LatLng(31.230, 121.473)); // 上海: none within 5 km
        // An empty result is reported as 职位获取失败 and clears the markers, rather than keeping the
        // previous ones.
        waitForToast("职位获取失败");
        assertEquals(0, baiduMap.getMarkers().size());
        baiduMap.performUserMove(new LatLng(31.221, 121.540));
        waitFor(() -> baiduMap.getMarkers().size() == 1);
        // iv_fixedposition recentres on the device, which brings the five markers back.
        map.findViewById(R.id.iv_fixedposition).performClick();
        waitFor(() -> baiduMap.getMarkers().size() == 5);

        map.findViewById(R.id.iv_back).performClick();
        // Back returns code 18. After giveBack the tab keeps the Java开发 intention and shows ten
        // rows again.
        assertEquals(18, shadowOf(map).getResultCode());
        Steps.giveBack(main, request, map);
        assertEquals("Java开发", text(main, R.id.tv_postname));
        rows((ListView) main.findViewById(R.id.can_content_view), 10);
    }

    @Test
    public void aCompanyAddressOpensOnTheMapAndHandsTheRouteToBaiduMaps() throws Exception {
        MainActivity main = tab();
        ListView lv = (ListView) main.findViewById(R.id.can_content_view);
        Steps.row(lv, 0).findViewById(R.id.rl_post).performClick();
        PositionInfoActivity info = Steps.follow(main, PositionInfoActivity.class);
        // The address arrives with the detail's data, so the map is opened only once that text is
        // non-empty.
        waitFor(() -> !text(info, R.id.tv_address).isEmpty());
        info.findViewById(R.id.layout_map).performClick();
        LocationMapActivity place = Steps.follow(info, LocationMapActivity.class);
        assertEquals("北京市东城区建国门内大街8号", text(place, R.id.tv_address));

        place.findViewById(R.id.tv_route).performClick(); // no Baidu Maps app yet
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the dialog and idling the looper starts an intent for the web page checked
        // below.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse("http://map.baidu.com/zt/client/index/"),
                shadowOf(place).getNextStartedActivity().getData());

        ComponentName baiduMaps = new ComponentName("com.baidu.BaiduMap", "com.baidu.BaiduMap.Route");
        // An activity with a VIEW filter for the baidumap scheme makes route intents resolvable.
        // The same click then sends the route there instead of asking.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(baiduMaps);
        IntentFilter routes = new IntentFilter(Intent.ACTION_VIEW);
        routes.addCategory(Intent.CATEGORY_DEFAULT);
        routes.addDataScheme("baidumap");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(baiduMaps, routes);
        place.findViewById(R.id.tv_route).performClick();
        Uri route = shadowOf(place).getNextStartedActivity().getData();
        assertEquals("baidumap", route.getScheme());
        assertEquals("北京市东城区建国门内大街8号", route.getQueryParameter("destination"));
        // The origin is the location the stub reports; startsWith allows any text after the
        // coordinates.
        assertTrue(route.getQueryParameter("origin").startsWith("latlng:39.915,116.404"));
    }

    @Test
    public void theUnreachedSearchScreenStartsUnderItsAppCompatTheme() {
        SearchJobActivity screen = Robolectric.setupActivity(SearchJobActivity.class);
        // Only checks that the screen starts and shows 找工作. Steps.text gives null when no view
        // holds the text.
        assertTrue(Steps.text(screen.getWindow().getDecorView(), "找工作") != null);
    }
}
