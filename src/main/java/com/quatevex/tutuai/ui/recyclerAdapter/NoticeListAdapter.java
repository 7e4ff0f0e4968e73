package com.quatevex.tutuai.ui.recyclerAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.http.MyObserver;
import com.quatevex.tutuai.http.RetrofitUtils;
import com.quatevex.tutuai.http.RxHelper;
import com.quatevex.tutuai.http.request.ReadNoticeReq;
import com.quatevex.tutuai.http.response.NoticeInfo;
import com.quatevex.tutuai.ui.NoticeDetailActivity;
import com.quatevex.tutuai.ui.recyclerAdapter.base.MyListBaseAdapter;
import com.quatevex.tutuai.ui.recyclerAdapter.base.SuperViewHolder;
import com.quatevex.tutuai.utils.DateUtil;

/**
 * Notice list. Type 1 or 2 picks the icon, and a tap marks the notice read on the server before
 * opening its detail.
 */
public class NoticeListAdapter extends MyListBaseAdapter<NoticeInfo> {

    private int type;

    public NoticeListAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int i) {
        final NoticeInfo info = mDataList.get(i);

        ImageView ivImage = holder.getView(R.id.ivImage);
        // Other type values set no image, so the row keeps the layout's or a recycled row's image.
        if (type == 1) {
            ivImage.setImageResource(R.mipmap.xitongtongzhi);
        } else if (type == 2) {
            ivImage.setImageResource(R.mipmap.message);
        }

        holder.setTextView(R.id.tvCreateTime, DateUtil.getTime(info.getCreateTime(), 0));
        holder.setTextView(R.id.tvTitle, info.getTitle());

        int status = info.getStatus();
        // Status 0 is unread and shows the red dot. Status 1 hides it.
        if (status == 0) {
            holder.getView(R.id.viewRed).setVisibility(View.VISIBLE);
        } else if (status == 1) {
            holder.getView(R.id.viewRed).setVisibility(View.GONE);
        }

        holder.getView(R.id.llItem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //已读
                readNotice(info,holder.getView(R.id.viewRed));

            }
        });

    }

    /**
     * mContext is cast to Activity, so this adapter must be built with an Activity context.
     */
    private void readNotice(final NoticeInfo notice, final View redView) {
        ReadNoticeReq req = new ReadNoticeReq();
        req.setNoticeId(notice.getId());

        RetrofitUtils.getApiUrl()
                .readNotice(req)
                .compose(RxHelper.<NoticeInfo>observableIO2Main(mContext))
                .subscribe(new MyObserver<NoticeInfo>((Activity) mContext, mContext, true, "加载中") {
                    @Override
                    public void onSuccess(NoticeInfo info) {
                        // Setting status 1 on the list item keeps the dot hidden when the row is
                        // rebound. The detail screen receives the server's NoticeInfo, not the
                        // list item.
                        redView.setVisibility(View.INVISIBLE);
                        notice.setStatus(1);
                        Intent intent = new Intent(mContext, NoticeDetailActivity.class);
                        intent.putExtra("noticeInfo", info);
                        mContext.startActivity(intent);
                    }

                    @Override
                    public void onFailure(Throwable e, int code, String message) {
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_notice;
    }
}
