/*
 * Login screen: the login button checks the phone and password fields and sends them as a LoginReq
 * through the API. On success it stores the returned user, marks the session as logged in and
 * replaces itself with the main screen. The forgot-password link opens its own screen, and a
 * failure only shows the message passed to onFailure.
 */
package com.quatevex.tutuai.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quatevex.tutuai.MainActivity;
import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseActivity;
import com.quatevex.tutuai.db.UserInfoManager;
import com.quatevex.tutuai.http.MyObserver;
import com.quatevex.tutuai.http.RetrofitUtils;
import com.quatevex.tutuai.http.RxHelper;
import com.quatevex.tutuai.http.request.LoginReq;
import com.quatevex.tutuai.http.response.UserInfo;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initListener();
    }

    private void initListener() {
        getView(R.id.btnLogin).setOnClickListener(this);
        getView(R.id.tvForgetPassword).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLogin:
                login();
                break;
            case R.id.tvForgetPassword:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
        }
    }

    private void login() {
        String mobile = getEditTextViewStr(R.id.etUserName);
        // Checks stop at the first empty field, so an empty phone is reported even when the
        // password is empty too.
        if (TextUtils.isEmpty(mobile)) {
            toast("请输入手机号码");
            return;
        }
        String password = getEditTextViewStr(R.id.etPassword);
        if (TextUtils.isEmpty(password)) {
            toast("请输入密码");
            return;
        }
        LoginReq loginReq = new LoginReq();
        loginReq.setMobile(mobile);
        loginReq.setPassword(password);
        RetrofitUtils.getApiUrl().login(loginReq).compose(RxHelper.<UserInfo>observableIO2Main(this)).subscribe(new MyObserver<UserInfo>(this, this, true, "登录中...") {
            @Override
            public void onSuccess(UserInfo result) {
                // The user is saved and the login flag set before MainActivity starts, and
                // finish() removes this screen so Back does not return to it.
                UserInfoManager.saveUserInfo(LoginActivity.this, result);
                UserInfoManager.setLoginStatus(LoginActivity.this, true);
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                finish();
            }

            @Override
            public void onFailure(Throwable e, int errorCode, String msg) {
                // The screen stays open on failure, so the user can retry with the values already
                // entered.
                toast(msg);
            }
        });
    }
}
