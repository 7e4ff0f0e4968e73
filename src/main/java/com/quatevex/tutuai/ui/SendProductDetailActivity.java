/*
 * Shows one shipment record, identified by the "recordId" intent extra. It also lets the user
 * confirm receipt. onCreate runs initView before getProductDetail because the success callback
 * writes into the views cached there. That callback fills the status, the product rows, the
 * address, the order info and the parsed logistics traces, then decides whether the bottom buttons
 * show. Tapping confirm opens a dialog, and only its sure button calls shouHuo. shouHuo posts the
 * same recordId and closes the screen on success.
 */
package com.quatevex.tutuai.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseActivity;
import com.quatevex.tutuai.http.MyObserver;
import com.quatevex.tutuai.http.RetrofitUtils;
import com.quatevex.tutuai.http.RxHelper;
import com.quatevex.tutuai.http.request.SendProductDetailReq;
import com.quatevex.tutuai.http.response.ProductRecordDetail;
import com.quatevex.tutuai.http.response.WuLiuInfo;
import com.quatevex.tutuai.ui.widget.NormalDialog;
import com.quatevex.tutuai.utils.DateUtil;
import com.quatevex.tutuai.utils.PicassoUtils;
import com.quatevex.tutuai.utils.Utils;
import com.google.gson.Gson;

import java.util.List;

/**
 * 发货单详情
 */
public class SendProductDetailActivity extends BaseActivity implements View.OnClickListener{
    private TextView tvStatus;
    /**
     * Container rebuilt from scratch on each load with one row per product.
     */
    private LinearLayout llSelProduct;
    /**
     * Container rebuilt with one row per logistics trace, newest first.
     */
    private LinearLayout llWuLiuDetail;
    private String recordId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_product_detail);
        initTopBar("发货单详情");
        // The extras must exist and "recordId" must hold a String, or the cast and lookup throw.
        recordId = (String) getIntent().getExtras().get("recordId");
        initView();
        initListener();
        getProductDetail();
    }

    private void initView() {
        tvStatus = getView(R.id.tvStatus);
        llSelProduct = getView(R.id.llSelProduct);
        llWuLiuDetail = getView(R.id.llWuLiuDetail);
    }

    private void initListener() {
        getView(R.id.tvConfirm).setOnClickListener(this);
    }

    private void getProductDetail() {
        SendProductDetailReq productDetailReq = new SendProductDetailReq();
        productDetailReq.setRecordId(recordId);
        RetrofitUtils.getApiUrl().getProductRecordDetail(productDetailReq)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<ProductRecordDetail>(this,this,true,"") {
                    @Override
                    public void onSuccess(ProductRecordDetail productRecordDetail) {
                        setOrderStatus(productRecordDetail.getRecord().getStatus());//设置状态
                        setSelProducts(productRecordDetail);//设置选中的产品
                        setAddress(productRecordDetail);//设置收货地址
                        setOrderInfo(productRecordDetail.getRecord());//订单详情
                        // The express field is a JSON string parsed with Gson into traces. When it
                        // is empty, llWuLiu keeps the visibility set in the layout.
                        if(!TextUtils.isEmpty(productRecordDetail.getExpress())){
                            WuLiuInfo liuInfo = new Gson().fromJson(productRecordDetail.getExpress(), WuLiuInfo.class);
                            if(liuInfo.getTraces().size()>0){
                                getView(R.id.llWuLiu).setVisibility(View.VISIBLE);
                                setWuLiuInfo(liuInfo.getTraces());//物流信息
                            }else {
                                getView(R.id.llWuLiu).setVisibility(View.GONE);
                            }

                        }
                        //底部按钮隐藏和显示
                        int status = productRecordDetail.getRecord().getStatus();
                        // Buttons are hidden for status 0 and 2. For any other status, such as 1,
                        // confirm shows only when the record type is "send".
                        if(status == 0){
                            getView(R.id.llButtons).setVisibility(View.GONE);
                        }else if(status == 2){
                            getView(R.id.llButtons).setVisibility(View.GONE);
                        }else{
                            if("send".equals(productRecordDetail.getRecord().getType())){
                                getView(R.id.tvConfirm).setVisibility(View.VISIBLE);
                                getView(R.id.llButtons).setVisibility(View.VISIBLE);
                            }else{
                                getView(R.id.llButtons).setVisibility(View.GONE);
                            }

                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode, String msg) {
                        toast(msg);
                    }
                });
    }
    /**
     * 设置订单状态
     */
    private void setOrderStatus(int status){//0 待发货，  1待收货，  2已完成
        // Status 2 sets only the text and keeps the layout's color; any other value leaves the
        // text unchanged.
        if(status == 0){
            setText(R.id.tvStatus,"待发货");
            tvStatus.setTextColor(getResources().getColor(R.color.color_red_text));
        }else if(status == 1){
            setText(R.id.tvStatus,"待收货");
            tvStatus.setTextColor(getResources().getColor(R.color.color_blue_tab));
        }else if(status == 2){
            setText(R.id.tvStatus,"已完成");
        }
    }
    /**
     * 订单信息
     */
    private void setOrderInfo(ProductRecordDetail.Record record){
        setText(R.id.tvOrderNo,"订单编号："+record.getOrderNo());
        setText(R.id.tvCreateTime,"创建时间："+ DateUtil.getTime(record.getCreateTime(),0));
        // Status 1 and 2 show the same shipping time, express number and company; status 0 leaves
        // these views at their layout visibility.
        if(record.getStatus() == 1){
            getView(R.id.tvFaHuoTime).setVisibility(View.VISIBLE);
            getView(R.id.tvExpressCompany).setVisibility(View.VISIBLE);
            getView(R.id.llExpressNo).setVisibility(View.VISIBLE);
            setText(R.id.tvFaHuoTime,"发货时间："+ DateUtil.getTime(record.getExpressDeliveryTime(),0));
            setText(R.id.tvExpressNo,record.getExpressBillNo());
            setText(R.id.tvExpressCompany,"物流公司："+record.getExpressCompany());
        }else if(record.getStatus() == 2){
            getView(R.id.tvFaHuoTime).setVisibility(View.VISIBLE);
            getView(R.id.tvExpressCompany).setVisibility(View.VISIBLE);
            getView(R.id.llExpressNo).setVisibility(View.VISIBLE);
            setText(R.id.tvFaHuoTime,"发货时间："+ DateUtil.getTime(record.getExpressDeliveryTime(),0));
            setText(R.id.tvExpressNo,record.getExpressBillNo());
            setText(R.id.tvExpressCompany,"物流公司："+record.getExpressCompany());
        }
    }
    /**
     * 物流信息
     */
    private void setWuLiuInfo(List<WuLiuInfo.Info> list){
        llWuLiuDetail.removeAllViews();
        // Walks the traces from last to first, so the last entry of the list is added at the top.
        for(int i = list.size()-1;i>=0;i--){
            WuLiuInfo.Info info = list.get(i);
            View inflate = View.inflate(this, R.layout.item_wuliu_info, null);
            TextView tvTime = inflate.findViewById(R.id.tvTime);
            TextView tvWuLiuDetail = inflate.findViewById(R.id.tvWuLiuDetail);
            View line = inflate.findViewById(R.id.line);
            // Splits the time at each space onto a new line, so date and clock parts stack.
            tvTime.setText(info.getTime().replace(" ","\n"));
            tvWuLiuDetail.setText(info.getContext());
            // Forces the connector line to 2dp wide and 40dp tall whenever its measured height is
            // under 40dp.
            if(Utils.getViewMeasuredHeight(line) < Utils.dip2px(this,40)){
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Utils.dip2px(this,2),Utils.dip2px(this, 40));
                line.setLayoutParams(layoutParams);
            }
            // Index 0 is added last, at the bottom, so it has no line below it.
            if(i==0){
                line.setVisibility(View.GONE);
            }
            // The top row gets a blue line and a highlighted time, and the second row gets only
            // the highlighted time. For example, with 3 traces, index 2 gets both, index 1 the
            // time, and index 0 loses its line. With one trace, the single row is highlighted and
            // has no line.
            if(i==list.size()-1){
                line.setBackgroundColor(getResources().getColor(R.color.color_blue_light_btn));
                tvTime.setBackground(getResources().getDrawable(R.drawable.shape_blue));
                tvTime.setTextColor(getResources().getColor(R.color.color_white));
            }
            if(i==list.size()-2){
                tvTime.setBackground(getResources().getDrawable(R.drawable.shape_blue));
                tvTime.setTextColor(getResources().getColor(R.color.color_white));
            }
            llWuLiuDetail.addView(inflate);
        }
    }

    /**
     * 设置收货地址
     */
    private void setAddress(ProductRecordDetail pro){
        ProductRecordDetail.Record record = pro.getRecord();
        // Only "send" records carry a recipient. The address line joins province, city and area
        // with hyphens.
        if("send".equals(record.getType())){
            getView(R.id.llAddress).setVisibility(View.VISIBLE);
            setText(R.id.tvName,record.getRecName());
            setText(R.id.tvMobile,record.getRecMobile());
            setText(R.id.tvAdderss1,record.getRecProvince()+"-"+record.getRecCity()+"-"+record.getRecArea());
            setText(R.id.tvAdderss2,record.getRecDetails());
        }else{
            getView(R.id.llAddress).setVisibility(View.GONE);
        }

    }
    /**
     * 设置选中的产品
     */
    private void setSelProducts(ProductRecordDetail pro){
        llSelProduct.removeAllViews();
        // Each detail gets its image, title and amount.
        for (int i=0;i<pro.getDetails().size();i++){
            View inflate = View.inflate(this, R.layout.item_send_product, null);
            ImageView ivPic = inflate.findViewById(R.id.ivPic);
            TextView tvTitle = inflate.findViewById(R.id.tvTitle);
            TextView tvKucun = inflate.findViewById(R.id.tvKucun);
            ProductRecordDetail.Detail details = pro.getDetails().get(i);
            PicassoUtils.loadCropImageView(this,details.getProductPicUrl(),ivPic);
            tvTitle.setText(details.getProductTitle());
            tvKucun.setText("提货量："+details.getAmount());
            llSelProduct.addView(inflate);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The dialog alone does not call the server; only its sure button runs shouHuo.
            case R.id.tvConfirm://确认收货
                NormalDialog dialog = new NormalDialog(this, R.style.MyDialog,
                        "确认收货", "确定确认收货吗？", "取消", "确认");
                dialog.setOnSureClickListener(new NormalDialog.OnSureClickListener() {
                    @Override
                    public void onSureClick() {
                        shouHuo();
                    }
                });
                dialog.show();
                break;
        }
    }
    /**
     * 确认收货
     */
    private void shouHuo(){
        SendProductDetailReq productDetailReq = new SendProductDetailReq();
        productDetailReq.setRecordId(recordId);
        RetrofitUtils.getApiUrl().confirmShouHuo(productDetailReq)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<String>(this,this,true,"") {
                    @Override
                    public void onSuccess(String result) {
                        toast("收货成功");
                        // Closing the screen means this record is not reloaded after confirmation.
                        finish();
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode, String msg) {
                        toast(msg);
                    }
                });
    }

}
