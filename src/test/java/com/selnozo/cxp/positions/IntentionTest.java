/*
 * Exercises the job intention from the positions tab of MainActivity: the intention editor, the
 * position category tree and the city picker. Each screen is reached by a click and opened from
 * the intent the previous screen started. Every test seeds a user whose intention is Java开发 in 北京
 * through tab. Results travel back with Steps.giveBack, since Robolectric does not return activity
 * results on its own. The stubbed LocationClient keeps a device location that persists across
 * tests, which the After method restores.
 */
package com.selnozo.cxp.positions;

import static com.selnozo.cxp.TestSupport.waitFor;
import static com.selnozo.cxp.TestSupport.waitForToast;
import static com.selnozo.cxp.positions.Steps.rows;
import static com.selnozo.cxp.positions.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.GridView;
import android.widget.ListView;

import com.baidu.location.LocationClient;
import com.selnozo.cxp.R;
import com.selnozo.cxp.activity.AddressActivity;
import com.selnozo.cxp.activity.EditPostIntensionActivity;
import com.selnozo.cxp.activity.MainActivity;
import com.selnozo.cxp.activity.PostCategoryActivity;
import com.selnozo.cxp.view.MyExpandListVeiw;
import com.selnozo.cxp.view.SideBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The job intention: its editor, the category tree and the city picker. */
@RunWith(RobolectricTestRunner.class)
public class IntentionTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void deviceBackInBeijing() {
        // Runs even when a test fails, so the next test's 您的当前位置为 toast still names 北京.
        LocationClient.setDeviceLocation(39.915, 116.404, "北京市");
    }

    /**
     * Seeds the user before MainActivity starts, since the tab reads the intention as it loads. It
     * then waits for the list to reach 10 rows.
     */
    private MainActivity tab() throws Exception {
        Steps.userWithIntention(app, "Java开发", "北京");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        rows((ListView) main.findViewById(R.id.can_content_view), 10);
        return main;
    }

    @Test
    public void editingMyIntentionChangesWhatTheTabSearches() throws Exception {
        MainActivity main = tab();
        main.findViewById(R.id.tv_edit).performClick();
        // next returns the started intent without opening it, and open builds the editor from it.
        // This keeps the same intent available as the request passed to giveBack.
        Intent edit = Steps.next(main, EditPostIntensionActivity.class);
        EditPostIntensionActivity editor = Steps.open(edit, EditPostIntensionActivity.class);
        assertEquals("北京", text(editor, R.id.tv_address));
        editor.findViewById(R.id.ll_address).performClick();
        Intent pick = Steps.next(editor, AddressActivity.class);
        AddressActivity cities = Steps.open(pick, AddressActivity.class);
        GridView hot = (GridView) cities.findViewById(R.id.gridview);
        // The hot-city grid fills asynchronously. It must hold its four entries before the click
        // at position 3, which picks 上海 in this data.
        waitFor(() -> hot.getAdapter().getCount() == 4);
        hot.performItemClick(null, 3, 3);
        // Hands the picker's result to the editor as if it returned for the pick request.
        Steps.giveBack(editor, pick, cities);
        assertEquals("上海", text(editor, R.id.tv_address));
        editor.findViewById(R.id.bt_agree).performClick();
        waitForToast("更新成功");
        assertTrue(editor.isFinishing());
        Steps.giveBack(main, edit, editor);
        assertEquals("上海", text(main, R.id.tv_address));
        // With the new city the tab reloads, yielding one row in this data. The server's intention
        // record must now name 上海 too.
        rows((ListView) main.findViewById(R.id.can_content_view), 1);
        assertEquals("上海", Steps.call(app, "/api/attention/post/querybyuid")
                .getJSONArray("data").getJSONObject(0).getString("city"));
    }

    @Test
    public void theEditorNeedsBothFieldsAndSaysWhenTheNetworkFails() throws Exception {
        MainActivity main = tab();
        main.findViewById(R.id.tv_edit).performClick();
        EditPostIntensionActivity editor = Steps.follow(main, EditPostIntensionActivity.class);
        // Clearing the post field makes the editor refuse to save, with a toast naming both
        // required fields.
        Steps.type(editor, R.id.tv_post, "");
        editor.findViewById(R.id.bt_agree).performClick();
        assertEquals("必须填写期待职位、期待城市", ShadowToast.getTextOfLatestToast());
        Steps.type(editor, R.id.tv_post, "焊工");
        // Steps.offline runs the block with the network cut. The save then fails with 网络错误, and
        // the editor stays open.
        Steps.offline(() -> {
            editor.findViewById(R.id.bt_agree).performClick();
            waitForToast("网络错误");
        });
        assertFalse(editor.isFinishing());
    }

    @Test
    public void aCategoryComesFromTheTreeWhichIsKeptInAFile() throws Exception {
        MainActivity main = tab();
        main.findViewById(R.id.tv_edit).performClick();
        EditPostIntensionActivity editor = Steps.follow(main, EditPostIntensionActivity.class);
        editor.findViewById(R.id.ll_post).performClick();
        Intent pick = Steps.next(editor, PostCategoryActivity.class);
        PostCategoryActivity tree = Steps.open(pick, PostCategoryActivity.class);
        assertEquals("Java开发", text(tree, R.id.tv_choosedpost));
        ListView first = (ListView) tree.findViewById(R.id.lv_title);
        rows(first, 4);
        // 技术 → 后端开发 → Python开发
        MyExpandListVeiw second = (MyExpandListVeiw) Steps.row(first, 0).findViewById(R.id.el_second);
        // The second level is an expandable list inside the first row. Group 0 is 后端开发, and child
        // 1 of it is the pick.
        ExpandableListAdapter groups = second.getExpandableListAdapter();
        assertEquals("后端开发", ((com.selnozo.cxp.volleyUtils.JsonMap<?, ?>) groups.getGroup(0)).getStringNoNull("name"));
        groups.getChildView(0, 1, true, null, second).findViewById(R.id.rl_child).performClick();
        // The chip updates through a posted message, so the main looper is idled before
        // tv_choosedpost is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Python开发", text(tree, R.id.tv_choosedpost));
        tree.findViewById(R.id.iv_back).performClick();
        // Back returns result code 90 with the chosen category's id, 1102 here, in the extras.
        assertEquals(90, shadowOf(tree).getResultCode());
        assertEquals("1102", shadowOf(tree).getResultIntent().getStringExtra("id"));
        Steps.giveBack(editor, pick, tree);
        assertEquals("Python开发", text(editor, R.id.tv_post));
        // The tree is kept in PostCategoryData.txt under the app's files dir, which lets the
        // offline block below still show the first level.
        String kept = new String(Files.readAllBytes(new File(app.getFilesDir(), "PostCategoryData.txt").toPath()), "UTF-8");
        assertTrue(kept.contains("Python开发"));

        Steps.offline(() -> {
            editor.findViewById(R.id.ll_post).performClick();
            Intent again = Steps.next(editor, PostCategoryActivity.class);
            PostCategoryActivity cached = Steps.open(again, PostCategoryActivity.class);
            // With the network off, the four first-level rows still appear, so they come from the
            // kept file.
            assertEquals(4, ((ListView) cached.findViewById(R.id.lv_title)).getAdapter().getCount());
            // a tap on the chosen chip clears it, and back then returns nothing
            cached.findViewById(R.id.tv_choosedpost).performClick();
            // tv_numerator drops to 0 once the chip is cleared.
            assertEquals("0", text(cached, R.id.tv_numerator));
            cached.findViewById(R.id.iv_back).performClick();
            Steps.giveBack(editor, again, cached);
        });
        // Backing out with nothing chosen clears the editor's post field.
        assertEquals("", text(editor, R.id.tv_post));
    }

    @Test
    public void theCityPickerShowsWhereIAmAndGoesByLetter() throws Exception {
        MainActivity main = tab();
        main.findViewById(R.id.tv_edit).performClick();
        EditPostIntensionActivity editor = Steps.follow(main, EditPostIntensionActivity.class);
        editor.findViewById(R.id.ll_address).performClick();
        AddressActivity cities = Steps.follow(editor, AddressActivity.class);
        ListView lv = (ListView) cities.findViewById(R.id.lv);
        // The city list holds nine rows in this data. The location toast confirms the stubbed
        // device is in 北京.
        rows(lv, 9);
        waitForToast("您的当前位置为：北京");
        assertEquals("北京", text(cities, R.id.tv_city));

        SideBar bar = (SideBar) cities.findViewById(R.id.sidrbar);
        // The y value, height × 7.5 / 27, is the middle of the eighth of 27 equal slots, which the
        // trailing note marks as H.
        float h = bar.getHeight() * 7.5f / 27; // "H"
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, h, 0));
        assertEquals("H", text(cities, R.id.dialog));
        // Scrolling to the letter is posted, so the looper is idled before the first visible
        // position is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, lv.getFirstVisiblePosition()); // the header, then 北京 成都 广州 before 杭州

        // Moving the stubbed device to 上海 and tapping tv_again relocates the picker, which toasts
        // the new city.
        LocationClient.setDeviceLocation(31.230, 121.473, "上海市");
        cities.findViewById(R.id.tv_again).performClick();
        waitForToast("您的当前位置为：上海");
        View hangzhou = Steps.row(lv, 3);
        hangzhou.findViewById(R.id.tv_city).performClick();
        Intent result = shadowOf(cities).getResultIntent();
        assertEquals("杭州", result.getStringExtra("city"));
        // A city picked from the list carries latitude -1.0. The row matching the current location
        // carries the device's coordinates instead, as the last check shows.
        assertEquals(-1.0, result.getDoubleExtra("latitude", 0), 0);
        assertTrue(cities.isFinishing());
        // The picker is already finishing, yet this tap still sets a new result, which the next
        // assertion reads.
        Steps.row(lv, 5).findViewById(R.id.tv_city).performClick(); // 上海, where I am
        assertEquals(31.230, shadowOf(cities).getResultIntent().getDoubleExtra("latitude", 0), 0);
    }
}
