/*
 * Shows the user's orders as swipeable tabs. MyOrdersAdapter supplies the pages, the TabLayout is
 * bound to the ViewPager, and the tab opened first comes from the "position" intent extra, which
 * defaults to 0 when absent.
 */
package com.quatevex.tutuai.ui;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseMainActivity;
import com.quatevex.tutuai.ui.viewPagerAdapter.MyOrdersAdapter;
import com.google.android.material.tabs.TabLayout;

/**
 * 我的订单
 */
public class MyOrdersActivity extends BaseMainActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private MyOrdersAdapter adapter;

    private int position; // tab页的位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orders);
        initTopBar("我的订单");
        position = getIntent().getIntExtra("position",0);
        initView();
    }

    private void initView(){
        tabLayout = getView(R.id.tablayout);
        viewPager = getView(R.id.viewPager);
        initViewPager();
    }

    private void initViewPager(){
        adapter = new MyOrdersAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // The tab is selected after the adapter is set and the tabs are bound, so the index refers
        // to loaded pages and the tab highlight follows it.
        viewPager.setCurrentItem(this.position);
    }
}
