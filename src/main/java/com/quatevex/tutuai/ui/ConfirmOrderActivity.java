/*
 * Places an order for one product. It shows the product passed as the "info" extra, lets the user
 * pick a quantity between 1 and the product's cnt, loads the point balance and addresses, and then
 * calls createOrder. Products with needShip 0 skip the address block and send the adcode extra;
 * all other products need an address, which defaults to the first one returned. With the switch
 * on, a second password is taken and the balance figure in tvBalancePoint is spent. After creation
 * the screen either launches WX_Pay or goes to MyOrdersActivity, and a PayEven on the EventBus, or
 * a return to the screen with isCreateSuccess set, leads to the same redirect.
 */
package com.quatevex.tutuai.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseLocationActivity;
import com.quatevex.tutuai.even.PayEven;
import com.quatevex.tutuai.http.MyObserver;
import com.quatevex.tutuai.http.RetrofitUtils;
import com.quatevex.tutuai.http.RxHelper;
import com.quatevex.tutuai.http.request.CreateOrderReq;
import com.quatevex.tutuai.http.response.CreateOrderInfo;
import com.quatevex.tutuai.http.response.ProductOrderPrepInfo;
import com.quatevex.tutuai.http.response.ProductsInfo;
import com.quatevex.tutuai.ui.widget.ChangeAddressDialog;
import com.quatevex.tutuai.ui.widget.NormalDialog;
import com.quatevex.tutuai.ui.widget.PayOrderPasswordDialog;
import com.quatevex.tutuai.utils.CheckUtil;
import com.quatevex.tutuai.utils.Utils;
import com.quatevex.tutuai.wxapi.WX_Pay;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 确认下单
 */
public class ConfirmOrderActivity extends BaseLocationActivity implements View.OnClickListener {

    private ProductsInfo productInfo;
    private Switch switchButton;
    /**
     * Chosen quantity, kept between 1 and productInfo.getCnt() by the plus and minus buttons.
     */
    private int selectCount = 1;
    /**
     * Point balance from the last order-prep load; it is zero until that load succeeds, so the
     * balance figure starts at zero.
     */
    private int userBalance;
    /**
     * 0 means the product needs no delivery address; any other value requires one.
     */
    private int needShip;
    private ProductOrderPrepInfo.Address myAddress;
    private boolean isAddAddress = false;
    /**
     * Region code from the Intent, sent instead of an address id when needShip is 0; it defaults
     * to an empty string.
     */
    private String adcode;
    /**
     * Set once createOrder succeeds, so that the next onResume, for example after returning from
     * payment, redirects to the order list.
     */
    private boolean isCreateSuccess = false;//是否创建成功

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        productInfo = (ProductsInfo) getIntent().getSerializableExtra("info");
        // getExtras() must be non-null, and the "info" extra must be present because productInfo
        // is dereferenced straight away.
        adcode = getIntent().getExtras().getString("adcode", "");
        needShip = productInfo.getNeedShip();
        if (needShip == 0) {
            getView(R.id.llItem).setVisibility(View.GONE);
        }
        setText(R.id.tvProductTitle, productInfo.getTitle());
        setText(R.id.tvPrice, "¥ " + Utils.tranferPoint(productInfo.getSalePoint()));
        setImageFromUrl(R.id.ivProduct, productInfo.getPicUrl());
        switchButton = getView(R.id.switchButton);
        initListener();
        // Shows the starting quantity of 1 and its total before the balance is known.
        setCountAndPoint();
        //注册订阅者
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first order-prep load happens here, and
        // it repeats each time the screen comes back, for example from AddAddressActivity. Once an
        // order exists, the screen instead closes and opens MyOrdersActivity with position 0.
        if (isCreateSuccess) {
            finish();
            Intent intent = new Intent(this, MyOrdersActivity.class);
            intent.putExtra("position", 0);
            startActivity(intent);
        } else {
            getProductOrderPrep();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering balances the register call in onCreate, so the bus no longer holds this
        // screen.
        super.onDestroy();
        //解除注册
        EventBus.getDefault().unregister(this);
    }

    /**
     * 支付结果
     *
     * @param even
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(PayEven even) {
        // Any PayEven, whatever it contains, leads to the same redirect to MyOrdersActivity.
        finish();
        Intent intent = new Intent(this, MyOrdersActivity.class);
        intent.putExtra("position", 0);
        startActivity(intent);
    }


    private void initListener() {
        getView(R.id.ivJia).setOnClickListener(this);
        getView(R.id.ivJian).setOnClickListener(this);
        getView(R.id.tvSubmit).setOnClickListener(this);
        getView(R.id.ivBack).setOnClickListener(this);
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
    }

    private void getProductOrderPrep() {
        RetrofitUtils.getApiUrl().getProductOrderPrep().compose(RxHelper.<ProductOrderPrepInfo>observableIO2Main(this)).
                subscribe(new MyObserver<ProductOrderPrepInfo>(this, this, true, "加载中...") {
                    @Override
                    public void onSuccess(ProductOrderPrepInfo data) {
                        final List<ProductOrderPrepInfo.Address> addresses = data.getUserAddrs();
                        // Address handling is skipped for products that need no delivery, which
                        // leaves llItem hidden from onCreate and isAddAddress false.
                        if (needShip != 0) {
                            if (addresses == null || addresses.size() <= 0) {
                                isAddAddress = false;
                                getView(R.id.llItem).setVisibility(View.GONE);
                            } else {
                                getView(R.id.llItem).setVisibility(View.VISIBLE);
                                isAddAddress = true;
                                ProductOrderPrepInfo.Address myAddrInfo = addresses.get(0);
                                myAddress = addresses.get(0);
                                setText(R.id.tvAdderss1, myAddrInfo.getProvince() + "-" + myAddrInfo.getCity() + "-" + myAddrInfo.getArea());
                                setText(R.id.tvAdderss2, myAddrInfo.getDetails());
                                setText(R.id.tvName, myAddrInfo.getRecName());
                                setText(R.id.tvMobile, myAddrInfo.getRecMobile());
                                getView(R.id.llItem).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        final ChangeAddressDialog dialog = new ChangeAddressDialog(ConfirmOrderActivity.this, R.style.MyDialog, addresses);
                                        dialog.setOnItemClickListener(new ChangeAddressDialog.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(ProductOrderPrepInfo.Address address) {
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
                        // The balance is stored for every product, and setCountAndPoint redraws
                        // the capped balance figure with it.
                        userBalance = data.getPoint();
                        setCountAndPoint();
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
            case R.id.ivJia:
                // An increase is refused at the stock count: with cnt 3 the quantity stops at 3
                // and a toast is shown. With cnt 0 or less it stays at 1.
                if (selectCount < productInfo.getCnt()) {
                    selectCount += 1;
                    setCountAndPoint();
                } else {
                    toast("已超过库存");
                }
                break;
            case R.id.ivJian:
                // A decrease never goes below 1.
                selectCount -= 1;
                if (selectCount <= 0) {
                    selectCount = 1;
                }
                setCountAndPoint();
                break;
            case R.id.tvSubmit:
                // Only shipped products need an address; without one the user is offered
                // AddAddressActivity, and coming back triggers the reload in onResume.
                if (needShip != 0 && !isAddAddress) {
                    NormalDialog dialog = new NormalDialog(this, R.style.MyDialog, "提示", "您尚未添加收货地址，是否现在去添加", "再想想", "去添加");
                    dialog.setOnSureClickListener(new NormalDialog.OnSureClickListener() {
                        @Override
                        public void onSureClick() {
                            startActivity(new Intent(ConfirmOrderActivity.this, AddAddressActivity.class));
                        }
                    });
                    dialog.show();
                    return;
                }
                // With the switch on, paying from the balance needs a second password, and xiaDan
                // runs from the dialog callback. With the switch off, xiaDan gets an empty
                // password, which makes it send a balance amount of 0.
                if (switchButton.isChecked()) {
                    if (CheckUtil.isSetSecondPwd(this)) {

                        PayOrderPasswordDialog dialog = new PayOrderPasswordDialog(ConfirmOrderActivity.this, R.style.MyDialog);
                        dialog.setOnPwdFinishListener(new PayOrderPasswordDialog.OnPwdFinishListener() {
                            @Override
                            public void onPwdFinish(String pwd) {
                                xiaDan(pwd);
                            }
                        });
                        dialog.show();
                        int payBalance = userBalance;
                        int totalPoint = productInfo.getSalePoint() * selectCount;

                        dialog.setContent(getTextViewStr(R.id.tvBalancePoint), "待定", "支付方式", "余额");
                    }
                } else {

                    xiaDan("");
                }
                break;
        }
    }

    private void setCountAndPoint() {
        setText(R.id.tvCount, "" + selectCount);
        // Totals are integer points: salePoint 500 with selectCount 3 gives 1500, which is passed
        // to Utils.tranferPoint for display.
        setText(R.id.tvTotalPrice, "¥ " + Utils.tranferPoint(productInfo.getSalePoint() * selectCount));
        // The balance figure is the smaller of the balance and the total. With a total of 1500, a
        // userBalance of 1000 shows tranferPoint(1000), and a userBalance of 2000 shows
        // tranferPoint(1500).
        if (userBalance >= productInfo.getSalePoint() * selectCount) {
            setText(R.id.tvBalancePoint, "" + Utils.tranferPoint(productInfo.getSalePoint() * selectCount));
        } else {
            setText(R.id.tvBalancePoint, "" + Utils.tranferPoint(userBalance));
        }

    }

    private void xiaDan(String pwd) {
        // The displayed balance text is parsed back into points by multiplying by 100 and
        // rounding, so "10.00" gives 1000. The text must be a plain decimal, or Double.valueOf
        // throws NumberFormatException.
        int payBalancePoint = (int) Math.round(Double.valueOf(getTextViewStr(R.id.tvBalancePoint)) * 100);
        final CreateOrderReq req = new CreateOrderReq();
        req.setPayType("1");
        // An empty password means no balance is used, so the amount is forced to 0 even though it
        // was computed above.
        if (TextUtils.isEmpty(pwd)) {
            req.setPayBalancePoint(0);
        } else {
            req.setPayBalancePoint(payBalancePoint);
        }
        req.setSecondPassword(pwd);
        req.setCnt(selectCount);
        req.setProductId(productInfo.getId());
        // The request carries either the adcode or the address id. The address branch relies on
        // myAddress from a successful load, because onClick blocks submission when needShip is
        // nonzero and no address was loaded.
        if (needShip == 0) {
            req.setAdcode(adcode);
        } else {
            req.setUserAddrId(myAddress.getId());
        }
        // latitude and longitude are not declared here; they come from BaseLocationActivity.
        req.setLatitude(latitude);
        req.setLongitude(longitude);
        RetrofitUtils.getApiUrl().createOrder(req).compose(RxHelper.<CreateOrderInfo>observableIO2Main(this)).
                subscribe(new MyObserver<CreateOrderInfo>(this, this, true, "正在提交...") {
                    @Override
                    public void onSuccess(CreateOrderInfo data) {
                        // The flag is set before any redirect, so that returning from WX_Pay takes
                        // the redirect branch of onResume.
                        isCreateSuccess = true;
                        int point = productInfo.getSalePoint() * selectCount;
                        // External payment starts when the status is "0", when no balance was
                        // used, or when the balance covers less than the total. For a total of
                        // 1500, a balance payment of 1000 goes to WX_Pay, while 1500 goes straight
                        // to the order list.
                        if ("0".equals(data.getStatus()) || req.getPayBalancePoint() == 0 || req.getPayBalancePoint() < point) {
                            new WX_Pay(ConfirmOrderActivity.this).pay(data.getPayInfo());
                        } else {
                            finish();
                            Intent intent = new Intent(ConfirmOrderActivity.this, MyOrdersActivity.class);
                            intent.putExtra("position", 0);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode, String msg) {
                        toast(msg);
                    }
                });
    }
}
