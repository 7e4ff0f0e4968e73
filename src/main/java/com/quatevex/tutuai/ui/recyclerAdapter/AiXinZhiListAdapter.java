/*
 * Shows AiXinZhiInfo entries as numbered rows with a point value, a description and a creation
 * time, all filled from the base adapter's list on each bind.
 */
package com.quatevex.tutuai.ui.recyclerAdapter;

import android.content.Context;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.http.response.AiXinZhiInfo;
import com.quatevex.tutuai.ui.recyclerAdapter.base.MyListBaseAdapter;
import com.quatevex.tutuai.ui.recyclerAdapter.base.SuperViewHolder;
import com.quatevex.tutuai.utils.DateUtil;
import com.quatevex.tutuai.utils.Utils;

public class AiXinZhiListAdapter extends MyListBaseAdapter<AiXinZhiInfo> {

    public AiXinZhiListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int i) {
        AiXinZhiInfo info = mDataList.get(i);

        // Numbering is 1-based, so position 0 shows "1". The empty-string prefix turns the int
        // into text.
        holder.setTextView(R.id.tvPosition, "" + (i + 1));
        holder.setTextView(R.id.tvPoint, Utils.tranferPoint(info.getPoint()));
        holder.setTextView(R.id.tvType, info.getInfo());
        // Uses the same DateUtil.getTime call with 0 as IncomeListAdapter, so both lists show
        // times in the same format.
        holder.setTextView(R.id.tvCreateTime, DateUtil.getTime(info.getCreateTime(), 0));
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_aixinzhi_list;
    }
}
