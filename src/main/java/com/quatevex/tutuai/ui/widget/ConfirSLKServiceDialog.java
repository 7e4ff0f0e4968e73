/*
 * Reuses SendProductPasswordDialog unchanged for confirming the service; only the constructor is
 * passed through.
 */
package com.quatevex.tutuai.ui.widget;

import android.content.Context;

/**
 * 确认视力康服务：输入支付密码，与发货时的支付密码框相同
 */
public class ConfirSLKServiceDialog extends SendProductPasswordDialog {

    public ConfirSLKServiceDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
