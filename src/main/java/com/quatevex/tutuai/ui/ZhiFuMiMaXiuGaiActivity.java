/*
 * Changes the payment password through three entries on one MyPayPwdView: the current password,
 * the new one, and the new one again. Two flags, isEnterYuan and isFirst, track the stage inside a
 * single OnInputFinish callback, and the view is cleared between stages. When the two new entries
 * match, the old and new values go to updateUserInfo; success closes the screen, failure shows the
 * server message.
 */
package com.quatevex.tutuai.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseActivity;
import com.quatevex.tutuai.base.BaseObserver;
import com.quatevex.tutuai.http.RetrofitUtils;
import com.quatevex.tutuai.http.RxHelper;
import com.quatevex.tutuai.http.request.UpDateUserInfoReq;
import com.quatevex.tutuai.ui.widget.paydialog.MyPayPwdView;
import com.quatevex.tutuai.ui.widget.paydialog.MyPwdInputMethodView;

public class ZhiFuMiMaXiuGaiActivity extends BaseActivity {

    private MyPayPwdView payPwdView;
    private MyPwdInputMethodView inputMethodView;
    private boolean isFirst = true;
    /**
     * True only while the current password is awaited; once cleared it stays false, so every later
     * entry goes to the new-password stages.
     */
    private boolean isEnterYuan = true;
    private String passwordOld;
    private String passwordNew1;
    private String passwordNew2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhifu_xiugai);
        initTopBar("修改支付密码");
        initView();
        initListener();
    }

    private void initView() {
        inputMethodView = getView(R.id.inputMethodView);
        payPwdView = getView(R.id.payPwdView);
        payPwdView.setInputMethodView(inputMethodView);
    }

    private void initListener() {
        getView(R.id.tvForgetPsw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens ForgetZhiFuActivity without finishing this screen.
                startActivity(new Intent(ZhiFuMiMaXiuGaiActivity.this, ForgetZhiFuActivity.class));
            }
        });
        payPwdView.setOnInputFinish(new MyPayPwdView.OnInputFinish() {
            @Override
            public void onFinish(String pwd) {
                if (isEnterYuan) {
                    isEnterYuan = false;
                    // Resetting isFirst here ensures the next entry is stored as passwordNew1.
                    isFirst = true;
                    passwordOld = pwd;
                    setText(R.id.tv_content, "请输入新的支付密码");
                    // The forget link is hidden once the current password is given, so it is
                    // reachable only in the first stage.
                    getView(R.id.tvForgetPsw).setVisibility(View.GONE);
                    payPwdView.clearText();
                } else {
                    if (isFirst) {
                        isFirst = false;
                        passwordNew1 = pwd;
                        setText(R.id.tv_content, "请再次输入新的支付密码");
                        payPwdView.clearText();
                    } else {
                        passwordNew2 = pwd;
                        if (passwordNew1.equals(passwordNew2)) {
                            updateUserInfo();
                        } else {
                            // On mismatch isFirst stays false, so the next entry is again compared
                            // with passwordNew1 rather than replacing it.
                            toast("两次密码输入不一致，请重新输入");
                        }
                    }
                }
            }
        });
    }

    private void updateUserInfo() {
        UpDateUserInfoReq req = new UpDateUserInfoReq();
        // The server receives the old password alongside the new one; passwordOld is not checked
        // locally.
        req.setOldSecondPassword(passwordOld);
        req.setSecondPassword(passwordNew2);
        RetrofitUtils.getApiUrl().updateUserInfo(req)
                .compose(RxHelper.observableIO2Main(this)).subscribe(new BaseObserver<String>(this) {
            @Override
            public void onSuccess(String data) {
                toast("修改成功");
                finish();
            }

            @Override
            public void onFailure(Throwable e, int code, String message) {
                toast(message);
            }
        });
    }

}
