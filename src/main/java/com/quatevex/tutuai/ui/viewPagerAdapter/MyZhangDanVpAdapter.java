/*
 * Builds the three bill tabs. The middle page is a withdrawal log, while the first and last pages
 * share ZhangBianFragment and are told apart by a "type" argument.
 */
package com.quatevex.tutuai.ui.viewPagerAdapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quatevex.tutuai.ui.fragment.WithdrawLogFragment;
import com.quatevex.tutuai.ui.fragment.ZhangBianFragment;

/**
 * 我的账单：账变、提现、转账
 */
public class MyZhangDanVpAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"账变", "提现", "转账"};

    public MyZhangDanVpAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Only position 1 gets its own fragment class; every other position falls through to
        // ZhangBianFragment.
        if (position == 1) {
            return new WithdrawLogFragment();
        }
        // 转账页是类型为转账（3）的账变
        Bundle args = new Bundle();
        // Position 0 passes an empty type and position 2 passes "3".
        args.putString("type", position == 2 ? "3" : "");
        Fragment fragment = new ZhangBianFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
