package com.quatevex.tutuai.ui.widget;

import android.content.Context;

/**
 * 确认视力康服务：输入支付密码（同修改银行卡时的支付密码窗）
 */
public class ConfirSLKServiceDialog extends BandBankPasswordDialog {

    public ConfirSLKServiceDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
