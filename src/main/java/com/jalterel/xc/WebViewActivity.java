package com.jalterel.xc;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the "URL" extra. Opened for a task ("TASK_TYPE"), it answers result code 100 once the page has been shown.
 */
public class WebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final boolean isTask = getIntent().hasExtra("TASK_TYPE");
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (isTask) {
                    setResult(100);
                }
            }
        });
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }
}
