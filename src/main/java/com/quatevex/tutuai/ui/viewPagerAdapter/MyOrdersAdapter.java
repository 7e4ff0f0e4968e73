/*
 * Supplies the five order-list tabs to a ViewPager. Each page is a new MyOrderFragment given its
 * own tab index, and the same index picks the tab label from titles.
 */
package com.quatevex.tutuai.ui.viewPagerAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quatevex.tutuai.ui.fragment.MyOrderFragment;

/**
 * 我的订单：全部、待付款、待发货、待收货、已完成
 */
public class MyOrdersAdapter extends FragmentPagerAdapter {

    private String[] titles = {"全部", "待付款", "待发货", "待收货", "已完成"};

    public MyOrdersAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment receives the raw tab index, so reordering titles changes which page each
        // label sits over.
        return new MyOrderFragment(position);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
