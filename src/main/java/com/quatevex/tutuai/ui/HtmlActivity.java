/*
 * Shows an HTML fragment passed in an intent extra under a title from another extra, wrapping the
 * fragment in a full page with mobile-friendly head markup before loading it into the WebView.
 */
package com.quatevex.tutuai.ui;

import android.os.Bundle;
import android.webkit.WebView;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseActivity;

public class HtmlActivity extends BaseActivity {


    private WebView webView;
    private String wanfa_content;
    private String title;

    /**
     * Intent extra keys that callers use for the HTML body and the top bar title.
     */
    public static String CONTENT = "content";
    public static String TITLE = "title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5);
        webView = getView(R.id.webView);
        wanfa_content = getIntent().getStringExtra(CONTENT);
        title = getIntent().getStringExtra(TITLE);
        initTopBar(title);

            // A missing content extra makes the body the literal text null through string
            // concatenation.
            String htmlData = getHtmlData(wanfa_content);
            //调用loadDataWithBaseURL方法载入到webview中
            webView.loadDataWithBaseURL(null, ""+htmlData, "text/html", "UTF-8", null);
    }

    private String getHtmlData(String bodyHTML) {
        // The viewport meta fits the page to the device width with zooming disabled, and the img
        // rule scales images so none is wider than the screen.
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }
}
