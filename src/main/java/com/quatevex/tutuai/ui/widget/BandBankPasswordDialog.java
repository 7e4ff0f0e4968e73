/*
 * Reuses SendProductPasswordDialog unchanged for bank-card changes; only the constructor is passed
 * through.
 */
package com.quatevex.tutuai.ui.widget;

import android.content.Context;

/**
 * 修改银行卡时输入支付密码，与发货时的支付密码框相同
 */
public class BandBankPasswordDialog extends SendProductPasswordDialog {

    public BandBankPasswordDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
