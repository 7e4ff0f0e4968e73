/*
 * Supplies three join-application tabs to a ViewPager. The type given to the constructor is stored
 * once and handed to every page fragment, so all three pages share it.
 */
package com.quatevex.tutuai.ui.viewPagerAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quatevex.tutuai.ui.fragment.SLKMenDianShenQingFragment;
import com.quatevex.tutuai.ui.fragment.SLKQuDaiFragment;
import com.quatevex.tutuai.ui.fragment.SLKShiDaiFragment;

/**
 * 招商加盟：门店申请、市代理、区代理
 */
public class ShiLiKangJiaMengVpAdapter extends FragmentPagerAdapter {

    private String[] titles = {"门店申请", "市代理", "区代理"};
    /**
     * Copied into each fragment that getItem builds; it is fixed for the adapter's lifetime.
     */
    private int type;

    /**
     * @param type 1 优信加盟 2 Eye加盟
     */
    public ShiLiKangJiaMengVpAdapter(FragmentManager fm, int type) {
        super(fm);
        this.type = type;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new SLKMenDianShenQingFragment(type);
        } else if (position == 1) {
            return new SLKShiDaiFragment(type);
        }
        // Position 2, and any position past it, ends here.
        return new SLKQuDaiFragment(type);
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
