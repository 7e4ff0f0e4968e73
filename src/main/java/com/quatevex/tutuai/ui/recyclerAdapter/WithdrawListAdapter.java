/*
 * Binds withdrawal entries into item_withdraw_list rows with a 1-based number, a formatted point,
 * a status label and a formatted time.
 */
package com.quatevex.tutuai.ui.recyclerAdapter;

import android.content.Context;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.http.response.WithdrawListInfo;
import com.quatevex.tutuai.ui.recyclerAdapter.base.MyListBaseAdapter;
import com.quatevex.tutuai.ui.recyclerAdapter.base.SuperViewHolder;
import com.quatevex.tutuai.utils.DateUtil;
import com.quatevex.tutuai.utils.Utils;

/**
 * 提现记录
 */
public class WithdrawListAdapter extends MyListBaseAdapter<WithdrawListInfo> {

    /**
     * Indexed directly by status, so 0, 1 and 2 select the first, second and third label.
     */
    private static final String[] STATUS = {"处理中", "已完成", "已拒绝"};

    public WithdrawListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_withdraw_list;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        WithdrawListInfo info = mDataList.get(position);
        // Position 0 is shown as 1, so numbering starts at 1.
        holder.setTextView(R.id.tvPosition, (position + 1) + "");
        holder.setTextView(R.id.tvPoint, Utils.tranferPoint(info.getPoint()));
        holder.setTextView(R.id.tvDes, STATUS[info.getStatus()]);
        holder.setTextView(R.id.tvCreateTime, DateUtil.getTime(info.getCreateTime(), 1));
    }
}
