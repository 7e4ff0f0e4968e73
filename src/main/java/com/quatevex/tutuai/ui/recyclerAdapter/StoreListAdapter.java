/*
 * Binds store entries into cards showing a picture, name, business text, full address, distance
 * and a badge chosen by store type. Tapping the card opens StoreDetailActivity with the whole
 * StoreInfo under the "storeInfo" extra. Tapping the phone icon opens CallPhoneDialog with the
 * store's mobile number.
 */
package com.quatevex.tutuai.ui.recyclerAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.http.response.BankInfo;
import com.quatevex.tutuai.http.response.StoreInfo;
import com.quatevex.tutuai.ui.StoreDetailActivity;
import com.quatevex.tutuai.ui.recyclerAdapter.base.MyListBaseAdapter;
import com.quatevex.tutuai.ui.recyclerAdapter.base.SuperViewHolder;
import com.quatevex.tutuai.ui.widget.CallPhoneDialog;
import com.quatevex.tutuai.utils.PicassoUtils;

public class StoreListAdapter extends MyListBaseAdapter<StoreInfo> {

    public StoreListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_store_list;
    }

    private OnItemClick onItemClick;

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        StoreInfo info = mDataList.get(position);
        ImageView imageView = holder.getView(R.id.ivStore);
        PicassoUtils.loadCropImageView(mContext, info.getStorePicUrl(), imageView);
        holder.setTextView(R.id.tvStoreName, info.getStoreName());
        holder.setTextView(R.id.tvStoreTime, info.getStoreBusinessInfo());
        // The four address parts are joined with no separator. Java string concatenation turns any
        // null part into the text "null".
        holder.setTextView(R.id.tvStoreAddress, info.getProvince() + info.getCity() + info.getArea() + info.getDetails());
        holder.setTextView(R.id.tvJuLi, info.getDistance());

        // Type 0 hides the badge, and types 1 to 5 each show their own mipmap. Any other value
        // leaves the badge's visibility and image as the recycled view last had them.
        int storeType = info.getStoreType();
        ImageView ivStoreLevel = holder.getView(R.id.ivStoreLevel);
        if (storeType == 0) {
            holder.getView(R.id.ivStoreLevel).setVisibility(View.GONE);
        } else if (storeType == 1) {
            holder.getView(R.id.ivStoreLevel).setVisibility(View.VISIBLE);
            ivStoreLevel.setImageResource(R.mipmap.wu);
        } else if (storeType == 2) {
            holder.getView(R.id.ivStoreLevel).setVisibility(View.VISIBLE);
            ivStoreLevel.setImageResource(R.mipmap.chun);
        } else if (storeType == 3) {
            holder.getView(R.id.ivStoreLevel).setVisibility(View.VISIBLE);
            ivStoreLevel.setImageResource(R.mipmap.jian);
        } else if (storeType == 4) {
            holder.getView(R.id.ivStoreLevel).setVisibility(View.VISIBLE);
            ivStoreLevel.setImageResource(R.mipmap.lao);
        } else if (storeType == 5) {
            holder.getView(R.id.ivStoreLevel).setVisibility(View.VISIBLE);
            ivStoreLevel.setImageResource(R.mipmap.jing);
        }

        holder.getView(R.id.llItem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, StoreDetailActivity.class);
                // This putExtra overload only compiles if StoreInfo is Serializable or Parcelable.
                // The detail screen receives a copy of the object, not the adapter's instance.
                intent.putExtra("storeInfo", info);
                mContext.startActivity(intent);

            }
        });

        holder.getView(R.id.ivPhone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is built fresh on each tap with the MyDialog style and the mobile
                // number read at bind time.
                new CallPhoneDialog(mContext, R.style.MyDialog, info.getMobile()).show();
            }
        });

    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        public void onItemClick(BankInfo info, int position);
    }

}
