/*
 * Hosts five tab pages in one container and shows one at a time. Tab views and fragments match by
 * array index, and onClick maps the clicked view id to that index. selectTab hides the current
 * fragment, shows or adds the new one under the tag "tab" plus its index, recolors the tab labels
 * and records the index. current is saved in the bundle, so after recreation the restored
 * fragments, found by those tags, replace the fresh instances before the saved tab is selected
 * again.
 */
package com.quatevex.tutuai;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.quatevex.tutuai.base.BaseActivity;
import com.quatevex.tutuai.ui.fragment.AiJiFragment;
import com.quatevex.tutuai.ui.fragment.HomeFragment;
import com.quatevex.tutuai.ui.fragment.MineFragment;
import com.quatevex.tutuai.ui.fragment.VipFragment;
import com.quatevex.tutuai.ui.fragment.YouXinMenDianListFragment;

/**
 * 主页：首页、艾集、门店、VIP、我的
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private int[] tabIds = {R.id.tvHome, R.id.tvAiJi, R.id.tvMenDian, R.id.tvVip, R.id.tvMine};
    /**
     * Same order as tabIds; entries may be replaced by restored instances in onCreate.
     */
    private Fragment[] fragments = {new HomeFragment(), new AiJiFragment(), new YouXinMenDianListFragment(), new VipFragment(), new MineFragment()};
    /**
     * -1 means no tab is selected yet, so the first selectTab hides nothing and its early return
     * cannot match index 0.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int id : tabIds) {
            getView(id).setOnClickListener(this);
        }
        // 重建时用系统恢复的页面，回到原来的 tab
        for (int i = 0; i < fragments.length; i++) {
            // The tag must match the one used in selectTab's add call; otherwise the restored
            // fragment is not found and a second copy gets added beside it.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (restored != null) {
                fragments[i] = restored;
            }
        }
        // In a recreated instance current is -1 again, so a saved index such as 3 passes the early
        // return, and its restored fragment already counts as added and is shown instead of added
        // again.
        selectTab(savedInstanceState == null ? 0 : savedInstanceState.getInt("current"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("current", current);
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < tabIds.length; i++) {
            if (tabIds[i] == view.getId()) {
                selectTab(i);
            }
        }
    }

    private void selectTab(int index) {
        // Re-clicking the active tab does nothing, so no empty transaction is made and the colors
        // are not reset.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        // A fragment is added only on its first selection and afterwards just hidden and shown, so
        // each tab keeps its view and state across switches.
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.flContent, fragments[index], "tab" + index);
        }
        transaction.commit();
        for (int i = 0; i < tabIds.length; i++) {
            setTextColor(tabIds[i], i == index ? R.color.color_blue_tab : R.color.color_gray_text);
        }
        // Set after commit(), which only schedules the transaction, so current names the new tab
        // before its fragment is actually shown.
        current = index;
    }
}
