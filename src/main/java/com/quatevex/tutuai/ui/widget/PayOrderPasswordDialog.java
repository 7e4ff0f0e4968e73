/*
 * Reuses SendProductPasswordDialog unchanged for order payment; only the constructor is passed
 * through.
 */
package com.quatevex.tutuai.ui.widget;

import android.content.Context;

/**
 * 下单时输入支付密码，与发货时的支付密码框相同
 */
public class PayOrderPasswordDialog extends SendProductPasswordDialog {

    public PayOrderPasswordDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
