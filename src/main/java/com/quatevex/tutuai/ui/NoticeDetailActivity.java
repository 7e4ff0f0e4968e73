/*
 * Shows one notice passed in as the serializable "noticeInfo" extra: its title, its creation time
 * formatted through DateUtil.getTime, and its body, shown either as plain text or as HTML in a
 * WebView depending on the notice type.
 */
package com.quatevex.tutuai.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseActivity;
import com.quatevex.tutuai.http.response.NoticeInfo;
import com.quatevex.tutuai.utils.DateUtil;

/**
 * 通知详情
 */
public class NoticeDetailActivity extends BaseActivity {

    private NoticeInfo noticeInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        initTopBar("详情");
        noticeInfo = (NoticeInfo) getIntent().getSerializableExtra("noticeInfo");

        setText(R.id.tvTitleDetail, noticeInfo.getTitle());
        setText(R.id.tvCreateTime, DateUtil.getTime(noticeInfo.getCreateTime(),0));

        // Only type 2 is treated as plain text; any other type is rendered as HTML, and just one
        // of the two views is left visible.
        if(noticeInfo.getNoticeType()==2) { // 纯文本显示
            setText(R.id.tvContent, noticeInfo.getContent());
            getView(R.id.tvContent).setVisibility(View.VISIBLE);
            getView(R.id.webView).setVisibility(View.GONE);
        }else{ // html内容，用WebView显示
            WebView webView = getView(R.id.webView);
            getView(R.id.tvContent).setVisibility(View.GONE);
            getView(R.id.webView).setVisibility(View.VISIBLE);
            // The body is wrapped by getHtmlData and loaded with a null base URL as UTF-8 HTML.
            webView.loadDataWithBaseURL(null, "" + getHtmlData(noticeInfo.getContent()), "text/html", "UTF-8", null);
        }
    }

    private String getHtmlData(String bodyHTML) {
        // The viewport meta fits the page to the device width and disables zoom; the img rule caps
        // images at the page width while keeping their aspect ratio.
        String head = "<html><head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">" +
                " <style>img{max-width: 100%; width:auto; height:auto;}" +
                "</style>" +
                "</head>" +
                "<body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }
}
