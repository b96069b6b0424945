package com.alipay.sdk.app;

/** Test code's way to make the billing stand-in answer paid (PayTask's switch is package-private). */
public final class TestBilling {
    private TestBilling() {
    }

    public static void setPaid(boolean paid) {
        PayTask.setPaidForTests(paid);
    }
}
