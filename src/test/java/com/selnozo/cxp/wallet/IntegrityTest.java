/*
 * Tests the integrity screens for a signed-in user. The score helper records readings for a mobile
 * through Steps.hook, and the screens are read after their loading dialog closes, because their
 * data arrives asynchronously. The tests expect the latest reading as the score, the previous one
 * to set the trend arrow, the last six to feed the chart, and scores across users to set rank and
 * leaderboard. Screens are opened with Steps.intent and started with Steps.start, and links
 * between them are checked with Steps.next.
 */
package com.selnozo.cxp.wallet;

import static com.selnozo.cxp.TestSupport.click;
import static com.selnozo.cxp.TestSupport.waitFor;
import static com.selnozo.cxp.TestSupport.waitForToast;
import static com.selnozo.cxp.wallet.Steps.field;
import static com.selnozo.cxp.wallet.Steps.hook;
import static com.selnozo.cxp.wallet.Steps.intent;
import static com.selnozo.cxp.wallet.Steps.next;
import static com.selnozo.cxp.wallet.Steps.row;
import static com.selnozo.cxp.wallet.Steps.shown;
import static com.selnozo.cxp.wallet.Steps.start;
import static com.selnozo.cxp.wallet.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnozo.cxp.R;
import com.selnozo.cxp.TestSupport;
import com.selnozo.cxp.activity.CreditAccountActivity;
import com.selnozo.cxp.activity.FaithInterpretationActivity;
import com.selnozo.cxp.activity.MyIntegrityCodeActivity;
import com.selnozo.cxp.activity.MyIntegrityCodeActivity2;
import com.selnozo.cxp.activity.MyIntegrityRankActivity;
import com.selnozo.cxp.activity.PromoteIntegrityActivity;
import com.selnozo.cxp.utils.InfoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/**
 * Integrity screens, opened as MineActivity opens them for a certified user (their entries from
 * MineActivity are tested once it joins the build).
 */
@RunWith(RobolectricTestRunner.class)
public class IntegrityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * The double is appended with Double.toString, so 80 is sent as "80.0" and 85.5 as "85.5".
     */
    private static void score(String mobile, double value) {
        hook("/__stub/wallet/trust?mobile=" + mobile + "&value=" + value);
    }

    @Test
    public void theCreditAccountShowsTheScoreAndLeadsToItsScreens() throws Exception {
        String mobile = TestSupport.signIn(app);
        score(mobile, 80);
        // The latest reading is above the previous one, so the trend counts as rising.
        score(mobile, 85.5);
        CreditAccountActivity credit = start(CreditAccountActivity.class, intent(CreditAccountActivity.class));
        // Polls until the loading dialog closes; getLatestDialog is null if no dialog was ever
        // shown.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The score is shown with two decimals, so 85.5 reads "85.50".
        assertEquals("85.50", text(credit, R.id.integrity_score));
        assertTrue(text(credit, R.id.integrity_time).matches("\\d{4}\\.\\d{2}\\.\\d{2}"));
        // Rising score: the up arrow on the right.
        assertNotNull(((TextView) credit.findViewById(R.id.integrity_score)).getCompoundDrawables()[2]);
        // The bar's private currentValue field, read by reflection, holds the raw latest score.
        assertEquals(85.5f, (float) field(credit.findViewById(R.id.bar2), "currentValue"), 0.001f);

        // Each entry must start its own screen; next checks the started class.
        click(credit, R.id.integrity_rank);
        next(credit, MyIntegrityRankActivity.class);
        click(credit, R.id.integrity_trend);
        next(credit, FaithInterpretationActivity.class);
        click(credit, R.id.integrity_improve);
        next(credit, PromoteIntegrityActivity.class);
    }

    @Test
    public void aUserWithoutAScoreIsToldSoAndIsNotRanked() throws Exception {
        TestSupport.signIn(app);
        start(CreditAccountActivity.class, intent(CreditAccountActivity.class));
        // With no reading recorded, the credit screen only toasts.
        waitForToast("暂无诚信评分");
        MyIntegrityRankActivity rank = start(MyIntegrityRankActivity.class, intent(MyIntegrityRankActivity.class));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // An unranked user sees the no-rank text and a zero score.
        assertEquals("暂无排名", text(rank, R.id.rank_tv_num));
        assertEquals("0.00", text(rank, R.id.rank_grade));
    }

    @Test
    public void bothIntegrityCodeScreensShowTheCodeImage() throws Exception {
        String mobile = TestSupport.signIn(app);
        score(mobile, 70);
        // From Mine ("诚信码").
        MyIntegrityCodeActivity code = start(MyIntegrityCodeActivity.class, intent(MyIntegrityCodeActivity.class));
        // The code image loads asynchronously, so the test waits for its layout to show.
        waitFor(() -> shown(code, R.id.integrity_layout));
        assertNotNull(((ImageView) code.findViewById(R.id.integrity_code)).getDrawable());
        // From the credit account's code icon.
        CreditAccountActivity credit = start(CreditAccountActivity.class, intent(CreditAccountActivity.class));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(credit, R.id.integrity_code);
        // next returns the Intent the code icon started, which is then used to start the second
        // code screen.
        MyIntegrityCodeActivity2 code2 = start(MyIntegrityCodeActivity2.class, next(credit, MyIntegrityCodeActivity2.class));
        waitFor(() -> shown(code2, R.id.integrity_layout));
    }

    @Test
    public void theRankShowsMyPlaceTrendAndTheLeaderboard() throws Exception {
        // Scores above any other test's, so these three lead the board.
        String first = TestSupport.registerUser();
        // Two users are registered before signing in, so the signed-in user's 999 falls between
        // their 1000 and 998 and ranks 2nd.
        String third = TestSupport.registerUser();
        score(first, 1000);
        score(third, 998);
        String mobile = TestSupport.signIn(app);
        // The saved name is shown with its middle character masked.
        InfoUtils.saveUserName(app, "张三丰");
        score(mobile, 990);
        // Only the latest reading counts, so 999 ranks rather than 990.
        score(mobile, 999);
        MyIntegrityRankActivity rank = start(MyIntegrityRankActivity.class, intent(MyIntegrityRankActivity.class));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("张*丰", text(rank, R.id.rank_name));
        assertEquals("2", text(rank, R.id.rank_tv_num));
        assertEquals("999.00", text(rank, R.id.rank_grade));
        ListView board = (ListView) rank.findViewById(R.id.lv);
        assertEquals("1000.00", text(row(board, 0), R.id.rank_grade));
        // Board rows show the mobile with its first three characters kept, four asterisks, then
        // the characters from index 7 on.
        assertEquals(mobile.substring(0, 3) + "****" + mobile.substring(7), text(row(board, 1), R.id.tv_name));
        // The rankitem_grade view holds the place number, not a score.
        assertEquals("3", text(row(board, 2), R.id.rankitem_grade));
        assertEquals("998.00", text(row(board, 2), R.id.rank_grade));
    }

    @Test
    public void theInterpretationChartsTheLastScoresAndTheAdviceOpensBySection() throws Exception {
        String mobile = TestSupport.signIn(app);
        // Seven readings are recorded so the chart must drop the oldest one.
        for (int v : new int[] {50, 60, 72, 84, 96, 100, 3}) {
            score(mobile, v);
        }
        FaithInterpretationActivity faith = start(FaithInterpretationActivity.class, intent(FaithInterpretationActivity.class));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        @SuppressWarnings("unchecked")
        List<List<Integer>> lines = (List<List<Integer>>) field(faith.findViewById(R.id.lineview), "dataLists");
        // The last six, oldest first, scaled by 75/100/3; 3 scales below 1 and is drawn as 0.
        assertEquals(Arrays.asList(15, 18, 21, 24, 25, 0), lines.get(0));

        PromoteIntegrityActivity promote = start(PromoteIntegrityActivity.class, intent(PromoteIntegrityActivity.class));
        // Each tap on a section header flips whether its content shows.
        click(promote, R.id.promote_relation);
        assertTrue(shown(promote, R.id.con_relation));
        click(promote, R.id.promote_relation);
        assertFalse(shown(promote, R.id.con_relation));
    }
}
