/*
 * Shows the user's bills as swipeable tabs. MyZhangDanVpAdapter supplies the pages, the TabLayout
 * is bound to the ViewPager, and the page opened first comes from the "curPosition" intent extra,
 * which defaults to 0.
 */
package com.quatevex.tutuai.ui;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseMainActivity;
import com.quatevex.tutuai.ui.viewPagerAdapter.MyZhangDanVpAdapter;
import com.google.android.material.tabs.TabLayout;

/**
 * 我的账单
 */
public class MyZhangDanActivity extends BaseMainActivity {

    private TabLayout tabLayout;

    private ViewPager viewPager;

    private MyZhangDanVpAdapter adapter;

    private int curPositoin; // 标记当前页的选项

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_zhangdan);
        // The extra key is "curPosition" even though the field is spelled curPositoin; a caller
        // must use the key exactly as written here.
        curPositoin = getIntent().getIntExtra("curPosition",0);

        initTopBar("我的账单");
        initView();
    }

    private void initView(){
        tabLayout = getView(R.id.tablayout);
        viewPager = getView(R.id.viewPager);
        initViewPager();
    }

    private void initViewPager(){
        adapter = new MyZhangDanVpAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // This runs after setAdapter and setupWithViewPager, so the chosen index points at a page
        // that already exists and the matching tab is highlighted.
        viewPager.setCurrentItem(curPositoin); // 选中点击的页面
    }
}
