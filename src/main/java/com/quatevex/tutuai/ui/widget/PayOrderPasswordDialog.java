package com.quatevex.tutuai.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.ui.widget.paydialog.MyPayPwdView;
import com.quatevex.tutuai.ui.widget.paydialog.MyPwdInputMethodView;

/**
 * 下单时输入支付密码
 */
public class PayOrderPasswordDialog extends Dialog {

    private TextView tvPoint, tvPayTo, tvPay1, tvPay2;
    private MyPayPwdView payPwdView;
    private OnPwdFinishListener onPwdFinishListener;

    public PayOrderPasswordDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_order_password);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvPoint = findViewById(R.id.tvPoint);
        tvPayTo = findViewById(R.id.tvPayTo);
        tvPay1 = findViewById(R.id.tvPay1);
        tvPay2 = findViewById(R.id.tvPay2);
        payPwdView = findViewById(R.id.payPwdView);
        payPwdView.setInputMethodView((MyPwdInputMethodView) findViewById(R.id.inputMethodView));
        findViewById(R.id.ivDissmiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        payPwdView.setOnInputFinish(new MyPayPwdView.OnInputFinish() {
            @Override
            public void onFinish(String pwd) {
                if (onPwdFinishListener != null) {
                    onPwdFinishListener.onPwdFinish(pwd);
                }
                dismiss();
            }
        });
    }

    public void setContent(String content, String payTo, String pay1, String pay2) {
        tvPoint.setText("¥ " + content);
        tvPayTo.setText(payTo);
        tvPay1.setText(pay1);
        tvPay2.setText(pay2);
    }

    public void setOnPwdFinishListener(OnPwdFinishListener onPwdFinishListener) {
        this.onPwdFinishListener = onPwdFinishListener;
    }

    public interface OnPwdFinishListener {
        void onPwdFinish(String pwd);
    }
}
