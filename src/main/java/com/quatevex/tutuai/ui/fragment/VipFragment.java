/*
 * Acts as a menu: four rows and the tvYunCang view each open their own activity with a plain
 * intent. The llService view instead calls getService, which fetches a value by key and, if it is
 * not empty, opens H5UrlActivity with that value as the URL. The row views are held in fields,
 * while llService and tvYunCang are looked up only to attach this class as their click listener.
 */
package com.quatevex.tutuai.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseFragment;
import com.quatevex.tutuai.http.MyObserver;
import com.quatevex.tutuai.http.RetrofitUtils;
import com.quatevex.tutuai.http.RxHelper;
import com.quatevex.tutuai.http.request.OtherinfoReq;
import com.quatevex.tutuai.http.response.OtherInfo;
import com.quatevex.tutuai.ui.CarOrderActivity;
import com.quatevex.tutuai.ui.H5UrlActivity;
import com.quatevex.tutuai.ui.ShangPinZxActivity;
import com.quatevex.tutuai.ui.ShareActivity;
import com.quatevex.tutuai.ui.XiaoShouXianFengActivity;
import com.quatevex.tutuai.ui.YunCangActivity;

/**
 * VIP Fragment
 */

public class VipFragment extends BaseFragment implements View.OnClickListener{
    private RelativeLayout rlShangPin;
    private RelativeLayout rlShare;
    private RelativeLayout rlCarOrder;
    private RelativeLayout rlXiaoShou;

    @Override
    protected int initLayout() {
        return R.layout.fragment_vip;
    }

    @Override
    protected void initView(View view) {
        rlShangPin = view.findViewById(R.id.rlShangPin);
        rlShare = view.findViewById(R.id.rlShare);
        rlCarOrder = view.findViewById(R.id.rlCarOrder);
        rlXiaoShou = view.findViewById(R.id.rlXiaoShou);
        initListener();
    }

    private void initListener() {
        rlShangPin.setOnClickListener(this);
        rlShare.setOnClickListener(this);
        rlCarOrder.setOnClickListener(this);
        rlXiaoShou.setOnClickListener(this);
        // These two views are looked up through getView just to attach the listener; no field
        // keeps them.
        getView(R.id.llService).setOnClickListener(this);
        getView(R.id.tvYunCang).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rlShangPin:
                startActivity(new Intent(getContext(), ShangPinZxActivity.class));
                break;
            case R.id.rlShare:
                startActivity(new Intent(getContext(), ShareActivity.class));
                break;
            case R.id.rlCarOrder:
                startActivity(new Intent(getContext(), CarOrderActivity.class));
                break;
            case R.id.rlXiaoShou:
                startActivity(new Intent(getContext(), XiaoShouXianFengActivity.class));
                break;
            case R.id.llService:
                getService();
                break;
            case R.id.tvYunCang:
                startActivity(new Intent(getContext(), YunCangActivity.class));
                break;
        }
    }

    /**
     * 获取客服信息
     */
    private void getService() {
        OtherinfoReq req = new OtherinfoReq();
        // The server returns the service address under this fixed key.
        req.setKey("open_service_info");
        RetrofitUtils.getApiUrl()
                .getOtherInfo(req)
                .compose(RxHelper.<OtherInfo>observableIO2Main(getContext()))
                .subscribe(new MyObserver<OtherInfo>(getActivity(), getContext(), true, "加载中...") {
                    @Override
                    public void onSuccess(OtherInfo data) {
                        // A null or empty value only shows a toast. Otherwise the value is passed
                        // as the page URL with a fixed title.
                        if (TextUtils.isEmpty(data.getOtherValue())) {
                            toast("暂无客服信息");
                        } else {
                            Intent intent = new Intent(VipFragment.this.getContext(), H5UrlActivity.class);
                            intent.putExtra(H5UrlActivity.URL, data.getOtherValue());
                            intent.putExtra(H5UrlActivity.TITLE, "智能客服");
                            startActivity(intent);
                        }
                    }

                    // The failure handler is empty, so nothing in this class reports a failed
                    // lookup.
                    @Override
                    public void onFailure(Throwable e, int errorCode, String errorMsg) {

                    }
                });
    }
}
