/*
 * Lists address entries by name and reports a tapped row, with its position, to an optional
 * listener. The listener is set through setOnItemClick and may stay null.
 */
package com.quatevex.tutuai.ui.recyclerAdapter;

import android.content.Context;
import android.view.View;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.ui.recyclerAdapter.base.ListBaseAdapter;
import com.quatevex.tutuai.ui.recyclerAdapter.base.SuperViewHolder;
import com.quatevex.tutuai.ui.widget.addaddresspick.AddressInfoBean;

public class ShengListAdapter extends ListBaseAdapter<AddressInfoBean> {
    public ShengListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_city_list;
    }

    private OnItemClick onItemClick;

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        final AddressInfoBean info = mDataList.get(position);
        holder.setTextView(R.id.tvName, info.getName());
        // info and position are captured when the row is bound, so the callback receives the item
        // and position bound to this row at that time.
        holder.getView(R.id.llItem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap before any listener is set does nothing.
                if (onItemClick != null) {
                    onItemClick.onItemClick(info, position);
                }
            }
        });
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        public void onItemClick(AddressInfoBean info, int position);
    }
}
