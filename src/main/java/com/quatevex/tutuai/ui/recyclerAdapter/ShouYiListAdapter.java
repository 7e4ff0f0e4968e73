/*
 * Renders withdrawal records as rows holding a one-based number, the point amount formatted by
 * Utils.tranferPoint, a status label and the creation time.
 */
package com.quatevex.tutuai.ui.recyclerAdapter;

import android.content.Context;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.http.response.IncomeListInfo;
import com.quatevex.tutuai.ui.recyclerAdapter.base.ListBaseAdapter;
import com.quatevex.tutuai.ui.recyclerAdapter.base.SuperViewHolder;
import com.quatevex.tutuai.utils.DateUtil;
import com.quatevex.tutuai.utils.Utils;

public class ShouYiListAdapter extends ListBaseAdapter<IncomeListInfo> {

    public ShouYiListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_withdraw_list;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        IncomeListInfo info = mDataList.get(position);
        holder.setTextView(R.id.tvPosition, (position + 1) + "");
        holder.setTextView(R.id.tvPoint, Utils.tranferPoint(info.getPoint()));
        // A default label is written first, so a status other than 0, 1 or 2 still shows text. It
        // also keeps a recycled row from showing the previous item's label.
        holder.setTextView(R.id.tvDes, "提现");
        // Statuses 0, 1 and 2 each replace the default with their own label.
        if (info.getStatus() == 0) {
            holder.setTextView(R.id.tvDes, "处理中");
        } else if (info.getStatus() == 1) {
            holder.setTextView(R.id.tvDes, "已完成");
        } else if (info.getStatus() == 2) {
            holder.setTextView(R.id.tvDes, "已拒绝");
        }
        holder.setTextView(R.id.tvCreateTime, DateUtil.getTime(info.getCreateTime(), 1));
    }
}
