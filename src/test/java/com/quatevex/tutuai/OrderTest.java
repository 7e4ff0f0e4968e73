/*
 * Checks the order list and order detail screens against the backend's productOrders records:
 * per-status tabs, the list after the screen is rebuilt, detail text with copy and confirm, paying
 * and cancelling an unpaid order, and paging with reused rows. orderNos selects a tab and polls
 * its ViewPager page fragment, found by the "android:switcher:<pager id>:<position>" tag, until
 * its adapter holds orders. order reads a record straight from backend.state by id. Tests edit
 * those records between clicks to steer what the server answers.
 */
package com.quatevex.tutuai;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.quatevex.tutuai.http.response.ProductOrderInfo;
import com.quatevex.tutuai.stub.AppLauncher;
import com.quatevex.tutuai.ui.MyOrdersActivity;
import com.quatevex.tutuai.ui.OrderDetailActivity;
import com.quatevex.tutuai.ui.recyclerAdapter.OrderListAdapter;
import com.quatevex.tutuai.utils.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrderTest extends AppTestBase {

    @Test
    public void eachTabListsTheUsersOrdersOfItsStatus() throws Exception {
        signedIn();
        FragmentActivity orders = open(MyOrdersActivity.class, new Intent().putExtra("position", 1));
        // Tabs 1 to 4 each hold one seeded order, while tab 0 lists all five with the newest
        // number first.
        assertEquals(Arrays.asList("TT202601050004"), orderNos(orders, 1));
        assertEquals(Arrays.asList("TT202601040003"), orderNos(orders, 2));
        assertEquals(Arrays.asList("TT202601030002"), orderNos(orders, 3));
        assertEquals(Arrays.asList("TT202601020001"), orderNos(orders, 4));
        assertEquals(Arrays.asList("TT202601050005", "TT202601050004", "TT202601040003", "TT202601030002",
                "TT202601020001"), orderNos(orders, 0));
    }

    @Test
    public void tabListsItsOrdersAgainAfterTheScreenTurns() throws Exception {
        signedIn();
        // recreate right after setup rebuilds the screen from saved state, and the rebuilt tab 1
        // must still list its order.
        FragmentActivity orders = Robolectric.buildActivity(MyOrdersActivity.class, new Intent().putExtra("position", 1)).setup().recreate().get();
        assertEquals(Arrays.asList("TT202601050004"), orderNos(orders, 1));
    }

    @Test
    public void detailShowsTheOrderAndConfirmsReceipt() throws Exception {
        signedIn();
        FragmentActivity orders = open(MyOrdersActivity.class, new Intent().putExtra("position", 3));
        // orderNos is called here for its wait: the row to click exists only once tab 3 has
        // loaded.
        orderNos(orders, 3);
        // Clicks the llItem of the row that shows this order number.
        clickRow(orders.getWindow().getDecorView(), "订单号：TT202601030002", R.id.llItem);
        Activity detail = AppLauncher.next(orders);
        waitForText(detail, "【深圳南山】派件中，派件员：王五");
        String screen = AppLauncher.screen(detail);
        // Expected times use the same DateUtil.getTime call on the record's milliseconds, so the
        // check does not depend on the time zone; the logistics time is split over two lines.
        for (String text : new String[]{"待收货", "艾眼护眼仪", "1件", "¥ 299.00", "张三     13800000001", "广东省-深圳市-南山区",
                "科技园路1号", "订单编号：TT202601030002", "创建时间：" + DateUtil.getTime(1767398400000L, 0),
                "发货时间：" + DateUtil.getTime(1767484800000L, 0), "物流公司：顺丰速运", "SF1000000002", "2026-01-04\n08:00:00"}) {
            assertTrue(text, screen.contains(text));
        }

        click(detail, R.id.tvCopy);
        waitForToast("复制成功");
        // Copying puts the tracking number on the system clipboard.
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SF1000000002", clipboard.getText().toString());

        click(detail, R.id.tvConfirm);
        // Confirm asks first; after tvSure, order 2 is expected at status 5 and the detail screen
        // closed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        waitForToast("确认收货");
        assertTrue(detail.isFinishing());
        assertEquals(5, order(2).get("status").getAsInt());
    }

    @Test
    public void unpaidOrderCallsWeChatPayAndCancelsOnlyWhileUnpaid() throws Exception {
        signedIn();
        // Order 4 is unpaid, so its detail shows the pending-payment state with pay and cancel.
        Activity detail = open(OrderDetailActivity.class, new Intent().putExtra(OrderDetailActivity.PRODUCTORDERID, 4));
        waitForText(detail, "待支付");
        click(detail, R.id.tvPay);
        waitForWeChatPay();

        // Setting order 4 to status 3 behind the open screen makes the server refuse the cancel,
        // and the screen stays open.
        order(4).addProperty("status", 3);
        click(detail, R.id.tvCancle);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        waitForToast("该订单不能取消");
        assertFalse(detail.isFinishing());

        // Back at status 0, the cancel goes through: the order moves to status 1 and the screen
        // finishes.
        order(4).addProperty("status", 0);
        click(detail, R.id.tvCancle);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        waitForToast("取消成功");
        assertTrue(detail.isFinishing());
        assertEquals(1, order(4).get("status").getAsInt());
        // The third product's cnt is expected to be 9 after the cancel.
        assertEquals(9, backend.state.getAsJsonArray("products").get(2).getAsJsonObject().get("cnt").getAsInt());
    }

    @Test
    public void listGoesOnAfterAFailedRefreshAndScrolledRowsShowTheirOwnStatus() throws Exception {
        // Adds ten orders with ids 11 to 20, numbered by index 0 to 9; only those at status 0 are
        // payable. With the five seeded orders, the full list is 15.
        int[] statuses = {2, 0, 5, 5, 3, 4, 0, 2, 5, 4};
        for (int i = 0; i < statuses.length; i++) {
            addRecord("productOrders", "id", 11 + i, "orderNo", "TT20260110000" + i, "status", statuses[i], "canPay", statuses[i] == 0 ? 1 : 0);
        }
        signedIn();
        FragmentActivity orders = open(MyOrdersActivity.class, new Intent());
        orderNos(orders, 0);
        // Tab 0's page is found by its pager tag, and its springView and list drive the pulls.
        View page = orders.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0").getView();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // A failed refresh must not stop paging: the following load-more still has to bring the
        // list to all 15 orders.
        failing("productOrders", () -> pullDown(page.findViewById(R.id.springView), list));
        pullUp(page.findViewById(R.id.springView), list);
        AppLauncher.waitFor(() -> list.getAdapter().getItemCount() == 15);

        // Forty steps of 150 pixels down and then back up make the list reuse row views. Each
        // visible row must show the optional parts for its own status, not what a reused view kept
        // from an earlier row.
        for (int dy : new int[]{150, -150}) {
            for (int i = 0; i < 40; i++) {
                list.scrollBy(0, dy);
                for (int j = 0; j < list.getChildCount(); j++) {
                    View row = list.getChildAt(j);
                    // getChildAdapterPosition maps the child back to its data row, and that row's
                    // status sets what should be visible: status 5 shows llUpdateTime, 0 shows
                    // tvCancle, and 2 or 4 shows tvConfirm.
                    int status = ((OrderListAdapter) list.getAdapter()).getDataList().get(list.getChildAdapterPosition(row)).getStatus();
                    assertEquals(status == 5, row.findViewById(R.id.llUpdateTime).isShown());
                    assertEquals(status == 0, row.findViewById(R.id.tvCancle).isShown());
                    assertEquals(status == 2 || status == 4, row.findViewById(R.id.tvConfirm).isShown());
                }
            }
        }
    }

    /** Selects the tab and returns the order numbers its list shows. */
    private static List<String> orderNos(FragmentActivity orders, int tab) throws InterruptedException {
        ((TabLayout) orders.findViewById(R.id.tablayout)).getTabAt(tab).select();
        // nos is filled inside the poll. The page fragment or its view may not exist yet, and an
        // empty adapter adds nothing, so the poll ends on the first pass that adds any order and
        // the list is never filled twice. A tab with no orders never meets the condition.
        List<String> nos = new ArrayList<>();
        AppLauncher.waitFor(() -> {
            Fragment page = orders.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + tab);
            View view = page == null ? null : page.getView();
            if (view != null) {
                RecyclerView list = view.findViewById(R.id.recyclerView);
                for (ProductOrderInfo info : ((OrderListAdapter) list.getAdapter()).getDataList()) {
                    nos.add(info.getOrderNo());
                }
            }
            return !nos.isEmpty();
        });
        return nos;
    }

    private JsonObject order(int id) {
        // Records are read by position, so id n must sit at index n − 1; order(4) is the fourth
        // productOrders entry.
        return backend.state.getAsJsonArray("productOrders").get(id - 1).getAsJsonObject();
    }
}
