/*
 * Collects a recipient name, phone number, region and detailed address, checks them in a fixed
 * order and posts them as a new address. Tapping tvAddress1 opens a SelectAddressDialog. Its
 * commit callback fills the province, city, area and adcode fields and shows them joined by
 * dashes. Tapping tvSave runs addAddress, which reads those fields along with the three text
 * inputs. The activity finishes only after the server reports success, so a failed save leaves the
 * form filled for another try.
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
import com.quatevex.tutuai.ui.widget.SelectAddressDialog;

/**
 * 新增地址
 */
public class AddAddressActivity extends BaseActivity implements View.OnClickListener {

    private EditText tvMobile;
    private EditText tvRealName;
    private EditText etAdressDetail;
    /**
     * Built once in initView and reused for every tap. initListener must run after initView
     * because it attaches the commit callback to this instance.
     */
    private SelectAddressDialog dialog;
    /**
     * province, city, area and adcode stay null until the dialog's commit callback runs.
     * addAddress rejects the form while any of the first three is empty.
     */
    private String province;
    private String city;
    private String area;
    private String details;
    private String adcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        getIntent().getExtras();
        initTopBar("新增收货地址");
        initView();
        initListener();
    }


    private void initView() {
        dialog = new SelectAddressDialog(this,R.style.MyDialog);
        etAdressDetail = getView(R.id.etAdressDetail);
        tvRealName = getView(R.id.tvRealName);
        tvMobile = getView(R.id.tvMobile);


    }

    private void initListener() {
        getView(R.id.tvAddress1).setOnClickListener(this);
        getView(R.id.tvSave).setOnClickListener(this);
        dialog.setOnCommitClick(new SelectAddressDialog.OnCommitClick() {
            @Override
            public void onItemClick(String provinceName, String cityName, String areaName, String adcode) {
                province = provinceName;
                city = cityName;
                area = areaName;
                // The parameter has the same name as the field, so the outer instance is named
                // explicitly; a bare assignment would only write the parameter to itself.
                AddAddressActivity.this.adcode = adcode;
                // For example, province A, city B and area C are shown as A-B-C.
                setText(R.id.tvAddress1,province+"-"+city+"-"+area);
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
        }
    }

    /**
     * Checks run top to bottom (name, phone, region, then detailed address) and stop at the first
     * failure with one toast, so only one message appears per tap.
     */
    private void addAddress() {
        String recName = tvRealName.getText().toString().trim();
        if (TextUtils.isEmpty(recName)) {
            toast("收货人不能为空");
            return;
        }
        String recMobile = tvMobile.getText().toString().trim();
        if (TextUtils.isEmpty(recMobile)) {
            toast("收货人手机号码不能为空");
            return;
        }
        // This is only a lower bound: a 10-character number is refused, while 11 or more
        // characters pass.
        if (recMobile.length() < 11) {
            toast("请输入11位手机号码");
            return;
        }

        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)||TextUtils.isEmpty(area)) {
            toast("请先选择所在区域");
            return;
        }

        String detailAddress = etAdressDetail.getText().toString().trim();
        if(TextUtils.isEmpty(detailAddress)){
            toast("请输入详细地址");
            return;
        }
        CreateAddressReq req=new CreateAddressReq();
        req.setRecName(recName);
        req.setRecMobile(recMobile);
        req.setProvince(province);
        req.setCity(city);
        req.setArea(area);
        req.setDetails(detailAddress);
        // Every address created here is sent with defaultAddr 0.
        req.setDefaultAddr(0);
        req.setAdcode(adcode);

        RetrofitUtils.getApiUrl().addAddress(req)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<String>(this, this, true, "保存中...") {
                    @Override
                    public void onSuccess(String info) {
                        toast("保存成功");
                        // The form closes only on success. On failure the server message is
                        // toasted and the inputs stay as typed.
                        finish();
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode, String msg) {
                        toast(msg);
                    }
                });

    }

}
