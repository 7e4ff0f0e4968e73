/*
 * Lists ChangelogTypeInfo options by description. The item whose type equals selType is shown in
 * blue and the rest in black, and taps go to an optional OnItemClick listener. A tap does not
 * change selType, so the highlight moves only when the owner calls setSelType and the rows are
 * bound again.
 */
package com.quatevex.tutuai.ui.recyclerAdapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.http.response.ChangelogTypeInfo;
import com.quatevex.tutuai.ui.recyclerAdapter.base.ListBaseAdapter;
import com.quatevex.tutuai.ui.recyclerAdapter.base.SuperViewHolder;

public class ChangeTypeListAdapter extends ListBaseAdapter<ChangelogTypeInfo> {

    /**
     * Compared with each item's type on every bind. It must be set before the first bind, because
     * onBindItemHolder calls equals on it.
     */
    private String selType;

    private OnItemClick onItemClick;

    public void setSelType(String selType) {
        this.selType = selType;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public ChangeTypeListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        final ChangelogTypeInfo info = mDataList.get(position);

        holder.setTextView(R.id.tvName, info.getDesc());

        holder.getView(R.id.llItem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no listener is set, taps are ignored.
                if (onItemClick != null) {
                    onItemClick.onItemClick(info, position);
                }
            }
        });
        TextView tvName = holder.getView(R.id.tvName);
        // Both colors are set on every bind, so a recycled row never keeps the highlight from an
        // earlier item. Only an item whose getType() is equal to selType turns blue.
        if (selType.equals(info.getType())) {
            tvName.setTextColor(mContext.getResources().getColor(R.color.color_blue_tab));
        } else {
            tvName.setTextColor(mContext.getResources().getColor(R.color.color_black_text));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_changetype_list;
    }

    public interface OnItemClick {
        public void onItemClick(ChangelogTypeInfo info, int position);
    }
}
