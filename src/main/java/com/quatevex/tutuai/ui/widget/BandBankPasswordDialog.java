package com.quatevex.tutuai.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.ui.widget.paydialog.MyPayPwdView;
import com.quatevex.tutuai.ui.widget.paydialog.MyPwdInputMethodView;

/**
 * 修改银行卡时输入支付密码
 */
public class BandBankPasswordDialog extends Dialog {

    private OnPwdFinishListener onPwdFinishListener;

    public BandBankPasswordDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_band_bank_password);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(-1, -2);
        findViewById(R.id.ivDissmiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        MyPayPwdView payPwdView = (MyPayPwdView) findViewById(R.id.payPwdView);
        payPwdView.setInputMethodView((MyPwdInputMethodView) findViewById(R.id.inputMethodView));
        payPwdView.setOnInputFinish(new MyPayPwdView.OnInputFinish() {
            @Override
            public void onFinish(String pwd) {
                dismiss();
                if (onPwdFinishListener != null) {
                    onPwdFinishListener.onPwdFinish(pwd);
                }
            }
        });
    }

    public void setOnPwdFinishListener(OnPwdFinishListener onPwdFinishListener) {
        this.onPwdFinishListener = onPwdFinishListener;
    }

    public interface OnPwdFinishListener {
        void onPwdFinish(String password);
    }
}
