/*
 * Shows a screen with a tab strip over a swipeable page set: onCreate inflates the layout and sets
 * the top bar title, then looks up both views and wires them to a YunCangVpAdapter.
 */
package com.quatevex.tutuai.ui;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseMainActivity;
import com.quatevex.tutuai.ui.viewPagerAdapter.YunCangVpAdapter;
import com.google.android.material.tabs.TabLayout;

public class YunCangActivity extends BaseMainActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private YunCangVpAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuncang);
        initTopBar("云仓库存");
        initView();
    }

    private void initView() {
        tabLayout = getView(R.id.tablayout);
        viewPager = getView(R.id.viewPager);
        initViewPager();
    }

    private void initViewPager() {
        adapter = new YunCangVpAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // setupWithViewPager builds the tabs from the adapter's page titles, so the adapter must
        // be set first; page 0 is selected afterward.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

}
