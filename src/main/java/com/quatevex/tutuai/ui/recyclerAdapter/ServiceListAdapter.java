/*
 * Binds service records, showing each one differently depending on whether the signed-in user owns
 * it. The owner sees the store and content and, until a rating exists, a button that opens
 * PingJiaDialog. Other users see the service account and content, with a no-rating note in place
 * of the button. Ratings are drawn on five star icons by setStars. A rating chosen in the dialog
 * goes with the record id to the listener set through setOnPingJiaClick, if one is set.
 */
package com.quatevex.tutuai.ui.recyclerAdapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.db.UserInfoManager;
import com.quatevex.tutuai.http.response.ServiceListInfo;
import com.quatevex.tutuai.ui.recyclerAdapter.base.MyListBaseAdapter;
import com.quatevex.tutuai.ui.recyclerAdapter.base.SuperViewHolder;
import com.quatevex.tutuai.ui.widget.PingJiaDialog;
import com.quatevex.tutuai.utils.DateUtil;
import com.quatevex.tutuai.utils.PicassoUtils;

import java.util.ArrayList;
import java.util.List;

public class ServiceListAdapter extends MyListBaseAdapter<ServiceListInfo> {

    private OnPingJiaClick onPingJiaClick;

    public ServiceListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_service_list;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        final ServiceListInfo info = mDataList.get(position);

        ImageView ivPic = holder.getView(R.id.ivPic);
        PicassoUtils.loadCropImageView(mContext, info.getProductPicUrl(), ivPic);
        holder.setTextView(R.id.tvCreateTime, "服务时间：" + DateUtil.getTime(info.getCreateTime(), 0));

        // The five stars are gathered in display order so setStars can light them by index.
        List<ImageView> list = new ArrayList<>();
        ImageView ivStar1 = holder.getView(R.id.ivStar1);
        ImageView ivStar2 = holder.getView(R.id.ivStar2);
        ImageView ivStar3 = holder.getView(R.id.ivStar3);
        ImageView ivStar4 = holder.getView(R.id.ivStar4);
        ImageView ivStar5 = holder.getView(R.id.ivStar5);

        list.add(ivStar1);
        list.add(ivStar2);
        list.add(ivStar3);
        list.add(ivStar4);
        list.add(ivStar5);

        //判断是否是用户
        if (UserInfoManager.getUserInfo(mContext).getId().equals("" + info.getUserId())) {
            holder.setTextView(R.id.tvAccount, "门店：" + info.getStoreName());
            holder.setTextView(R.id.tvContent, "内容：" + info.getProductTitle());
            // A rating of 0 means none exists yet: the owner gets the rate button, and the stars
            // and rating title stay hidden.
            if (info.getUserRateStore() == 0) {
                holder.getView(R.id.llBtnPingJia).setVisibility(View.VISIBLE);
                holder.getView(R.id.llStars).setVisibility(View.GONE);
                holder.getView(R.id.tvPingJiaTitle).setVisibility(View.GONE);
                holder.getView(R.id.tvNoPingJia).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.llBtnPingJia).setVisibility(View.GONE);
                holder.getView(R.id.llStars).setVisibility(View.VISIBLE);
                holder.getView(R.id.tvPingJiaTitle).setVisibility(View.VISIBLE);
                holder.getView(R.id.tvNoPingJia).setVisibility(View.GONE);
                setStars(info.getUserRateStore(), list);
            }
        } else {
            holder.setTextView(R.id.tvAccount, "服务账号：" + info.getUserAccount());
            holder.setTextView(R.id.tvContent, "服务内容：" + info.getProductTitle());
            // For another user's record, a rating of 0 shows the rating title with a no-rating
            // note; the rate button never appears on this branch.
            if (info.getUserRateStore() == 0) {
                holder.getView(R.id.llBtnPingJia).setVisibility(View.GONE);
                holder.getView(R.id.llStars).setVisibility(View.GONE);
                holder.getView(R.id.tvPingJiaTitle).setVisibility(View.VISIBLE);
                holder.getView(R.id.tvNoPingJia).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.llBtnPingJia).setVisibility(View.GONE);
                holder.getView(R.id.llStars).setVisibility(View.VISIBLE);
                holder.getView(R.id.tvPingJiaTitle).setVisibility(View.VISIBLE);
                holder.getView(R.id.tvNoPingJia).setVisibility(View.GONE);
                setStars(info.getUserRateStore(), list);
            }
        }

        // Each tap builds and shows a new dialog. Its commit callback passes the selected star
        // count with the record id, and does nothing when no listener has been set.
        holder.getView(R.id.tvPingJia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PingJiaDialog pingJiaDialog = new PingJiaDialog(mContext, R.style.MyDialog);
                pingJiaDialog.show();
                pingJiaDialog.setOnCommitClickListener(new PingJiaDialog.OnCommitClickListener() {
                    @Override
                    public void onCommintClick(int selStar) {
                        if (onPingJiaClick != null) {
                            onPingJiaClick.onPingJia(info.getId(), selStar);
                        }
                    }
                });
            }
        });
    }

    /**
     * Lights the first totalStar icons and dims the rest; for example, 3 gives on, on, on, off,
     * off, and any value of 5 or more lights all five. A count of 0 or less changes nothing,
     * leaving the icons as they were.
     */
    private void setStars(int totalStar, List<ImageView> list) {
        if (totalStar > 0) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setImageResource(i < totalStar ? R.mipmap.xing_on : R.mipmap.xing_off);
            }
        }
    }


    public void setOnPingJiaClick(OnPingJiaClick onPingJiaClick) {
        this.onPingJiaClick = onPingJiaClick;
    }


    /**
     * Receives the record id and the star count chosen in the dialog.
     */
    public interface OnPingJiaClick {
        void onPingJia(int id, int pingji);
    }
}
