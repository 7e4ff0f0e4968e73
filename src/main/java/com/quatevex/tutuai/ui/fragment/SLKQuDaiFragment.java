/*
 * Shows the area-agent signup screen for one of two programs chosen by "type". Type 1 uses the
 * tutuaijiameng header image, the iyx rule key and the YouXin join request. Type 2 uses
 * zhaoshangjm, the eye rule key and the eye join request with request type 1. The user first picks
 * a region in SelectAddressQuDialog, which sets tvCity and adcode together; the buy button then
 * requests join info for that adcode and opens ProductDetailActivity with the returned product id
 * and the adcode.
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
import com.quatevex.tutuai.ui.widget.SelectAddressQuDialog;
import com.quatevex.tutuai.utils.CheckUtil;
import com.quatevex.tutuai.utils.ImageUtil;

public class SLKQuDaiFragment extends BaseFragment implements View.OnClickListener {

    private int type;
    private WebView webView;
    private ImageView imageView;
    private TextView tvCity;
    /**
     * Region code from the dialog. It is null until a region is chosen and is set in the same
     * callback as tvCity.
     */
    private String adcode;

    public SLKQuDaiFragment() {
    }

    public SLKQuDaiFragment(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_slk_qudai;
    }

    @Override
    protected void initView(View rootView) {
        // Needs the arguments set by the int constructor; getArguments() is null otherwise.
        type = getArguments().getInt("type");
        tvCity = getView(R.id.tvCity);
        webView = getView(R.id.webView);
        imageView = getView(R.id.imageView);

        // Other type values keep whatever image the layout declares.
        if (type == 1) {
            imageView.setImageResource(R.mipmap.tutuaijiameng);
        } else if (type == 2) {
            imageView.setImageResource(R.mipmap.zhaoshangjm);
        }

        ImageUtil.setImageParams(context, imageView, 686, 182, true);

        initListener();
        getRuleInfo();
    }

    private void initListener() {
        getView(R.id.tvKeFu).setOnClickListener(this);
        getView(R.id.tvBuyNow).setOnClickListener(this);
        getView(R.id.tvCity).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvKeFu:
                CheckUtil.startService(getActivity(), context);
                break;

            case R.id.tvBuyNow:
                // Non-empty tvCity text marks that a region, and with it adcode, has been chosen,
                // so no join request goes out without a region.
                if (TextUtils.isEmpty(tvCity.getText().toString())) {
                    toast("请先选择代理城市");
                    return;
                }
                // After the city check, any type other than 1 or 2 does nothing.
                if (type == 1) {
                    getYouXinJionInfo();
                } else if (type == 2) {
                    getEyeJionInfo();
                }
                break;

            case R.id.tvCity:
                SelectAddressQuDialog dialog = new SelectAddressQuDialog(context, R.style.MyDialog);
                dialog.show();
                // The listener is attached after show(); this works because the callback only
                // fires later, when the user commits a choice.
                dialog.setOnCommitClick(new SelectAddressQuDialog.OnCommitClick() {
                    @Override
                    public void onItemClick(String province, String city, String district, String adcode) {
                        // Only province and city are required. District is not checked, so an
                        // empty district gives a label such as "P-C-".
                        if (TextUtils.isEmpty(province)) {
                            toast("请先选择省份");
                            return;
                        }
                        if (TextUtils.isEmpty(city)) {
                            toast("请先选择城市");
                            return;
                        }
                        tvCity.setText(province + "-" + city + "-" + district);
                        // Qualified with SLKQuDaiFragment.this because the callback's adcode
                        // parameter shadows the field.
                        SLKQuDaiFragment.this.adcode = adcode;
                    }
                });
                break;
        }
    }

    private void getRuleInfo() {
        OtherinfoReq req = new OtherinfoReq();
        if (type == 1) {
            req.setKey("open_iyx_join_daili_area_desc");
        } else if (type == 2) {
            req.setKey("open_eye_join_daili_area_desc");
        }

        RetrofitUtils.getApiUrl().getOtherInfo(req).compose(RxHelper.observableIO2Main(this)).subscribe(new MyObserver<OtherInfo>(getActivity(), context, true, "加载中...") {
            @Override
            public void onSuccess(OtherInfo info) {
                // Wraps the server's HTML fragment with getHtmlData before loading it; the base
                // URL is null.
                webView.loadDataWithBaseURL(null, getHtmlData(info.getOtherValue()), "text/html", "UTF-8", null);
            }

            @Override
            public void onFailure(Throwable throwable, int errorCode, String msg) {
                toast(msg);
            }
        });
    }

    private void getEyeJionInfo() {
        EyeJionInfoReq req = new EyeJionInfoReq();
        // Request type 1 with the chosen adcode; the reply supplies the product id to open.
        req.setType(1);
        req.setAdcode(adcode);
        RetrofitUtils.getApiUrl().getJionInfo(req).compose(RxHelper.observableIO2Main(context)).subscribe(new MyObserver<EyeJionInfo>(getActivity(), context, true, "") {
            @Override
            public void onSuccess(EyeJionInfo info) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("id", info.getProductId());
                // Forwards the chosen region so the product screen receives the same adcode used
                // for this request.
                intent.putExtra("adcode", adcode);
                startActivity(intent);
            }

            @Override
            public void onFailure(Throwable throwable, int errorCode, String msg) {
                toast(msg);
            }
        });
    }

    private void getYouXinJionInfo() {
        YouXinJionInfoReq req = new YouXinJionInfoReq();
        req.setAdcode(adcode);
        // The YouXin reply is read as EyeJionInfo and handled the same way as the eye branch: the
        // product id and adcode are passed to ProductDetailActivity.
        RetrofitUtils.getApiUrl().getJionInfoYouXin(req).compose(RxHelper.observableIO2Main(context)).subscribe(new MyObserver<EyeJionInfo>(getActivity(), context, true, "") {
            @Override
            public void onSuccess(EyeJionInfo info) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("id", info.getProductId());
                intent.putExtra("adcode", adcode);
                startActivity(intent);
            }

            @Override
            public void onFailure(Throwable throwable, int errorCode, String msg) {
                toast(msg);
            }
        });
    }

    private String getHtmlData(String bodyHTML) {
        // The viewport meta fixes the page to the device width and disables zoom, and the img rule
        // scales wide images down to the WebView width.
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }
}
