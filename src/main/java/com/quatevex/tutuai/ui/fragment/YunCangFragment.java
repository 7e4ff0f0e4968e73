/*
 * Shows a list of products fetched once when the view is built, and opens ConfiremSendActivity
 * with the items the user picked. The response holds a product list and a separate map keyed by
 * product id text. Each map value is copied onto the product with the matching id before the list
 * reaches the adapter. The adapter keeps the selection. A click on tvFaHuo reads that selection
 * back, encodes it as a string and sends it together with the selected product list.
 */
package com.quatevex.tutuai.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseFragment;
import com.quatevex.tutuai.base.BaseObserver;
import com.quatevex.tutuai.http.RetrofitUtils;
import com.quatevex.tutuai.http.RxHelper;
import com.quatevex.tutuai.http.response.StoreProductInfo;
import com.quatevex.tutuai.ui.ConfiremSendActivity;
import com.quatevex.tutuai.ui.recyclerAdapter.StoreProductListAdapter;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class YunCangFragment extends BaseFragment implements View.OnClickListener{
    private SpringView springView;
    private RecyclerView recyclerView;
    private StoreProductListAdapter listAdapter;
    private LinearLayout llEmpty;
    @Override
    protected int initLayout() {
        return R.layout.fragment_yuncang;
    }

    @Override
    protected void initView(View view) {
        springView = getView(R.id.springView);
        recyclerView = getView(R.id.recyclerView);
        springView.setHeader(new DefaultHeader(context));
        springView.setFooter(new DefaultFooter(context));
        // Both pull gestures are off and no refresh listener is set, so the list is fetched only
        // from initView.
        springView.setEnableFooter(false);
        springView.setEnableHeader(false);
        listAdapter = new StoreProductListAdapter(context, getActivity());
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The empty layout is inflated with the RecyclerView as parent for layout params but is
        // not attached to it. The adapter holds it, and llEmpty is kept so the response handler
        // can show or hide it.
        View v = LayoutInflater.from(context).inflate(R.layout.layout_empty, recyclerView, false);
        llEmpty = v.findViewById(R.id.llEmpty);
        listAdapter.setEmptyView(v);

        recyclerView.setAdapter(listAdapter);
        getStoreProducts();
        initListener();
    }

    private void initListener() {
        getView(R.id.tvFaHuo).setOnClickListener(this);
    }

    private void getStoreProducts() {
        RetrofitUtils.getApiUrl().getStoreProducts().compose(RxHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<StoreProductInfo>(getActivity()) {
                    @Override
                    public void onSuccess(StoreProductInfo response) {
                        // This runs on every success even though the gestures are disabled.
                        springView.onFinishFreshAndLoad();
                        if (response != null) {
                            List<StoreProductInfo.Product> productList = response.getProducts();
                            Map<String, Integer> stocks = response.getStocks();
                            // Stock entries are matched to products by comparing each key with the
                            // product id as a string. For example, key "12" sets the value on the
                            // product whose getId() is 12. Keys with no matching product are
                            // ignored, and products with no key are left unchanged.
                            for (Map.Entry<String, Integer> entry : stocks.entrySet()) {
                                for (int i = 0; i < productList.size(); i++) {
                                    StoreProductInfo.Product product = productList.get(i);
                                    if (entry.getKey().equals(String.valueOf(product.getId()))) {
                                        product.setKucun(entry.getValue());
                                    }
                                }
                            }
                            // An empty list only shows the empty view. The adapter's data is not
                            // replaced in that case.
                            if (productList.size() == 0) {
                                llEmpty.setVisibility(View.VISIBLE);
                            } else {
                                llEmpty.setVisibility(View.GONE);
                                listAdapter.setDataList(productList);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode, String msg) {
                        toast(msg);
                        springView.onFinishFreshAndLoad();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvFaHuo:
                List<StoreProductInfo.Product> selList = listAdapter.getSelListInfo();
                Map<Integer, Integer> productMap = listAdapter.getSelMap();
                String selProduct = "";
                // An empty selection map shows a toast instead of navigating.
                if (productMap.size() == 0) {
                    toast("请先选择要发货的商品");
                } else {
                    // The entries are copied into a list so the first one can be told apart by its
                    // index when joining.
                    List<Map.Entry<Integer, Integer>> list = new ArrayList<>();
                    for (Map.Entry<Integer, Integer> entry : productMap.entrySet()) {
                        list.add(entry);
                    }
                    // Builds key:value pairs joined by commas, in the map's iteration order. For
                    // example, entries 5→2 and 9→1 give "5:2,9:1".
                    for (int i = 0; i < list.size(); i++) {
                        if (i == 0) {
                            selProduct = list.get(i).getKey() + ":" + list.get(i).getValue();
                        } else {
                            selProduct = selProduct + "," + list.get(i).getKey() + ":" + list.get(i).getValue();
                        }
                    }
                    Intent intent = new Intent(context, ConfiremSendActivity.class);
                    Bundle bundle = new Bundle();
                    // The encoded string and the selected product list travel together as extras
                    // under "selProduct" and "selList". The list is cast to Serializable so it
                    // fits in the Bundle.
                    bundle.putString("selProduct", selProduct);
                    bundle.putSerializable("selList", (Serializable) selList);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
        }
    }
}
