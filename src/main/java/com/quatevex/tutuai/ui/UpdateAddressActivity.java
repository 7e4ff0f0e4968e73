/*
 * Edits or deletes the saved shipping address passed in as the Serializable extra "addressInfo".
 * initView fills the form and the province, city and area fields from that object, and the region
 * dialog overwrites those fields when the user picks a new region. Save checks the form and sends
 * the update, delete asks for confirmation and then sends the delete, and each closes the screen
 * on success.
 */
package com.quatevex.tutuai.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseActivity;
import com.quatevex.tutuai.http.MyObserver;
import com.quatevex.tutuai.http.RetrofitUtils;
import com.quatevex.tutuai.http.RxHelper;
import com.quatevex.tutuai.http.request.CreateAddressReq;
import com.quatevex.tutuai.http.response.AddressInfo;
import com.quatevex.tutuai.ui.widget.NormalDialog;
import com.quatevex.tutuai.ui.widget.SelectAddressDialog;

/**
 * 修改收货地址
 */
public class UpdateAddressActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Region picker, created in initView before initListener attaches its commit callback, so it
     * must exist first.
     */
    private SelectAddressDialog dialog;
    private EditText etAdressDetail;
    private EditText tvRealName;
    private EditText tvMobile;
    private String city;
    private String province;
    private String area;
    private AddressInfo addressInfo;
    /**
     * Set only when the user picks a region in the dialog, so it stays null if the user saves
     * without picking one.
     */
    private String adcode;
    private String details;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        // Reads the extras bundle directly, so this screen must be opened with an "addressInfo"
        // extra.
        addressInfo = (AddressInfo) getIntent().getExtras().getSerializable("addressInfo");
        initTopBar("修改收货地址");
        initTopBarRight("删除");
        initView();
        initListener();

    }

    private void initView() {
        dialog = new SelectAddressDialog(this, R.style.MyDialog);

        etAdressDetail = getView(R.id.etAdressDetail);
        tvRealName = getView(R.id.tvRealName);
        tvMobile = getView(R.id.tvMobile);

        tvRealName.setText(addressInfo.getRecName());
        tvMobile.setText(addressInfo.getRecMobile());
        setText(R.id.tvAddress1, addressInfo.getProvince() + "-" + addressInfo.getCity() + "-" + addressInfo.getArea());
        etAdressDetail.setText(addressInfo.getDetails());

        // Prefilled from the saved address so that saving without opening the region dialog still
        // passes the region check in addAddress.
        province = addressInfo.getProvince();
        city = addressInfo.getCity();
        area = addressInfo.getArea();

    }

    private void initListener() {
        tvTitleRight.setOnClickListener(this);
        getView(R.id.tvAddress1).setOnClickListener(this);
        getView(R.id.tvSave).setOnClickListener(this);
        dialog.setOnCommitClick(new SelectAddressDialog.OnCommitClick() {
            @Override
            public void onItemClick(String province, String city, String area, String cityCode) {
                // Qualified with the class name because the parameters hide the fields of the same
                // name.
                UpdateAddressActivity.this.province = province;
                UpdateAddressActivity.this.city = city;
                UpdateAddressActivity.this.area = area;
                UpdateAddressActivity.this.adcode = cityCode;
                setText(R.id.tvAddress1, UpdateAddressActivity.this.province + "-" + UpdateAddressActivity.this.city + "-" + UpdateAddressActivity.this.area);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvAddress1:
                dialog.show();
                break;
            case R.id.tvSave:
                addAddress();
                break;
            case R.id.tvRight:
                //删除收货地址
                NormalDialog normalDialog = new NormalDialog(this, R.style.MyDialog, "提示", "是否删除该收货地址？", "取消", "删除");
                normalDialog.setOnSureClickListener(new NormalDialog.OnSureClickListener() {
                    @Override
                    public void onSureClick() {
                        delAddress();
                    }
                });
                normalDialog.show();
                break;
        }
    }

    private void addAddress() {
        // Checks run in order: name, mobile, region, detail. The first one that fails shows its
        // toast and stops the save.
        String realName = tvRealName.getText().toString().trim();
        if (TextUtils.isEmpty(realName)) {
            toast("收货人不能为空");
            return;
        }
        String mobile = tvMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            toast("收货人手机号码不能为空");
            return;
        } else if (mobile.length() < 11) {
            toast("请输入11位手机号码");
            return;
        }
        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city) || TextUtils.isEmpty(area)) {
            toast("请先选择所在区域");
            return;
        }
        String adress = etAdressDetail.getText().toString().trim();
        if (TextUtils.isEmpty(adress)) {
            toast("请输入详细地址");
            return;
        }
        CreateAddressReq req = new CreateAddressReq();
        // Carries the existing address id, so the request refers to the record being edited.
        req.setId(addressInfo.getId());
        req.setRecName(realName);
        req.setRecMobile(mobile);
        req.setProvince(province);
        req.setCity(city);
        req.setArea(area);
        req.setDetails(adress);
        // Always sends 0 for the default-address flag, whatever the saved address had before.
        req.setDefaultAddr(0);
        req.setAdcode(adcode);
        RetrofitUtils.getApiUrl().addAddress(req)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<String>(this, this, true, "保存中...") {
                    @Override
                    public void onSuccess(String msg) {
                        toast("修改成功");
                        // Closes the screen only on success; on failure the form stays open with
                        // the user's input.
                        finish();
                    }

                    @Override
                    public void onFailure(Throwable e, int code, String msg) {
                        toast(msg);
                    }
                });
    }

    private void delAddress() {
        CreateAddressReq req = new CreateAddressReq();
        // Delete needs only the id, so no other field is set on the request.
        req.setId(addressInfo.getId());
        RetrofitUtils.getApiUrl().delAddress(req)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<String>(this, this, true, "删除中...") {
                    @Override
                    public void onSuccess(String msg) {
                        toast("删除成功");
                        finish();
                    }

                    @Override
                    public void onFailure(Throwable e, int code, String msg) {
                        toast(msg);
                    }
                });
    }
}
