/*
 * Stand-in for the Alipay payment SDK (billing, which can't be had here), written from the app's
 * callers (utils.AlipayUtils). No money moves: every payment answers UNPAID, as if the user had
 * left the Alipay cashier ("6001"), or "4000" (order failed) for an empty order.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile boolean paidForTests;

    public PayTask(Activity activity) {
    }

    /**
     * Answers in the SDK's raw form {@code resultStatus={..};memo={..};result={..}}. Blocks like
     * the SDK does, so call it off the main thread.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        if (orderInfo == null || orderInfo.length() == 0) {
            return "resultStatus={4000};memo={订单支付失败};result={}";
        }
        if (paidForTests) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }

    /**
     * For tests only; no app code calls this. Package-private: a test reaches it from a class in
     * package com.alipay.sdk.app on the test class path. true makes every following pay() answer
     * paid ("9000"); false restores the unpaid answer.
     */
    static void setPaidForTests(boolean paid) {
        paidForTests = paid;
    }
}
