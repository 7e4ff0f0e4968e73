/*
 * Lets the user submit a real name and ID card number, prefilling both from the locally stored
 * user record when an ID number is already on file. Pressing the commit view checks that neither
 * field is empty, hides the keyboard and sends the pair to the server. On success the stored
 * record is updated and saved, and the screen closes. Whether the user was already verified is
 * decided once, when the screen opens, and that later decides whether the stored bank details are
 * wiped.
 */
package com.quatevex.tutuai.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseActivity;
import com.quatevex.tutuai.db.Idao;
import com.quatevex.tutuai.db.SimpleDaoImpl;
import com.quatevex.tutuai.db.UserInfoManager;
import com.quatevex.tutuai.http.MyObserver;
import com.quatevex.tutuai.http.RetrofitUtils;
import com.quatevex.tutuai.http.RxHelper;
import com.quatevex.tutuai.http.request.ShiMingReq;
import com.quatevex.tutuai.http.response.UserInfo;
import com.quatevex.tutuai.utils.Utils;

import java.sql.SQLException;

/**
 * 身份认证
 */
public class ShiMingActivity extends BaseActivity {

    private boolean isShiMing;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shiming);
        initTopBar("身份信息");
        initInfo();
        initListener();
    }

    private void initInfo() {
        UserInfo userInfo = UserInfoManager.getUserInfo(this);
        // A null or empty stored ID number counts as not yet verified, and both fields then keep
        // what the layout gives them.
        if (TextUtils.isEmpty(userInfo.getIdCardNo())) {
            isShiMing = false;
        } else {
            isShiMing = true;
            setText(R.id.etRealName, userInfo.getRealName());
            setText(R.id.tvIdCardNo, userInfo.getIdCardNo());
        }
    }

    private void initListener() {
        getView(R.id.tvCommit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String realName = getEditTextViewStr(R.id.etRealName);
                final String idCarNo = getEditTextViewStr(R.id.tvIdCardNo);
                // The name is checked before the ID number, so with both fields empty only the
                // name prompt is shown.
                if (TextUtils.isEmpty(realName)) {
                    toast("请输入您的真实姓名");
                    return;
                }
                if (TextUtils.isEmpty(idCarNo)) {
                    toast("请输入您的身份证号");
                    return;
                }
                Utils.hideInputMethod(ShiMingActivity.this);
                shiMing(realName, idCarNo);
            }
        });
    }


    private void shiMing(final String realName, final String idCarNo) {
        ShiMingReq req = new ShiMingReq();
        req.setRealName(realName);
        req.setIdCardNo(idCarNo);
        RetrofitUtils.getApiUrl()
                .shiMing(req)
                .compose(RxHelper.observableIO2Main(ShiMingActivity.this))
                .subscribe(new MyObserver<String>(this, this, true, "提交中...") {
                    @Override
                    public void onSuccess(String data) {
                        // The record is read again here rather than kept from initInfo, and the
                        // submitted values are written onto it before saving.
                        UserInfo userInfo = UserInfoManager.getUserInfo(ShiMingActivity.this);
                        userInfo.setRealName(realName);
                        userInfo.setIdCardNo(idCarNo);
                        if (isShiMing) {//之前认证过,清除银行卡信息
                            userInfo.setBankNo("");
                            userInfo.setOpenCardAddress("");
                            userInfo.setBankCode("");
                            userInfo.setBankName("");
                        }
                        // The SQLException is only printed, so the success toast and finish still
                        // run even if the local save fails, leaving the stored record out of step
                        // with the server.
                        Idao dao = new SimpleDaoImpl(ShiMingActivity.this, UserInfo.class);
                        try {
                            dao.update(userInfo);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }

                        toast("提交成功");
                        finish();
                    }

                    @Override
                    public void onFailure(Throwable e, int code, String msg) {
                        toast(msg);
                    }
                });
    }
}
