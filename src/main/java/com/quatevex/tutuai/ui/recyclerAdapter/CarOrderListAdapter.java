/*
 * Shows CarInfo.Info items as a ranked list with a mobile number and an order count. The rank
 * comes only from list position, never from a field, so the order of mDataList is the ranking.
 * Positions 0 to 2 show the image resources one, two and three, and every later position shows a
 * number.
 */
package com.quatevex.tutuai.ui.recyclerAdapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.http.response.CarInfo;
import com.quatevex.tutuai.ui.recyclerAdapter.base.ListBaseAdapter;
import com.quatevex.tutuai.ui.recyclerAdapter.base.SuperViewHolder;

public class CarOrderListAdapter extends ListBaseAdapter<CarInfo.Info> {

    public CarOrderListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int i) {
        CarInfo.Info info = mDataList.get(i);

        ImageView ivRank = holder.getView(R.id.ivPostion);
        TextView tvRank = holder.getView(R.id.tvPosition);
        // Each branch sets the visibility of both the image and the number, because a recycled
        // holder may still show the other one from an earlier position.
        if (i == 0) {
            ivRank.setImageResource(R.mipmap.one);
            ivRank.setVisibility(View.VISIBLE);
            tvRank.setVisibility(View.GONE);
        } else if (i == 1) {
            ivRank.setImageResource(R.mipmap.two);
            ivRank.setVisibility(View.VISIBLE);
            tvRank.setVisibility(View.GONE);
        } else if (i == 2) {
            ivRank.setImageResource(R.mipmap.three);
            ivRank.setVisibility(View.VISIBLE);
            tvRank.setVisibility(View.GONE);
        } else {
            // Numbering carries on 1-based after the three images, so position 3 shows "4".
            holder.setTextView(R.id.tvPosition, "" + (i + 1));
            ivRank.setVisibility(View.GONE);
            tvRank.setVisibility(View.VISIBLE);
        }

        holder.setTextView(R.id.tvMobile, info.getMobile());
        // An order count of 5, for example, shows as "订单5".
        holder.setTextView(R.id.tvCount, "订单" + info.getOrderCount());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_car_orders;
    }
}
