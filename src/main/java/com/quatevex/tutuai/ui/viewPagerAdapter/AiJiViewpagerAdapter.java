/*
 * Four-page fragment pager: titles set the page count and tab labels, and getItem builds a new
 * fragment for each position in the same order.
 */
package com.quatevex.tutuai.ui.viewPagerAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quatevex.tutuai.ui.fragment.ChanPinJieShaoFragment;
import com.quatevex.tutuai.ui.fragment.JianKangKePuFragment;
import com.quatevex.tutuai.ui.fragment.PinPaiZiXunFragment;
import com.quatevex.tutuai.ui.fragment.SuCaiZhongXinFragment;

/**
 * 艾集：产品介绍、品牌资讯、健康科普、素材中心
 */
public class AiJiViewpagerAdapter extends FragmentPagerAdapter {

    /**
     * The order must match the switch in getItem, since position indexes both.
     */
    private String[] titles = {"产品介绍", "品牌资讯", "健康科普", "素材中心"};

    public AiJiViewpagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new ChanPinJieShaoFragment();
            case 1:
                return new PinPaiZiXunFragment();
            case 2:
                return new JianKangKePuFragment();
            // Every position other than 0 to 2 lands here, so with four titles position 3 gives
            // SuCaiZhongXinFragment.
            default:
                return new SuCaiZhongXinFragment();
        }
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
