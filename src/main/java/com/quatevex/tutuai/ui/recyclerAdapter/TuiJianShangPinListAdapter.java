/*
 * Binds recommended products into rows showing a picture, title and a price formatted from the
 * sale points. Tapping a row opens ProductDetailActivity with the product id under the "id" extra.
 */
package com.quatevex.tutuai.ui.recyclerAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.http.response.ProductsInfo;
import com.quatevex.tutuai.ui.ProductDetailActivity;
import com.quatevex.tutuai.ui.recyclerAdapter.base.MyListBaseAdapter;
import com.quatevex.tutuai.ui.recyclerAdapter.base.SuperViewHolder;
import com.quatevex.tutuai.ui.widget.C2RoundAngleImageView;
import com.quatevex.tutuai.utils.PicassoUtils;
import com.quatevex.tutuai.utils.Utils;

public class TuiJianShangPinListAdapter extends MyListBaseAdapter<ProductsInfo> {

    public TuiJianShangPinListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_home_jingxuan;
    }

    private OnLikeClick onLikeClick;

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        final ProductsInfo info = mDataList.get(position);
        C2RoundAngleImageView imageView = holder.getView(R.id.imageView);
        PicassoUtils.loadImageView(mContext, info.getPicUrl(), imageView);
        // Appending an empty string makes a null title display as the text "null" instead of
        // passing null to the view.
        holder.setTextView(R.id.tvTitle, info.getTitle() + "");
        // The price is the yen sign, a space, then the sale points converted to text by
        // Utils.tranferPoint.
        holder.setTextView(R.id.tvPrice, "¥ " + Utils.tranferPoint(info.getSalePoint()));


        holder.getView(R.id.llItem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ProductDetailActivity.class);
                // Only the id is passed, so the detail screen must load the product again from
                // that id.
                intent.putExtra("id", info.getId());
                mContext.startActivity(intent);
            }
        });

    }

    public void setOnLikeClick(OnLikeClick onLikeClick) {
        this.onLikeClick = onLikeClick;
    }

    public interface OnLikeClick {
        public void onLike(int id);
    }

}
