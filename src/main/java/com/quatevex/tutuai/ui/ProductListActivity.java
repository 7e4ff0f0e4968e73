/*
 * Shows a product list whose request is filtered by a "type" intent extra and titled by that type.
 * onCreate reads the extra, then builds the list, then wires the pull-to-refresh listener, then
 * calls autoFresh. Each refresh calls getProductList. Its callback replaces the adapter contents
 * and switches between the list and the empty view. The springView field is not declared in this
 * class. It is assigned in initView and used by the listener and the callbacks, so initView must
 * run before either.
 */
package com.quatevex.tutuai.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseActivity;
import com.quatevex.tutuai.base.BaseObserver;
import com.quatevex.tutuai.http.RetrofitUtils;
import com.quatevex.tutuai.http.RxHelper;
import com.quatevex.tutuai.http.request.ProductsListReq;
import com.quatevex.tutuai.http.response.ProductsListHome;
import com.quatevex.tutuai.ui.recyclerAdapter.ProductListAdapter;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

/**
 * 产品列表
 */
public class ProductListActivity extends BaseActivity{

    private RecyclerView recyclerView;
    private ProductListAdapter listAdapter;
    /**
     * Only changed here by the refresh and load-more callbacks; it is never added to the request,
     * so every fetch returns the same set.
     */
    private int pageNo =1;//页号
    /**
     * Unused by this class; the request carries no page size.
     */
    private int pageSize = 10;//每页显示记录数
    private int type;
    private LinearLayout llEmpty;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);

        Bundle extras = getIntent().getExtras();
        // With no extras, type keeps its default of 0 and the "推荐产品" title stays.
        if (extras!=null){
            type = extras.getInt("type");
        }

        initTopBar("推荐产品");
        // When type is 1, the title is set a second time to "精选商品".
        if(type == 1){
            initTopBar("精选商品");
        }
        initView();
        initListener();
        autoFresh();
    }

    private void initView() {
        springView = getView(R.id.springViewJk);
        recyclerView = getView(R.id.recyclerViewJk);
        springView.setHeader(new DefaultHeader(this));
        springView.setFooter(new DefaultFooter(this));
        // The footer stays disabled and nothing re-enables it, so only pull-to-refresh triggers
        // fetches.
        springView.setEnableFooter(false);
        listAdapter = new ProductListAdapter(this);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager1);
        // The empty view is inflated against the RecyclerView for layout params without attaching
        // it; llEmpty is kept so the callbacks can toggle it directly.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, recyclerView, false);
        llEmpty = emptyView.findViewById(R.id.llEmpty);
        listAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(listAdapter);
    }

    private void initListener() {
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                getProductList();
            }

            @Override
            public void onLoadmore() {
                pageNo =pageNo+1;
                getProductList();
            }
        });
    }

    /**
     * 获取产品列表
     */
    private void getProductList() {
        ProductsListReq req = new ProductsListReq();
        // Only the type is sent; the server decides paging.
        req.setType(type);
        RetrofitUtils.getApiUrl().getProductList(req)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<ProductsListHome>(this) {
                    @Override
                    public void onSuccess(ProductsListHome listHome) {
                        // Stops the refresh animation before any data handling, so it also stops
                        // when the list is empty.
                        springView.onFinishFreshAndLoad();
                        // A non-empty response replaces the whole adapter list; an empty one
                        // clears it and shows llEmpty.
                        if(listHome.getProducts().size()>0){
                            listAdapter.setDataList(listHome.getProducts());
                            springView.setVisibility(View.VISIBLE);
                            llEmpty.setVisibility(View.GONE);
                        }else{
                            listAdapter.clear();
                            springView.setVisibility(View.VISIBLE);
                            llEmpty.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode, String msg) {
                        // The adapter keeps its previous rows on failure; only the animation stops
                        // and the server message is toasted.
                        springView.onFinishFreshAndLoad();
                        toast(msg);
                    }
                });


    }
}
