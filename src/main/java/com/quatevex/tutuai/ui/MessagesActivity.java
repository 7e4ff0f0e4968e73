package com.quatevex.tutuai.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseActivity;
import com.quatevex.tutuai.base.BaseObserver;
import com.quatevex.tutuai.even.MessageEven;
import com.quatevex.tutuai.http.RetrofitUtils;
import com.quatevex.tutuai.http.RxHelper;
import com.quatevex.tutuai.http.request.NoticeReq;
import com.quatevex.tutuai.http.response.NoticeInfo;
import com.quatevex.tutuai.http.response.UnReadCountInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息
 */
public class MessagesActivity extends BaseActivity implements View.OnClickListener{

    private TextView viewRedXiTong;
    private TextView viewRedGeRen;

    private TextView tvFirstXiTong;
    private TextView tvFirstGeRen;

    private LinearLayout llGeRen;
    private LinearLayout llXiTong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages);
        initTopBar("消息");
        viewRedXiTong = getView(R.id.viewRedXiTong);
        viewRedGeRen = getView(R.id.viewRedGeRen);

        tvFirstXiTong = getView(R.id.tvFirstXiTong);
        tvFirstGeRen = getView(R.id.tvFirstGeRen);

        llGeRen = getView(R.id.llGeRen);
        llXiTong = getView(R.id.llXiTong);

        llGeRen.setOnClickListener(this);
        llXiTong.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        getUnReadCount();
        getNoticeListGeRen(1);
        getNoticeListGeRen(2);
    }

    // 获取未读系统通知数量和个人通知数量
    private void getUnReadCount(){
        RetrofitUtils.getApiUrl().getUnReadCount()
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<UnReadCountInfo>() {

                    @Override
                    public void onSuccess(UnReadCountInfo info) {
                        int systemCount = info.getSystemNoticeCount();
                        int geRenCount = info.getUserNoticeCount();
                        int noticeCount = info.getNoticeCount();

                        if(noticeCount>0){
                            EventBus.getDefault().post(new MessageEven(true));
                        }else{
                            EventBus.getDefault().post(new MessageEven(false));
                        }
                        if(systemCount>0){
                            viewRedXiTong.setVisibility(View.VISIBLE);
                        }else{
                            viewRedXiTong.setVisibility(View.INVISIBLE);
                        }
                        if(geRenCount>0){
                            viewRedGeRen.setVisibility(View.VISIBLE);
                            viewRedGeRen.setText(geRenCount+"");
                        }else{
                            viewRedGeRen.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode, String msg) {
                        toast(msg);
                    }
                });
    }

    // 获取个人或者系统消息列表
    private void getNoticeListGeRen(final int type){
        NoticeReq req = new NoticeReq();
        req.setPageNo(1);
        req.setPageSize(10);
        req.setType(type);

        RetrofitUtils.getApiUrl().getNoticeList(req)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<List<NoticeInfo>>(this) {

                    @Override
                    public void onSuccess(List<NoticeInfo> list) {
                        if (type == 2) { // 个人通知
                            if (list.size() > 0) {
                                tvFirstGeRen.setText(list.get(0).getTitle());
                            }else{
                                tvFirstGeRen.setText("暂无通知");
                            }
                        } else if (type == 1) { // 系统通知
                            if (list.size() > 0) {
                                tvFirstXiTong.setText(list.get(0).getTitle());
                            }else{
                                tvFirstXiTong.setText("暂无系统通知");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode, String msg) {
                        toast(msg);
                    }
                });

    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(this, NoticeListActivity.class);
        switch (v.getId()){
            case R.id.llGeRen: // 个人消息
                it.putExtra("type", 2);
                startActivity(it);
                break;
            case R.id.llXiTong: // 系统通知
                it.putExtra("type", 1);
                startActivity(it);
                break;
        }
    }
}
