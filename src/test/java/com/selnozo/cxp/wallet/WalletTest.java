/*
 * Exercises the orange wallet: MyOrangesActivity opened with a verifyStatus extra, and the buy,
 * withdraw and certification screens it starts. Balances are seeded by the credit hook and read
 * back through the profile hook, so each test checks both what a screen shows and what the server
 * stored. Buying goes through Alipay's PayTask, which answers unpaid until
 * TestBilling.setPaid(true); that setting outlives the test, so it is restored in a finally block.
 */
package com.selnozo.cxp.wallet;

import static com.selnozo.cxp.TestSupport.click;
import static com.selnozo.cxp.TestSupport.type;
import static com.selnozo.cxp.TestSupport.waitFor;
import static com.selnozo.cxp.TestSupport.waitForToast;
import static com.selnozo.cxp.wallet.Steps.hook;
import static com.selnozo.cxp.wallet.Steps.inPopup;
import static com.selnozo.cxp.wallet.Steps.intent;
import static com.selnozo.cxp.wallet.Steps.next;
import static com.selnozo.cxp.wallet.Steps.row;
import static com.selnozo.cxp.wallet.Steps.start;
import static com.selnozo.cxp.wallet.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.TestBilling;
import com.selnozo.cxp.R;
import com.selnozo.cxp.TestSupport;
import com.selnozo.cxp.activity.AboutOrangesActivity;
import com.selnozo.cxp.activity.Cash_CertificationActivity;
import com.selnozo.cxp.activity.CertificationActivity;
import com.selnozo.cxp.activity.MyOrangesActivity;
import com.selnozo.cxp.activity.PurchaseGlodOrangesActivity;
import com.selnozo.cxp.activity.WithDrawActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The wallet, buying and withdrawing oranges, opened as MineActivity opens the wallet for a
 * certified user (verifyStatus 4; the entry itself is tested once MineActivity joins the build).
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Application context handed to TestSupport.signIn at the start of each test.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Waits for the loading dialog to close, so balances and bills are filled before any check.
     */
    private static MyOrangesActivity wallet(int verifyStatus) {
        MyOrangesActivity w = start(MyOrangesActivity.class, intent(MyOrangesActivity.class).putExtra("verifyStatus", verifyStatus));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return w;
    }

    /**
     * The profile hook returns JSON text whose info object holds the balance fields.
     */
    private static JSONObject info(String mobile) throws Exception {
        return new JSONObject(hook("/__stub/profile/user?mobile=" + mobile)).getJSONObject("info");
    }

    @Test
    public void theWalletShowsTheBalancesAndBillsAndExplainsOranges() throws Exception {
        String mobile = TestSupport.signIn(app);
        // Credits 120, which shows as gold oranges and as the single bill 金橙充值 +120.
        hook("/__stub/wallet/credit?mobile=" + mobile + "&amount=120");
        MyOrangesActivity w = wallet(4);
        assertEquals("120", text(w, R.id.myoranges_goldorange));
        assertEquals("0", text(w, R.id.myoranges_yinorange));
        ListView bills = (ListView) w.findViewById(R.id.can_content_view);
        // No wait is needed here: wallet already waited for the load to finish.
        assertEquals(1, bills.getAdapter().getCount());
        assertEquals("金橙充值", text(row(bills, 0), R.id.transtypeName));
        assertEquals("+120", text(row(bills, 0), R.id.ptCashAva));

        click(w, R.id.iv_scan);
        AboutOrangesActivity about = start(AboutOrangesActivity.class, next(w, AboutOrangesActivity.class));
        assertEquals("关于橙子", text(about, R.id.tv_title));
        // Both question icons open the same AboutOrangesActivity.
        click(w, R.id.iv_scan2);
        next(w, AboutOrangesActivity.class);
    }

    @Test
    public void buyingGoldOrangesReportsTheBillingAnswer() throws Exception {
        String mobile = TestSupport.signIn(app);
        MyOrangesActivity w = wallet(4);
        click(w, R.id.myoranges_order);
        PurchaseGlodOrangesActivity buy = start(PurchaseGlodOrangesActivity.class, next(w, PurchaseGlodOrangesActivity.class));
        click(buy, R.id.btn_next);
        assertEquals("请填写你要充值的数量", ShadowToast.getTextOfLatestToast());
        type(buy, R.id.pur_input, "0");
        // Clearing the earlier toast makes this assert see a new toast for 0, not the one left by
        // the empty amount.
        ShadowToast.reset();
        click(buy, R.id.btn_next);
        assertEquals("请填写你要充值的数量", ShadowToast.getTextOfLatestToast());

        type(buy, R.id.pur_input, "35");
        // Price is a tenth of a yuan per orange: 35 shows as 3.50.
        assertEquals("3.50", text(buy, R.id.pur_money));
        click(buy, R.id.btn_next);
        assertEquals("立即支付3.50元", ((TextView) inPopup(buy, R.id.btn_agree)).getText().toString());
        Steps.click(inPopup(buy, R.id.pur_weichat_layout));
        Steps.click(inPopup(buy, R.id.btn_agree));
        // WeChat pay answers with this toast only.
        assertEquals("此功能尚未开通，敬请期待", ShadowToast.getTextOfLatestToast());
        // Alipay: the order is made, and the billing stand-in answers unpaid.
        Steps.click(inPopup(buy, R.id.pur_zhifubao_layout));
        Steps.click(inPopup(buy, R.id.btn_agree));
        // The unpaid answer is reported as 支付失败, the screen stays open and the balance stays 0.
        waitForToast("支付失败");
        assertFalse(buy.isFinishing());
        // optInt reads a missing ptCashAva as 0.
        assertEquals(0, info(mobile).optInt("ptCashAva", 0));

        TestBilling.setPaid(true);
        try {
            // btn_next reopens the popup; Alipay stays selected from the step before.
            click(buy, R.id.btn_next);
            Steps.click(inPopup(buy, R.id.btn_agree));
            waitForToast("支付成功");
            // A paid answer closes the buy screen.
            assertTrue(buy.isFinishing());
        } finally {
            // Reset in finally so a failed assert doesn't leave later payments answering paid.
            TestBilling.setPaid(false);
        }
    }

    @Test
    public void aWithdrawalFollowsTheAmountRulesAndLowersTheBalance() throws Exception {
        String mobile = TestSupport.signIn(app);
        hook("/__stub/wallet/credit?mobile=" + mobile + "&amount=100");
        MyOrangesActivity w = wallet(4);
        click(w, R.id.myoranges_withdraw);
        WithDrawActivity out = start(WithDrawActivity.class, next(w, WithDrawActivity.class));
        // The balance is shown as a decimal: 100 as "100.0".
        assertEquals("100.0", text(out, R.id.withdraw_orangelift));
        assertEquals(mobile, text(out, R.id.withdraw_moblienum));

        // Checks run in order: code, account, amount range, balance, then channel.
        click(out, R.id.withdraw_withdraw);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        click(out, R.id.withdraw_getcode);
        waitForToast("验证码已发送");
        // The code the server sent by SMS is read back from the test server.
        type(out, R.id.withdraw_code, TestSupport.server().smsCode(mobile));
        click(out, R.id.withdraw_withdraw);
        assertEquals("请输入提现账户!", ShadowToast.getTextOfLatestToast());
        type(out, R.id.withdraw_num, "me@alipay.example");
        type(out, R.id.withdraw_name, "张明");
        // 5 is below 10 and 25 isn't a multiple of 10; both give the range toast.
        for (String wrong : new String[] {"5", "25"}) {
            type(out, R.id.withdraw_orangenum, wrong);
            click(out, R.id.withdraw_withdraw);
            assertEquals("橙子提现范围：最少10个且为10的整数倍", ShadowToast.getTextOfLatestToast());
        }
        // 110 passes the range rule but exceeds the balance of 100.
        type(out, R.id.withdraw_orangenum, "110");
        click(out, R.id.withdraw_withdraw);
        assertEquals("余额不足，请充值。", ShadowToast.getTextOfLatestToast());
        click(out, R.id.withdraw_weixin);
        type(out, R.id.withdraw_orangenum, "30");
        // Cleared so the WeChat toast can't be confused with an earlier one.
        ShadowToast.reset();
        click(out, R.id.withdraw_withdraw);
        assertEquals("此功能尚未开通，敬请期待", ShadowToast.getTextOfLatestToast());

        click(out, R.id.withdraw_zhifubao);
        // With Alipay and 30 oranges, the value is 3.0 and the balance left is 100 - 30 = 70.0, so
        // one orange is worth 0.1.
        assertEquals("3.0", text(out, R.id.withdraw_value));
        assertEquals("70.0", text(out, R.id.withdraw_orangelift));
        click(out, R.id.withdraw_withdraw);
        waitForToast("提现申请已提交，预计1-3个工作日到账");
        // A submitted withdrawal ends the screen with result code 12.
        assertEquals(12, shadowOf(out).getResultCode());
        assertEquals(70, info(mobile).getInt("balanceCash"));
        // The server lowers both balance fields to 70.
        assertEquals(70, info(mobile).getInt("ptCashAva"));
    }

    @Test
    public void anUncertifiedUserIsSentToCertificationToWithdraw() throws Exception {
        TestSupport.signIn(app);
        // With verifyStatus 2, withdraw opens Cash_CertificationActivity instead of
        // WithDrawActivity.
        MyOrangesActivity w = wallet(2);
        click(w, R.id.myoranges_withdraw);
        Cash_CertificationActivity cert = start(Cash_CertificationActivity.class, next(w, Cash_CertificationActivity.class));
        click(cert, R.id.cash_cert_go);
        next(cert, CertificationActivity.class);
        // The prompt finishes itself once it has started CertificationActivity.
        assertTrue(cert.isFinishing());
    }
}
