/*
 * Tests a position's detail screen and the company page it leads to, using data seeded on the test
 * server. firstJob seeds a user with a Java开发 intention in 北京, opens the tab's first row and waits
 * for the company name. It also stores that user's mobile in a field, so later hooks can act for
 * the same user. Reviews are inserted through a stub hook, each by a newly registered user.
 * reviewCount then pages the review API to learn how many the server holds before the screens'
 * paging is checked.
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

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.selnozo.cxp.R;
import com.selnozo.cxp.activity.AlreadyPutResumeActivity;
import com.selnozo.cxp.TestSupport;
import com.selnozo.cxp.activity.CompanyEvaluateActivity;
import com.selnozo.cxp.activity.CompanyInfoActivity;
import com.selnozo.cxp.activity.ImportResumeActivity;
import com.selnozo.cxp.activity.MainActivity;
import com.selnozo.cxp.activity.PictureActivity;
import com.selnozo.cxp.activity.PositionEvaluateActivity;
import com.selnozo.cxp.activity.PositionInfoActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A position's detail (apply, follow, reviews) and its company's page. */
@RunWith(RobolectricTestRunner.class)
public class PositionInfoTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set by firstJob. A test that hooks data for the current user must call firstJob first.
     */
    private String mobile;

    /** The detail of the tab's first job (3001, 北辰软件). */
    private PositionInfoActivity firstJob() throws Exception {
        mobile = Steps.userWithIntention(app, "Java开发", "北京");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView lv = (ListView) main.findViewById(R.id.can_content_view);
        rows(lv, 10);
        Steps.row(lv, 0).findViewById(R.id.rl_post).performClick();
        PositionInfoActivity info = Steps.follow(main, PositionInfoActivity.class);
        // The company name appearing is what marks the detail as loaded.
        waitFor(() -> "北辰软件有限公司".equals(text(info, R.id.tv_company)));
        return info;
    }

    /** Reviews of a company's position by fresh users, the first {@code anonymous} of them anonymous. */
    private static void reviews(String companyId, String postId, int n, int anonymous) throws Exception {
        // Each review has its own fresh user, and isAnonymous is true for indices below anonymous.
        // For example, n = 3 and anonymous = 1 make review0 anonymous and leave review1 and
        // review2 named.
        for (int i = 0; i < n; i++) {
            TestSupport.server().hook("/__stub/insert?table=evaluations&mobile=" + TestSupport.registerUser()
                    + "&companyId=" + companyId + "&postId=" + postId + "&content=review" + i
                    + "&isAnonymous=" + (i < anonymous));
        }
    }

    @Test
    public void applyingNeedsAResumeAndIsSentOnce() throws Exception {
        PositionInfoActivity info = firstJob();
        assertEquals("Java开发工程师", text(info, R.id.tv_position));
        assertEquals("8k-10k", text(info, R.id.tv_income));
        assertEquals("距离1.0公里", text(info, R.id.tv_distance));
        // Without a resume, 投递 asks for authorisation, and tapping 授权 starts the resume import
        // screen.
        info.findViewById(R.id.btn_post).performClick();
        Steps.tap(info, "授权");
        Intent importing = Steps.next(info, ImportResumeActivity.class);
        // The resume is inserted on the server while the import screen is open. The detail must
        // therefore recheck when the import returns, even cancelled.
        TestSupport.server().hook("/__stub/insert?table=resumes&mobile=" + mobile
                + "&resumeNo=R100&isDefault=true&channelType=696554158936555520&targetFunction=Java");
        shadowOf(info).receiveResult(importing, Activity.RESULT_CANCELED, null);
        // the resume check runs again; until it answers, 投递 still asks for a resume
        waitFor(() -> {
            // Each miss taps 暂不投递 to close the prompt, so the next poll can click again.
            info.findViewById(R.id.btn_post).performClick();
            if (Steps.text(info.getWindow().getDecorView(), "授权") == null) {
                return true;
            }
            Steps.tap(info, "暂不投递");
            return false;
        });
        waitForToast("投递成功");
        // After one application, a direct deliver call for the same position returns no data, and
        // a reopened detail disables 投递.
        JSONArray none = Steps.call(app, "/api/resume/deliver", "postId", "3001", "companyId", "2001",
                "postName", "Java开发工程师").getJSONArray("data");
        assertEquals(0, none.length());
        PositionInfoActivity again = Steps.open(info.getIntent(), PositionInfoActivity.class);
        waitFor(() -> "北辰软件有限公司".equals(text(again, R.id.tv_company)));
        assertFalse(again.findViewById(R.id.btn_post).isEnabled());
        // the application shows in the profile's applied list
        AlreadyPutResumeActivity applied = Robolectric.setupActivity(AlreadyPutResumeActivity.class);
        final ListView lv = (ListView) applied.findViewById(R.id.can_content_view);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        assertEquals("Java开发工程师", ((TextView) lv.getAdapter().getView(0, null, lv)
                .findViewById(R.id.tv_positionname)).getText().toString());
    }

    @Test
    public void followingAPositionCanBeUndone() throws Exception {
        PositionInfoActivity info = firstJob();
        info.findViewById(R.id.iv_scan).performClick();
        waitForToast("收藏成功");
        // The favourites list counts one after the first tap and none after the second, so each
        // tap toggles on the server.
        assertEquals(1, Steps.call(app, "/api/postfav/list", "currentpage", "1").getJSONArray("data").length());
        info.findViewById(R.id.iv_scan).performClick();
        waitForToast("已取消收藏");
        assertEquals(0, Steps.call(app, "/api/postfav/list", "currentpage", "1").getJSONArray("data").length());
    }

    @Test
    public void theCompanyPageShowsItsProfilePicturesReviewsAndJobs() throws Exception {
        // Three reviews, the first anonymous, are seeded before the page loads. The page previews
        // two, with review2 in the first row.
        reviews("2001", "3001", 3, 1);
        PositionInfoActivity info = firstJob();
        info.findViewById(R.id.layout_company).performClick();
        CompanyInfoActivity company = Steps.follow(info, CompanyInfoActivity.class);
        waitFor(() -> "北辰软件有限公司".equals(text(company, R.id.tv_companyname)));
        assertEquals("互联网", text(company, R.id.tv_nature));
        ListView reviews = (ListView) company.findViewById(R.id.lv);
        rows(reviews, 2);
        assertEquals("review2", Steps.text(Steps.row(reviews, 0), "review2").getText().toString());
        LinearLayout pictures = (LinearLayout) company.findViewById(R.id.layout_picture);
        // Two pictures are shown, and tapping the second opens the viewer titled 2/2.
        assertEquals(2, pictures.getChildCount());
        pictures.getChildAt(1).performClick();
        PictureActivity picture = Steps.follow(company, PictureActivity.class);
        assertEquals("2/2", text(picture, R.id.tv_title));
        company.findViewById(R.id.btn_more).performClick();
        Steps.next(company, CompanyEvaluateActivity.class);

        company.findViewById(R.id.radiobutton2).performClick();
        // The second radio button switches to the jobs fragment. The looper is idled so that
        // fragment's view exists before index 1 is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView jobs = (ListView) company.getSupportFragmentManager().getFragments().get(1).getView()
                .findViewById(R.id.lv);
        rows(jobs, 6);
        View row = Steps.row(jobs, 2);
        // The third job's title is read from its row and must match the detail the row opens.
        String title = ((TextView) row.findViewById(R.id.tv_position)).getText().toString();
        row.findViewById(R.id.layout).performClick();
        PositionInfoActivity third = Steps.follow(company, PositionInfoActivity.class);
        waitFor(() -> title.equals(text(third, R.id.tv_position)));
        assertEquals("北辰软件有限公司", text(third, R.id.tv_company));
    }

    /** How many reviews the server holds for the company (and position, if not null). */
    private int reviewCount(String companyId, String postId) throws Exception {
        int n = 0;
        for (int page = 1; ; page++) {
            int got = Steps.call(app, "/api/publish/eval/list", "companyId", companyId,
                    "postId", postId == null ? "" : postId, "currentpage", "" + page).getJSONArray("data").length();
            n += got;
            if (got < 10) {
                return n;
            }
        }
    }

    @Test
    public void reviewsOfACompanyAndOfAPositionArePaged() throws Exception {
        // Twelve reviews of 3001, one anonymous, plus one of 3007, which adds to the company-wide
        // count only.
        reviews("2001", "3001", 12, 1);
        reviews("2001", "3007", 1, 0);
        PositionInfoActivity info = firstJob();
        int ofThis = reviewCount("2001", "3001");
        int ofAll = reviewCount("2001", null);
        ListView preview = (ListView) info.findViewById(R.id.lv);
        // The detail previews five reviews. The full list shows ten per page, and loadMore brings
        // the second page, expected up to 20 rows or the server's count.
        rows(preview, 5);
        info.findViewById(R.id.btn_more).performClick();
        PositionEvaluateActivity ofPosition = Steps.follow(info, PositionEvaluateActivity.class);
        ListView lv = (ListView) ofPosition.findViewById(R.id.can_content_view);
        rows(lv, 10);
        ((CanRefreshLayout) ofPosition.findViewById(R.id.refresh)).loadMore();
        rows(lv, Math.min(20, ofThis));
        // Row 11 holds the anonymous review, which shows 匿名 in place of a name.
        assertTrue(Steps.text(Steps.row(lv, 11), "匿名") != null);

        info.findViewById(R.id.layout_company).performClick();
        CompanyInfoActivity company = Steps.follow(info, CompanyInfoActivity.class);
        rows((ListView) company.findViewById(R.id.lv), 2);
        company.findViewById(R.id.btn_more).performClick();
        CompanyEvaluateActivity ofCompany = Steps.follow(company, CompanyEvaluateActivity.class);
        ListView all = (ListView) ofCompany.findViewById(R.id.can_content_view);
        rows(all, 10);
        ((CanRefreshLayout) ofCompany.findViewById(R.id.refresh)).loadMore();
        // The company list also includes the review of 3007, so its second page follows the
        // company-wide count.
        rows(all, Math.min(20, ofAll));
    }
}
