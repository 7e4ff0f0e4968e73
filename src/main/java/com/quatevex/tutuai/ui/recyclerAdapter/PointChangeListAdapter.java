/*
 * Binds point change records into numbered rows showing amount, description, time and the other
 * party's account.
 */
package com.quatevex.tutuai.ui.recyclerAdapter;

import android.content.Context;
import android.text.TextUtils;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.http.response.PointChangeInfo;
import com.quatevex.tutuai.ui.recyclerAdapter.base.MyListBaseAdapter;
import com.quatevex.tutuai.ui.recyclerAdapter.base.SuperViewHolder;
import com.quatevex.tutuai.utils.DateUtil;
import com.quatevex.tutuai.utils.Utils;

public class PointChangeListAdapter extends MyListBaseAdapter<PointChangeInfo> {

    public PointChangeListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_point_change;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        PointChangeInfo info = mDataList.get(position);
        // The shown index is 1-based: position 0 displays 1.
        holder.setTextView(R.id.tvPosition, "" + (position + 1));
        holder.setTextView(R.id.tvPoint, Utils.tranferPoint(info.getPoint()));
        holder.setTextView(R.id.tvDes, info.getPointDesc());
        holder.setTextView(R.id.tvCreateTime, DateUtil.getTime(info.getCreateTime(), 0));
        // A null or empty account writes an empty string explicitly, so a reused row never keeps
        // the previous record's account.
        if (!TextUtils.isEmpty(info.getOtherUserAccount())) {
            holder.setTextView(R.id.tvOtherUser, info.getOtherUserAccount());
        } else {
            holder.setTextView(R.id.tvOtherUser, "");
        }
    }
}
