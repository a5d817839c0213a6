// Stand-in for Alipay's PayTask (com.alipay.sdk.app): billing, so it answers unpaid: pay() returns
// the result text "resultStatus={6001};memo={用户中途取消};result={}" (cancelled by the user).
// Only a test's own call of setPaidForTest(true) makes it answer paid (resultStatus 9000, the order
// echoed in result, and Alipay's notice of the paid trade posted to the order's notify_url with
// out_trade_no, total_fee and trade_status=TRADE_SUCCESS); it is off by default.
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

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
            // Alipay's servers, not its app SDK, send this notice to notify_url; here the client
            // posts it itself, before pay() returns.
            notifyMerchant(orderInfo);
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }

    /** Alipay's notice of a paid trade to the merchant's server, at the order's notify_url. */
    private static void notifyMerchant(String orderInfo) {
        Map<String, String> order = new HashMap<>();
        for (String pair : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) order.put(pair.substring(0, eq), pair.substring(eq + 1).replace("\"", ""));
        }
        if (order.get("notify_url") == null) return;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(order.get("notify_url")).openConnection();
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("out_trade_no=" + URLEncoder.encode(String.valueOf(order.get("out_trade_no")), "UTF-8")
                        + "&total_fee=" + URLEncoder.encode(String.valueOf(order.get("total_fee")), "UTF-8")
                        + "&trade_status=TRADE_SUCCESS").getBytes("UTF-8"));
            }
            connection.getResponseCode();
            connection.disconnect();
        } catch (IOException e) {
            // No notice reaches the server; it keeps the trade unconfirmed.
        }
    }
}
