/*
 * Confirmation dialog for logging out. Cancel just closes it, while sure closes it and then calls
 * the registered OnLoginOutListener.
 */
package com.quatevex.tutuai.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.quatevex.tutuai.R;

/**
 * 退出登录确认
 */
public class LoginOutDialog extends Dialog {

    private OnLoginOutListener onLoginOutListener;

    public LoginOutDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loginout);
        findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback, so the dialog is gone even if the listener starts
                // another screen. With no listener set, confirming only closes it.
                dismiss();
                if (onLoginOutListener != null) {
                    onLoginOutListener.onLoginOut();
                }
            }
        });
    }

    /**
     * May be set before or after show(), because it is read only when the sure button is clicked.
     */
    public void setOnLoginOutListener(OnLoginOutListener onLoginOutListener) {
        this.onLoginOutListener = onLoginOutListener;
    }

    public interface OnLoginOutListener {
        void onLoginOut();
    }
}
