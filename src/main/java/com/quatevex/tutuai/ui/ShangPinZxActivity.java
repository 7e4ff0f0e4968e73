/*
 * Product center screen built from three separate requests. getShangPin fills a per-period booking
 * table, getProduct fills a featured product card and its buy button, and getProductList fills the
 * pull-to-refresh product list. onCreate starts the first two directly and the list through the
 * base class autoFresh, after the SpringView listener is attached. Each callback touches only its
 * own views, so the order in which the requests finish does not matter.
 */
package com.quatevex.tutuai.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseActivity;
import com.quatevex.tutuai.base.BaseObserver;
import com.quatevex.tutuai.http.RetrofitUtils;
import com.quatevex.tutuai.http.RxHelper;
import com.quatevex.tutuai.http.request.ProductsListReq;
import com.quatevex.tutuai.http.response.CntInfo;
import com.quatevex.tutuai.http.response.ProductInfo;
import com.quatevex.tutuai.http.response.ProductsInfo;
import com.quatevex.tutuai.http.response.ProductsListHome;
import com.quatevex.tutuai.http.response.ShangPinzx;
import com.quatevex.tutuai.ui.recyclerAdapter.ProductListAdapter;
import com.quatevex.tutuai.utils.Utils;
import com.google.gson.Gson;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.List;

/**
 * 商品中心
 */
public class ShangPinZxActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Page counter that the SpringView listener sets to 1 on refresh and raises on load-more.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    /**
     * Container that addShangPinInfo rebuilds with one inflated row per period record.
     */
    private LinearLayout llShangPinInfo;

    private ProductListAdapter listAdapter;
    private RecyclerView recyclerView;
    private LinearLayout llEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shangpinzx);
        initTopBar("商品中心");
        initView();
        initListener();
        getShangPin();
        getProduct();
        autoFresh();
    }

    private void initView() {
        llShangPinInfo = getView(R.id.llShangPinInfo);
        // This layout uses the Jk-suffixed SpringView and RecyclerView ids.
        springView = getView(R.id.springViewJk);
        recyclerView = getView(R.id.recyclerViewJk);
        springView.setHeader(new DefaultHeader(this));
        springView.setFooter(new DefaultFooter(this));
        // The footer stays disabled because nothing in this class enables it, so only
        // pull-to-refresh is offered.
        springView.setEnableFooter(false);

        listAdapter = new ProductListAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The empty view goes to the adapter, and llEmpty is kept so the list callback can show or
        // hide it.
        final View emptyView = LayoutInflater.from(this)
                .inflate(R.layout.layout_empty, recyclerView, false);
        llEmpty = emptyView.findViewById(R.id.llEmpty);
        listAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(listAdapter);
    }

    private void initListener() {
        // Registers the activity as the first listener, whose onClick does nothing. getProduct
        // later replaces it with a listener that opens the product detail.
        getView(R.id.tvBuy).setOnClickListener(this);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                getProductList();
            }

            @Override
            public void onLoadmore() {
                pageNo += 1;
                getProductList();
            }
        });
    }

    private void getProductList() {
        ProductsListReq productsListReq = new ProductsListReq();
        // Only the type field is set, always to 0, so every successful response replaces the whole
        // list.
        productsListReq.setType(0);
        RetrofitUtils.getApiUrl()
                .getProductList(productsListReq)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<ProductsListHome>(this) {
                    @Override
                    public void onSuccess(ProductsListHome listInfo) {
                        springView.onFinishFreshAndLoad();
                        // The list is replaced, never appended, whichever pull started the
                        // request.
                        if (listInfo.getProducts().size() > 0) {
                            listAdapter.setDataList(listInfo.getProducts());
                            // The SpringView stays visible in both branches, so the user can still
                            // pull to refresh from the empty state.
                            springView.setVisibility(View.VISIBLE);
                            llEmpty.setVisibility(View.GONE);
                        } else {
                            listAdapter.clear();
                            springView.setVisibility(View.VISIBLE);
                            llEmpty.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode, String msg) {
                        springView.onFinishFreshAndLoad();
                        toast(msg);
                    }
                });
    }

    private void getProduct() {
        RetrofitUtils.getApiUrl()
                .getProduct()
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<ProductInfo>(this) {
                    @Override
                    public void onSuccess(final ProductInfo response) {
                        // Held in a final local so the click listener below can read its id later.
                        final ProductsInfo product = response.getProduct();
                        setText(R.id.tvProductName, product.getTitle());
                        setText(R.id.tvProductDes, product.getSubTitle());
                        // The sale point value is formatted by Utils.tranferPoint and given a
                        // yuan-sign prefix.
                        setText(R.id.tvProductPrice, "¥ " + Utils.tranferPoint(product.getSalePoint()));
                        setImageFromUrl(R.id.ivProduct, product.getPicUrl());
                        // Replaces the listener set in initListener, so the buy button opens the
                        // detail page only after this request succeeds.
                        getView(R.id.tvBuy).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(ShangPinZxActivity.this, ProductDetailActivity.class);
                                // Passes the product id under the extra key "id".
                                intent.putExtra("id", product.getId());
                                startActivity(intent);
                            }
                        });
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode, String msg) {
                        toast(msg);
                    }
                });
    }

    /**
     * 商品信息
     */
    private void getShangPin() {
        RetrofitUtils.getApiUrl()
                .getShangPin()
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<ShangPinzx>(this) {
                    @Override
                    public void onSuccess(ShangPinzx response) {
                        // The response carries the booking counts as a JSON string, so Gson parses
                        // it a second time into CntInfo.
                        String cntInfo = response.getCntInfo();
                        Gson gson = new Gson();
                        CntInfo info = gson.fromJson(cntInfo, CntInfo.class);
                        List<CntInfo.Info> records = info.getRecords();
                        // Joining the count with an empty string turns it into text for setText.
                        setText(R.id.tvWeichuli, "" + info.getUndistributedProductCount());
                        addShangPinInfo(records);
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode, String msg) {
                        toast(msg);
                    }
                });
    }

    /**
     * 动态生成布局
     */
    private void addShangPinInfo(List<CntInfo.Info> list) {
        // Clears the rows from any earlier call so that repeated loads do not stack duplicate
        // rows.
        llShangPinInfo.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            // Inflated with a null parent, so the row joins the container only through addView at
            // the end of the loop.
            LinearLayout itemView = (LinearLayout) View.inflate
                    (ShangPinZxActivity.this, R.layout.item_shangpin_info, null);
            //显示数据
            TextView tvDate = itemView.findViewById(R.id.tvDate);
            TextView tvKeDingGou = itemView.findViewById(R.id.tvKeDingGou);
            TextView tvYiDingGou = itemView.findViewById(R.id.tvYiDingGou);
            TextView tvShengYu = itemView.findViewById(R.id.tvShengYu);
            View line = itemView.findViewById(R.id.line);
            CntInfo.Info info = list.get(i);
            // The booked count is the total minus the remaining count; for example, a total of 20
            // with 5 left gives 15.
            int yiDingGou = info.getDayTotalCnt() - info.getDayLeftCnt();
            tvDate.setText(info.getPeriod());
            tvShengYu.setText("" + info.getDayLeftCnt());
            tvKeDingGou.setText("" + info.getDayTotalCnt());
            tvYiDingGou.setText("" + yiDingGou);
            // The divider line is hidden only on the last row.
            if (i == list.size() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            // Periods with at least one booking get white date text on a blue shape; other periods
            // keep the layout's default style.
            if (yiDingGou > 0) {
                tvDate.setTextColor(getResources().getColor(R.color.color_white));
                tvDate.setBackgroundResource(R.drawable.shape_blue);
            }
            // Periods with places left show the remaining count in the blue tab color.
            if (info.getDayLeftCnt() > 0) {
                tvShengYu.setTextColor(getResources().getColor(R.color.color_blue_tab));
            }
            llShangPinInfo.addView(itemView);
        }
    }

    /**
     * Receives tvBuy taps only until getProduct installs its own listener, and does nothing with
     * them.
     */
    @Override
    public void onClick(View view) {
    }
}
