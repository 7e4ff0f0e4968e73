/*
 * Confirms delivery of a chosen set of stored products. The screen lists the products passed in
 * the launching Intent, loads the user's saved addresses from the order-prep endpoint and submits
 * a send request protected by a second password. The first returned address becomes the default
 * and can be swapped through ChangeAddressDialog. isAddAddress and myAddress carry the result of
 * that load to the click handler and to fahuo. Submitting without any address offers
 * AddAddressActivity instead, and coming back to this screen reloads the addresses while none are
 * known.
 */
package com.quatevex.tutuai.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseActivity;
import com.quatevex.tutuai.http.MyObserver;
import com.quatevex.tutuai.http.RetrofitUtils;
import com.quatevex.tutuai.http.RxHelper;
import com.quatevex.tutuai.http.request.SendProductReq;
import com.quatevex.tutuai.http.response.ProductOrderPrepInfo;
import com.quatevex.tutuai.http.response.StoreProductInfo;
import com.quatevex.tutuai.ui.widget.ChangeAddressDialog;
import com.quatevex.tutuai.ui.widget.NormalDialog;
import com.quatevex.tutuai.ui.widget.SendProductPasswordDialog;
import com.quatevex.tutuai.utils.CheckUtil;
import com.quatevex.tutuai.utils.PicassoUtils;

import java.util.List;

/**
 * 确认发货
 */
public class ConfiremSendActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout llSelProduct;
    /**
     * Set true only when the last address load returned at least one address; it gates the send
     * button and the reload in onRestart.
     */
    private boolean isAddAddress = false;
    /**
     * Address whose id goes into the send request: the first loaded address until the user picks
     * another one in the dialog.
     */
    private ProductOrderPrepInfo.Address myAddress;
    /**
     * Products read from the "selList" extra; used here only to build the list rows.
     */
    private List<StoreProductInfo.Product> selListInfo;
    /**
     * Raw "selProduct" extra string, passed unchanged as the product amounts of the send request.
     */
    private String selProduct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_send);
        // getExtras() must be non-null, so the launching Intent has to carry both extras; the list
        // is read before initView because setSelProductInfo iterates over it.
        selListInfo = (List<StoreProductInfo.Product>) getIntent().getExtras().getSerializable("selList");
        selProduct = getIntent().getExtras().getString("selProduct");
        initView();
        initListener();
        getProductOrderPrep();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads after returning from another screen, such as AddAddressActivity, only while no
        // address is known, so an address already picked in the dialog is not reset to the first
        // one.
        if (!isAddAddress) {
            getProductOrderPrep();
        }
    }

    private void initView() {
        llSelProduct = getView(R.id.llSelProduct);
        setSelProductInfo();
    }

    private void initListener() {
        getView(R.id.ivBack).setOnClickListener(this);
        getView(R.id.tvFaHuo).setOnClickListener(this);
    }

    private void setSelProductInfo() {
        // Clearing first keeps rows from doubling if this runs again; one item_send_product row is
        // inflated per product, showing its picture, title and pickup quantity.
        llSelProduct.removeAllViews();
        for (int i = 0; i < selListInfo.size(); i++) {
            View selProduct = View.inflate(this, R.layout.item_send_product, null);
            ImageView ivPic = selProduct.findViewById(R.id.ivPic);
            TextView tvTitle = selProduct.findViewById(R.id.tvTitle);
            TextView tvKucun = selProduct.findViewById(R.id.tvKucun);
            StoreProductInfo.Product pro = selListInfo.get(i);
            PicassoUtils.loadCropImageView(this, pro.getPicUrl(), ivPic);
            tvTitle.setText(pro.getTitle());
            tvKucun.setText("提货量：" + pro.getTihuoCount());
            llSelProduct.addView(selProduct);
        }
    }

    private void getProductOrderPrep() {
        RetrofitUtils.getApiUrl().getProductOrderPrep().compose(RxHelper.<ProductOrderPrepInfo>observableIO2Main(this)).
                subscribe(new MyObserver<ProductOrderPrepInfo>(this, this, true, "加载中...") {
                    @Override
                    public void onSuccess(ProductOrderPrepInfo data) {
                        final List<ProductOrderPrepInfo.Address> addresses = data.getUserAddrs();
                        // A null or empty list hides the address block and leaves isAddAddress
                        // false, so the send button prompts to add an address instead.
                        if (addresses == null || addresses.size() <= 0) {
                            isAddAddress = false;
                            getView(R.id.llItem).setVisibility(View.GONE);
                        } else {
                            getView(R.id.llItem).setVisibility(View.VISIBLE);
                            isAddAddress = true;
                            // The first address is the default; the listener below hands the full
                            // list to ChangeAddressDialog so that any of them can be chosen.
                            ProductOrderPrepInfo.Address myAddrInfo = addresses.get(0);
                            myAddress = addresses.get(0);
                            setText(R.id.tvAdderss1, myAddrInfo.getProvince() + "-" + myAddrInfo.getCity() + "-" + myAddrInfo.getArea());
                            setText(R.id.tvAdderss2, myAddrInfo.getDetails());
                            setText(R.id.tvName, myAddrInfo.getRecName());
                            setText(R.id.tvMobile, myAddrInfo.getRecMobile());
                            getView(R.id.llItem).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    final ChangeAddressDialog dialog = new ChangeAddressDialog(ConfiremSendActivity.this, R.style.MyDialog, addresses);
                                    dialog.setOnItemClickListener(new ChangeAddressDialog.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(ProductOrderPrepInfo.Address address) {
                                            // Replacing myAddress here is what changes the address
                                            // id that fahuo sends.
                                            myAddress = address;
                                            setText(R.id.tvAdderss1, address.getProvince() + "-" + address.getCity() + "-" + address.getArea());
                                            setText(R.id.tvAdderss2, address.getDetails());
                                            setText(R.id.tvName, address.getRecName());
                                            setText(R.id.tvMobile, address.getRecMobile());
                                        }
                                    });
                                    dialog.show();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode, String msg) {
                        toast(msg);
                    }
                });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvFaHuo:
                if (!isAddAddress) {
                    NormalDialog dialog = new NormalDialog(this, R.style.MyDialog, "提示", "您尚未添加收货地址，是否现在去添加", "再想想", "去添加");
                    dialog.setOnSureClickListener(new NormalDialog.OnSureClickListener() {
                        @Override
                        public void onSureClick() {
                            startActivity(new Intent(ConfiremSendActivity.this, AddAddressActivity.class));
                        }
                    });
                    dialog.show();
                    return;
                }
                // The password dialog opens only when CheckUtil.isSetSecondPwd passes, and fahuo
                // runs only from its finish callback with the entered password.
                if (CheckUtil.isSetSecondPwd(this)) {
                    SendProductPasswordDialog dialog1 = new SendProductPasswordDialog(this, R.style.MyDialog);
                    dialog1.setOnPwdFinishListener(new SendProductPasswordDialog.OnPwdFinishListener() {
                        @Override
                        public void onPwdFinish(String pwd) {
                            fahuo(pwd);
                        }
                    });
                    dialog1.show();
                }
                break;
        }
    }

    private void fahuo(String pwd) {
        SendProductReq req = new SendProductReq();
        req.setSecondPassword(pwd);
        // myAddress is non-null here, because the click handler reaches fahuo only after
        // isAddAddress was set true together with myAddress.
        req.setUserAddrId(myAddress.getId());
        req.setProductAmounts(selProduct);
        RetrofitUtils.getApiUrl().sendProduct(req).compose(RxHelper.<String>observableIO2Main(this)).
                subscribe(new MyObserver<String>(this, this, true, "") {
                    @Override
                    public void onSuccess(String data) {
                        toast("提交成功");
                        // Success closes the screen and returns to the previous one; on failure
                        // the server message is shown and the screen stays open for another try.
                        finish();
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode, String msg) {
                        toast(msg);
                    }
                });
    }

}
