/*
 * Tests keyword search opened from the job tab. searchScreen signs in a user with an intention,
 * waits for the tab's first page and follows entry 1 of the tab's pop-up into
 * SearchPositionActivity. Each search is kept in the preference SearchPositionHistoryData as a
 * bracketed list of keyword+category+city+category-id entries, and each history row opens
 * SearchPositionResult again with the same extras. Result screens are built from the captured
 * intent with Steps.open, and their outcome is handed back with Steps.giveBack.
 */
package com.selnozo.cxp.positions;

import static com.selnozo.cxp.positions.Steps.rows;
import static com.selnozo.cxp.positions.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.selnozo.cxp.R;
import com.selnozo.cxp.activity.MainActivity;
import com.selnozo.cxp.activity.PositionInfoActivity;
import com.selnozo.cxp.activity.SearchPositionActivity;
import com.selnozo.cxp.activity.SearchPositionResult;
import com.selnozo.cxp.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Keyword search from the job tab, its history, and the results with their filters. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Waiting for ten rows first makes sure the tab has loaded before its pop-up is used.
     */
    private SearchPositionActivity searchScreen() throws Exception {
        Steps.userWithIntention(app, "Java开发", "北京");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        rows((ListView) main.findViewById(R.id.can_content_view), 10);
        Steps.more(main, 1);
        return Steps.follow(main, SearchPositionActivity.class);
    }

    @Test
    public void aSearchIsKeptInTheHistoryWhichOpensItAgainUntilCleared() throws Exception {
        SearchPositionActivity search = searchScreen();
        assertEquals("北京", text(search, R.id.tv_address));
        // A fresh user has no history, so the empty-history label is visible.
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_nohistory).getVisibility());
        search.findViewById(R.id.bt_search).performClick();
        // With no keyword and no category the search only toasts, and no history is written.
        assertEquals("请输入职位名称和类别", ShadowToast.getTextOfLatestToast());
        Steps.type(search, R.id.et_search, "Java");
        search.findViewById(R.id.rl_postcategory).performClick();
        Steps.pickCategory(search, 0, 0, 0); // 技术 → 后端开发 → Java开发
        assertEquals("Java开发", text(search, R.id.tv_postname));
        search.findViewById(R.id.bt_search).performClick();
        // One entry per search, its fields joined by +: keyword, category name, city, and the id
        // 1101 of the category picked in the tree.
        assertEquals("[Java+Java开发+北京+1101]",
                SharedPreferencesUtils.getString(app, "SearchPositionHistoryData", ""));
        Intent request = Steps.next(search, SearchPositionResult.class);
        SearchPositionResult results = Steps.open(request, SearchPositionResult.class);
        ListView lv = (ListView) results.findViewById(R.id.can_content_view);
        rows(lv, 10);
        ((CanRefreshLayout) results.findViewById(R.id.refresh)).loadMore();
        rows(lv, 12);
        Steps.row(lv, 0).findViewById(R.id.rl_post).performClick();
        // The row passes the device's Beijing longitude into the detail intent; the -1 default
        // would show if it were missing.
        assertEquals(116.404, Steps.next(results, PositionInfoActivity.class).getDoubleExtra("longitude", -1), 0);
        results.findViewById(R.id.iv_back).performClick();
        // Hands the result back to the search screen, which then shows its history tab again.
        Steps.giveBack(search, request, results);

        // the history tab is shown anew
        List<Fragment> tabs = search.getSupportFragmentManager().getFragments();
        // The last fragment is taken as the history tab, and its own view is searched for the
        // list.
        ListView history = (ListView) tabs.get(tabs.size() - 1).getView().findViewById(R.id.lv_history);
        rows(history, 1);
        View row = Steps.row(history, 0);
        // The row's label joins keyword, category and city with spaces and is found by that whole
        // text.
        assertEquals("Java Java开发 北京", Steps.text(row, "Java Java开发 北京").getText().toString());
        row.findViewById(R.id.rl_historyitem).performClick();
        Intent again = Steps.next(search, SearchPositionResult.class);
        // The history row passes the stored category id and keyword as extras.
        assertEquals("1101", again.getStringExtra("postCategroyId"));
        assertEquals("Java", again.getStringExtra("searchContent"));
        // a later visit adds its searches to the earlier ones
        SearchPositionActivity visit = Steps.open(search.getIntent(), SearchPositionActivity.class);
        Steps.type(visit, R.id.et_search, "Go");
        visit.findViewById(R.id.rl_postcategory).performClick();
        Steps.pickCategory(visit, 0, 0, 0);
        visit.findViewById(R.id.bt_search).performClick();
        // Rust keeps the category still chosen after the Go search, so both entries end in Java开发
        // and 1101.
        Steps.type(visit, R.id.et_search, "Rust");
        visit.findViewById(R.id.bt_search).performClick();
        assertEquals("[Java+Java开发+北京+1101, Go+Java开发+北京+1101, Rust+Java开发+北京+1101]",
                SharedPreferencesUtils.getString(app, "SearchPositionHistoryData", ""));

        Steps.tap(search, "清空历史");
        // Clearing stores an empty string; with the null default a removed key would read as null
        // instead.
        assertEquals("", SharedPreferencesUtils.getString(app, "SearchPositionHistoryData", null));
        assertTrue(Steps.text(search.getWindow().getDecorView(), "暂时没有搜索记录") != null);
        // The old row's label is no longer visible anywhere in the window.
        assertNull(Steps.text(search.getWindow().getDecorView(), "Java Java开发 北京"));
    }

    @Test
    public void theResultFiltersWaitForTheirDataAndNarrowTheResults() throws Exception {
        // Seeding the preference gives the screen one history row without running a search first.
        SharedPreferencesUtils.saveString(app, "SearchPositionHistoryData", "[Java+Java开发+北京+1101]");
        SearchPositionActivity search = searchScreen();
        ListView history = (ListView) search.findViewById(R.id.lv_history);
        rows(history, 1);
        Steps.row(history, 0).findViewById(R.id.rl_historyitem).performClick();
        Intent request = Steps.next(search, SearchPositionResult.class);
        // Offline, the results screen has no filter data, so opening the salary sheet only toasts
        // that data is loading.
        Steps.offline(() -> {
            SearchPositionResult offline = Steps.open(request, SearchPositionResult.class);
            offline.findViewById(R.id.rl_salary).performClick();
            assertEquals("正在为您加载数据...", ShadowToast.getTextOfLatestToast());
        });
        SearchPositionResult results = Steps.open(request, SearchPositionResult.class);
        ListView lv = (ListView) results.findViewById(R.id.can_content_view);
        rows(lv, 10);
        results.findViewById(R.id.rl_education).performClick();
        Steps.tap(results, "本科");
        // 本科 leaves seven of the ten rows, and 15k-20k on top of it leaves one, 高级Java开发.
        rows(lv, 7);
        results.findViewById(R.id.rl_salary).performClick();
        Steps.tap(results, "15k-20k");
        rows(lv, 1);
        assertEquals("高级Java开发", Steps.text(Steps.row(lv, 0), "高级Java开发").getText().toString());
        results.findViewById(R.id.iv_back).performClick();
        assertTrue(results.isFinishing());
    }
}
