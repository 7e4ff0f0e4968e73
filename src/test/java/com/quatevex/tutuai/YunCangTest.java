/*
 * Tests YunCangActivity, where a user picks amounts of stocked products and ships them to an
 * address after entering a pay password. It also covers the records tab with its detail and
 * receipt screens, and paging of records. User 1's stock is a JSON object keyed by product id,
 * read through stocks() to check what shipping changed. pick chains the plus taps, the tick and
 * the ship tap that most tests share.
 */
package com.quatevex.tutuai;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quatevex.tutuai.stub.AppLauncher;
import com.quatevex.tutuai.ui.AddAddressActivity;
import com.quatevex.tutuai.ui.ConfiremSendActivity;
import com.quatevex.tutuai.ui.YunCangActivity;
import com.quatevex.tutuai.utils.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class YunCangTest extends AppTestBase {

    /**
     * Returns the object that item gives back, keyed by product id as a string. The scrolling test
     * adds properties to it to seed stock before signing in.
     */
    private JsonObject stocks() {
        return item("users", 1).getAsJsonObject("stocks");
    }

    /** Picks the amount of the stock list's product at the position with the plus button, ticks it and opens the shipping confirmation. */
    private static Activity pick(int position, int amount) throws Exception {
        Activity yunCang = open(YunCangActivity.class, new Intent());
        View row = row(yunCang.findViewById(R.id.recyclerView), position);
        // The plus taps come before the tick, because ticking a product with nothing picked leaves
        // it unticked, as the stock list test shows.
        for (int i = 0; i < amount; i++) {
            row.findViewById(R.id.ivJia).performClick();
        }
        row.findViewById(R.id.checkbox).performClick();
        click(yunCang, R.id.tvFaHuo);
        // The ship tap starts the shipping confirmation screen, which pick returns.
        return AppLauncher.next(yunCang);
    }

    @Test
    public void shippingPickedStockToThePickedAddressLowersItAndAddsARecord() throws Exception {
        // A receiver name is set on address 2 so the confirmation screen can be checked to show
        // the picked address's receiver.
        item("addresses", 2).addProperty("recName", "王五");
        signedIn();
        Activity confirm = pick(0, 2);
        // The address first shown is the default one. The test then picks another address from the
        // dialog.
        waitForText(confirm, "科技园路1号");
        click(confirm, R.id.llItem);
        clickRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "天河路2号", R.id.llItem);
        String screen = AppLauncher.screen(confirm);
        assertTrue(screen, screen.contains("艾眼护眼仪 | 提货量：2"));
        assertTrue(screen, screen.contains("王五"));
        click(confirm, R.id.tvFaHuo);
        payPassword(payDialog(), "112233");
        waitForToast("提交成功");
        assertTrue(confirm.isFinishing());
        // The first product starts with 5 in stock; shipping 2 leaves 5 − 2 = 3.
        assertEquals(3, stocks().get("1").getAsInt());
        JsonArray records = backend.state.getAsJsonArray("storeRecords");
        // The newest record is the last one in the array.
        JsonObject record = records.get(records.size() - 1).getAsJsonObject();
        assertEquals("待发货", record.get("statusDesc").getAsString());
        assertEquals("天河路2号", record.get("recDetails").getAsString());
        assertEquals(2, record.getAsJsonArray("details").get(0).getAsJsonObject().get("amount").getAsInt());
    }

    @Test
    public void stockListShowsStockAndKeepsPicksWithinIt() throws Exception {
        signedIn();
        Activity yunCang = open(YunCangActivity.class, new Intent());
        View list = yunCang.findViewById(R.id.recyclerView);
        View first = row(list, 0);
        assertEquals("拥有量：5", textOf(first, R.id.tvKucun));
        assertEquals(3, ((RecyclerView) list).getAdapter().getItemCount());
        // The third product has no stock, so its checkbox is disabled.
        assertFalse(((CheckBox) row(list, 2).findViewById(R.id.checkbox)).isEnabled());

        first.findViewById(R.id.checkbox).performClick();
        // Ticking a product with nothing picked leaves it unticked.
        assertFalse(((CheckBox) first.findViewById(R.id.checkbox)).isChecked());
        click(yunCang, R.id.tvFaHuo);
        waitForToast("请先选择要发货的商品");

        View second = row(list, 1);
        for (int i = 0; i < 3; i++) {
            second.findViewById(R.id.ivJia).performClick();
        }
        // The second product has 2 in stock. The third plus tap is refused with a toast, and the
        // count stays at 2.
        waitForToast("提货量不能大于拥有量");
        assertEquals("2", textOf(second, R.id.tvSelectCount));
    }

    @Test
    public void wrongPaymentPasswordShipsNothing() throws Exception {
        signedIn();
        Activity confirm = pick(1, 1);
        waitForText(confirm, "科技园路1号");
        click(confirm, R.id.tvFaHuo);
        // The record count is taken before paying, to show a wrong password adds no record.
        int records = backend.state.getAsJsonArray("storeRecords").size();
        payPassword(payDialog(), "000000");
        waitForToast("支付密码错误");
        assertFalse(confirm.isFinishing());
        assertEquals(2, stocks().get("2").getAsInt());
        assertEquals(records, backend.state.getAsJsonArray("storeRecords").size());
    }

    @Test
    public void shippingWithoutAnAddressLeadsToAddingOne() throws Exception {
        // The second user has no address, so the confirmation hides the address row and shipping
        // asks to add one.
        signIn(AppLauncher.launch(), "13800000002", "654321");
        Activity confirm = pick(0, 1);
        AppLauncher.waitFor(() -> confirm.findViewById(R.id.llItem).getVisibility() == View.GONE);
        click(confirm, R.id.tvFaHuo);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您尚未添加收货地址，是否现在去添加", textOf(dialog.findViewById(android.R.id.content), R.id.tvContent));
        dialog.findViewById(R.id.tvSure).performClick();
        Activity add = AppLauncher.next(confirm);
        assertTrue(add instanceof AddAddressActivity);
        // A deep copy of address 1, reassigned to user 2 and appended directly to the backend, is
        // what the add screen would have saved. The copy leaves address 1 itself unchanged.
        JsonObject address = item("addresses", 1).deepCopy();
        address.addProperty("userId", "2");
        backend.state.getAsJsonArray("addresses").add(address);
        add.finish();
        // Covering and showing the confirmation again makes it reload, and it now finds the new
        // address.
        coveredAndShownAgain(confirm);
        waitForText(confirm, "科技园路1号");
    }

    @Test
    public void picksStayWithTheirProductsWhileTheListScrolls() throws Exception {
        // Ten more shippable products, ids 21 to 30 with one in stock each, make the list long
        // enough that scrolling recycles row views.
        for (int id = 21; id <= 30; id++) {
            addRecord("products", "id", id, "title", "商品" + id, "needShip", 1);
            stocks().addProperty(String.valueOf(id), 1);
        }
        signedIn();
        Activity yunCang = open(YunCangActivity.class, new Intent());
        RecyclerView list = yunCang.findViewById(R.id.recyclerView);
        View first = row(list, 0);
        first.findViewById(R.id.ivJia).performClick();
        first.findViewById(R.id.ivJia).performClick();
        first.findViewById(R.id.checkbox).performClick();
        // Two taps, a tick, then a third tap: the first row ends with 3 picked and ticked.
        first.findViewById(R.id.ivJia).performClick();
        for (int step = 0; step < 10; step++) {
            list.scrollBy(0, first.getHeight());
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                // In every visible row, including recycled ones, the checkbox must be enabled
                // exactly when the row's stock text is not zero, so no enabled state leaks between
                // products.
                assertEquals(!textOf(child, R.id.tvKucun).equals("拥有量：0"), ((CheckBox) child.findViewById(R.id.checkbox)).isEnabled());
            }
        }
        list.scrollToPosition(0);
        first = row(list, 0);
        first.findViewById(R.id.ivJia).performClick();
        // One more tap after scrolling back gives 4, still ticked, so the pick stayed with the
        // first product through recycling.
        assertEquals("4", textOf(first, R.id.tvSelectCount));
        assertTrue(((CheckBox) first.findViewById(R.id.checkbox)).isChecked());
        click(yunCang, R.id.tvFaHuo);
        Activity confirm = AppLauncher.next(yunCang);
        waitForText(confirm, "科技园路1号");
        click(confirm, R.id.tvFaHuo);
        payPassword(payDialog(), "112233");
        waitForToast("提交成功");
        // Shipping 4 of the 5 in stock leaves 1.
        assertEquals(1, stocks().get("1").getAsInt());
    }

    @Test
    public void recordsOpenTheirDetailAndReceiptCompletesOne() throws Exception {
        signedIn();
        Activity yunCang = open(YunCangActivity.class, new Intent());
        ((ViewPager) yunCang.findViewById(R.id.viewPager)).setCurrentItem(1);
        View list = yunCang.findViewById(R.id.recyclerViewjl);
        assertEquals("待收货", textOf(row(list, 0), R.id.tvStatus));
        assertEquals("FH202601100001", textOf(row(list, 1), R.id.tvExpressNo));
        row(list, 1).findViewById(R.id.llItem).performClick();
        Activity done = AppLauncher.next(yunCang);
        waitForText(done, "已完成");
        // A completed record opens a detail screen with its action buttons hidden.
        assertEquals(View.GONE, done.findViewById(R.id.llButtons).getVisibility());

        row(list, 0).findViewById(R.id.llItem).performClick();
        Activity detail = AppLauncher.next(yunCang);
        waitForText(detail, "运输中，到达深圳转运中心");
        String screen = AppLauncher.screen(detail);
        // Times are formatted with DateUtil, as the app does, so the expected text matches in any
        // time zone.
        for (String text : new String[]{"待收货", "艾眼护眼仪", "提货量：2", "张三", "广东省-深圳市-南山区", "科技园路1号",
                "订单编号：FH202602010002", "创建时间：" + DateUtil.getTime(1769904000000L, 0),
                "发货时间：" + DateUtil.getTime(1769990400000L, 0), "物流公司：顺丰速运", "SF1000000002", "确认收货"}) {
            assertTrue(text, screen.contains(text));
        }
        click(detail, R.id.tvConfirm);
        // The receipt is confirmed in a dialog before it is sent.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        waitForToast("收货成功");
        assertTrue(detail.isFinishing());
        assertEquals("已完成", item("storeRecords", 9002).get("statusDesc").getAsString());
    }

    @Test
    public void recordsGoOnAfterAFailedLoadMoreAndComeBackWithoutRepeats() throws Exception {
        for (int i = 1; i <= 25; i++) {
            // Twenty-five extra records with empty details give enough rows for the list to load
            // more than one page.
            addRecord("storeRecords", "id", 9100 + i, "orderNo", "FH" + i, "statusDesc", "待发货", "details", new int[0]);
        }
        signedIn();
        Activity yunCang = open(YunCangActivity.class, new Intent());
        loadsMoreAfterAFailure(yunCang, "storeRecords", R.id.springViewjl, R.id.recyclerViewjl);
        coveredAndShownAgain(yunCang);
        // After the screen is shown again the list holds 10 rows, so it reloads from the first
        // page rather than adding repeated rows to the old ones.
        AppLauncher.waitFor(() -> yunCang.<RecyclerView>findViewById(R.id.recyclerViewjl).getAdapter().getItemCount() == 10);
    }
}
