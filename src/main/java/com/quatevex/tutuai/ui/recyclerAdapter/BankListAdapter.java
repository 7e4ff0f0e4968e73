/*
 * Lists BankInfo entries by bank name and reports a row tap, with the item and its position, to an
 * optional OnItemClick listener. The adapter takes no action of its own when a row is selected.
 */
package com.quatevex.tutuai.ui.recyclerAdapter;

import android.content.Context;
import android.view.View;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.http.response.BankInfo;
import com.quatevex.tutuai.ui.recyclerAdapter.base.ListBaseAdapter;
import com.quatevex.tutuai.ui.recyclerAdapter.base.SuperViewHolder;

public class BankListAdapter extends ListBaseAdapter<BankInfo> {

    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public BankListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        final BankInfo info = mDataList.get(position);

        holder.setTextView(R.id.tvName, info.getBankName());

        holder.getView(R.id.llItem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no listener is set, row taps do nothing.
                if (onItemClick != null) {
                    onItemClick.onItemClick(info, position);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_bank_list;
    }

    public interface OnItemClick {
        /**
         * Receives the tapped BankInfo together with the position its row was bound at.
         */
        public void onItemClick(BankInfo info, int position);
    }
}
