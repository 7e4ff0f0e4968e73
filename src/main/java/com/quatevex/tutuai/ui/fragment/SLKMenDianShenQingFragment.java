/*
 * Shows the store-application screen for one of two platforms chosen by "type", where 1 maps to
 * "iyx" and 2 to "eye". initView loads the rule text into a WebView once. onResume queries the
 * application status each time, so coming back from MenDianInfoActivity refreshes tvMenDianStatus.
 * That status label also gates the buy button, which only requests join info and opens
 * ProductDetailActivity while the label is not the "complete store info first" prompt. Tapping the
 * label opens MenDianInfoActivity for the same platform.
 */
package com.quatevex.tutuai.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.quatevex.tutuai.http.request.StoreInfoReq;
import com.quatevex.tutuai.http.response.ApplyStoreInfo;
import com.quatevex.tutuai.http.response.EyeJionInfo;
import com.quatevex.tutuai.http.response.OtherInfo;
import com.quatevex.tutuai.ui.MenDianInfoActivity;
import com.quatevex.tutuai.ui.ProductDetailActivity;
import com.quatevex.tutuai.utils.CheckUtil;
import com.quatevex.tutuai.utils.ImageUtil;

public class SLKMenDianShenQingFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Only 1 and 2 select a platform; any other value leaves the platform request field and the
     * intent extra unset.
     */
    private int type;
    private WebView webView;
    private ImageView imageView;
    private String adcode;
    private TextView tvMenDianStatus;

    public SLKMenDianShenQingFragment() {
    }

    public SLKMenDianShenQingFragment(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_slk_mendianshenqing;
    }

    @Override
    protected void initView(View rootView) {
        // Needs the arguments set by the int constructor; getArguments() is null otherwise.
        type = getArguments().getInt("type");
        webView = getView(R.id.webView);
        imageView = getView(R.id.imageView);
        tvMenDianStatus = getView(R.id.tvMenDianStatus);

        ImageUtil.setImageParams(context, imageView, 686, 182, true);

        initListener();
        // The rule text is fetched once per view creation, while the store status is fetched again
        // on every resume.
        getRuleInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so changes made in MenDianInfoActivity appear when the user comes
        // back.
        getApplyStoreInfo();
    }

    private void initListener() {
        getView(R.id.tvKeFu).setOnClickListener(this);
        getView(R.id.tvBuyNow).setOnClickListener(this);
        getView(R.id.tvMenDianStatus).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvKeFu:
                CheckUtil.startService(getActivity(), context);
                break;

            case R.id.tvBuyNow:
                // Compares the label's displayed text with the prompt string that
                // getApplyStoreInfo writes. The two strings must stay identical, or the check
                // never matches and the purchase goes ahead.
                if ("请先完善门店信息".equals(tvMenDianStatus.getText().toString())) {
                    toast("请先完善门店信息");
                    return;
                }
                getEyeJionInfo();
                break;

            case R.id.tvMenDianStatus:
                Intent intent1 = new Intent(context, MenDianInfoActivity.class);
                // For a type other than 1 or 2, the activity is started without a platform extra.
                if (type == 1) {
                    intent1.putExtra("platform", "iyx");
                } else if (type == 2) {
                    intent1.putExtra("platform", "eye");
                }
                startActivity(intent1);
                break;
        }
    }

    private void getRuleInfo() {
        OtherinfoReq req = new OtherinfoReq();
        if (type == 1) {
            req.setKey("open_eye_join_store_desc");
        } else if (type == 2) {
            req.setKey("open_eye_join_store_desc");
        }

        RetrofitUtils.getApiUrl().getOtherInfo(req).compose(RxHelper.observableIO2Main(this)).subscribe(new MyObserver<OtherInfo>(getActivity(), context, true, "加载中...") {
            @Override
            public void onSuccess(OtherInfo info) {
                // The server value is a body fragment. getHtmlData wraps it in a full page, and
                // the null base URL means relative links have no base to resolve against.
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
        // Sends request type 0 together with the adcode field. The reply's product id is the only
        // value passed on to ProductDetailActivity.
        req.setType(0);
        req.setAdcode(adcode);
        RetrofitUtils.getApiUrl().getJionInfo(req).compose(RxHelper.observableIO2Main(context)).subscribe(new MyObserver<EyeJionInfo>(getActivity(), context, true, "") {
            @Override
            public void onSuccess(EyeJionInfo info) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("id", info.getProductId());
                startActivity(intent);
            }

            @Override
            public void onFailure(Throwable throwable, int errorCode, String msg) {
                toast(msg);
            }
        });
    }

    private String getHtmlData(String bodyHTML) {
        // The viewport meta fixes the page to the device width and disables zoom. The img rule
        // shrinks wide images to fit the WebView without distorting them.
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }

    private void getApplyStoreInfo() {
        StoreInfoReq req = new StoreInfoReq();
        if (type == 1) {
            req.setPlatform("iyx");
        } else if (type == 2) {
            req.setPlatform("eye");
        }
        RetrofitUtils.getApiUrl().getApplyStoreInfo(req).compose(RxHelper.observableIO2Main(this)).subscribe(new MyObserver<ApplyStoreInfo>(getActivity(), context, false, "加载中...") {
            @Override
            public void onSuccess(ApplyStoreInfo info) {
                // A null body means there is no application, so the label shows the prompt that
                // blocks the buy button; its text color is left unchanged.
                if (null == info) {
                    setText(R.id.tvMenDianStatus, "请先完善门店信息");
                    return;
                }
                // Statuses 0 and 2 both show complete in blue, 1 asks to continue in blue, and 3
                // shows the blocking prompt in black. Any other value leaves both the label text
                // and its color unchanged.
                switch (info.getStatus()) {
                    case 0:
                    case 2:
                        setText(R.id.tvMenDianStatus, "已完善");
                        tvMenDianStatus.setTextColor(getResources().getColor(R.color.color_blue_tab));
                        break;

                    case 1:
                        setText(R.id.tvMenDianStatus, "继续完善资料");
                        tvMenDianStatus.setTextColor(getResources().getColor(R.color.color_blue_tab));
                        break;

                    case 3:
                        setText(R.id.tvMenDianStatus, "请先完善门店信息");
                        tvMenDianStatus.setTextColor(getResources().getColor(R.color.color_black_text));
                        break;
                }
            }

            @Override
            public void onFailure(Throwable throwable, int errorCode, String msg) {
                toast(msg);
            }
        });
    }
}
