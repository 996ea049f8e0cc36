package com.lanvezo.xjccarnum.Activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanvezo.xjccarnum.R;

/**
 * Shows the page of the extra "url" under the title of the extra "title".
 */
public class XJ_WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        initTitleBar(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.id_webview);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
