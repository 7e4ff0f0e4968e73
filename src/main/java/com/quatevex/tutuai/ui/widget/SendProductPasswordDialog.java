/*
 * A bottom sheet that collects a payment password through a PIN view linked to an on-screen
 * keypad. The caller fills in the text about the payment and balance. When entry finishes, the
 * password goes to the listener, the dialog closes, and the value is kept for getPassWord. The
 * setters write to views found in onCreate, so they only work after the dialog has been shown.
 */
package com.quatevex.tutuai.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.ui.widget.paydialog.MyPayPwdView;
import com.quatevex.tutuai.ui.widget.paydialog.MyPwdInputMethodView;

public class SendProductPasswordDialog extends Dialog {

    private Context context;
    private ImageView ivDissmiss, ivJianTou;
    private TextView tvPayTo, tvPay1, tvPay2, tvPayPointBalance, tvPoint;
    private OnPwdFinishListener onPwdFinishListener;
    private MyPwdInputMethodView inputMethodView;
    private String password;
    private MyPayPwdView payPwdView;

    /**
     * Uses the default dialog theme; the other constructor takes an explicit theme resource id.
     */
    public SendProductPasswordDialog(Context context) {
        super(context);
    }

    public SendProductPasswordDialog(Context context, int themeResId) {
        super(context,themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_send_product_password);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initView();
        initListener();
    }

    private void initView() {
        ivDissmiss = findViewById(R.id.ivDissmiss);
        ivJianTou = findViewById(R.id.ivJianTou);
        tvPayTo = findViewById(R.id.tvPayTo);
        tvPay1 = findViewById(R.id.tvPay1);
        tvPay2 = findViewById(R.id.tvPay2);
        tvPoint = findViewById(R.id.tvPoint);
        tvPayPointBalance = findViewById(R.id.tvBalance);
        inputMethodView = findViewById(R.id.inputMethodView);
        payPwdView = findViewById(R.id.payPwdView);
        // Links the password display to the keypad view inside the same layout.
        payPwdView.setInputMethodView(inputMethodView);
    }

    private void initListener() {
        ivDissmiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        payPwdView.setOnInputFinish(new MyPayPwdView.OnInputFinish() {
            @Override
            public void onFinish(String pwd) {
                // With no listener set, a finished entry neither closes the dialog nor stores the
                // password.
                if(onPwdFinishListener != null){
                    onPwdFinishListener.onPwdFinish(pwd);
                    dismiss();
                    // The password is stored after the listener runs, so a getPassWord call made
                    // inside the callback still sees the previous value.
                    password = pwd;
                }
            }
        });
    }

    /**
     * Returns null until an entry has completed while a listener was set.
     */
    public String getPassWord(){
        return password;
    }

    /**
     * Fills the point, payee and two payment text views in one call. The views only exist after
     * onCreate, so call this after show().
     */
    public void setContent(String content, String payTo, String pay1, String pay2) {
        tvPoint.setText(content);
        tvPayTo.setText(payTo);
        tvPay1.setText(pay1);
        tvPay2.setText(pay2);
    }

    public void setPayPointByBalance(String balance){
        // The balance text goes into the view with id tvBalance.
        tvPayPointBalance.setText(balance);
    }

    public void isDefault(boolean isDefault){
        // true hides the arrow icon and false shows it.
        if(isDefault){
            ivJianTou.setVisibility(View.GONE);
        } else {
            ivJianTou.setVisibility(View.VISIBLE);
        }
    }

    public void setOnPwdFinishListener(OnPwdFinishListener onPwdFinishListener) {
        this.onPwdFinishListener = onPwdFinishListener;
    }

    public interface OnPwdFinishListener{
        void onPwdFinish(String password);
    }
}
