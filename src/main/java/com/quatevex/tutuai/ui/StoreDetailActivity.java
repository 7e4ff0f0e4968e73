/*
 * Shows one store's details: pictures in an auto-playing banner, name, hours, address and an HTML
 * description, plus taps that open a map or a call dialog. Only the id of the StoreInfo passed in
 * the intent is used, to request the full record from the server. The views are filled and both
 * tap listeners attached only when that reply arrives. The banner is stopped in onStop and
 * released in onDestroy.
 */
package com.quatevex.tutuai.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseActivity;
import com.quatevex.tutuai.http.MyObserver;
import com.quatevex.tutuai.http.RetrofitUtils;
import com.quatevex.tutuai.http.RxHelper;
import com.quatevex.tutuai.http.request.GetStoreInfoReq;
import com.quatevex.tutuai.http.response.ApplyStoreInfo;
import com.quatevex.tutuai.http.response.StoreInfo;
import com.quatevex.tutuai.ui.adapter.ImageBannerAdapter;
import com.quatevex.tutuai.ui.widget.CallPhoneDialog;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店详情
 */
public class StoreDetailActivity extends BaseActivity implements View.OnClickListener {

    private Banner banner;
    private StoreInfo storeInfo;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_detail);
        // Needs an extras bundle holding a Serializable StoreInfo under "storeInfo"; its id is
        // read in getApplyStoreInfo.
        storeInfo = (StoreInfo) getIntent().getExtras().getSerializable("storeInfo");
        initTopBar("门店详情");
        initView();
        initListener();
        getApplyStoreInfo();
    }


    @Override
    public void onStop() {
        super.onStop();
        banner.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        banner.destroy();
    }


    private void initView() {
        banner = getView(R.id.banner);
    }


    /**
     * 设置banner
     */
    private void initBanner(String[] bannerList) {
        // Copies the array into a list for ImageBannerAdapter, keeping the order of the URLs; the
        // banner starts playing once its adapter and indicator are set.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < bannerList.length; i++) {
            list.add(bannerList[i]);
        }
        banner.setAdapter(new ImageBannerAdapter(this, list))
                .setIndicator(new CircleIndicator(this));
        banner.start();
    }


    private void initListener() {

    }


    @Override
    public void onClick(View view) {
        view.getId();
    }


    /**
     * 分隔字符串
     */
    private String[] spitStr(String str) {
        // Splits a comma-separated string of picture URLs, so "a.jpg,b.jpg" gives two entries;
        // String.split drops empty pieces at the end.
        String strSub = str.substring(0, str.length());
        return strSub.split(",");
    }


    private String getHtmlData(String bodyHTML) {
        // Wraps the server's HTML body with a viewport tag, so the page fits the device width
        // without zooming, and with a style that caps images at 100% width, so wide pictures scale
        // down instead of scrolling sideways.
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
        return head + "<body>" + bodyHTML + "</body></html>";
    }

    /**
     * 获取门店信息
     */
    private void getApplyStoreInfo() {
        GetStoreInfoReq req = new GetStoreInfoReq();
        req.setId(storeInfo.getId());
        RetrofitUtils.getApiUrl()
                .getStoreInfo(req)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<ApplyStoreInfo>(this, this, true, "加载中...") {
                    @Override
                    public void onSuccess(final ApplyStoreInfo result) {
                        // A null reply leaves the screen empty and without tap listeners.
                        if (result == null) return;
                        // The banner is set up only when the preview URL string is non-empty.
                        if (!TextUtils.isEmpty(result.getStorePreviewPicUrls())) {
                            String imgs[] = spitStr(result.getStorePreviewPicUrls());
                            initBanner(imgs);
                        }
                        setText(R.id.tvStoreName, result.getStoreName());
                        setText(R.id.tvStoreTime, result.getStoreBusinessInfo());
                        // Province, city, area and details are joined with no separator between
                        // them.
                        setText(R.id.tvStoreAddress, result.getProvince() + result.getCity() + result.getArea() + result.getDetails());

                        webView = getView(R.id.webView);
                        // A null base URL with UTF-8 text/html loads the wrapped description
                        // directly as a page.
                        webView.loadDataWithBaseURL(null, getHtmlData(result.getContent()), "text/html", "UTF-8", null);

                        // The listeners capture the reply, so the map gets the store's latitude
                        // and longitude as the "lat" and "lon" extras, and the dialog gets its
                        // mobile number.
                        getView(R.id.llAddress).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(StoreDetailActivity.this, MapLocationActivity.class);
                                intent.putExtra("lat", result.getLatitude());
                                intent.putExtra("lon", result.getLongitude());
                                startActivity(intent);
                            }
                        });


                        getView(R.id.llCallPhone).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CallPhoneDialog dialog = new CallPhoneDialog(StoreDetailActivity.this, R.style.MyDialog, result.getMobile());
                                dialog.show();
                            }
                        });

                    }


                    @Override
                    public void onFailure(Throwable e, int code, String msg) {
                        toast(msg);
                    }
                });
    }





}
