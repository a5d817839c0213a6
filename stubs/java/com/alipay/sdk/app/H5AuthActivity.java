// Stand-in for Alipay's H5AuthActivity (com.alipay.sdk.app): the sign-in page of the payment
// service, so a plain stand-in: an activity holding a WebView that loads the intent's "url" extra,
// with the static entry points that the app's H5Auth*/Auth* helpers call. No sign-in happens.
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class H5AuthActivity extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        b(this);
    }

    /** Ends the sign-in, unsigned: the activity closes. */
    public static void a(final H5AuthActivity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }

    /** Shows the sign-in page given in the intent's "url" extra. */
    public static void b(final H5AuthActivity activity) {
        final String url = activity.getIntent() == null ? null : activity.getIntent().getStringExtra("url");
        if (url != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.webView.loadUrl(url);
                }
            });
        }
    }

    /** Goes back a page, or ends the sign-in from the first page. */
    public static void c(final H5AuthActivity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.webView.canGoBack()) {
                    activity.webView.goBack();
                } else {
                    activity.finish();
                }
            }
        });
    }

    public static WebView d(H5AuthActivity activity) {
        return activity.webView;
    }

    /** Stops loading the current page. */
    public static void i(final H5AuthActivity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.webView.stopLoading();
            }
        });
    }
}
