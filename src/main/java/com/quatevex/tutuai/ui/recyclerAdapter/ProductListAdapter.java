/*
 * Binds product cards with image, title, subtitle and price. Only the buy button is clickable; it
 * opens ProductDetailActivity with the product id under the literal "id" key.
 */
package com.quatevex.tutuai.ui.recyclerAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.http.response.ProductsInfo;
import com.quatevex.tutuai.ui.ProductDetailActivity;
import com.quatevex.tutuai.ui.recyclerAdapter.base.MyListBaseAdapter;
import com.quatevex.tutuai.ui.recyclerAdapter.base.SuperViewHolder;
import com.quatevex.tutuai.utils.PicassoUtils;
import com.quatevex.tutuai.utils.Utils;

public class ProductListAdapter extends MyListBaseAdapter<ProductsInfo> {

    private OnLikeClick onLikeClick;

    public ProductListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_product_home;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        final ProductsInfo info = mDataList.get(position);

        ImageView ivProduct = holder.getView(R.id.ivProduct);
        TextView tvProductName = holder.getView(R.id.tvProductName);
        TextView tvProductDes = holder.getView(R.id.tvProductDes);
        TextView tvProductPrice = holder.getView(R.id.tvProductPrice);
        TextView tvBuy = holder.getView(R.id.tvBuy);

        PicassoUtils.loadCropImageView(mContext, info.getPicUrl(), ivProduct);
        tvProductName.setText(info.getTitle());
        tvProductDes.setText(info.getSubTitle());
        // The sale price is formatted by Utils.tranferPoint and prefixed with a currency sign and
        // a space.
        tvProductPrice.setText("¥ " + Utils.tranferPoint(info.getSalePoint()));

        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ProductDetailActivity.class);
                // A literal key is used here, so ProductDetailActivity has to read "id" to find
                // the product.
                intent.putExtra("id", info.getId());
                mContext.startActivity(intent);
            }
        });

    }

    public void setOnLikeClick(OnLikeClick onLikeClick) {
        this.onLikeClick = onLikeClick;
    }

    /**
     * Unlike the article list's callback, this one is keyed by list position rather than by id.
     */
    public interface OnLikeClick {
        void onLike(int position);
    }
}
