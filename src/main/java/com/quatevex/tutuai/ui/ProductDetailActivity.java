/*
 * Shows a product loaded by the id in the launching intent, with its title, price, main image and
 * HTML description, and leads on to ConfirmOrderActivity or a support screen. onCreate reads the
 * id and area code, then starts getProductDetail. The click listeners are attached only inside its
 * success handler, so the buttons do nothing until the product has loaded. The buy button hands
 * the loaded product object and the area code to ConfirmOrderActivity.
 */
package com.quatevex.tutuai.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseActivity;
import com.quatevex.tutuai.http.MyObserver;
import com.quatevex.tutuai.http.RetrofitUtils;
import com.quatevex.tutuai.http.RxHelper;
import com.quatevex.tutuai.http.request.OtherinfoReq;
import com.quatevex.tutuai.http.request.ProductDetailReq;
import com.quatevex.tutuai.http.response.OtherInfo;
import com.quatevex.tutuai.http.response.ProductsInfo;
import com.quatevex.tutuai.utils.CheckUtil;
import com.quatevex.tutuai.utils.ImageUtil;
import com.quatevex.tutuai.utils.Utils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ProductDetailActivity extends BaseActivity implements View.OnClickListener {
    private WebView webView;
    private ImageView ivProduct; //商品主图

    private int productId;  //商品ID
    /**
     * Passed unchanged to ConfirmOrderActivity; it is an empty string when the extra is absent.
     */
    private String adcode; //区域码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        initTopBar("商品详情");
        webView = getView(R.id.webView);
        ivProduct = getView(R.id.ivProduct);
        // The id arrives under the plain key "id" and is 0 when absent.
        productId = getIntent().getIntExtra("id", 0);
        // getExtras returns null when the intent carries no extras, so this screen must be started
        // with at least one extra or this line throws.
        adcode = getIntent().getExtras().getString("adcode", "");
        getProductDetail();
    }

    /**
     * tvBuyNow is registered with this activity here, but the success handler replaces that
     * listener right after this call, and onClick has no case for it.
     */
    private void initListener() {
        getView(R.id.tvKeFu).setOnClickListener(this);
        getView(R.id.tvBuyNow).setOnClickListener(this);
    }

    private void setWebView(String content) {
        webView.loadDataWithBaseURL(null, getHtmlData(content), "text/html", "UTF-8", null);
    }

    /**
     * 处理图片适应屏幕大小
     */
    private String getHtmlData(String bodyHTML) {
        // Same wrapper as in the article screen: the viewport fits the device width, and images
        // are capped at the page width with their aspect ratio kept.
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
        return head + "<body>" + bodyHTML + "</body></html>";
    }

    /**
     * 改变img的宽高
     */
    private String getNewContent(String htmltext) {
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");
        }

        Log.d("VACK", doc.toString());
        return doc.toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvKeFu: //客服
                CheckUtil.startService(this, this);

                break;
        }
    }

    private void getProductDetail() {
        ProductDetailReq req = new ProductDetailReq();
        req.setId(productId);
        RetrofitUtils.getApiUrl()
                .getProductDetail(req)
                .compose(RxHelper.<ProductsInfo>observableIO2Main(this))
                .subscribe(new MyObserver<ProductsInfo>(this, this, true, "加载中") {
                    @Override
                    public void onSuccess(final ProductsInfo result) {
                        // A null result is reported with a toast and stops here, so no click
                        // listeners are attached and the buttons stay inert.
                        if (result == null) {
                            toast("data为null");
                            return;
                        }
                        setText(R.id.tvProductTitle, result.getTitle());
                        // The sale point value goes through Utils.tranferPoint before the currency
                        // sign is added.
                        setText(R.id.tvPrice, "¥ " + Utils.tranferPoint(result.getSalePoint()));
                        ImageUtil.setImageParams(ProductDetailActivity.this, ivProduct, 750, 396, true);
                        setImageFromUrl(R.id.ivProduct, result.getPreviewPicUrls()); //商品主图

                        // initListener runs before tvBuyNow gets its own listener below, so the
                        // buy button ends up with the anonymous listener, not onClick.
                        initListener();
                        setWebView(result.getContent());

                        //点击“现在购买”按钮，跳转到确认订单页面
                        getView(R.id.tvBuyNow).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(ProductDetailActivity.this, ConfirmOrderActivity.class);
                                // putExtra with an object only accepts Serializable or Parcelable
                                // values, so ProductsInfo must be one of these for the next screen
                                // to receive it.
                                intent.putExtra("info", result); //商品信息
                                intent.putExtra("adcode", adcode); //配送地址区域码
                                startActivity(intent);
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
     * 获取客服信息
     */
    private void getService() {
        OtherinfoReq req = new OtherinfoReq();
        req.setKey("open_service_info");
        RetrofitUtils.getApiUrl()
                .getOtherInfo(req)
                .compose(RxHelper.<OtherInfo>observableIO2Main(this))
                .subscribe(new MyObserver<OtherInfo>(this, this, true, "加载中...") {
                    @Override
                    public void onSuccess(OtherInfo data) {
                        if (TextUtils.isEmpty(data.getOtherValue())) {
                            toast("暂无客服信息");
                        } else {
                            Intent intent = new Intent(ProductDetailActivity.this, H5UrlActivity.class);
                            intent.putExtra(H5UrlActivity.URL, data.getOtherValue());
                            intent.putExtra(H5UrlActivity.TITLE, "智能客服");
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int code, String msg) {
                    }
                });
    }
}
