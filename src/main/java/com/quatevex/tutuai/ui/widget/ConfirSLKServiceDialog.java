package com.quatevex.tutuai.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.ui.widget.paydialog.MyPayPwdView;
import com.quatevex.tutuai.ui.widget.paydialog.MyPwdInputMethodView;

/**
 * 确认视力康服务：输入支付密码
 */
public class ConfirSLKServiceDialog extends Dialog {

    private OnPwdFinishListener onPwdFinishListener;

    public ConfirSLKServiceDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confir_slk_service);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        MyPayPwdView payPwdView = findViewById(R.id.payPwdView);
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
        findViewById(R.id.ivDissmiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnPwdFinishListener(OnPwdFinishListener onPwdFinishListener) {
        this.onPwdFinishListener = onPwdFinishListener;
    }

    public interface OnPwdFinishListener {
        void onPwdFinish(String pwd);
    }
}
