/*
 * Resets the account login password by phone verification. A tap on the SMS button first fetches
 * captcha info from the server. When the server wants an image captcha, a dialog collects it;
 * either way getSmsCode then requests a text message and starts a one-second Handler countdown
 * that keeps the button disabled. The commit button checks the SMS code and new password and posts
 * them with the phone number, closing the screen on success. The countdown seconds and the captcha
 * key are fields shared between the network callbacks and the Handler.
 */
package com.quatevex.tutuai.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseActivity;
import com.quatevex.tutuai.http.MyObserver;
import com.quatevex.tutuai.http.RetrofitUtils;
import com.quatevex.tutuai.http.RxHelper;
import com.quatevex.tutuai.http.request.FindPasswordReq;
import com.quatevex.tutuai.http.request.SmsCodeRequest;
import com.quatevex.tutuai.http.response.CaptchaInfo;
import com.quatevex.tutuai.ui.widget.SmsCaptchaDialog;
import com.quatevex.tutuai.utils.Utils;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Seconds left on the resend countdown; the Handler lowers it by one per tick and puts it back
     * to 60 once it reaches zero, so the next SMS request starts a fresh count.
     */
    private int second = 60;
    private ImageView ivImageCode;
    private CheckBox cbPassword;
    private EditText etPassword;
    /**
     * Last answer from the server on whether an image captcha is required; written only in
     * getCaptchaCode.
     */
    private boolean isSmsCaptchaFlag;
    /**
     * Key of the image captcha last shown, sent with the SMS request beside the typed code. It is
     * replaced only when the server asks for a captcha, so otherwise the earlier value, or null
     * before any, goes out.
     */
    private String captchaKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpassword);
        initTopBar("忘记密码");
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending countdown tick so the Handler stops updating views after the activity
        // is destroyed.
        handler.removeMessages(0);
    }

    /**
     * Drives the countdown on the main thread. Each message with what 0 either shows the remaining
     * seconds and reschedules itself one second later, or, once second is 0, restores the button.
     * Trace: the first tick turns 60 into 59 and shows 59s. After the tick that shows 0s, the next
     * one resets the label, enables clicks again and sets second back to 60, so the button stays
     * disabled for about 60 seconds.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (second <= 0) {
                        setText(R.id.tvSmsCode, "获取验证码");
                        // Clears any other queued ticks so no second chain keeps running after the
                        // reset.
                        removeMessages(0);
                        getView(R.id.tvSmsCode).setClickable(true);
                        second = 60;
                    } else {
                        second--;
                        setText(R.id.tvSmsCode, second + "s");
                        sendEmptyMessageDelayed(0, 1000);
                        // Disabling on every tick keeps the SMS button unclickable for the whole
                        // countdown.
                        getView(R.id.tvSmsCode).setClickable(false);
                    }


                    break;
            }
        }
    };


    private void initView() {
        ivImageCode = getView(R.id.ivImageCode);
        cbPassword = getView(R.id.cbPassword);
        etPassword = getView(R.id.etPassword);
    }

    private void initListener() {
        getView(R.id.tvSmsCode).setOnClickListener(this);
        getView(R.id.llNoNet).setOnClickListener(this);
        getView(R.id.btnCommit).setOnClickListener(this);


        // Switches the password field between visible and masked text as the checkbox changes.
        cbPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    //显示密码
                    Utils.showPassword(etPassword);
                } else {
                    //隐藏密码
                    Utils.hidePassword(etPassword);
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the phone number is checked here. An empty one stops the flow with a prompt;
            // otherwise captcha info is fetched before any SMS is requested.
            case R.id.tvSmsCode://获取验证码
                String phone = getEditTextViewStr(R.id.etUserName);
                String imageCode = getEditTextViewStr(R.id.etImageCode);
                if (TextUtils.isEmpty(phone)){
                    toast("请输入手机号码");
                }else {
                    getCaptchaCode();
                }
                break;
            // Fetches captcha info again without the phone check, which also leads on to a new SMS
            // request.
            case R.id.llNoNet://获取新的验证码
               getCaptchaCode();
                break;
            case R.id.btnCommit:
                findPassword();
                break;

        }
    }


    private void getCaptchaCode(){
        // Asks the server whether an image captcha is needed. If so, the dialog shows the image
        // from the returned URL and its confirm button passes the typed text to getSmsCode. If
        // not, getSmsCode runs at once with an empty captcha.
        RetrofitUtils.getApiUrl().getCaptchaInfo().compose(RxHelper.observableIO2Main(this)).subscribe(new MyObserver<CaptchaInfo>(this,this, true,"加载中...") {
            @Override
            public void onSuccess(CaptchaInfo result) {
                isSmsCaptchaFlag = result.isSmsCaptchaFlag();
                if (result.isSmsCaptchaFlag()){
                    captchaKey =result.getCaptchaKey();
                    //弹出图片验证码
                    SmsCaptchaDialog sureDialog = new SmsCaptchaDialog(ForgetPasswordActivity.this, R.style.MyDialog,result.getUrl());
                    sureDialog.show();
                    sureDialog.setOnSureClickListener(new SmsCaptchaDialog.OnSureClickListener() {
                        @Override
                        public void onSureClick(String value) {
                            getSmsCode(value);
                        }
                    });
                }else {
                    getSmsCode("");
                }
            }
            @Override
            public void onFailure(Throwable e, int errorCode, String msg) {
                toast(msg);
            }
        });
    }



    /**
     * 获取验证码
     */
    private void getSmsCode(String captcha) {
        String phone =getEditTextViewStr(R.id.etUserName);
        SmsCodeRequest smsCodeRequest = new SmsCodeRequest();
        // The SMS request type is 1 on this screen and 2 on the payment-password screen.
        smsCodeRequest.setType(1);
        smsCodeRequest.setPhone(phone);
        smsCodeRequest.setCaptchaCode(captcha);
        smsCodeRequest.setCaptchaKey(captchaKey);
        RetrofitUtils.getApiUrl().getSmsCode(smsCodeRequest).compose(RxHelper.observableIO2Main(this)).subscribe(new MyObserver<String>(this, this, true, "加载中...") {
            @Override
            public void onSuccess(String result) {
                 // The countdown starts only after the server accepts the SMS request; a failure
                 // just shows the server message and leaves the button clickable.
                 handler.sendEmptyMessage(0);

            }

            @Override
            public void onFailure(Throwable e, int errorCode, String msg) {
                toast(msg);
            }
        });
    }


    /**
     * 忘记密码
     */
    private void findPassword() {

        // The phone is read from the field again at submit time and is not checked for emptiness
        // here.
        String phone =getEditTextViewStr(R.id.etUserName);

        String smsCode = getEditTextViewStr(R.id.etSmsCode);
        if (TextUtils.isEmpty(smsCode)) {
            toast("请输入验证码");
            return;
        }

        String password = getEditTextViewStr(R.id.etPassword);
        if (TextUtils.isEmpty(password)) {
            toast("请输入密码");
            return;
        }
        // Only a lower bound is enforced: abc12 (5 characters) is rejected and abc123 passes.
        if (password.length() < 6) {
            toast("请输入6-12的密码");
            return;
        }

        FindPasswordReq findPasswordReq = new FindPasswordReq();
        findPasswordReq.setMobile(phone);
        findPasswordReq.setPassword(password);
        findPasswordReq.setSmsCode(smsCode);
        // Type 0 here, while the payment-password screen sends 1 with the same request class.
        findPasswordReq.setType(0);
        RetrofitUtils.getApiUrl().findPassword(findPasswordReq).compose(RxHelper.observableIO2Main(this)).subscribe(new MyObserver<String>(this, this, true, "提交中...") {
            @Override
            public void onSuccess(String result) {
                toast("提交成功");
                // Closes the screen once the server confirms the reset.
                finish();
            }

            @Override
            public void onFailure(Throwable e, int errorCode, String msg) {
                toast(msg);
            }
        });
    }
}
