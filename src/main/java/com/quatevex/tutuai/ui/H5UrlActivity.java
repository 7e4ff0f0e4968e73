/*
 * Opens a web page in a WebView, taking the title and URL from Intent extras stored under the URL
 * and TITLE keys.
 */
package com.quatevex.tutuai.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseActivity;

/**
 * 网页：打开传入的链接
 */
public class H5UrlActivity extends BaseActivity {

    public static String URL = "url";
    public static String TITLE = "title";

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_url);
        initTopBar(getIntent().getStringExtra(TITLE));
        webView = getView(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(URL));
    }
}
