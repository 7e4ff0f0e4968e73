/*
 * Hosts a tabbed pager. initView looks up the tab strip and the pager from the layout, then
 * attaches an adapter whose pages are child fragments, and the tabs take their entries from that
 * adapter.
 */
package com.quatevex.tutuai.ui.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseFragment;
import com.quatevex.tutuai.ui.viewPagerAdapter.AiJiViewpagerAdapter;
import com.google.android.material.tabs.TabLayout;

public class AiJiFragment extends BaseFragment implements View.OnClickListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private AiJiViewpagerAdapter adapter;

    @Override
    protected void initView(View view) {

        tabLayout = getView(R.id.tablayoutAj);
        viewPager = getView(R.id.viewPagerAj);

        initViewPager();

    }

    private void initViewPager(){
        // The child fragment manager is used because the pages live inside this fragment.
        // setupWithViewPager below builds one tab per adapter page from the adapter's page titles.
        adapter = new AiJiViewpagerAdapter(getChildFragmentManager());

        //绑定适配器
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(4);
        viewPager.setOffscreenPageLimit(2);
        //viewPager与TabLayout产生关联
        tabLayout.setupWithViewPager(viewPager);
        //默认选择第一个
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_aiji;
    }
}
