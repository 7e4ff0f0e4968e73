/*
 * Changes the login password on a screen with three password fields, one for the old password and
 * two for the new one. Each field has a checkbox that shows or hides its text. Pressing commit
 * hides the keyboard and runs updatePassword, which checks the fields in order and, if all pass,
 * sends the old password and the new one to the server.
 */
package com.quatevex.tutuai.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseActivity;
import com.quatevex.tutuai.base.BaseObserver;
import com.quatevex.tutuai.http.RetrofitUtils;
import com.quatevex.tutuai.http.RxHelper;
import com.quatevex.tutuai.http.request.UpDateUserInfoReq;
import com.quatevex.tutuai.utils.Utils;

/**
 * 修改登录密码
 */
public class UpdateLoginPwdActivity extends BaseActivity implements View.OnClickListener {
    private EditText etPasswordOld;
    private EditText etPasswordNew1;
    private EditText etPasswordNew2;
    private CheckBox cbOld;
    private CheckBox cbNew1;
    private CheckBox cbNew2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_login_pwd);
        initTopBar("修改登录密码");
        initView();
        initListener();
    }

    private void initView() {
        cbOld = getView(R.id.cbOld);
        cbNew1 = getView(R.id.cbNew1);
        cbNew2 = getView(R.id.cbNew2);
        etPasswordOld = getView(R.id.etPasswordOld);
        etPasswordNew1 = getView(R.id.etPasswordNew1);
        etPasswordNew2 = getView(R.id.etPasswordNew2);

    }

    private void initListener() {
        getView(R.id.tvCommit).setOnClickListener(this);
        // Each checkbox controls only its own field: checked shows the text in plain form,
        // unchecked masks it again.
        cbOld.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Utils.showPassword(etPasswordOld);
                } else {
                    Utils.hidePassword(etPasswordOld);
                }
            }
        });
        cbNew1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Utils.showPassword(etPasswordNew1);
                } else {
                    Utils.hidePassword(etPasswordNew1);
                }
            }
        });
        cbNew2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Utils.showPassword(etPasswordNew2);
                } else {
                    Utils.hidePassword(etPasswordNew2);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCommit:
                // Hides the keyboard before checking, so a toast is not covered by it.
                Utils.hideInputMethod(this);
                updatePassword();
                break;
        }
    }


    /**
     * 修改登录密码
     */
    private void updatePassword() {
        // Fields are checked in order old, new, repeat. Each must be non-empty and, after
        // trimming, 6 to 12 characters long, so a 13-character entry such as "abc1234567890" is
        // rejected. The first failure shows its toast and ends the method.
        String etPasswordOldStr = etPasswordOld.getText().toString().trim();
        if (TextUtils.isEmpty(etPasswordOldStr)) {
            toast("请输入原登录密码");

        } else if (etPasswordOldStr.length() < 6 || etPasswordOldStr.length() > 12) {
            toast("请输入6-12位的密码");
        } else {
            String etPasswordNew1Str = etPasswordNew1.getText().toString().trim();
            if (TextUtils.isEmpty(etPasswordNew1Str)) {
                toast("请输入您的登录密码");
            } else if (etPasswordNew1Str.length() < 6 || etPasswordNew1Str.length() > 12) {
                toast("请输入6-12位的密码");
            } else {
                String etPasswordNew2Str = etPasswordNew2.getText().toString().trim();
                if (TextUtils.isEmpty(etPasswordNew2Str)) {
                    toast("请再此输入新的登录密码");
                } else if (etPasswordNew2Str.length() < 6 || etPasswordNew2Str.length() > 12) {
                    toast("请输入6-12位的密码");
                } else {
                    // 判断两次密码是否一致
                    if (!getEditTextViewStr(R.id.etPasswordNew1).equals(getEditTextViewStr(R.id.etPasswordNew2))) {
                        toast("两次密码不一致，请重新输入");
                        return;
                    }
                    // 访问接口

                    UpDateUserInfoReq req = new UpDateUserInfoReq();
                    req.setOldPassword(getEditTextViewStr(R.id.etPasswordOld));
                    // The second new-password field is sent as the new password, since the check
                    // above has confirmed it equals the first.
                    req.setPassword(getEditTextViewStr(R.id.etPasswordNew2));
                    RetrofitUtils.getApiUrl().updateUserInfo(req)
                            .compose(RxHelper.observableIO2Main(this))
                            .subscribe(new BaseObserver<String>(this) {
                                @Override
                                public void onSuccess(String msg) {
                                    toast("修改成功");
                                    // Closes the screen only after the server accepts the change;
                                    // on failure its message is shown and the fields stay filled.
                                    finish();
                                }

                                @Override
                                public void onFailure(Throwable e, int code, String msg) {
                                    toast(msg);
                                }
                            });
                }
            }
        }
    }

}
