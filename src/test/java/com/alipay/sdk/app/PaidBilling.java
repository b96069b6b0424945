package com.alipay.sdk.app;

/** Test access to the billing stand-in's switch (package-private in PayTask). */
public final class PaidBilling {
    private PaidBilling() {
    }

    public static void set(boolean paid) {
        PayTask.setPaidForTests(paid);
    }
}
