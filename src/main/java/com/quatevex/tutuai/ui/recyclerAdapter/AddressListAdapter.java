/*
 * Binds each AddressInfo from the base adapter's list into an address row and makes the whole row
 * open UpdateAddressActivity for that address. The click handler captures the item bound at that
 * moment, so a tap edits the entry the row was last bound to.
 */
package com.quatevex.tutuai.ui.recyclerAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.http.response.AddressInfo;
import com.quatevex.tutuai.ui.UpdateAddressActivity;
import com.quatevex.tutuai.ui.recyclerAdapter.base.MyListBaseAdapter;
import com.quatevex.tutuai.ui.recyclerAdapter.base.SuperViewHolder;

public class AddressListAdapter extends MyListBaseAdapter<AddressInfo> {

    public AddressListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int i) {
        final AddressInfo info = mDataList.get(i);

        // Recipient name and mobile share one TextView, separated by five spaces, so "A" and "B"
        // show as "A     B".
        holder.setTextView(R.id.tvName, info.getRecName() + "     " + info.getRecMobile());
        // Province, city and area are joined with hyphens, so "X", "Y" and "Z" show as "X-Y-Z". A
        // null part prints as the text "null".
        holder.setTextView(R.id.tvProvince, info.getProvince() + "-" + info.getCity() + "-" +info.getArea());
        holder.setTextView(R.id.tvDetail, info.getDetails());

        holder.getView(R.id.llItem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, UpdateAddressActivity.class);
                // The whole AddressInfo travels as an extra under the key "addressInfo", and the
                // edit screen has to read it with that same key.
                intent.putExtra("addressInfo", info);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_address_list;
    }
}
