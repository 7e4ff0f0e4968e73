/*
 * Adds nothing to CarOrderListAdapter except a constructor, so rows bind exactly as in that
 * parent.
 */
package com.quatevex.tutuai.ui.recyclerAdapter;

import android.content.Context;

/**
 * 销售先锋排行：名次、手机号、订单数，同车奖排行
 */
public class XiaoShouXianFengListAdapter extends CarOrderListAdapter {

    public XiaoShouXianFengListAdapter(Context context) {
        super(context);
    }
}
