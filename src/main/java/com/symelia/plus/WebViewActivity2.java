package com.symelia.plus;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays a channel whose "live_url" is embed markup (an iframe or a src= attribute) by loading that
 * markup into a WebView.
 */
public class WebViewActivity2 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadData(getIntent().getStringExtra("live_url"), "text/html", "utf-8");
    }
}
