/*
 * Lists address entries by name, one per row. It uses the same row layout as ShengListAdapter but
 * sets no click handling.
 */
package com.quatevex.tutuai.ui.recyclerAdapter;

import android.content.Context;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.ui.recyclerAdapter.base.ListBaseAdapter;
import com.quatevex.tutuai.ui.recyclerAdapter.base.SuperViewHolder;
import com.quatevex.tutuai.ui.widget.addaddresspick.AddressInfoBean;

public class ShiListAdapter extends ListBaseAdapter<AddressInfoBean> {

    public ShiListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_city_list;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        AddressInfoBean info = mDataList.get(position);
        holder.setTextView(R.id.tvName, info.getName());
    }

}
