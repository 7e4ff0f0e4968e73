/*
 * Reuses CarOrderListAdapter unchanged; only the constructor is declared, so all binding comes
 * from that parent.
 */
package com.quatevex.tutuai.ui.recyclerAdapter;

import android.content.Context;

/**
 * 销售先锋派奖记录：上期的名次、手机号、订单数
 */
public class XiaoShouXianFengHistoryAdapter extends CarOrderListAdapter {

    public XiaoShouXianFengHistoryAdapter(Context context) {
        super(context);
    }
}
