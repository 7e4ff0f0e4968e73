/*
 * Binds each CarInfo.Info as a row holding a mobile number and a time string, both shown exactly
 * as the item supplies them. The rows have no click handling.
 */
package com.quatevex.tutuai.ui.recyclerAdapter;

import android.content.Context;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.http.response.CarInfo;
import com.quatevex.tutuai.ui.recyclerAdapter.base.MyListBaseAdapter;
import com.quatevex.tutuai.ui.recyclerAdapter.base.SuperViewHolder;

public class CarOrderHistoryListAdapter extends MyListBaseAdapter<CarInfo.Info> {

    public CarOrderHistoryListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int i) {
        CarInfo.Info info = mDataList.get(i);

        holder.setTextView(R.id.tvUser, info.getMobile());
        // The time string is shown as-is, with no DateUtil formatting.
        holder.setTextView(R.id.tvCreateTime, info.getTime());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_car_order_history;
    }
}
