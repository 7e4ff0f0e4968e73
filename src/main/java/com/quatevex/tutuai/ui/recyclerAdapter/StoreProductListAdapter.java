/*
 * Lists a store's products, each with a pick-up count the user moves between zero and the item's
 * stock, and a checkbox that selects the item. The selection lives in two adapter-wide collections
 * that callers read: selMap maps product id to chosen count, and selListInfo holds the checked
 * product objects. Each count change is also written back into the product with setTihuoCount, so
 * rebinding restores it.
 */
package com.quatevex.tutuai.ui.recyclerAdapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.http.response.StoreProductInfo;
import com.quatevex.tutuai.ui.recyclerAdapter.base.MyListBaseAdapter;
import com.quatevex.tutuai.ui.recyclerAdapter.base.SuperViewHolder;
import com.quatevex.tutuai.utils.PicassoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreProductListAdapter extends MyListBaseAdapter<StoreProductInfo.Product> {

    private OnLikeClick onLikeClick;
    /**
     * Keyed by product id. Only checked items have entries, and while an item stays checked its
     * value follows the plus and minus buttons.
     */
    private Map<Integer, Integer> selMap = new HashMap<>();
    /**
     * Holds the checked Product objects. contains and remove here rely on Product.equals.
     */
    private List<StoreProductInfo.Product> selListInfo = new ArrayList<>();

    public Map<Integer, Integer> getSelMap() {
        return selMap;
    }

    public List<StoreProductInfo.Product> getSelListInfo() {
        return selListInfo;
    }

    private Activity activity;

    public StoreProductListAdapter(Context context, Activity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_store_product;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        final StoreProductInfo.Product info = mDataList.get(position);
        // A one-element array lets the anonymous listeners change the count, because captured
        // locals must be effectively final. It starts from the count stored on the product.
        final int[] selCount = {info.getTihuoCount()};
        final TextView tvSelectCount = holder.getView(R.id.tvSelectCount);
        final CheckBox checkbox = holder.getView(R.id.checkbox);
        final int kucun = info.getKucun();
        holder.setTextView(R.id.tvTitle, info.getTitle());
        ImageView imageView = holder.getView(R.id.ivPic);
        PicassoUtils.loadCropImageView(mContext, info.getPicUrl(), imageView);
        holder.setTextView(R.id.tvKucun, "拥有量：" + info.getKucun());
        tvSelectCount.setText(selCount[0] + "");
        holder.setTextView(R.id.tvTiHuoCount, "提货量：" + selCount[0]);
        // Items with zero stock cannot be checked.
        if (info.getKucun() == 0) {
            checkbox.setEnabled(false);
        } else {
            checkbox.setEnabled(true);
        }
        // The old listener is cleared before the checked state is restored from selMap. Otherwise
        // setChecked on a recycled view would fire the previous item's listener and change that
        // item's selection.
        checkbox.setOnCheckedChangeListener(null);
        checkbox.setChecked(selMap.containsKey(info.getId()));

        holder.getView(R.id.ivJian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The decrement stops at zero. Example: at count 1 a press gives 0 and stores 0 on
                // the product. Because the count reached zero, the checkbox is unchecked, which
                // fires the change listener and drops the item from both collections.
                if (selCount[0] > 0) {
                    selCount[0] -= 1;
                    tvSelectCount.setText(selCount[0] + "");
                    holder.setTextView(R.id.tvTiHuoCount, "提货量：" + selCount[0]);
                    info.setTihuoCount(selCount[0]);
                    // selMap is updated only for items already selected. Unselected items keep
                    // their count on the product alone.
                    if (selMap.containsKey(info.getId())) {
                        selMap.put(info.getId(), selCount[0]);
                    }

                    if (selCount[0] <= 0) {
                        checkbox.setChecked(false);
                    }
                }
            }
        });

        holder.getView(R.id.ivJia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The increment is capped at the stock captured at bind time. Example: with stock
                // 3 and count 3, a press only shows a toast.
                if (selCount[0] < kucun) {
                    selCount[0] += 1;
                    tvSelectCount.setText(selCount[0] + "");
                    holder.setTextView(R.id.tvTiHuoCount, "提货量：" + selCount[0]);
                    info.setTihuoCount(selCount[0]);
                    if (selMap.containsKey(info.getId())) {
                        selMap.put(info.getId(), selCount[0]);
                    }
                } else {
                    Toast.makeText(mContext, "提货量不能大于拥有量", Toast.LENGTH_SHORT).show();
                }
            }
        });

        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking with a count of zero is undone at once. The nested setChecked(false)
                // re-enters this listener with isChecked false, and the outer call then also takes
                // the removal branch because the count is zero.
                if (selCount[0] == 0) {
                    buttonView.setChecked(false);
                }

                if (isChecked && selCount[0] > 0) {
                    selMap.put(info.getId(), selCount[0]);
                    info.setTihuoCount(selCount[0]);
                    selListInfo.add(info);
                } else {
                    if (selMap.containsKey(info.getId())) {
                        selMap.remove(info.getId());
                    }
                    if (selListInfo.contains(info)) {
                        selListInfo.remove(info);
                    }
                }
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
