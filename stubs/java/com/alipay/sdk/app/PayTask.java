// Stand-in for Alipay's PayTask (com.alipay.sdk.app): billing, so it answers unpaid: pay() returns
// the result text "resultStatus={6001};memo={用户中途取消};result={}" (cancelled by the user).
// Only a test's own call of setPaidForTest(true) makes it answer paid (resultStatus 9000, the order
// echoed in result); it is off by default.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile boolean paidForTest;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: whether pay() answers paid. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /** Blocks like the real one would while the user pays; call it off the main thread. */
    public String pay(String orderInfo) {
        if (paidForTest) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
