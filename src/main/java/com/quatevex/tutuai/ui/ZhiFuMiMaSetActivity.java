/*
 * Collects a new payment password twice through a MyPayPwdView fed by an on-screen
 * MyPwdInputMethodView, and sends it only once both entries match. The isFirst flag switches the
 * single OnInputFinish callback between storing the first entry and checking the second. On server
 * success the locally stored UserInfo is marked as having a second password and saved through
 * SimpleDaoImpl, then the screen closes; on failure the server message is shown.
 */
package com.quatevex.tutuai.ui;

import android.os.Bundle;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseActivity;
import com.quatevex.tutuai.base.BaseObserver;
import com.quatevex.tutuai.db.Idao;
import com.quatevex.tutuai.db.SimpleDaoImpl;
import com.quatevex.tutuai.db.UserInfoManager;
import com.quatevex.tutuai.http.RetrofitUtils;
import com.quatevex.tutuai.http.RxHelper;
import com.quatevex.tutuai.http.request.UpDateUserInfoReq;
import com.quatevex.tutuai.http.response.UserInfo;
import com.quatevex.tutuai.ui.widget.paydialog.MyPayPwdView;
import com.quatevex.tutuai.ui.widget.paydialog.MyPwdInputMethodView;

import java.sql.SQLException;

public class ZhiFuMiMaSetActivity extends BaseActivity {

    private MyPayPwdView payPwdView;
    private MyPwdInputMethodView inputMethodView;
    /**
     * True until the first complete entry arrives and never reset, so after a mismatch each new
     * entry is compared again with password1.
     */
    private boolean isFirst = true;
    private String password1;
    private String password2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhifu_set);
        initTopBar("设置支付密码");
        initView();
    }

    private void initView() {
        inputMethodView = getView(R.id.inputMethodView);
        payPwdView = getView(R.id.payPwdView);
        payPwdView.setInputMethodView(inputMethodView);
        payPwdView.setOnInputFinish(new MyPayPwdView.OnInputFinish() {
            @Override
            public void onFinish(String pwd) {
                if (isFirst) {
                    // Clearing the box lets the same view take the confirmation entry, while the
                    // prompt in tv_content changes to match.
                    payPwdView.clearText();
                    setText(R.id.tv_content, "请再次输入，以确认密码");
                    isFirst = false;
                    password1 = pwd;
                } else {
                    password2 = pwd;
                    if (password1.equals(password2)) {
                        updateUserInfo();
                    } else {
                        toast("两次密码输入不一致，请重新输入");
                    }
                }
            }
        });
    }

    private void updateUserInfo() {
        UpDateUserInfoReq req = new UpDateUserInfoReq();
        // Only the confirmed value is sent; at this point it equals password1.
        req.setSecondPassword(password2);
        RetrofitUtils.getApiUrl().updateUserInfo(req)
                .compose(RxHelper.observableIO2Main(this)).subscribe(new BaseObserver<String>(this) {
            @Override
            public void onSuccess(String data) {
                UserInfo userInfo = UserInfoManager.getUserInfo(ZhiFuMiMaSetActivity.this);
                // Marks the cached user as having a second password so the stored record matches
                // what the server just accepted.
                userInfo.setHasSecondPassword(1);
                Idao idao = new SimpleDaoImpl<>(ZhiFuMiMaSetActivity.this, UserInfo.class);
                try {
                    idao.update(userInfo);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                toast("支付密码设置成功");
                finish();
            }

            @Override
            public void onFailure(Throwable e, int code, String message) {
                toast(message);
            }
        });
    }

}
