/*
 * Loads one question by its "id" intent extra and shows its title in the top bar and its HTML
 * content in a WebView. It reuses the notice detail layout. getQuestionInfo sends the id, and the
 * success callback renders the content through getHtmlData.
 */
package com.quatevex.tutuai.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseActivity;
import com.quatevex.tutuai.http.MyObserver;
import com.quatevex.tutuai.http.RetrofitUtils;
import com.quatevex.tutuai.http.RxHelper;
import com.quatevex.tutuai.http.request.QuestionDetailReq;
import com.quatevex.tutuai.http.response.NoticeInfo;

public class QuestionDetailActivity extends BaseActivity {

    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        // A missing extra yields id 0, which is still sent to the server.
        id = getIntent().getIntExtra("id",0);
        getQuestionInfo();
    }

    private void getQuestionInfo() {
        QuestionDetailReq detailReq = new QuestionDetailReq();
        detailReq.setId(id);
        RetrofitUtils.getApiUrl().getQuestionInfo(detailReq)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<NoticeInfo>(this,this,true,"加载中...") {
                    @Override
                    public void onSuccess(NoticeInfo info) {
                        // The top bar is initialised only after the response arrives, so it has no
                        // title while loading.
                        initTopBar(info.getTitle());
                        WebView webView = getView(R.id.webView);
                        getView(R.id.webView).setVisibility(View.VISIBLE);
                        // A null base URL means relative links and images in the content have no
                        // base to resolve against. The content is HTML-wrapped first, so a body of
                        // "<p>Hi</p>" loads as head + "<p>Hi</p>" + "</body></html>".
                        webView.loadDataWithBaseURL(null, ""+getHtmlData(info.getContent()), "text/html", "UTF-8", null);
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode, String msg) {
                        toast(msg);
                    }
                });
    }

    //设置网络加载html格式化
    private String getHtmlData(String bodyHTML) {
        // The viewport meta fixes the page to device width and disables zoom. The img rule caps
        // images at 100% width so wide pictures scale down instead of scrolling.
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>";
        String end = "</body></html>";
        // A null body is concatenated as the text "null".
        return head + bodyHTML + end;
    }
}
