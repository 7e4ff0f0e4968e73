/*
 * Binds each order row of a list: order number, product image and title, count, unit price, total
 * with an optional deduction, online payment amount, and a status label with its action buttons.
 * onBindItemHolder fills the text fields first. It then calls setOrderStatus to pick the label,
 * its color and which of the cancel, pay and confirm buttons show. After that, the order's canPay
 * flag and the completed status can override that button choice. Every tappable part of the row,
 * the buttons included, opens the same order detail screen with the order id.
 */
package com.quatevex.tutuai.ui.recyclerAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.http.response.ProductOrderInfo;
import com.quatevex.tutuai.ui.OrderDetailActivity;
import com.quatevex.tutuai.ui.recyclerAdapter.base.MyListBaseAdapter;
import com.quatevex.tutuai.ui.recyclerAdapter.base.SuperViewHolder;
import com.quatevex.tutuai.utils.DateUtil;
import com.quatevex.tutuai.utils.PicassoUtils;
import com.quatevex.tutuai.utils.Utils;

public class OrderListAdapter extends MyListBaseAdapter<ProductOrderInfo> {

    public OrderListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_list;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        // Held final so the click listeners below capture the order bound at this position; each
        // bind replaces the listeners, so a reused row opens the order it now shows.
        final ProductOrderInfo info = mDataList.get(position);


        holder.setTextView(R.id.tvOrderNo, "订单号：" + info.getOrderNo());

        ImageView ivProduct = holder.getView(R.id.ivProduct);
        PicassoUtils.loadImageView(mContext, info.getProductPicUrl(), ivProduct);

        holder.setTextView(R.id.tvProductTitle, info.getProductTitle());
        holder.setTextView(R.id.tvCount, info.getCnt() + "件");

        // Every money field in this row is formatted by Utils.tranferPoint before the currency
        // sign is added.
        holder.setTextView(R.id.tvPrice, "¥ " + Utils.tranferPoint(info.getProductSalePoint()));

        int payBalancePoint = info.getPayBalancePoint();

        // The deduction part is appended only for a positive balance. For example, a balance of 0
        // shows the total alone, while a positive balance shows the total followed by the deducted
        // amount.
        if (payBalancePoint > 0) {
            holder.setTextView(R.id.tvTotalPoint, "总价¥" + Utils.tranferPoint(info.getTotalPoint()) + ",抵扣¥" + Utils.tranferPoint(payBalancePoint));
        } else {
            holder.setTextView(R.id.tvTotalPoint, "总价¥" + Utils.tranferPoint(info.getTotalPoint()));
        }


        holder.setTextView(R.id.tvPayOnline, "¥" + Utils.tranferPoint(info.getPayPoint()));

        // This must run before the canPay check: setOrderStatus sets the pay button from the
        // status, and the check below gets the final word on it.
        setOrderStatus(
                holder.getView(R.id.tvOrderStatus),
                holder.getView(R.id.tvCancle),
                holder.getView(R.id.tvPay),
                holder.getView(R.id.tvConfirm),
                info.getStatus());

        int canPay = info.getCanPay();
        // A canPay of 0 hides the pay button and 1 shows it; any other value keeps what
        // setOrderStatus chose. For example, status 0 with canPay 0 shows the cancel button but no
        // pay button.
        if (canPay == 0) {
            holder.getView(R.id.tvPay).setVisibility(View.GONE);
        } else if (canPay == 1) {
            holder.getView(R.id.tvPay).setVisibility(View.VISIBLE);
        }

        // Status 5, the completed state in setOrderStatus, replaces the whole button row with the
        // update time. Every other status restores the buttons and hides the time, which matters
        // because row views are reused.
        if (info.getStatus() == 5) {
            holder.getView(R.id.llUpdateTime).setVisibility(View.VISIBLE);
            holder.setTextView(R.id.tvUpdateTime, DateUtil.getTime(info.getUpdateTime(), 0));
            holder.getView(R.id.llButtons).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.llUpdateTime).setVisibility(View.GONE);
            holder.getView(R.id.llButtons).setVisibility(View.VISIBLE);
        }
        // Confirm, cancel, pay and the row itself all start the same detail screen with only the
        // order id; none of them changes the order here.
        holder.getView(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra(OrderDetailActivity.PRODUCTORDERID, info.getId());
                mContext.startActivity(intent);
            }
        });
        holder.getView(R.id.tvCancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra(OrderDetailActivity.PRODUCTORDERID, info.getId());
                mContext.startActivity(intent);
            }
        });
        holder.getView(R.id.tvPay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra(OrderDetailActivity.PRODUCTORDERID, info.getId());
                mContext.startActivity(intent);
            }
        });
        holder.getView(R.id.llItem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra(OrderDetailActivity.PRODUCTORDERID, info.getId());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Sets the status text, its color and the cancel and confirm buttons for status codes 0 to 5.
     * Cancel and confirm are hidden first so a reused row starts from a known state, and each case
     * then shows only what it needs. tvPay is touched only by status 0 (shown) and 1 (hidden). An
     * unmatched status leaves the label text and color unchanged and both buttons hidden.
     */
    private void setOrderStatus(TextView tvOrderStatus, TextView tvCancle, TextView tvPay, TextView tvConfirm, int status) {
        tvCancle.setVisibility(View.GONE);
        tvConfirm.setVisibility(View.GONE);
        switch (status) {
            case 0:
                tvOrderStatus.setText("待支付");
                tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.color_red_text));

                tvCancle.setVisibility(View.VISIBLE);
                tvPay.setVisibility(View.VISIBLE);
                break;
            case 1:
                tvOrderStatus.setText("已取消");
                tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.color_red_text));

                tvCancle.setVisibility(View.GONE);
                tvPay.setVisibility(View.GONE);
                tvConfirm.setVisibility(View.GONE);
                break;
            case 2:
                tvOrderStatus.setText("待派单");
                tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.color_red_text));
                tvConfirm.setVisibility(View.VISIBLE);
                break;
            case 3:
                tvOrderStatus.setText("待发货");
                tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.color_red_text));
                tvCancle.setVisibility(View.GONE);
                break;
            case 4:
                tvOrderStatus.setText("待收货");
                // Awaiting receipt is the only status drawn in the blue tab color; 0 to 3 use red
                // and 5 uses black.
                tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.color_blue_tab));
                tvConfirm.setVisibility(View.VISIBLE);
                break;
            case 5:
                tvOrderStatus.setText("已完成");
                tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.color_black));
                break;
        }
    }
}
