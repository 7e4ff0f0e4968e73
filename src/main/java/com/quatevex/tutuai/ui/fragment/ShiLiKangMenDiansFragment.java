/*
 * Inflates fragment_shilikang_mendian_list and does no further setup, because initView is empty.
 */
package com.quatevex.tutuai.ui.fragment;

import android.view.View;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseFragment;

public class ShiLiKangMenDiansFragment extends BaseFragment {
    @Override
    protected int initLayout() {
        return R.layout.fragment_shilikang_mendian_list;
    }

    @Override
    protected void initView(View view) {

    }
}
