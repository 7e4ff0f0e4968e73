/*
 * Shows a tab strip linked to a paged view whose pages come from ShiLiKangJiaMengVpAdapter, which
 * is given the integer "type" extra from the launching intent.
 */
package com.quatevex.tutuai.ui;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseMainActivity;
import com.quatevex.tutuai.ui.viewPagerAdapter.ShiLiKangJiaMengVpAdapter;
import com.google.android.material.tabs.TabLayout;

/**
 * 招商加盟
 */
public class ShiLiKangJiaMengActivity extends BaseMainActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ShiLiKangJiaMengVpAdapter adapter;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shilikang_jiameng);

        // Defaults to 0 when the intent has no "type" extra; it must be read before initView,
        // because the adapter is built from it.
        type=getIntent().getIntExtra("type",0);
        initTopBar("招商加盟");
        initView();
    }

    private void initView() {
        tabLayout = getView(R.id.tablayout);
        viewPager = getView(R.id.viewPager);
        adapter = new ShiLiKangJiaMengVpAdapter(getSupportFragmentManager(),type);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

}
