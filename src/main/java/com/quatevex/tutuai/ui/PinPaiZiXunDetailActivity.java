/*
 * Shows one article loaded by the id from the launching intent and lets the user like it. onCreate
 * binds views, wires the like button and calls getArticleDetail. A successful like calls
 * getArticleDetail again, so the view count, like count and like icon always come from a fresh
 * server response rather than from local changes. The article body is wrapped by getHtmlData and
 * loaded into the WebView.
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
import com.quatevex.tutuai.http.MyObserver;
import com.quatevex.tutuai.http.RetrofitUtils;
import com.quatevex.tutuai.http.RxHelper;
import com.quatevex.tutuai.http.request.ArticleLikeReq;
import com.quatevex.tutuai.http.response.ArticleInfo;
import com.quatevex.tutuai.utils.DateUtil;

public class PinPaiZiXunDetailActivity extends BaseActivity {
    public static String CONTENT = "content"; //内容
    /**
     * Intent key for the article id; a missing extra gives 0, which is then sent to both requests.
     */
    public static String ID = "id"; //id

    private int id;

    private WebView webView;
    private String wanfa_content; // 玩法说明内容
    private TextView tvDianZan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pinpaizixun_detail);
        webView = getView(R.id.webView);
        tvDianZan = getView(R.id.tvDianZan);
        wanfa_content = getIntent().getStringExtra(CONTENT);
        id = getIntent().getIntExtra(ID, 0);
        initTopBar("资讯详情");

        // Each tap sends a like request, whatever like state the icon currently shows.
        tvDianZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                articleLike(id);
            }
        });

        getArticleDetail(id);
    }

    private String getHtmlData(String bodyHTML) {
        // The viewport meta fits the page to the device width and disables user zoom. The style
        // caps images at the page width, with auto width and height so they keep their aspect
        // ratio.
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
        // String concatenation turns a null body into the text null inside the body tag.
        return head + "<body>" + bodyHTML + "</body></html>";
    }

    /**
     * 文章点赞接口
     */
    private void articleLike(final int id) {
        ArticleLikeReq req = new ArticleLikeReq();
        req.setArticleId(id);
        RetrofitUtils.getApiUrl()
                .articleLike(req)
                .compose(RxHelper.<String>observableIO2Main(this))
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    public void onSuccess(String response) {
                        toast("点赞成功");
                        // Reloads the article so the like count and icon reflect the server's
                        // state; the final id parameter is captured for this callback.
                        getArticleDetail(id);
                    }

                    @Override
                    public void onFailure(Throwable e, int code, String msg) {
                        toast(msg);
                    }
                });
    }

    /**
     * 文章详情接口
     */
    private void getArticleDetail(final int id) {
        ArticleLikeReq req = new ArticleLikeReq();
        req.setArticleId(id);
        RetrofitUtils.getApiUrl()
                .getArticleDetail(req)
                .compose(RxHelper.<ArticleInfo>observableIO2Main(this))
                .subscribe(new MyObserver<ArticleInfo>(this, this, true, "加载中...") {
                    @Override
                    public void onSuccess(ArticleInfo data) {
                        setText(R.id.tvYueDu, "" + data.getViewCount());
                        setText(R.id.tvDianZan, "" + data.getLikeCount());
                        String htmlData = getHtmlData(data.getContent());
                        // With a null base URL, relative links inside the content have no server
                        // origin to resolve against.
                        webView.loadDataWithBaseURL(null, "" + htmlData, "text/html", "UTF-8", null);
                        setText(R.id.tvCreateTime, DateUtil.getTime(data.getCreateTime(), 2));
                        setText(R.id.tvFaBuZhe, data.getAuthor());
                        setText(R.id.tvArticleTitle, data.getTitle());
                        // Only isLike 0 shows the plain icon; any other value shows the liked
                        // icon. The padding of 4 is in pixels, because setCompoundDrawablePadding
                        // takes pixels.
                        if (data.getIsLike() == 0) { //未点赞
                            Drawable drawable = getResources().getDrawable(R.mipmap.dianzan);
                            tvDianZan.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            tvDianZan.setCompoundDrawablePadding(4);
                        } else {
                            Drawable drawable = getResources().getDrawable(R.mipmap.dianzan1);
                            tvDianZan.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            tvDianZan.setCompoundDrawablePadding(4);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int code, String msg) {
                        toast(msg);
                    }
                });
    }
}
