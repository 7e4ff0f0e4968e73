/*
 * Binds each invitation record from the base adapter's mDataList into a row showing a one-based
 * rank, the account, creation time, level name and team totals. Tapping the invitation area shows
 * or hides a team-info panel in the same row.
 */
package com.quatevex.tutuai.ui.recyclerAdapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.http.response.ShareInvateInfo;
import com.quatevex.tutuai.ui.recyclerAdapter.base.MyListBaseAdapter;
import com.quatevex.tutuai.ui.recyclerAdapter.base.SuperViewHolder;
import com.quatevex.tutuai.utils.DateUtil;

public class ShareListAdapter extends MyListBaseAdapter<ShareInvateInfo.Info> {

    public ShareListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_share_invate;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        final ShareInvateInfo.Info info = mDataList.get(position);
        // Position is zero-based, so the first row shows 1. Appending an empty string turns the
        // int into text for setTextView.
        holder.setTextView(R.id.tvPosition, (position + 1) + "");
        holder.setTextView(R.id.tvAccount, info.getAccount());
        holder.setTextView(R.id.tvCreateTime, DateUtil.getTime(info.getCreateTime(), 0));
        holder.setTextView(R.id.tvStatus, info.getUserLevelName());
        holder.setTextView(R.id.tvTeamOrderCount, "总单量：" + info.getTeamOrderCount());
        holder.setTextView(R.id.tvTeamMaxLevel, "最高等级：" + info.getTeamOrderCount());

        final LinearLayout llTeamInfo = holder.getView(R.id.llTeamInfo);
        // Visibility is never reset during binding, so the panel's open or shut state lives on the
        // view itself and not on the data item. Each tap reads the current state and flips it.
        holder.getView(R.id.llInvateInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (llTeamInfo.getVisibility() == View.VISIBLE) {
                    llTeamInfo.setVisibility(View.GONE);
                } else {
                    llTeamInfo.setVisibility(View.VISIBLE);
                }
            }
        });
    }


}
