/*
 * Shows one article whose HTML body arrives in the CONTENT intent extra, and fetches its view
 * count, like count and like state from the server using the ID extra. The body is rendered
 * locally right away, and getArticleDetail fills the counters once its response arrives. Tapping
 * tvDianZan posts a like. On success it calls getArticleDetail again, so the icon and count come
 * from the server's new state rather than being changed locally.
 */
package com.quatevex.tutuai.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseActivity;
import com.quatevex.tutuai.base.BaseObserver;
import com.quatevex.tutuai.http.RetrofitUtils;
import com.quatevex.tutuai.http.RxHelper;
import com.quatevex.tutuai.http.request.ArticleLikeReq;
import com.quatevex.tutuai.http.response.ArticleInfo;

public class ArticleDetailActivity extends BaseActivity {
    public static String CONTENT="content";
    public static String ID="id";
    private WebView webView;
    private TextView tvDianZan;
    private String wanfa_content;
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        webView=getView(R.id.webView);
        tvDianZan=getView(R.id.tvDianZan);
        wanfa_content = getIntent().getStringExtra(CONTENT);
        // A missing ID extra yields 0, and both the detail request and the like request then send
        // that 0.
        id = getIntent().getIntExtra(ID,0);

        initTopBar("详情");
        String html = getHtmlData(wanfa_content);
        // Loaded with a null base URL and UTF-8 encoding; the wrapper from getHtmlData supplies
        // the viewport and image rules.
        webView.loadDataWithBaseURL(null,""+html,"text/html","UTF-8",null);

        tvDianZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                articleLike(id);
            }
        });

getArticleDetail(id);
    }

    /**
     * Wraps the body in a page whose viewport meta sets the width to the device width and turns
     * off user zoom. Its style caps images at 100% width, so wide images shrink to fit the screen.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>";
        String foot = "</body></html>";


        return head + bodyHTML + foot;
    }


    private  void  articleLike(int articleId ){
        ArticleLikeReq req=new ArticleLikeReq();
        req.setArticleId(articleId);

        RetrofitUtils.getApiUrl().articleLike(req)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    public void onSuccess(String info) {
                        toast("点赞成功");
                        getArticleDetail(id);
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode, String msg) {
                        toast(msg);
                    }
                });
    }


    private  void  getArticleDetail(int articleId ){
        ArticleLikeReq req=new ArticleLikeReq();
        req.setArticleId(articleId);

        RetrofitUtils.getApiUrl().getArticleDetail(req)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<ArticleInfo>(this) {
                    @Override
                    public void onSuccess(ArticleInfo info) {

                        setText(R.id.tvYueDu,""+info.getViewCount());
                        // isLike 0 picks the dianzan icon and any other value picks dianzan1; both
                        // branches set the same 4-pixel padding.
                        if(info.getIsLike() == 0){
                            Drawable nav_up=getResources().getDrawable(R.mipmap.dianzan);
                            tvDianZan.setCompoundDrawablesWithIntrinsicBounds(nav_up, null, null, null); //设置左图标
                            tvDianZan.setCompoundDrawablePadding(4);
                        }else {
                            Drawable nav_up=getResources().getDrawable(R.mipmap.dianzan1);
                            tvDianZan.setCompoundDrawablesWithIntrinsicBounds(nav_up, null, null, null); //设置左图标
                            tvDianZan.setCompoundDrawablePadding(4);
                        }

                        // Replaces only the text, so the left drawable set just above stays in
                        // place.
                        setText(R.id.tvDianZan,""+info.getLikeCount());


                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode, String msg) {
                        toast(msg);
                    }
                });
    }

}
