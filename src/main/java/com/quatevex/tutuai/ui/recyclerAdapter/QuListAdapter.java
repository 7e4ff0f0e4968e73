/*
 * Binds address entries to a plain list in which each row shows only the entry's name; unlike the
 * other adapters, it extends ListBaseAdapter.
 */
package com.quatevex.tutuai.ui.recyclerAdapter;

import android.content.Context;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.ui.recyclerAdapter.base.ListBaseAdapter;
import com.quatevex.tutuai.ui.recyclerAdapter.base.SuperViewHolder;
import com.quatevex.tutuai.ui.widget.addaddresspick.AddressInfoBean;

public class QuListAdapter extends ListBaseAdapter<AddressInfoBean> {

    public QuListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_city_list;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        // Reads the name straight from the inherited data list at this position.
        holder.setTextView(R.id.tvName, mDataList.get(position).getName());
    }
}
