/*
 * Shows a remote fleet tracking web page in a WebView with JavaScript enabled.
 */
package com.app.smssiap.modules.fleet_tracker;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.smssiap.R;
import com.app.smssiap.modules.BaseActivity;

public class FleetTrackerActivity extends BaseActivity {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        _initView();
    }

    private void _initView() {
        WebView webView = findViewById(R.id.wv_view);
        webView.loadUrl("https://gps.fleet-tracker.example/");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Replaces the inflated layout with the WebView alone as the activity's content.
        setContentView(webView);
        // Setting any WebViewClient keeps link navigation inside this WebView instead of handing
        // URLs to another app; onPageFinished only defers to the default.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }
}
