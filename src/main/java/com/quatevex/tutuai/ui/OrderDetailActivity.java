/*
 * Shows one product order, fetched by the id passed in the launching intent, and lets the user
 * cancel it, confirm receipt, pay, or copy the express bill number. onCreate only reads the id and
 * binds views, and onResume runs getOrderDetailInfo, so the order is reloaded each time the screen
 * comes back to the foreground. The success handler of that request fills the status, product,
 * address and order sections. It then sets up the pay button and the express rows, and for status
 * 4 with a bill number it starts getWuLiuInfo, which builds the trace list. Cancel and confirm
 * each ask through a NormalDialog before sending their request, and both close the screen on
 * success.
 */
package com.quatevex.tutuai.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseActivity;
import com.quatevex.tutuai.base.BaseObserver;
import com.quatevex.tutuai.http.MyObserver;
import com.quatevex.tutuai.http.RetrofitUtils;
import com.quatevex.tutuai.http.RxHelper;
import com.quatevex.tutuai.http.request.ConfirmOrderReq;
import com.quatevex.tutuai.http.response.GetWuLiuInfo;
import com.quatevex.tutuai.http.response.OrderDetailInfo;
import com.quatevex.tutuai.http.response.WuLiuInfo;
import com.quatevex.tutuai.ui.widget.NormalDialog;
import com.quatevex.tutuai.utils.DateUtil;
import com.quatevex.tutuai.utils.Utils;
import com.quatevex.tutuai.wxapi.WX_Pay;
import com.google.gson.Gson;

import java.util.List;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key under which callers pass the order id; it is read once in onCreate.
     */
    public static String PRODUCTORDERID = "productOrderId";

    /**
     * Sent unchanged in every request from this screen; it is 0 when the launching intent lacks
     * the extra.
     */
    private int productOrderId;  //订单id

    private TextView tvStatus; //状态
    private TextView tvCancle; //取消订单按钮
    private TextView tvConfirm; //确认收货按钮
    private TextView tvExpressNo; //快递单号
    private TextView tvPay; //支付按钮
    private LinearLayout llWuLiuDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        initTopBar("订单详情");
        productOrderId = getIntent().getIntExtra(PRODUCTORDERID, 0);
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the order whenever the user returns from
        // any screen started from here.
        getOrderDetailInfo();
    }

    private void initView() {
        tvStatus = getView(R.id.tvStatus);
        tvCancle = getView(R.id.tvCancle);
        tvConfirm = getView(R.id.tvConfirm);
        tvExpressNo = getView(R.id.tvExpressNo);
        tvPay = getView(R.id.tvPay);
        llWuLiuDetail = getView(R.id.llWuLiuDetail);
    }

    private void initListener() {
        // tvPay gets no listener here; getOrderDetailInfo sets one only when canPay is 1, because
        // the handler needs payInfo from the response.
        getView(R.id.tvCancle).setOnClickListener(this);
        getView(R.id.tvConfirm).setOnClickListener(this);
        getView(R.id.tvCopy).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case matches a view registered in initListener; any other id does nothing.
        switch (v.getId()) {
            case R.id.tvCancle: //取消订单按钮
                NormalDialog cancleDia = new NormalDialog(OrderDetailActivity.this, R.style.MyDialog,
                        "取消订单", "确定取消订单吗？", "不取消", "取消");
                cancleDia.setOnSureClickListener(new NormalDialog.OnSureClickListener() {
                    @Override
                    public void onSureClick() {
                        // The cancel request is sent only from the dialog's sure callback, using
                        // the id read in onCreate.
                        cancleOrder(productOrderId);
                    }
                });
                cancleDia.show();
                break;
            case R.id.tvConfirm: //确认收货按钮
                NormalDialog confirmDia = new NormalDialog(this, R.style.MyDialog, "确认收货",
                        "确定确认收货吗？", "取消", "确认");
                confirmDia.setOnSureClickListener(new NormalDialog.OnSureClickListener() {
                    @Override
                    public void onSureClick() {
                        confirmOrder(productOrderId);
                    }
                });
                confirmDia.show();
                break;
            case R.id.tvCopy: //复制快递单号
                ClipboardManager cm = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the current text of tvExpressNo, which getOrderDetailInfo sets to the
                // bare bill number without the company label.
                cm.setText(tvExpressNo.getText().toString().trim());
                toast("复制成功");
                break;
        }
    }

    /**
     * 获取订单详情
     */
    private void getOrderDetailInfo() {
        // ConfirmOrderReq only carries the order id here; the tracking, cancel and confirm
        // requests build the same request.
        ConfirmOrderReq req = new ConfirmOrderReq();
        req.setProductOrderId(productOrderId);
        RetrofitUtils.getApiUrl()
                .getOrderDetail(req)
                .compose(RxHelper.<OrderDetailInfo>observableIO2Main(this))
                .subscribe(new MyObserver<OrderDetailInfo>(this, this, true, "加载中...") {
                    @Override
                    public void onSuccess(final OrderDetailInfo result) {
                        //订单状态：0待支付 1已取消 2待派单 3待发货 4待收货 5已完成
                        setOrderStatus(result);
                        //商品信息
                        setProductInfo(result);
                        //地址信息
                        setMyAddress(result);
                        //订单信息
                        setOrderInfo(result);
                        // Traces are fetched only for status 4 with a non-empty bill number;
                        // status 5 still shows the bill number below but loads no traces.
                        if (result.getStatus() == 4 && !TextUtils.isEmpty(result.getExpressBillNo())) {
                            getWuLiuInfo();
                        }

                        // This runs after setOrderStatus, so for canPay 0 or 1 it overrides the
                        // tvPay visibility set there; for example, status 0 with canPay 0 ends
                        // with the button hidden. Any other canPay value leaves tvPay as
                        // setOrderStatus left it. Each reload replaces the click listener with one
                        // that captures the newest payInfo.
                        int canPay = result.getCanPay(); // 是否可以直接购买 0:不能 1:可以
                        if (canPay == 0) { //不能
                            getView(R.id.tvPay).setVisibility(View.GONE);
                        } else if (canPay == 1) { //可以
                            getView(R.id.tvPay).setVisibility(View.VISIBLE);
                            getView(R.id.tvPay).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new WX_Pay(OrderDetailActivity.this).pay(result.getPayInfo());
                                }
                            });
                        }

                        // The company and number rows show only for status 4 or 5 with a non-empty
                        // bill number. For example, status 5 with an empty bill number hides both,
                        // and status 3 hides both whatever the bill number is.
                        if (result.getStatus() == 4 || result.getStatus() == 5) {
                            if (!TextUtils.isEmpty(result.getExpressBillNo())) {
                                setText(R.id.tvExpressCompany, "物流公司：" + result.getExpressCompany());
                                setText(R.id.tvExpressNo, "" + result.getExpressBillNo());
                                getView(R.id.llExpressNo).setVisibility(View.VISIBLE);
                                getView(R.id.tvExpressCompany).setVisibility(View.VISIBLE);
                            } else {
                                getView(R.id.llExpressNo).setVisibility(View.GONE);
                                getView(R.id.tvExpressCompany).setVisibility(View.GONE);
                            }
                        } else {
                            getView(R.id.llExpressNo).setVisibility(View.GONE);
                            getView(R.id.tvExpressCompany).setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int code, String msg) {
                        toast(msg);
                    }
                });
    }

    /**
     * 设置订单状态
     */
    private void setOrderStatus(OrderDetailInfo result) {
        // Both action buttons are hidden first, so each reload starts from the same state and each
        // case only shows its own buttons. A status outside 0 to 5 leaves both hidden and leaves
        // tvStatus and llButtons unchanged.
        tvCancle.setVisibility(View.GONE);
        tvConfirm.setVisibility(View.GONE);
        switch (result.getStatus()) {
            case 0: //待支付
                tvStatus.setText("待支付");
                getView(R.id.llButtons).setVisibility(View.VISIBLE);
                tvCancle.setVisibility(View.VISIBLE);
                tvPay.setVisibility(View.VISIBLE);
                break;
            case 1:
                tvStatus.setText("已取消");
                getView(R.id.llButtons).setVisibility(View.GONE);
                break;
            case 2: //待派单
                tvStatus.setText("待派单");
                getView(R.id.llButtons).setVisibility(View.VISIBLE);
                tvConfirm.setVisibility(View.VISIBLE);
                break;
            case 3: //待发货
                tvStatus.setText("待发货");
                getView(R.id.llButtons).setVisibility(View.GONE);
                tvCancle.setVisibility(View.VISIBLE);
                break;
            case 4: //待收货
                tvStatus.setText("待收货");
                getView(R.id.llButtons).setVisibility(View.VISIBLE);
                tvConfirm.setVisibility(View.VISIBLE);
                break;
            case 5: //已完成
                tvStatus.setText("已完成");
                getView(R.id.llButtons).setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 商品信息
     */
    private void setProductInfo(OrderDetailInfo result) {
        setImageFromUrl(R.id.ivProduct, result.getProductPicUrl());
        setText(R.id.tvProductTitle, result.getProductTitle());
        setText(R.id.tvCount, "" + result.getCnt() + "件");
        // Utils.tranferPoint converts the order's total point value, and the currency sign is
        // added here.
        setText(R.id.tvPrice, "¥ " + Utils.tranferPoint(result.getTotalPoint()));
    }

    /**
     * 地址信息
     */
    private void setMyAddress(OrderDetailInfo result) {
        // Prefixing "" makes a null field print as the text null instead of throwing; the run of
        // spaces separates name and mobile.
        setText(R.id.tvName, "" + result.getRecName() + "     " + result.getRecMobile());
        // This produces text such as province-city-area, in that order.
        setText(R.id.tvProvince, "" + result.getRecProvince() + "-" + result.getRecCity() + "-" + result.getRecArea());
        setText(R.id.tvDetail, result.getRecDetails());
        getView(R.id.llAddress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * 订单信息
     */
    private void setOrderInfo(OrderDetailInfo result) {
        // A row is hidden when its string is empty or its timestamp is not positive. Only the pay
        // time row is set visible again in its positive branch.
        if (!TextUtils.isEmpty(result.getOrderNo())) {
            setText(R.id.tvOrderNo, "订单编号：" + result.getOrderNo());
        } else {
            getView(R.id.tvOrderNo).setVisibility(View.GONE);
        }
        if (result.getCreateTime() > 0) {
            // DateUtil.getTime is called with style 0 for all three timestamps on this screen.
            setText(R.id.tvCreateTime, "创建时间：" + DateUtil.getTime(result.getCreateTime(), 0));
        } else {
            getView(R.id.tvCreateTime).setVisibility(View.GONE);
        }
        if (result.getPaySuccessTime() > 0) {
            setText(R.id.tvPayTime, "付款时间：" + DateUtil.getTime(result.getPaySuccessTime(), 0));
            getView(R.id.tvPayTime).setVisibility(View.VISIBLE);
        } else {
            getView(R.id.tvPayTime).setVisibility(View.GONE);
        }
        if (result.getDeliveryTime() > 0) {
            setText(R.id.tvFaHuoTime, "发货时间：" + DateUtil.getTime(result.getDeliveryTime(), 0));
        } else {
            getView(R.id.tvFaHuoTime).setVisibility(View.GONE);
        }
    }

    /**
     * 查询物流
     */
    private void getWuLiuInfo() {
        ConfirmOrderReq req = new ConfirmOrderReq();
        req.setProductOrderId(productOrderId);
        RetrofitUtils.getApiUrl()
                .getWuLiuInfo(req)
                .compose(RxHelper.<GetWuLiuInfo>observableIO2Main(this))
                .subscribe(new BaseObserver<GetWuLiuInfo>(this) {
                    @Override
                    public void onSuccess(GetWuLiuInfo data) {
                        // The express field holds the tracking data as a JSON string, which is
                        // parsed into WuLiuInfo here; Gson returns null for a null string, and
                        // that case is handled by the check below.
                        Gson gson = new Gson();
                        WuLiuInfo info = gson.fromJson(data.getExpress(), WuLiuInfo.class);
                        // The section appears only when the parsed info has a non-null, non-empty
                        // trace list; otherwise llWuLiu is hidden.
                        if (info != null && info.getTraces() != null && info.getTraces().size() > 0) {
                            getView(R.id.llWuLiu).setVisibility(View.VISIBLE);
                            setWuLiuInfo(info.getTraces());
                        } else {
                            getView(R.id.llWuLiu).setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int code, String msg) {
                        toast(msg);
                    }
                });
    }

    /**
     * 填充物流信息
     */
    private void setWuLiuInfo(List<WuLiuInfo.Info> infos) {
        // Clearing the container first stops a reload from appending a second copy of the rows.
        llWuLiuDetail.removeAllViews();
        // Walks the traces from last to first, so the last trace in the list becomes the top row.
        // For example, with 3 traces the rows are added for indexes 2, 1, 0 in that order.
        for (int i = infos.size() - 1; i >= 0; i--) {
            final WuLiuInfo.Info info = infos.get(i);
            View view = View.inflate(this, R.layout.item_wuliu_info, null);
            TextView tvTime = view.findViewById(R.id.tvTime);
            TextView tvWuLiuDetail = view.findViewById(R.id.tvWuLiuDetail);
            View line = view.findViewById(R.id.line);
            // Replacing every space with a line break stacks the parts of the time text, for
            // example the date above the clock time.
            tvTime.setText(info.getTime().replace(" ", "\n"));
            tvWuLiuDetail.setText(info.getContext());

            //测量高度
            int mesauredHeight = Utils.getViewMeasuredHeight(line);
            // When the connector measures under 40dp, it is set to 2dp wide and 40dp tall so short
            // rows still show a visible line. LinearLayout.LayoutParams assumes its parent in
            // item_wuliu_info is a LinearLayout.
            if (mesauredHeight < Utils.dip2px(this, 40)) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.dip2px(this, 2), Utils.dip2px(this, 40));
                line.setLayoutParams(params);
            }

            // Index 0 is the bottom row, so its connector is hidden. With a single trace, that row
            // is also the top row, so it loses its line but still gets the filled time badge
            // below.
            if (i == 0) {
                line.setVisibility(View.GONE);
            }
            // The top row, which is the last trace, gets a blue connector and a filled time badge
            // with white text.
            if (i == infos.size() - 1) {
                line.setBackgroundColor(getResources().getColor(R.color.color_blue_light_btn));
                tvTime.setBackground(getResources().getDrawable(R.drawable.shape_blue));
                tvTime.setTextColor(getResources().getColor(R.color.color_white));
            }
            // The second row from the top also gets the filled badge but keeps the layout's line
            // color.
            if (i == infos.size() - 2) {
                tvTime.setBackground(getResources().getDrawable(R.drawable.shape_blue));
                tvTime.setTextColor(getResources().getColor(R.color.color_white));
            }
            // Rows are added in loop order, so the layout order matches the reversed list.
            llWuLiuDetail.addView(view);
        }
    }

    /**
     * 取消订单
     */
    private void cancleOrder(int orderId) {
        ConfirmOrderReq req = new ConfirmOrderReq();
        req.setProductOrderId(orderId);
        RetrofitUtils.getApiUrl()
                .cancleOrder(req)
                .compose(RxHelper.<String>observableIO2Main(this))
                .subscribe(new MyObserver<String>(this, this, true, "正在取消...") {
                    @Override
                    public void onSuccess(String result) {
                        toast("取消成功");
                        // On success the screen closes rather than reloading, which returns the
                        // user to the previous screen.
                        finish();
                    }

                    @Override
                    public void onFailure(Throwable e, int code, String msg) {
                        toast(msg);
                    }
                });
    }


    /**
     * 确认收货
     */
    private void confirmOrder(int orderId) {
        ConfirmOrderReq req = new ConfirmOrderReq();
        req.setProductOrderId(orderId);
        RetrofitUtils.getApiUrl()
                .confirmOrder(req)
                .compose(RxHelper.<String>observableIO2Main(this))
                .subscribe(new MyObserver<String>(this, this, true, "确认收货...") {
                    @Override
                    public void onSuccess(String result) {
                        toast("确认收货");
                        // As with cancel, success closes the screen instead of refreshing the
                        // status here.
                        finish();
                    }

                    @Override
                    public void onFailure(Throwable e, int code, String msg) {
                        toast(msg);
                    }
                });
    }
}
