/*
 * Lists ProductOrderPrepInfo.Address entries as rows showing a region line, a detail line, the
 * recipient name and the mobile number. A row tap passes the address and its bind-time position to
 * an optional OnItemClick listener, which alone decides what selecting an address does. Each bind
 * reads the item from mDataList and sets up a fresh listener that captures it.
 */
package com.quatevex.tutuai.ui.recyclerAdapter;

import android.content.Context;
import android.view.View;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.http.response.ProductOrderPrepInfo;
import com.quatevex.tutuai.ui.recyclerAdapter.base.ListBaseAdapter;
import com.quatevex.tutuai.ui.recyclerAdapter.base.SuperViewHolder;

public class ChangeAddressAdapter extends ListBaseAdapter<ProductOrderPrepInfo.Address> {

    private String selType;

    private OnItemClick onItemClick;

    public void setSelType(String selType) {
        this.selType = selType;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public ChangeAddressAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        final ProductOrderPrepInfo.Address address = mDataList.get(position);

        // Province, city and area are joined with hyphens, so "X", "Y" and "Z" show as "X-Y-Z". A
        // null part prints as "null".
        holder.setTextView(R.id.tvAdderss1, address.getProvince() + "-" + address.getCity() + "-" + address.getArea());
        holder.setTextView(R.id.tvAdderss2, address.getDetails());
        holder.setTextView(R.id.tvName, address.getRecName());
        holder.setTextView(R.id.tvMobile, address.getRecMobile());

        holder.getView(R.id.llItem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no listener is set, taps are ignored.
                if(onItemClick != null){
                    onItemClick.onItemClick(address, position);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_change_address;
    }

    public interface OnItemClick {
        /**
         * Receives the tapped address and the position its row held when it was last bound.
         */
        public void onItemClick(ProductOrderPrepInfo.Address address, int position);
    }
}
