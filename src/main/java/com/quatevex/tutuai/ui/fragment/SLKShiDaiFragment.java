/*
 * Shows a banner and an HTML rule description, both chosen by the type argument, lets the user
 * pick a province and city, and on the buy button fetches a product id for that area and opens
 * ProductDetailActivity. The constructor stores type in the arguments bundle and initView reads it
 * back; it then picks the banner, the key for the rule text and which join request the buy button
 * sends. The adcode picked in the city dialog is shared state: it is sent in the join request and
 * passed on as an extra to the detail screen.
 */
package com.quatevex.tutuai.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseFragment;
import com.quatevex.tutuai.http.MyObserver;
import com.quatevex.tutuai.http.RetrofitUtils;
import com.quatevex.tutuai.http.RxHelper;
import com.quatevex.tutuai.http.request.EyeJionInfoReq;
import com.quatevex.tutuai.http.request.OtherinfoReq;
import com.quatevex.tutuai.http.request.YouXinJionInfoReq;
import com.quatevex.tutuai.http.response.EyeJionInfo;
import com.quatevex.tutuai.http.response.OtherInfo;
import com.quatevex.tutuai.ui.ProductDetailActivity;
import com.quatevex.tutuai.ui.widget.SelectAddressShiDialog;
import com.quatevex.tutuai.utils.CheckUtil;
import com.quatevex.tutuai.utils.ImageUtil;

/**
 * 时代Fragment
 */
public class SLKShiDaiFragment extends BaseFragment implements View.OnClickListener {
    private ImageView imageView;
    private TextView tvCity;
    private WebView webView;
    /**
     * Set only by the city dialog callback and null until a valid city is chosen; both join
     * requests and the detail intent read it.
     */
    private String adcode;
    /**
     * Read from the arguments in initView; any value other than 1 or 2 keeps the layout's own
     * image, sends the rule request with no key set, and makes the buy button do nothing after the
     * city check.
     */
    private int type;

    /**
     * The framework re-creates fragments through this empty constructor and restores the saved
     * arguments bundle, which is where initView finds type.
     */
    public SLKShiDaiFragment() {
    }

    /**
     * @param type 1 优信加盟 2 Eye加盟
     */
    public SLKShiDaiFragment(int type) {
        // Type goes into the arguments rather than a field so that it survives re-creation; the
        // type field itself is only filled in initView.
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_slk_shidai;
    }

    @Override
    protected void initView(View view) {
        type = getArguments().getInt("type");
        tvCity = getView(R.id.tvCity);
        webView = getView(R.id.webView);
        imageView = getView(R.id.imageView);
        if (type == 1) {
            imageView.setImageResource(R.mipmap.tutuaijiameng);
        } else if (type == 2) {
            imageView.setImageResource(R.mipmap.zhaoshangjm);
        }
        ImageUtil.setImageParams(context, imageView, 686f, 182f, true);
        initListener();
        // Runs after type is read, because the rule key depends on it.
        getRuleInfo();
    }

    private void initListener() {
        getView(R.id.tvKeFu).setOnClickListener(this);
        getView(R.id.tvBuyNow).setOnClickListener(this);
        getView(R.id.tvCity).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvKeFu:
                CheckUtil.startService(getActivity(), context);
                break;
            case R.id.tvCity:
                SelectAddressShiDialog dialog = new SelectAddressShiDialog(context, R.style.MyDialog);
                dialog.show();
                dialog.setOnCommitClick(new SelectAddressShiDialog.OnCommitClick() {
                    @Override
                    public void onItemClick(String province, String city, String adcode) {
                        // An empty province or city only shows a toast and keeps the earlier label
                        // and adcode as they were.
                        if (TextUtils.isEmpty(province)) {
                            toast("请先选择省份");
                        } else if (TextUtils.isEmpty(city)) {
                            toast("请先选择城市");
                        } else {
                            // The label also serves as the "city chosen" flag that the buy button
                            // checks; for example province "A" and city "B" show as "A-B".
                            tvCity.setText(province + "-" + city);
                            SLKShiDaiFragment.this.adcode = adcode;
                        }
                    }
                });
                break;
            case R.id.tvBuyNow:
                // Only the label text is checked, not adcode, so this relies on tvCity being empty
                // until the dialog callback fills it.
                if (TextUtils.isEmpty(tvCity.getText().toString())) {
                    toast("请先选择代理城市");
                    return;
                }
                if (type == 1) {
                    getYouXinJionInfo();
                } else if (type == 2) {
                    getEyeJionInfo();
                }
                break;
        }
    }

    /**
     * 获取规则说明
     */
    private void getRuleInfo() {
        // The key depends on type; for other type values no key is set on the request.
        OtherinfoReq req = new OtherinfoReq();
        if (type == 1) {
            req.setKey("open_iyx_join_daili_city_desc");
        } else if (type == 2) {
            req.setKey("open_eye_join_daili_city_desc");
        }
        RetrofitUtils.getApiUrl()
                .getOtherInfo(req)
                .compose(RxHelper.<OtherInfo>observableIO2Main(this))
                .subscribe(new MyObserver<OtherInfo>(getActivity(), context, true, "加载中...") {
                    @Override
                    public void onSuccess(OtherInfo data) {
                        // The response HTML is wrapped by getHtmlData and loaded with no base URL,
                        // so relative links in it have nothing to resolve against.
                        webView.loadDataWithBaseURL(null, getHtmlData(data.getOtherValue()), "text/html", "UTF-8", null);
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode, String errorMsg) {
                        toast(errorMsg);
                    }
                });
    }

    /**
     * 获取Eye加盟商品信息
     */
    private void getEyeJionInfo() {
        EyeJionInfoReq req = new EyeJionInfoReq();
        // The request type is always 1 here, whatever the fragment's own type field holds.
        req.setType(1);
        req.setAdcode(adcode);
        RetrofitUtils.getApiUrl()
                .getJionInfo(req)
                .compose(RxHelper.<EyeJionInfo>observableIO2Main(context))
                .subscribe(new MyObserver<EyeJionInfo>(getActivity(), context, true, "") {
                    @Override
                    public void onSuccess(EyeJionInfo data) {
                        // adcode is read when the callback runs, so the extra holds the field's
                        // value at that moment, which is the same value sent in the request unless
                        // the user picks again meanwhile.
                        Intent intent = new Intent(SLKShiDaiFragment.this.context, ProductDetailActivity.class);
                        intent.putExtra("id", data.getProductId());
                        intent.putExtra("adcode", adcode);
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode, String errorMsg) {
                        toast(errorMsg);
                    }
                });
    }

    /**
     * 获取优信加盟商品信息
     */
    private void getYouXinJionInfo() {
        // Unlike the other join request, only adcode is sent, with no request type.
        YouXinJionInfoReq req = new YouXinJionInfoReq();
        req.setAdcode(adcode);
        RetrofitUtils.getApiUrl()
                .getJionInfoYouXin(req)
                .compose(RxHelper.<EyeJionInfo>observableIO2Main(context))
                .subscribe(new MyObserver<EyeJionInfo>(getActivity(), context, true, "") {
                    @Override
                    public void onSuccess(EyeJionInfo data) {
                        Intent intent = new Intent(SLKShiDaiFragment.this.context, ProductDetailActivity.class);
                        intent.putExtra("id", data.getProductId());
                        intent.putExtra("adcode", adcode);
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode, String errorMsg) {
                        toast(errorMsg);
                    }
                });
    }

    /**
     * 包装成适配屏幕宽度的H5页面
     */
    private String getHtmlData(String data) {
        // The viewport tag fits the page to the device width and turns off zoom, and the img rule
        // keeps images within the screen width. data is concatenated as it is; for example
        // "<p>x</p>" ends up between the body tags, and a null value becomes the text "null".
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>";
        String foot = "</body></html>";
        return head + data + foot;
    }
}
