/*
 * Two-tab adapter: position 0 is the stock page and any other position is the record page. The
 * labels are taken from titles by the same index.
 */
package com.quatevex.tutuai.ui.viewPagerAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quatevex.tutuai.ui.fragment.YunCangFragment;
import com.quatevex.tutuai.ui.fragment.YunCangJiLuFragment;

/**
 * 云仓：库存和记录两页
 */
public class YunCangVpAdapter extends FragmentPagerAdapter {

    private String[] titles = {"云仓库存", "云仓记录"};

    public YunCangVpAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Only 0 and 1 are requested, since getCount returns the two titles.
        return position == 0 ? new YunCangFragment() : new YunCangJiLuFragment();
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
