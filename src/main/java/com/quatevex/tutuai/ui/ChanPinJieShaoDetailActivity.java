/*
 * Shows one product-introduction article whose id comes from the intent. A single request fills a
 * WebView, a title, an HTML-rendered TextView and a header image. Two buttons are wired only after
 * the article arrives. One opens ProductDetailActivity with the article's product id. The other
 * fetches that product and, if a product comes back, opens ConfirmOrderActivity with it.
 */
package com.quatevex.tutuai.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseActivity;
import com.quatevex.tutuai.http.MyObserver;
import com.quatevex.tutuai.http.RetrofitUtils;
import com.quatevex.tutuai.http.RxHelper;
import com.quatevex.tutuai.http.request.ArticleLikeReq;
import com.quatevex.tutuai.http.request.ProductDetailReq;
import com.quatevex.tutuai.http.response.ArticleInfo;
import com.quatevex.tutuai.http.response.ProductsInfo;
import com.quatevex.tutuai.utils.ImageUtil;
import com.quatevex.tutuai.utils.PicassoUtils;

public class ChanPinJieShaoDetailActivity extends BaseActivity {


    /**
     * These are the intent extra keys; ID is read as an int.
     */
    public static String CONTENT="content";
    public static String ID="id";

    private WebView webView;
    private String wanfa_content;

    private ImageView imageView;
    private TextView tvContent;
    private int id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chanpinjieshao_detail);
        webView = getView(R.id.webView);
        imageView = getView(R.id.imageView);
        tvContent = getView(R.id.tvContent);
        wanfa_content=getIntent().getStringExtra(CONTENT);
        // A missing extra gives 0, which is still sent as the article id.
        id=getIntent().getIntExtra(ID,0);
            initTopBar("产品介绍详情");
        getArticleDetail(id);
    }

    /**
     * Wraps an HTML fragment in a full page with a viewport tag and a CSS rule capping images at
     * 100% width, so wide images scale down instead of overflowing the WebView.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style>" + "</head><body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }

    private void getArticleDetail(int id){
        ArticleLikeReq articleLikeReq=new ArticleLikeReq();
        articleLikeReq.setArticleId(id);
        RetrofitUtils.getApiUrl()
                .getArticleDetail(articleLikeReq)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<ArticleInfo>(this, this,true,"加载中...") {
                    @Override
                    public void onSuccess(final ArticleInfo articleInfo) {
                        String html = getHtmlData(articleInfo.getContent());
                        // Loaded with no base URL and with text/html and UTF-8 given explicitly.
                        webView.loadDataWithBaseURL(null, "" + html, "text/html", "UTF-8", null);
                        setText(R.id.tvArticleTitle,articleInfo.getTitle());

                        // The same content is also rendered as spans in tvContent;
                        // LinkMovementMethod makes its links tappable.
                        Spanned spanned = Html.fromHtml(articleInfo.getContent());
                        tvContent.setText(spanned);
                        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                        PicassoUtils.loadImageView(ChanPinJieShaoDetailActivity.this,articleInfo.getPicUrl(),imageView);
                        ImageUtil.setImageParams(ChanPinJieShaoDetailActivity.this,imageView,750,750,true);

                        // Both listeners are set here so they capture the loaded article's product
                        // id; until this succeeds, neither button has a listener.
                        getView(R.id.tvDetail).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent=new Intent(ChanPinJieShaoDetailActivity.this,ProductDetailActivity.class);
                                intent.putExtra("id",articleInfo.getProductId());
                                startActivity(intent);
                            }
                        });

                        getView(R.id.tvBuy).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getProductDetail(articleInfo.getProductId());
                            }
                        });
                    }

                    @Override
                    public void onFailure(Throwable e, int code, String msg) {
                        toast(msg);
                    }
                });
    }

    /**
     * The parameter is the product id from the article, not the activity's id field.
     */
    private void getProductDetail(int id){
        ProductDetailReq productDetailReq=new ProductDetailReq();
        productDetailReq.setId(id);
        RetrofitUtils.getApiUrl()
                .getProductDetail(productDetailReq)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<ProductsInfo>(this, this,true,"加载中") {
                    @Override
                    public void onSuccess(ProductsInfo productsInfo) {
                        // A null product opens nothing and shows no message.
                        if(productsInfo!=null) {
                            Intent intent = new Intent(ChanPinJieShaoDetailActivity.this, ConfirmOrderActivity.class);
                            // Passing ProductsInfo as an extra requires it to be Serializable or
                            // Parcelable.
                            intent.putExtra("info", productsInfo);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int code, String msg) {
                        toast(msg);
                    }
                });
    }
}
