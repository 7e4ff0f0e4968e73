/*
 * Binds shipment records. Each row shows the record's order number and status text, colors the
 * status by comparing that text, and builds one child view per detail entry with its picture,
 * title and pick-up amount. Tapping a row opens SendProductDetailActivity with the record id under
 * "recordId". The constructor keeps the Activity it is given alongside the context.
 */
package com.quatevex.tutuai.ui.recyclerAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.http.response.StoreProductRecordInfo;
import com.quatevex.tutuai.ui.SendProductDetailActivity;
import com.quatevex.tutuai.ui.recyclerAdapter.base.MyListBaseAdapter;
import com.quatevex.tutuai.ui.recyclerAdapter.base.SuperViewHolder;
import com.quatevex.tutuai.utils.PicassoUtils;

public class SendProductListAdapter extends MyListBaseAdapter<StoreProductRecordInfo> {

    private OnLikeClick onLikeClick;
    private Activity activity;
    public SendProductListAdapter(Context context,Activity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_send_product_list;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        final StoreProductRecordInfo info = mDataList.get(position);

        holder.setTextView(R.id.tvExpressNo, info.getOrderNo());
        holder.setTextView(R.id.tvStatus, info.getStatusDesc());

        TextView tvStatus = holder.getView(R.id.tvStatus);
        // The color is chosen by the status text itself: awaiting receipt is blue, awaiting
        // shipment is red, and anything else is black. getStatusDesc must not be null, because
        // equals is called on it.
        if (info.getStatusDesc().equals("待收货")) {
            tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_blue_tab));
        } else if (info.getStatusDesc().equals("待发货")) {
            tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_red_text));
        } else {
            tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_black_text));
        }

        //动态添加发货商品
        LinearLayout llSelProduct = holder.getView(R.id.llSelProduct);
        // Children are cleared first because the holder is reused; without this, a recycled row
        // would append the new entries after the old ones.
        llSelProduct.removeAllViews();
        // The size is read once, and getDetails must return a non-null list. An empty list leaves
        // the container empty, while two details add two inflated views in list order.
        for (int i = 0, length = info.getDetails().size(); i < length; i++) {
            // Inflated with no parent, so each child gets the container's default layout params
            // from addView instead of those of its XML root.
            View mView = View.inflate(mContext, R.layout.item_send_product, null);
            ImageView ivPic = mView.findViewById(R.id.ivPic);
            TextView tvTitle = mView.findViewById(R.id.tvTitle);
            TextView tvKucun = mView.findViewById(R.id.tvKucun);

            final StoreProductRecordInfo.Detail detail = info.getDetails().get(i);

            PicassoUtils.loadCropImageView(mContext, detail.getProductPicUrl(), ivPic);
            tvTitle.setText(detail.getProductTitle());
            // Shows the pick-up amount after its label.
            tvKucun.setText("提货量：" + detail.getAmount());

            llSelProduct.addView(mView);
        }

        holder.getView(R.id.llItem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SendProductDetailActivity.class);
                intent.putExtra("recordId", info.getId());
                mContext.startActivity(intent);
            }
        });
    }

    public void setOnLikeClick(OnLikeClick onLikeClick) {
        this.onLikeClick = onLikeClick;
    }

    public interface OnLikeClick {
        void onLike(int position);
    }
}
